// Stand-in for the Ticwear design library's FloatingActionButton (not served on Maven Central):
// a round image button.
package ticwear.design.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.ImageView;

/**
 * A round button showing one icon. Callers set the icon with {@link #setImageResource(int)}.
 */
public class FloatingActionButton extends ImageButton {

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(0x33FFFFFF);
        setBackground(background);
        setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }
}
