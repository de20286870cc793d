/*
 * Draws a heart-rate trace for one time window: time runs across the full width, and the lowest to
 * highest rate spans the band from 60% up to 20% of the height, with guide lines and labels
 * painted on top. updateRange caches the extremes and their indices whenever setRates changes the
 * list. onSizeChanged builds the gradient shader that ratePaint fills with. onDraw calls drawRates
 * before drawGuides. Each setter invalidates the view.
 */
package com.torsazo.heartrate.data.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import health.util.DayUtils;
import heartrate.model.HeartRateSample;
import app.resources.ColorRes;
import app.resources.DimenRes;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HeartWarningView extends View {
  private DateFormat timeFormat = new SimpleDateFormat("HH:mm");
  private DateFormat timeFormatWithSeconds = new SimpleDateFormat("HH:mm:ss");

  private long startTime;
  private long endTime;
  private int maxRate;
  private int minRate;
  /**
   * Indices of the first sample holding the highest and lowest value; drawRates uses straight
   * segments there so the curve touches the extremes exactly.
   */
  private int maxRateIndex;
  private int minRateIndex;

  /**
   * Starts true so nothing is plotted before setRates; while it is true drawRates returns at once
   * and ignores the range fields.
   */
  private boolean hasNoRates = true;
  private List<HeartRateSample> rates;

  private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private Paint rightTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private Paint ratePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private Paint maxLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private Path axisPath = new Path();
  /**
   * ratePath becomes a closed shape down to the baseline and is filled with the gradient; fillPath
   * is the open curve alone, stroked with maxLinePaint.
   */
  private Path ratePath = new Path();
  private Path fillPath = new Path();
  private LinearGradient rateGradient;


  public HeartWarningView(Context context) {
    super(context);
    initPaints(null, 0);
  }

  public HeartWarningView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initPaints(attrs, 0);
  }

  public HeartWarningView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initPaints(attrs, defStyle);
  }

  private void initPaints(AttributeSet attrs, int defStyle) {
    textPaint.setColor(Color.WHITE);
    textPaint.setTextAlign(Paint.Align.LEFT);
    textPaint.setTextSize(getResources().getDimension(DimenRes.zone_range_text_size));
    textPaint.setStrokeWidth(getResources().getDimension(DimenRes.heart_view_line_width));
    textPaint.setStyle(Paint.Style.FILL);
    // Alpha is set after setColor because setColor replaces the whole colour, alpha included.
    textPaint.setAlpha(150);

    rightTextPaint.setColor(Color.WHITE);
    rightTextPaint.setTextAlign(Paint.Align.RIGHT);
    rightTextPaint.setTextSize(getResources().getDimension(DimenRes.zone_range_text_size));
    rightTextPaint.setStyle(Paint.Style.FILL);
    rightTextPaint.setAlpha(150);

    gridPaint.setStrokeWidth(getResources().getDimension(DimenRes.heart_view_line_width));
    gridPaint.setColor(Color.WHITE);
    gridPaint.setTextAlign(Paint.Align.CENTER);
    gridPaint.setAlpha(128);
    gridPaint.setStyle(Paint.Style.STROKE);
    gridPaint.setPathEffect(new DashPathEffect(new float[]{4, 4}, 0));

    ratePaint.setStrokeWidth(getResources().getDimension(DimenRes.heart_view_line_width));
    ratePaint.setColor(Color.WHITE);
    ratePaint.setTextAlign(Paint.Align.CENTER);

    maxLinePaint.setStrokeWidth(getResources().getDimension(DimenRes.heart_view_line_width) * 3 / 2);
    maxLinePaint.setStyle(Paint.Style.STROKE);
    maxLinePaint.setColor(getResources().getColor(ColorRes.heart_rate_max_line));
  }

  private void drawRates(Canvas canvas) {
    if (hasNoRates) {
      return;
    }
    // The lowest rate plots at 60% of the height and the highest 40% of the height above it, at
    // 20%, matching the guide lines and the gradient.
    int bottom = getHeight() * 6 / 10;
    int height = getHeight() * 4 / 10;
    float width = getWidth();
    int size = rates.size();
    float lastX = 0;
    float lastY = 0;
    float x = 0;
    float y = 0;
    float inflectionX;
    float inflectionY;
    long duration = endTime - startTime;
    // At least 1, so a flat list where max equals min does not divide by zero; every sample then
    // lands on the bottom line.
    long rateDiff = Math.max(maxRate - minRate, 1);
    for (int i = 0; i < size; i++) {
      HeartRateSample sample = rates.get(i);
      lastX = x;
      lastY = y;
      // Example: width 800, window 0..60000 ms, sample at 15000 gives x 200; height 1000, min 60,
      // max 100 and value 80 give y = 600 - 400 * 20 / 40 = 400.
      x = width * (sample.time - startTime) / duration;
      y = bottom - height * (sample.value - minRate) / rateDiff;
      if (i == 0) {
        ratePath.reset();
        // Starting on the baseline below the first sample lets the later close() enclose the area
        // under the curve.
        ratePath.moveTo(x, bottom);
        ratePath.lineTo(x, y);
        fillPath.reset();
        fillPath.moveTo(x, y);
      } else {
        inflectionX = (lastX + x) / 2;
        inflectionY = (lastY + y) / 2;
        // Extremes and the last point are hit exactly; the rest is smoothed.
        if (i == maxRateIndex || i == minRateIndex || i == size - 1) {
          ratePath.lineTo(x, y);
          fillPath.lineTo(x, y);
        } else {
          // Ordinary steps curve toward the midpoint of the previous and current sample, with the
          // previous sample as control point; the next segment starts from that midpoint.
          ratePath.quadTo(lastX, lastY, inflectionX, inflectionY);
          fillPath.quadTo(lastX, lastY, inflectionX, inflectionY);
        }
      }
      if (i == size - 1) {
        // After the last sample the outline drops to the baseline, and close() runs back along it
        // to the start.
        ratePath.lineTo(x, bottom);
        ratePath.close();
      }
    }
    // The outline is painted before the gradient area, so the area is drawn over it.
    canvas.drawPath(fillPath, maxLinePaint);
    canvas.drawPath(ratePath, ratePaint);
  }

  private void drawGuides(Canvas canvas) {
    float height = getHeight();
    float width = getWidth();
    float textHeight = textPaint.getFontSpacing();
    // Reset every frame because the end of this method recolours rightTextPaint and gridPaint for
    // the maximum guide.
    rightTextPaint.setColor(Color.WHITE);
    rightTextPaint.setAlpha(150);

    // Start time is left-aligned at x 0 and end time right-aligned at the full width; seconds are
    // shown when DayUtils.needsSeconds reports so for this window.
    DateFormat format = DayUtils.needsSeconds(startTime, endTime) ? timeFormatWithSeconds : timeFormat;
    canvas.drawText(format.format(new Date(startTime)), 0, height - textHeight,
                    textPaint);
    canvas.drawText(format.format(new Date(endTime)), width, height - textHeight,
                    rightTextPaint);
    // Solid separator two text lines above the bottom; the dashed centre line stops at it.
    canvas.drawLine(0, height - textHeight * 2f, width, height - textHeight * 2f,
                    textPaint);

    gridPaint.setColor(Color.WHITE);
    gridPaint.setAlpha(128);
    axisPath.reset();
    axisPath.moveTo(width / 2f, 0);
    axisPath.lineTo(width / 2f, height - textHeight * 2f);
    canvas.drawPath(axisPath, gridPaint);

    axisPath.reset();
    // Dashed line where minimum-rate samples plot, with its label half a line above it.
    axisPath.moveTo(0f, height * 6 / 10);
    axisPath.lineTo(width, height * 6 / 10f);
    canvas.drawText(String.valueOf(minRate) ,width, height * 6 / 10 - textHeight / 2,
                    rightTextPaint);
    canvas.drawPath(axisPath, gridPaint);

    gridPaint.setColor(getResources().getColor(ColorRes.heart_rate_max_line));
    gridPaint.setAlpha(128);
    axisPath.reset();
    // Maximum guide at 20% of the height, where maximum-rate samples plot.
    axisPath.moveTo(0f, height * 2 / 10);
    axisPath.lineTo(width, height * 2 / 10);
    canvas.drawPath(axisPath, gridPaint);

    rightTextPaint.setColor(getResources().getColor(ColorRes.heart_rate_max_line));
    canvas.drawText(String.valueOf(maxRate), width, height * 2 / 10 - textHeight / 2,
                    rightTextPaint);
  }

  /**
   * Scans once, keeping the extremes in locals and writing the fields only at the end; a null or
   * empty list only sets hasNoRates.
   */
  private void updateRange(List<HeartRateSample> rates) {
    hasNoRates = rates == null || rates.size() == 0;
    if (hasNoRates) {
      return;
    }
    int maxRate = Integer.MIN_VALUE;
    int minRate = Integer.MAX_VALUE;
    HeartRateSample sample;
    int size = rates.size();
    for (int i = 0; i < size; i++) {
      sample = rates.get(i);
      // Strict comparisons keep the first of equal extremes: values 70, 90, 90 give maxRateIndex
      // 1.
      if (sample.value > maxRate) {
        maxRate = (int) sample.value;
        maxRateIndex = i;
      }
      if (sample.value < minRate) {
        minRate = (int) sample.value;
        minRateIndex = i;
      }
    }
    this.maxRate = maxRate;
    this.minRate = minRate;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    drawRates(canvas);
    drawGuides(canvas);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // The gradient spans 20% to 60% of the new height, the band drawRates uses, and CLAMP holds
    // the end colours beyond it; ratePaint has no shader before the first size change.
    rateGradient = new LinearGradient(
        0, h * 2 / 10,
        0, h * 6 / 10,
        getResources().getColor(ColorRes.heart_rate_warning_top),
        getResources().getColor(ColorRes.heart_rate_warning_bottom),
        Shader.TileMode.CLAMP);

    ratePaint.setShader(rateGradient);
  }


  public void setEndTime(long endTime) {
    this.endTime = endTime;
    invalidate();
  }

  /**
   * Range and indices are recomputed at once, so the next onDraw sees extremes that match this
   * list.
   */
  public void setRates(List<HeartRateSample> rates) {
    this.rates = rates;
    updateRange(rates);
    invalidate();
  }

  public void setStartTime(long startTime) {
    this.startTime = startTime;
    invalidate();
  }
}
