/*
 * Static helper that sets a drawable resource id on an ImageView.
 */
package com.torsazo.ticwear.health.ui.holder;

import android.widget.ImageView;

public class ImageUtils {

    public static void setImageResource(ImageView ivAvatar, int image) {
        ivAvatar.setImageResource(image);
    }
}
