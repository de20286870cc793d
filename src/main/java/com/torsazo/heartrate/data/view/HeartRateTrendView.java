/*
 * Draws a day-long heart rate trend chart as a custom Android view: a time axis split into
 * six-hour segments, a smoothed curve of samples coloured by heart rate zone, and dashed rest, max
 * and min lines. setData stores the samples and start time, picks the segment count, and builds
 * screen points and curve paths through updatePath, which reads the summary, so setSummary must be
 * called before setData with a non-empty list. onSizeChanged rebuilds the same geometry because
 * every coordinate depends on the view's width and height. onDraw then reads the cached points,
 * paths and line heights without recomputing them.
 */
package com.torsazo.heartrate.data.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

import health.util.DayUtils;
import app.resources.ColorRes;
import app.resources.DimenRes;
import app.resources.StringRes;

import heartrate.model.HeartRateSample;

import com.torsazo.health.common.data.pojo.HeartRateLevel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HeartRateTrendView extends View {
    private static final long SIX_HOURS_MILLIS = TimeUnit.HOURS.toMillis(6);
    private List<HeartRateSample> heartRates;
    private int intervalMinutes = 30;
    private float chartBottom;
    private int textHeight;
    private int textWidth;
    private Paint textPaint;
    /**
     * Triangle marking the current time; tLinePath is a separate scratch path that is reset before
     * each dashed line.
     */
    private Path timeLinePath = new Path();
    private Paint gridPaint;
    private boolean showCurrentTimeLine;
    private boolean heartTrackingBackground;
    private float minLineY;
    private float maxLineY;
    private float currentLineY;
    /**
     * Starts true so a view that never received data shows only the grid and the no-data text.
     */
    private boolean noData = true;
    private RectF clipRect = new RectF();
    /**
     * Number of six-hour columns on the time axis; 4 covers a full day.
     */
    private int segmentCount = 4;
    private long startTime;
    /**
     * Screen positions of the samples in list order, so index i matches summary.maxIndex and
     * summary.minIndex.
     */
    private List<PointF> pointLocation = new ArrayList<>();
    /**
     * The curve is split into several sub-paths wherever the summary reports a break.
     */
    private List<Path> linePaths = new ArrayList<>();
    private HeartRateView.HeartSummary summary;
    private Rect textBounds = new Rect();
    private PointF lowerPoint;
    private PointF higherPoint;
    private Paint primaryColor;
    private Paint rangeLineColor;
    private Path tLinePath = new Path();

    /**
     * Only the code constructor exists; paints are set up with no XML attributes.
     */
    public HeartRateTrendView(Context context) {
        super(context);
        initPaints(null, 0);
    }

    private void calTextBounds() {
        String text = String.valueOf(0);
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        // Reserves two digit heights under the chart for the axis labels, e.g. height 300 and
        // digit height 20 give chartBottom 260.
        chartBottom = getHeight() - textBounds.height() * 2;
    }

    // One segment per six hours elapsed when the start is today, a whole day otherwise.
    private void adjustWeeks() {
        long expendTime = System.currentTimeMillis() - startTime;
        if (DayUtils.isToday(startTime)) {
            // Rounds the elapsed time up to whole six-hour blocks, e.g. 7 h elapsed gives quotient
            // 1 and remainder 1 h, so segmentCount becomes 2.
            int remainder = (int) (expendTime % SIX_HOURS_MILLIS);
            int quotient = (int) (expendTime / SIX_HOURS_MILLIS);
            quotient += remainder == 0L ? 0 : 1;
            segmentCount = quotient;
        } else {
            segmentCount = 4;
        }
    }

    private void updatePath() {
        pointLocation.clear();
        int itemCount = heartRates.size();
        // Time span covered by the full width; x positions and the current-time marker both scale
        // against it.
        long hpass = segmentCount * SIX_HOURS_MILLIS;
        int horizontalWidth = getHorizontalLineWidth();
        calTextBounds();
        int totalRate = summary.maxRate - summary.minRate;
        float bottomY = getPlotBottom();
        float verticalHeight = getPlotBottom() - getVerticalPadding();
        int offtestX = getLeftRightTextWidth();
        // The rest line uses the same scale as the samples; it stays at y 0 when the summary lacks
        // a rest or min rate.
        currentLineY = summary.hasRest() && summary.hasMin() ? (bottomY -
                ((summary.restRate - summary.minRate) * verticalHeight) / totalRate) : 0;
        // The scale maps minRate to the plot bottom and maxRate to the top padding, so the min and
        // max lines sit exactly there.
        minLineY = bottomY;
        maxLineY = getVerticalPadding();
        for (int i = 0; i < itemCount; i++) {
            PointF point = new PointF();
            HeartRateSample hr = heartRates.get(i);
            // Long arithmetic multiplies before dividing, e.g. width 1000, hpass 24 h and a sample
            // 6 h after start give x 250.
            point.x = offtestX + (hr.time - startTime) * horizontalWidth / hpass;
            // With min 60, max 120, bottom 200 and padding 20, verticalHeight is 180 and a value
            // of 90 maps to 200 - 30*180/60 = 110.
            point.y = bottomY - (float) ((hr.value - summary.minRate) * verticalHeight) / totalRate;
            // The extreme points are kept so drawContent can mark them with circles.
            if (i == summary.maxIndex) {
                higherPoint = point;
            }
            if (i == summary.minIndex) {
                lowerPoint = point;
            }
            pointLocation.add(point);
        }
        Path path;
        PointF previousPoint = null;
        linePaths.clear();
        path = new Path();
        linePaths.add(path);
        // reset comes before the loop that queries matchAndAdvance once per index; when that
        // returns true the curve breaks and a new sub-path starts at the current point.
        summary.reset();
        // With a single sample no segments are added and the only path stays empty.
        if (itemCount > 1) {
            for (int i = 0; i < itemCount; i++) {
                PointF currentPoint = pointLocation.get(i);
                if (i == 0) {
                    path.moveTo(currentPoint.x, currentPoint.y);
                } else if (summary.matchAndAdvance(i)) {
                    path = new Path();
                    linePaths.add(path);
                    path.moveTo(currentPoint.x, currentPoint.y);
                } else {
                    // Each segment ends at the midpoint between neighbours with the previous
                    // sample as control point, which smooths the curve.
                    float xc = (currentPoint.x + previousPoint.x) / 2;
                    float yc = (currentPoint.y + previousPoint.y) / 2;
                    if (i == 1) {
                        path.lineTo(xc, yc);
                    } else if (i != summary.maxIndex && i != summary.minIndex) {
                        path.quadTo(previousPoint.x, previousPoint.y, xc, yc);
                    } else {
                        path.lineTo(currentPoint.x, currentPoint.y);
                    }
                }
                previousPoint = currentPoint;
            }
        }
    }

    private void updatePathIfChanged() {
        // Without data only the text metrics are refreshed, so the no-data message still gets a
        // position.
        if (!noData) {
            updatePath();
        } else {
            calTextBounds();
        }
    }

    private int getPlotBottom() {
        // Leaves one more text height between the plot and the axis labels, e.g. chartBottom 260
        // and text height 20 give 240.
        return (int) chartBottom - textHeight;
    }

    private int getVerticalPadding() {
        return textHeight;
    }

    private int getHorizontalLineWidth() {
        return getWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawContent(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Point coordinates come from getWidth and getHeight, so they are rebuilt on every size
        // change.
        super.onSizeChanged(w, h, oldw, oldh);
        updatePathIfChanged();
    }

    public void setHeartTrackingBackground(boolean background) {
        heartTrackingBackground = background;
        invalidate();
    }

    public void setShowCurrentTimeLine(boolean showTimeLine) {
        showCurrentTimeLine = showTimeLine;
        invalidate();
    }

    public void setSummary(HeartRateView.HeartSummary summary) {
        this.summary = summary;
        invalidate();
    }

    private void drawRangeLines(Canvas canvas) {
        // Draw the rest rate indicator first
        float dY = (textPaint.descent() + textPaint.ascent()) / 2;
        int lineWidth = getHorizontalLineWidth();
        int offL = getLeftRightTextWidth();
        int offS = getResources().getDimensionPixelSize(DimenRes.heart_view_image_text_gap);
        if (summary.restRate != 0) {
            rangeLineColor.setColor(Color.WHITE);
            rangeLineColor.setAlpha(128);
            String restRate = String.valueOf(summary.restRate);
            textPaint.getTextBounds(restRate, 0, restRate.length(), textBounds);
            // The rest label is centred at the right end of the line and raised above it by half
            // its height plus the image-text gap.
            canvas.drawText(restRate, offL + lineWidth - textBounds.width() / 2, currentLineY -
                            dY - textBounds.height() / 2 - offS,
                    textPaint);
            tLinePath.reset();
            tLinePath.moveTo(offL, currentLineY);
            tLinePath.lineTo(offL + lineWidth, currentLineY);
            canvas.drawPath(tLinePath, rangeLineColor);
        }
        // With equal min and max both lines would coincide, so only the rest line is drawn.
        if (summary.minRate == summary.maxRate) {
            return;
        }
        if (summary.maxRate != 0) {
            int color = getResources().getColor(ColorRes.heart_rate_max_line);
            rangeLineColor.setColor(color);
            rangeLineColor.setAlpha(128);
            tLinePath.reset();
            tLinePath.moveTo(offL, maxLineY);
            tLinePath.lineTo(offL + lineWidth, maxLineY);
            canvas.drawPath(tLinePath, rangeLineColor);
        }
        if (summary.minRate != 0) {
            int color = getResources().getColor(ColorRes.heart_rate_min_line);
            rangeLineColor.setColor(color);
            rangeLineColor.setAlpha(128);
            tLinePath.reset();
            tLinePath.moveTo(offL, minLineY);
            tLinePath.lineTo(offL + lineWidth, minLineY);
            canvas.drawPath(tLinePath, rangeLineColor);
        }
    }

    public void setData(List<HeartRateSample> dataList, int interval, long startTime) {
        // A null or empty list counts as no data and skips path building.
        this.noData = dataList == null || dataList.size() == 0;
        this.heartRates = dataList;
        this.intervalMinutes = interval;
        this.startTime = startTime;
        // The segment count must be known before updatePath, because hpass derives from it.
        adjustWeeks();
        if (!noData) {
            updatePathIfChanged();
        }
        invalidate();
    }

    private void drawGrid(Canvas canvas) {
        int horizontalLineWidth = getHorizontalLineWidth();
        int canvasHeight = getHeight();
        int offtestX = getLeftRightTextWidth();
        float dY = (textPaint.descent() + textPaint.ascent()) / 2;
        // Axis baseline sits two text heights above the bottom, matching the space reserved in
        // calTextBounds.
        canvas.drawLine(offtestX, canvasHeight - textHeight * 2,
                offtestX + horizontalLineWidth, canvasHeight - textHeight * 2, textPaint);
        for (int i = 0; i <= segmentCount; i++) {
            // Labels count hours from the start, e.g. 0, 6, 12, 18, 24 for four segments.
            String text = String.valueOf(i * 6);
            if (i == 0) {
                // End labels are shifted inward by half the widest label so they are not cut off
                // at the view edges.
                canvas.drawText(text, textWidth / 2 + offtestX, canvasHeight - dY - textHeight / 2, textPaint);
            } else if (i == segmentCount) {
                canvas.drawText(text, offtestX + horizontalLineWidth - textWidth / 2,
                        canvasHeight - dY - textHeight / 2, textPaint);
            } else {
                tLinePath.reset();
                // Interior dashed lines sit at equal fractions of the width, e.g. 250, 500 and 750
                // for width 1000 and four segments.
                tLinePath.moveTo(offtestX + (i * horizontalLineWidth) / segmentCount,
                        canvasHeight - textHeight * 2);
                tLinePath.lineTo(offtestX + (i * horizontalLineWidth) / segmentCount, 0);
                canvas.drawPath(tLinePath, gridPaint);
                canvas.drawText(text, offtestX + (i * horizontalLineWidth) / segmentCount,
                        canvasHeight - dY - textHeight / 2, textPaint);
            }
        }
        if (showCurrentTimeLine && DayUtils.isToday(startTime)) {
            long hpass = segmentCount * SIX_HOURS_MILLIS;
            // Uses the same scale as the sample x positions, so the marker lines up with the
            // latest data.
            int hp = (int) ((System.currentTimeMillis() - startTime) * horizontalLineWidth / hpass);
            timeLinePath.reset();
            timeLinePath.moveTo(offtestX + hp, 0);
            float currentLineWidth = getResources().getDimension(DimenRes.heart_view_line_width);
            // Closing the path gives a thin triangle from the top down to a base two line widths
            // wide on the axis.
            timeLinePath.lineTo(offtestX + hp + currentLineWidth, canvasHeight - textHeight * 2);
            timeLinePath.lineTo(offtestX + hp - currentLineWidth, canvasHeight - textHeight * 2);
            timeLinePath.close();
            canvas.drawPath(timeLinePath, textPaint);
        }
    }

    private void initPaints(AttributeSet attrs, int defStyle) {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setStrokeWidth(getResources().getDimension(DimenRes.heart_view_line_width));
        textPaint.setTextSize(getResources().getDimension(DimenRes.zone_range_text_size));
        textPaint.setStyle(Style.FILL);
        textPaint.setAlpha(128);
        // "24" is measured as the reference label, and its height and width drive all label and
        // padding offsets.
        String text = String.valueOf(24);
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        textHeight = textBounds.height();
        textWidth = textBounds.width();
        primaryColor = new Paint(Paint.ANTI_ALIAS_FLAG);
        primaryColor.setStyle(Style.STROKE);
        primaryColor.setStrokeWidth(getResources().getDimension(DimenRes.heart_view_line_width));
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setStrokeWidth(getResources().getDimension(DimenRes.heart_view_line_width));
        gridPaint.setColor(Color.WHITE);
        gridPaint.setTextAlign(Paint.Align.CENTER);
        gridPaint.setAlpha(60);
        gridPaint.setStyle(Style.STROKE);
        gridPaint.setPathEffect(new DashPathEffect(new float[]{4, 4}, 0));
        rangeLineColor = new Paint(Paint.ANTI_ALIAS_FLAG);
        rangeLineColor.setStrokeWidth(getResources().getDimension(DimenRes.heart_view_line_width));
        rangeLineColor.setTextAlign(Paint.Align.CENTER);
        rangeLineColor.setAlpha(60);
        rangeLineColor.setStyle(Style.STROKE);
        rangeLineColor.setPathEffect(new DashPathEffect(new float[]{4, 4}, 0));
    }

    private void drawContent(Canvas canvas) {
        drawGrid(canvas);
        // The grid is always drawn; the curve, markers and range lines appear only with the
        // tracking background enabled.
        if (!heartTrackingBackground) {
            return;
        }
        if (noData) {
            String string = getResources().getString(StringRes.heart_week_no_data);
            // Places the message halfway down the area above the axis labels.
            canvas.drawText(string, getWidth() / 2, chartBottom - chartBottom / 2, textPaint);
        } else {
            drawZoneBands(canvas);
            if (summary.maxRate != summary.minRate) {
                int radius = getResources().getDimensionPixelSize(DimenRes.heart_view_circle_radius);
                canvas.drawCircle(higherPoint.x, higherPoint.y, radius, textPaint);
                canvas.drawCircle(lowerPoint.x, lowerPoint.y, radius, textPaint);
            }
            drawRangeLines(canvas);
        }
    }

    private void drawZoneBands(Canvas canvas) {
        int[][] zones = computeZoneBands(summary.maxRate, summary.minRate,
                getVerticalPadding(), getPlotBottom(), intervalMinutes);
        int count = zones.length;
        int offL = getLeftRightTextWidth();
        int w = getHorizontalLineWidth();
        canvas.save();
        // Each pass paints every sub-path in one zone colour, then clips that zone's band out, so
        // later colours cannot cover it; each band keeps its own colour, and areas outside all
        // bands take the last colour.
        for (int i = 0; i < count; i++) {
            primaryColor.setColor(getResources().getColor(zones[i][0]));
            for (Path path : linePaths) {
                canvas.drawPath(path, primaryColor);
            }
            clipRect.set(offL, zones[i][1], offL + w, zones[i][2]);
            canvas.clipRect(clipRect, Region.Op.DIFFERENCE);
        }
        // Restoring drops the accumulated clips before the markers and range lines are drawn.
        canvas.restore();
    }

    private int getLeftRightTextWidth() {
        return 0;
    }

    // Returns one {color, top, bottom} row per heart rate zone between the max and min rate.
    private int[][] computeZoneBands(int maxRate, int minRate, int top, int bottom, int age) {
        // Levels are ordered from highest to lowest, so the collected bands run top to bottom on
        // screen.
        HeartRateLevel values[] = new HeartRateLevel[]{
                HeartRateLevel.DANGEROUS, HeartRateLevel.ANAEROBIC, HeartRateLevel.AEROBIC,
                HeartRateLevel.FAT_BURN, HeartRateLevel.WARM_UP, HeartRateLevel.RESTING
        };
        List<HeartRateLevel> levelList = new ArrayList<>();
        HeartRateLevel maxLevel = HeartRateLevel.levelOf(maxRate, age);
        HeartRateLevel minLevel = HeartRateLevel.levelOf(minRate, age);
        boolean found = false;
        // Collects the levels from the max rate's level down to the min rate's level inclusive,
        // e.g. ANAEROBIC down to WARM_UP yields ANAEROBIC, AEROBIC, FAT_BURN and WARM_UP.
        for (HeartRateLevel val : values) {
            if (maxLevel == val) {
                levelList.add(val);
                found = true;
            } else if (minLevel == val) {
                levelList.add(val);
                found = false;
            } else if (found) {
                levelList.add(val);
            }
        }
        int count = levelList.size();
        if (maxRate == minRate) {
            count = 1;
        }
        int color[][] = new int[count][3];
        // A single band fills the whole plot height in that level's colour.
        if (count == 1) {
            color[0][0] = HeartRateLevel.getHeartRateColor(levelList.get(0));
            color[0][1] = top;
            color[0][2] = bottom;
            return color;
        }
        int totalRate = maxRate - minRate;
        int totalHeight = bottom - top;
        for (int i = 0; i < count; i++) {
            HeartRateLevel level = levelList.get(i);
            if (i == 0) {
                color[i][0] = HeartRateLevel.getHeartRateColor(level);
                color[i][1] = top;
                // Band edges reuse the sample scale, e.g. min 60, max 120, top 20, bottom 200 and
                // a level starting at 100 give 200 - 40*180/60 = 80; integer division truncates.
                color[i][2] = bottom - ((HeartRateLevel.startHeartRateOf(level, age) - minRate) *
                        totalHeight) / totalRate;
            } else if (i == count - 1) {
                color[i][0] = HeartRateLevel.getHeartRateColor(level);
                color[i][1] = bottom - ((HeartRateLevel.endHeartRateOf(level, age) - minRate) * totalHeight) /
                        totalRate;
                color[i][2] = bottom;
            } else {
                color[i][0] = HeartRateLevel.getHeartRateColor(level);
                color[i][1] = bottom - ((HeartRateLevel.endHeartRateOf(level, age) - minRate) * totalHeight) / totalRate;
                color[i][2] = bottom - ((HeartRateLevel.startHeartRateOf(level, age) - minRate) * totalHeight) / totalRate;
            }
        }
        return color;
    }
}
