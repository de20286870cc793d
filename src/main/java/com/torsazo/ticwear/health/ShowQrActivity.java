/*
 * Shows a QR code built from the qr_ticket extra over the lock screen, then closes itself after 40
 * seconds. The bitmap is generated at the qrcode_preview_size dimension and given rounded corners.
 * The pending close is cancelled in onDestroy.
 */
package com.torsazo.ticwear.health;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.wearable.activity.WearableActivity;
import android.view.WindowManager;
import android.widget.ImageView;

import com.torsazo.android.common.utils.LogUtil;
import com.torsazo.ticwear.health.utils.QrCodeUtils;
import com.torsazo.wear.health.aw.R;

public class ShowQrActivity extends WearableActivity {

    private ImageView qrImage;
    private String ticket;
    private Handler handler;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // These flags wake the display, show the code full screen above the keyguard, and keep the
        // screen on while it is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        setContentView(R.layout.activity_qr);
        handler = new Handler();
        qrImage = (ImageView) findViewById(R.id.qr_code);
        ticket = getIntent().getExtras().getString("qr_ticket");
        // Width and height both use the same dimension, so the code is square; the int casts
        // truncate the dimensions to whole pixels.
        int qrSize = (int) getResources().getDimension(R.dimen.qrcode_preview_size);
        int radios = (int) getResources().getDimension(R.dimen.qrcode_preview_corner_radius);
        Bitmap image = QrCodeUtils.roundCorners(
                QrCodeUtils.createQrCode(ticket, qrSize, qrSize, true), radios);
        // A failed generation is only logged; the view then receives a null bitmap and shows no
        // image.
        if (image == null) {
            LogUtil.d("ShowQrActivity", "Generate qrcode error.");
        }
        qrImage.setImageBitmap(image);
        // 40 * 1000 ms gives a 40-second display limit.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("ShowQrActivity", "Dismiss wechat qrcode");
                finish();
            }
        }, 40 * 1000);
    }

    @Override
    protected void onDestroy() {
        // Removes the pending close so it cannot run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Dropping keep-screen-on in onPause lets the display time out once this screen is no
        // longer in front. The flag is not added back on resume.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onPause();
    }
}
