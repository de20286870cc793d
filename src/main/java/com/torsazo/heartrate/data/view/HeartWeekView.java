/*
 * Draws a seven-day heart-rate chart: a title, a legend row, and one column per day showing its
 * low-to-high range as a rounded bar and its rate as a dot with a number, with lines joining dots
 * of adjacent days. setData stores the records, takes the vertical scale from the dangerous
 * heart-rate level and rebuilds the day labels. onDraw then runs the legend, the day grid and the
 * records in that order, because drawDayGrid computes graphHeight and graphBottom, which
 * drawRecords reads. Text heights and the widest value label are measured once in initPaints.
 */
package com.torsazo.heartrate.data.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import app.resources.ColorRes;
import app.resources.DimenRes;
import app.resources.StringRes;

import com.torsazo.health.common.data.pojo.HeartRateLevel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class HeartWeekView extends View {
  public static class DayRecord {
    public int lowRate;
    public int highRate;
    public int rate;

    public DayRecord(int lowRate, int highRate, int rate) {
      this.lowRate = lowRate;
      this.highRate = highRate;
      this.rate = rate;
    }

    /**
     * A day is drawn only when all three values are positive.
     */
    public boolean hasValidData() {
      return lowRate > 0 && highRate > 0 && rate > 0;
    }

  }
  /**
   * Seven columns at width * i / 8 for i = 1..7, leaving an eighth of the width at each side;
   * width 800 puts them at 100, 200, ..., 700.
   */
  private int dayCount = 8;
  /**
   * The rate that reaches the top of the graph; every y is graphBottom - rate * graphHeight /
   * dangerousStartRate.
   */
  private int dangerousStartRate;
  private int graphHeight;
  private int graphBottom;
  private List<DayRecord> records;
  private boolean noData = true;
  /**
   * Scratch bounds shared by all measurements, so each use measures right before reading it.
   */
  private Rect textBounds = new Rect();
  private Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private Path gridPath = new Path();
  private RectF recordRect = new RectF();
  private int titleHeight;
  private int normalTextHeight;
  private int maxLabelWidth;
  private SparseArray<String> weekLabels;

  public HeartWeekView(Context context) {
    super(context);
    initPaints(null, 0);
  }

  public HeartWeekView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initPaints(attrs, 0);
  }

  public HeartWeekView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initPaints(attrs, defStyle);
  }

  public void setData(List<DayRecord> records, int maxHeartRate) {
    this.records = records;
    this.dangerousStartRate = HeartRateLevel
        .startHeartRateOf(HeartRateLevel.DANGEROUS, maxHeartRate);
    this.noData = hasNoData(records);
    initWeekLabels();
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    drawLegend(canvas);
    drawWeekAxis(canvas);
    drawRecords(canvas);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  private void drawRecords(Canvas canvas) {
    int width = getWidth();
    float radius = getResources().getDimension(DimenRes.week_circle_radius_small);
    int pixelRadius = getResources().getDimensionPixelSize(DimenRes.week_circle_radius_small);
    float valueTextHeight = (valuePaint.descent() + valuePaint.ascent()) / 2f;
    if (!noData) {
      DayRecord lastRecord = null;
      DayRecord currentRecord;
      int currentDay;
      int lastDay = 1;
      // Reads records 0 to 6 for columns 1 to 7, so the list needs at least seven entries whenever
      // any entry is valid; null or invalid entries are skipped.
      for (int i = 1; i < dayCount; i++) {
        currentDay = i;
        currentRecord = records.get(i - 1);
        if (currentRecord == null || !currentRecord.hasValidData()) {
          continue;
        }
        // Only consecutive days with data are connected.
        if (currentDay - lastDay == 1 && lastRecord != null && lastRecord.hasValidData()) {
          // With valid days 1, 2 and 4, days 1 and 2 are joined, but 4 stays apart because lastDay
          // is still 2.
          canvas.drawLine(
              width * lastDay / dayCount, graphBottom - lastRecord.rate * graphHeight / dangerousStartRate,
              width * currentDay / dayCount, graphBottom - currentRecord.rate * graphHeight / dangerousStartRate,
              valuePaint);
        }
        // Bar 2 * radius wide from lowRate to highRate in integer arithmetic: graphHeight 300,
        // dangerousStartRate 160 and lowRate 60 give 60 * 300 / 160 = 112 px above graphBottom.
        recordRect.set(width * currentDay / dayCount - radius,
                       graphBottom - currentRecord.lowRate * graphHeight / dangerousStartRate,
                       width * currentDay / dayCount + radius,
                       graphBottom - currentRecord.highRate * graphHeight / dangerousStartRate);
        canvas.drawRoundRect(recordRect, radius, radius, backgroundPaint);
        // Rates of 100 or more get the maximum colour; the reset to white afterwards keeps the
        // next connecting line white.
        if (currentRecord.rate >= 100) {
          valuePaint.setColor(getResources().getColor(ColorRes.heart_rate_maximum));
        } else {
          valuePaint.setColor(Color.WHITE);
        }
        canvas.drawCircle(width * currentDay / dayCount,
                          graphBottom - currentRecord.rate * graphHeight / dangerousStartRate,
                          radius,
                          valuePaint);
        // The number sits left of the dot by half of maxLabelWidth plus the radius; subtracting
        // valueTextHeight, half of ascent plus descent and normally negative, centres it
        // vertically on the dot.
        canvas.drawText(String.valueOf(currentRecord.rate),
                        width * currentDay / dayCount - maxLabelWidth / 2 - pixelRadius,
                        graphBottom - currentRecord.rate * graphHeight / dangerousStartRate - valueTextHeight,
                        valuePaint);
        valuePaint.setColor(Color.WHITE);
        lastDay = currentDay;
        lastRecord = currentRecord;
      }
    } else {
      // normalPaint still has alpha 128 from drawLegend, which runs earlier in onDraw, so this
      // message is half transparent.
      canvas.drawText(getResources().getString(StringRes.heart_week_no_data), width / 2,
                      getHeight() * 6 / 10, normalPaint);
    }
  }

  private void drawWeekAxis(Canvas canvas) {
    drawDayGrid(canvas);
  }

  /**
   * Used only to measure the day-label height, from Saturday's name in the current week and
   * default locale.
   */
  private String getWeekText() {
    Calendar calendar = Calendar.getInstance();
    SimpleDateFormat format = new SimpleDateFormat("EEEEE", Locale.getDefault());
    calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
    return format.format(calendar.getTime());
  }

  private void drawDayGrid(Canvas canvas) {
    int width = getWidth();
    int height = getHeight();
    float dayTextHeight = (labelPaint.descent() + labelPaint.ascent()) / 2f;
    String text = getWeekText();
    labelPaint.getTextBounds(text, 0, text.length(), textBounds);
    canvas.drawLine(0, height - textBounds.height() * 2, width, height - textBounds.height() * 2,
                    labelPaint);
    // The graph fills the height left above the axis after the title and three normal text heights
    // for the legend, so its top is titleHeight + 3 * normalTextHeight; height 600, label 20,
    // normal 20, title 30 give graphBottom 560, graphHeight 470, top 90.
    graphHeight = height - textBounds.height() * 2 - normalTextHeight * 3 - titleHeight;
    graphBottom = height - textBounds.height() * 2;
    for (int i = 1; i < dayCount; i++) {
      gridPath.reset();
      gridPath.moveTo(width * i / dayCount, graphBottom);
      gridPath.lineTo(width * i / dayCount, graphBottom - graphHeight);
      canvas.drawPath(gridPath, gridPaint);
      // Label i - 1 goes under column i, vertically centred on height minus half a label height.
      canvas.drawText(weekLabels.get(i - 1), width * (i) / dayCount,
                      height - dayTextHeight - textBounds.height() / 2, labelPaint);
    }
  }

  /**
   * The legend is symmetric about the centre: the normal text ends 10 px left of centre, with its
   * white circle 10 px past its left edge; the maximum-colour circle starts 10 px right of centre,
   * with the dangerous text 10 px past it.
   */
  private void drawLegend(Canvas canvas) {
    normalPaint.setAlpha(128);
    float textHeight;
    int width = getWidth();
    float circleRadius = getResources().getDimension(DimenRes.week_circle_radius_large);
    textHeight = (titlePaint.descent() + titlePaint.ascent()) / 2f;
    String text = getResources().getString(StringRes.heart_week_title);
    canvas.drawText(text, width / 2, titleHeight / 2 - textHeight, titlePaint);
    textHeight = (normalPaint.descent() + normalPaint.ascent()) / 2f;
    text = getResources().getString(StringRes.heart_week_normal);
    normalPaint.getTextBounds(text, 0, text.length(), textBounds);
    canvas.drawText(text, width / 2 - textBounds.width() / 2 - 10,
                    titleHeight + normalTextHeight * 3 / 2 - textHeight, normalPaint);
    // Circles are opaque while the legend text uses alpha 128.
    normalPaint.setAlpha(255);
    canvas.drawCircle(width / 2 - textBounds.width() - 20 - circleRadius,
                      titleHeight + normalTextHeight * 3 / 2, circleRadius, normalPaint);
    normalPaint.setColor(getResources().getColor(ColorRes.heart_rate_maximum));
    canvas.drawCircle(width / 2 + 10 + circleRadius,
                      titleHeight + normalTextHeight * 3 / 2, circleRadius, normalPaint);
    // setColor resets alpha too, so 128 is applied again after switching back to white.
    normalPaint.setColor(Color.WHITE);
    normalPaint.setAlpha(128);
    text = getResources().getString(StringRes.heart_week_dangerous);
    normalPaint.getTextBounds(text, 0, text.length(), textBounds);
    canvas.drawText(text, width / 2 + textBounds.width() / 2 + 20 + circleRadius * 2,
                    titleHeight + normalTextHeight * 3 / 2 - textHeight, normalPaint);
  }

  /**
   * True for a null or empty list, or when no entry is non-null with valid data; drawRecords then
   * shows the no-data message.
   */
  private boolean hasNoData(List<DayRecord> records) {
    if (records == null || records.size() == 0) {
      return true;
    }
    for (DayRecord record : records) {
      if (record != null && record.hasValidData()) {
        return false;
      }
    }
    return true;
  }

  /**
   * Builds seven labels starting from today's weekday: if today is Wednesday, keys 0 to 6 hold
   * Wednesday through Tuesday.
   */
  private void initWeekLabels() {
    weekLabels = new SparseArray<String>();
    Calendar calendar = Calendar.getInstance();
    SimpleDateFormat format = new SimpleDateFormat("EEEEE", Locale.getDefault());
    int firstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
    for (int i = 0; i < 7; i++) {
      calendar.set(Calendar.DAY_OF_WEEK, firstDayOfWeek + i);
      weekLabels.put(i, format.format(calendar.getTime()));
    }
  }

  private void initPaints(AttributeSet attrs, int defStyle) {
    // titleHeight and normalTextHeight come from the bounds of the actual title and normal
    // strings, measured once here.
    titlePaint.setTextSize(getResources().getDimensionPixelSize(DimenRes.zone_title_text_size));
    titlePaint.setColor(Color.WHITE);
    titlePaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
    titlePaint.setTextAlign(Paint.Align.CENTER);
    titlePaint.setStyle(Paint.Style.FILL);
    String text = getResources().getString(StringRes.heart_week_title);
    titlePaint.getTextBounds(text, 0, text.length(), textBounds);
    titleHeight = textBounds.height();

    normalPaint.setColor(Color.WHITE);
    normalPaint.setTextSize(getResources().getDimensionPixelSize(DimenRes.zone_range_text_size));
    normalPaint.setTextAlign(Paint.Align.CENTER);
    normalPaint.setStyle(Paint.Style.FILL);
    text = getResources().getString(StringRes.heart_week_normal);
    normalPaint.getTextBounds(text, 0, text.length(), textBounds);
    normalTextHeight = textBounds.height();

    valuePaint.setColor(Color.WHITE);
    valuePaint.setTextAlign(Paint.Align.CENTER);
    valuePaint.setStyle(Paint.Style.FILL);
    valuePaint.setTextSize(getResources().getDimension(DimenRes.week_text_size_small));
    // Widest expected value label, a three-digit rate.
    text = String.valueOf(100);
    valuePaint.getTextBounds(text, 0, text.length(), textBounds);
    // drawRecords shifts every value label left by half this width.
    maxLabelWidth = textBounds.width();

    labelPaint.setColor(Color.WHITE);
    labelPaint.setTextAlign(Paint.Align.CENTER);
    labelPaint.setStyle(Paint.Style.FILL);
    labelPaint.setAlpha(128);
    labelPaint.setStrokeWidth(getResources().getDimension(DimenRes.heart_view_line_width));
    labelPaint.setTextSize(getResources().getDimension(DimenRes.week_text_size_small));

    gridPaint.setStrokeWidth(getResources().getDimension(DimenRes.heart_view_line_width));
    gridPaint.setColor(Color.WHITE);
    gridPaint.setTextAlign(Paint.Align.CENTER);
    gridPaint.setAlpha(60);
    gridPaint.setStyle(Paint.Style.STROKE);
    gridPaint.setPathEffect(new DashPathEffect(new float[] {4, 4}, 0));

    backgroundPaint.setStyle(Paint.Style.FILL);
    backgroundPaint.setColor(getResources().getColor(ColorRes.heart_week_background));
    // Labels are built here as well so drawDayGrid has them before setData is first called.
    initWeekLabels();
  }
}
