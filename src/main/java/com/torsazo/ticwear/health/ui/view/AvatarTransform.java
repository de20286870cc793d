/*
 * Glide passes transform the loaded bitmap and the target size. The result is a square whose side
 * is the smaller target dimension, taken from the pool when one fits. The image is scaled to cover
 * that square and centred, then painted only inside its inscribed circle through a shader.
 */
package com.torsazo.ticwear.health.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Crops an avatar to the circle that fills the target size, centred.
 */
public class AvatarTransform extends BitmapTransformation {

    public AvatarTransform(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int size = Math.min(outWidth, outHeight);
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        // The larger ratio makes the image cover the square. For example, a 200x100 image into a
        // side of 50 gives 0.5, so it becomes 100x50, shifted by -25 on x and 0 on y.
        float scale = Math.max(size / (float) toTransform.getWidth(), size / (float) toTransform.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((size - toTransform.getWidth() * scale) / 2f,
                (size - toTransform.getHeight() * scale) / 2f);
        // Edge clamping hardly comes into play, since the covering scale keeps the circle inside
        // the image.
        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        new Canvas(result).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return result;
    }

    @Override
    public String getId() {
        return "com.torsazo.ticwear.health.AvatarTransform";
    }
}
