/*
 * Draws step progress as a square bitmap ring: a full background circle, an arc whose sweep is
 * value/max of 360 degrees starting at 12 o'clock, and a filled dot with a small white dot on top
 * at the arc's start point. Sizes and colours come from resources of the given context.
 */
package com.torsazo.ticwear.health.bg.tile;

import androidx.core.content.res.ResourcesCompat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.torsazo.wear.health.aw.R;

/**
 * Helper class for rendering progress.
 *
 */
public class ProgressRenderer {
  /**
   * Used only to read colours, dimensions and display metrics.
   */
  private Context context;

  private ProgressRenderer(Context context) {
    this.context = context;
  }

  static ProgressRenderer forContext(Context context) {
    return new ProgressRenderer(context);
  }

  Bitmap renderProgress(float value, float max) {
    Paint bg = new Paint();
    bg.setColor(ResourcesCompat.getColor(context.getResources(), R.color.health_step_tile_bg, null));
    bg.setStyle(Paint.Style.STROKE);
    bg.setStrokeWidth(context.getResources().getDimension(
        R.dimen.health_tile_progress_background_thickness));
    bg.setStrokeCap(Paint.Cap.ROUND);
    bg.setAntiAlias(true);
    bg.setDither(true);

    Paint paint = new Paint();
    paint.setColor(ResourcesCompat.getColor(context.getResources(), R.color.health_step_tile, null));
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(context.getResources().getDimension(
        R.dimen.health_tile_progress_thickness));
    paint.setStrokeCap(Paint.Cap.ROUND);
    paint.setAntiAlias(true);
    paint.setDither(true);

    Paint paintJoint = new Paint();
    paintJoint.setColor(ResourcesCompat.getColor(context.getResources(), R.color.health_step_tile, null));
    paintJoint.setStyle(Paint.Style.FILL);
    paintJoint.setStrokeCap(Paint.Cap.ROUND);
    paintJoint.setAntiAlias(true);
    paintJoint.setDither(true);

    Paint paintTransparent = new Paint();
    paintTransparent.setColor(0xFFFFFFFF);
    paintTransparent.setStyle(Paint.Style.FILL);
    paintTransparent.setStrokeCap(Paint.Cap.ROUND);
    paintTransparent.setAntiAlias(true);
    paintTransparent.setDither(true);

    // The side is the screen width minus twice the content margin, rounded by adding 0.5 before
    // the int cast; for example, 400 minus 2 × 20.2 gives 360.1, which truncates to 360.
    int width = (int) (context.getResources().getDisplayMetrics().widthPixels
        - context.getResources().getDimension(R.dimen.health_tile_content_margin) * 2 + 0.5);
    Bitmap output = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(output);

    // canvas rotate -90 degrees, causing drawArc to start from 12 o'clock.
    float half = width / 2f;
    canvas.rotate(-90f, half, half);
    // The radius is inset by half of the progress stroke width so that the stroke stays inside the
    // bitmap.
    canvas.drawCircle(half, half, half - paint.getStrokeWidth()/2, bg);
    RectF oval = new RectF(paint.getStrokeWidth()/2, paint.getStrokeWidth()/2,
        width-paint.getStrokeWidth()/2, width-paint.getStrokeWidth()/2);

    // For example, value 5000 with max 10000 gives 180 degrees; with max 0, the sweep is 0 for
    // value 0 and a full 360 otherwise.
    float sweep = max != 0f ? 360f * value / max : value == 0f ? 0f : 360f;
    canvas.drawArc(oval, 0f, sweep, false, paint);
    float jointRadius = context.getResources().getDimension(R.dimen.health_tile_progress_thickness) / 2f;
    // Because of the rotation, the point (width - radius, half) is at 12 o'clock, where the arc
    // starts.
    canvas.drawCircle(width-jointRadius, half, jointRadius, paintJoint);

    float jointTransparentRadius = context.getResources().getDimension(R.dimen.health_tile_progress_joint_dot);
    // The white dot's radius is half of the joint_dot dimension, and it is centred on the stroke's
    // midline.
    canvas.drawCircle(width - paint.getStrokeWidth()/2, half, jointTransparentRadius/2, paintTransparent);

    return output;
  }
}
