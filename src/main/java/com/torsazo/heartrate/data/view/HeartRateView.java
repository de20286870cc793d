/*
 * Draws a heart-rate chart as a custom Android view, with a time axis split into six-hour
 * segments. It shows the curve coloured by heart-rate zone, dashed max, min and rest lines, step
 * bars and an hour grid. Callers pass a HeartSummary to setSummary, step spans to setSteps and
 * samples to setHeartRates. setHeartRates works out the segment count and, when there are samples,
 * builds screen points and curve paths. onSizeChanged rebuilds them for the new size, and onDraw
 * reads them. buildCurve reads the summary, so setSummary has to come before setHeartRates with
 * non-empty data. setAnimate runs a one-second left-to-right reveal.
 */
package com.torsazo.heartrate.data.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.resources.ColorRes;
import app.resources.DimenRes;
import app.resources.DrawableRes;
import app.resources.StringRes;

import health.util.DayUtils;

import heartrate.model.HeartRateSample;
import heartrate.model.StepSpan;

import com.torsazo.android.common.utils.TimeFormatter;
import com.torsazo.health.common.data.pojo.HeartRateLevel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 心率图
 */

public class HeartRateView extends View {
    /**
     * Aggregate values for one chart, plus markers: sample indices where the drawn curve breaks
     * and starts a new sub-path.
     */
    public static class HeartSummary {
        public long uploadTime;
        // 最大心率
        public int maxRate;
        // 静息心率
        public int restRate;
        // 最小心率
        public int minRate;

        // 最大心率在list中序号
        public int maxIndex;
        // 最小心率在list中序号
        public int minIndex;

        /**
         * Sample indices at which buildCurve starts a new path. They are consumed in list order
         * through markerCursor, so they must be listed in the ascending order in which buildCurve
         * visits samples.
         */
        public final List<Integer> markers = new ArrayList<>();
        private int markerCursor;

        /**
         * A value of zero or below counts as absent. This holds for the rest, max and min checks
         * alike.
         */
        public boolean hasRest() {
            return restRate > 0;
        }

        public boolean hasMax() {
            return maxRate > 0;
        }

        public boolean hasMin() {
            return minRate > 0;
        }

        @Override
        public String toString() {
            return String.format(Locale.US, "HeartSummary[uploadTime=%s, maxRate=%s, " +
                    "minRate=%s, restRate=%s]", TimeFormatter.format(uploadTime), maxRate,
                    minRate, restRate);
        }

        /**
         * Rewinds the cursor to the first marker. buildCurve calls it before each pass over the
         * samples, so a rebuild starts matching from the beginning again.
         */
        public void reset() {
            markerCursor = 0;
        }

        /**
         * Compares index only with the marker under the cursor. On a match the cursor moves on
         * modulo the list size, so after the last marker it wraps to the first. For example, with
         * markers [5, 12], index 5 matches and the cursor becomes 1, then 12 matches and it
         * becomes 0. An empty list always yields false.
         */
        public boolean matchAndAdvance(int index) {
            int c = markers.size();
            if (c > 0 && markers.get(markerCursor) == index) {
                markerCursor = (markerCursor + 1) % c;
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Width of one x-axis segment, 21,600,000 ms.
     */
    private static final long SIX_HOURS_MILLIS = TimeUnit.HOURS.toMillis(6);

    /**
     * Bucket value passed to HeartRateLevel when finding zones; setHeartRates replaces it.
     */
    private int interval = 30;
    private List<HeartRateSample> heartRates;
    private List<StepSpan> steps;

    /**
     * Pixel radius of the max/min dots. It also serves as padding above the curve and above the
     * step bars.
     */
    int circleRadius;

    private Path curvePath = new Path();
    private boolean showCurrentTimeLine;
    private boolean showStep = true;
    private boolean heartTrackingBackground;
    /**
     * Stays true until setHeartRates receives a non-empty list. It gates curve building and
     * everything drawn from the curve.
     */
    private boolean noData = true;

    private Drawable stepDrawable, curveDrawable;

    private HeartSummary summary;
    private boolean animating;
    /**
     * Reveal fraction from 0 to 1, written by the animator and read by drawContent and drawSteps.
     */
    private float animationProgress;
    /**
     * Scratch rectangle reused for the animation mask, step bars and zone clips.
     */
    private RectF stepRect = new RectF();

    /**
     * 心率时间跨度每6小时为一组，分段
     */
    private int segmentCount = 4;

    /**
     * One screen point per sample, in sample order, filled by buildCurve.
     */
    private List<PointF> points = new ArrayList<>();
    /**
     * Curve pieces split at the summary markers; drawZones strokes each of them.
     */
    private List<Path> segmentPaths = new ArrayList<>();
    private int maxSteps;

    /**
     * maxY and minY are the curve top and bottom. restY is the y of the rest rate, or 0 when rest
     * or min is absent.
     */
    private float maxY, minY, restY;
    private PointF maxPoint, minPoint;

    private ValueAnimator animator;

    /**
     * Size of the "24" label, the widest hour label, used to inset the end labels and place the
     * axis.
     */
    private int hourLabelHeight;
    private int hourLabelWidth;
    private Rect textBounds = new Rect();
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint zonePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint restLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint animPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint stepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Bottom edge of the step bars, two text heights above the view bottom.
     */
    private float baselineY;

    private Path linePath = new Path();
    /**
     * Millisecond timestamp at x = 0 on the time axis.
     */
    private long startTime;


    public HeartRateView(Context context) {
        super(context);
        initPaints(null, 0);
    }

    public HeartRateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(attrs, 0);
    }

    public HeartRateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(attrs, defStyleAttr);
    }

    /**
     * Today's chart covers only elapsed time, rounded up to whole six-hour segments. For example,
     * 14.5 h elapsed gives 14.5 / 6 = 2 with a remainder, so 3 segments (axis 0–18), while exactly
     * 12 h gives 2. Other days always get 4 segments, which is 24 hours.
     */
    private void updateSegmentCount() {
        long span = System.currentTimeMillis() - startTime;
        if (DayUtils.isToday(startTime)) {
            // 本日以内
            segmentCount = (int) (span % SIX_HOURS_MILLIS == 0 ?
                    span / SIX_HOURS_MILLIS :
                    span / SIX_HOURS_MILLIS + 1);
        } else {
            // 本日以外显示24小时
            segmentCount = 4;
        }
    }

    /**
     * Maps each sample to x proportional to its time within segmentCount × 6 h across the width. y
     * is linear between the curve bottom (minRate) and the curve top (maxRate). It then splits the
     * points into smoothed paths.
     */
    private void buildCurve() {
        points.clear();
        int count = heartRates.size();

        // segmentCount is promoted to long here, so the product cannot overflow int.
        long span = segmentCount * SIX_HOURS_MILLIS;
        int horizontalWidth = getHorizontalLineWidth();
        measureLabels();
        int range = summary.maxRate - summary.minRate;
        float bottom = getCurveBottom();
        float heightRange = (getCurveBottom() - getCurveTop());
        int leftRight = getLeftRightTextWidth();
        // Example: height 1000 and radius 10 give top 320, bottom 700 and heightRange 380. With
        // min 60, max 120 and rest 70, restY = 700 − 10 × 380 / 60 ≈ 636.7. A flat range puts the
        // line midway.
        restY = summary.hasRest() && summary.hasMin() ?
                (range == 0 ? (bottom + getCurveTop()) / 2f
                        : bottom - (summary.restRate - summary.minRate) * heightRange / range) : 0;
        maxY = getCurveTop();
        minY = bottom;

        for (int i = 0; i < count; i++) {
            HeartRateSample heartRate = heartRates.get(i);
            // The x term is computed in long and divided by span before becoming float, so it
            // truncates to whole pixels. For example, width 1080, span 24 h and a sample at 6 h
            // give x = 270.
            PointF point = new PointF(
                    leftRight + (heartRate.time - startTime) * horizontalWidth / span,
                    range == 0
                    ? (minY + maxY) / 2
                    : bottom - (heartRate.value - summary.minRate) * heightRange / range);
            // These keep the points that drawContent marks with dots.
            if (i == summary.maxIndex) {
                maxPoint = point;
            }
            if (i == summary.minIndex) {
                minPoint = point;
            }
            points.add(point);
        }

        // The first point starts the path and a marker index starts a fresh path. Any other point
        // extends the current path toward the midpoint between it and the previous point.
        segmentPaths.clear();
        Path curPath = new Path();
        segmentPaths.add(curPath);
        summary.reset();
        // A lone sample leaves the single path empty.
        if (count > 1) {
            PointF last = null;
            for (int i = 0; i < count; i++) {
                PointF current = points.get(i);
                if (i == 0) {
                    curPath.moveTo(current.x, current.y);
                } else if (summary.matchAndAdvance(i)) {
                    curPath = new Path();
                    segmentPaths.add(curPath);
                    curPath.moveTo(current.x, current.y);
                } else {
                    // quadTo uses the previous point as the control and ends at the midpoint,
                    // which smooths corners. Segment 1 is a straight line because there is no
                    // earlier control. Max and min points use lineTo to the exact point so peaks
                    // are not rounded away.
                    float mx = (current.x + last.x) / 2;
                    float my = (current.y + last.y) / 2;
                    if (i == 1) {
                        curPath.lineTo(mx, my);
                    } else if (i == summary.maxIndex || i == summary.minIndex) {
                        curPath.lineTo(current.x, current.y);
                    } else {
                        curPath.quadTo(last.x, last.y, mx, my);
                    }
                }
                last = current;
            }
        }
    }

    /**
     * With data, buildCurve rebuilds everything and also measures labels. Without data, only
     * baselineY is needed for the no-data message.
     */
    private void refreshData() {
        if (!noData) {
            buildCurve();
        } else {
            measureLabels();
        }
    }

    /**
     * Configures all paints from resources and measures the hour label size once. The icons load
     * only on Lollipop and later; otherwise they stay null and drawHeartLabel skips them.
     */
    private void initPaints(AttributeSet attrs, int defStyleAttr) {
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setStrokeWidth(getResources().getDimension(DimenRes.heart_view_line_width));
        textPaint.setTextSize(getResources().getDimension(DimenRes.zone_range_text_size));
        textPaint.setStyle(Paint.Style.FILL);
        // Alpha is set after setColor because setColor replaces the alpha too; white at 128 is
        // half transparent.
        textPaint.setAlpha(128);
        String str = String.valueOf(24);
        textPaint.getTextBounds(str, 0, str.length(), textBounds);
        hourLabelHeight = textBounds.height();
        hourLabelWidth = textBounds.width();
        circleRadius = getResources().getDimensionPixelSize(DimenRes.heart_view_circle_radius);
        zonePaint.setStyle(Paint.Style.STROKE);
        zonePaint.setStrokeWidth(getResources().getDimension(DimenRes.heart_view_line_width));
        stepPaint.setStyle(Paint.Style.FILL);
        stepPaint.setColor(getResources().getColor(ColorRes.heart_step_background));
        animPaint.setStyle(Paint.Style.FILL);
        animPaint.setColor(Color.BLACK);
        gridPaint.setStrokeWidth(getResources().getDimension(DimenRes.heart_view_line_width));
        gridPaint.setColor(Color.WHITE);
        gridPaint.setTextAlign(Paint.Align.CENTER);
        gridPaint.setAlpha(60);
        gridPaint.setStyle(Paint.Style.STROKE);
        // Dashes are 4 px on and 4 px off.
        gridPaint.setPathEffect(new DashPathEffect(new float[]{4, 4}, 0));

        restLinePaint.setStrokeWidth(getResources().getDimension(DimenRes.heart_view_line_width));
        restLinePaint.setTextAlign(Paint.Align.CENTER);
        restLinePaint.setAlpha(60);
        restLinePaint.setStyle(Paint.Style.STROKE);
        restLinePaint.setPathEffect(new DashPathEffect(new float[]{4, 4}, 0));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            stepDrawable = getResources().getDrawable(DrawableRes.heart_rate_step);
            curveDrawable = getResources().getDrawable(DrawableRes.heart_rate_curve);
        }
    }

    /**
     * 30% of the height plus a dot diameter, so the max dot fits under the legend. For example,
     * height 1000 and radius 10 give 320.
     */
    private int getCurveTop() {
        return 3 * getHeight() / 10 + 2 * circleRadius;
    }

    /**
     * 70% of the height; height 1000 gives 700.
     */
    private int getCurveBottom() {
        return 7 * getHeight() / 10;
    }

    private void measureLabels() {
        String restStr = String.valueOf(0);
        textPaint.getTextBounds(restStr, 0, restStr.length(), textBounds);
        // Two text heights are left below for the axis line and hour labels.
        baselineY = getHeight() - textBounds.height() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * All positions depend on width and height, so the points and baseline are recomputed.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refreshData();
    }

    /**
     * Left offset added to every x; zero here, so the chart starts at the view edge.
     */
    private int getLeftRightTextWidth() {
        return 0;
    }

    /**
     * The chart uses the full view width.
     */
    private int getHorizontalLineWidth() {
        return getWidth();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The legend is drawn first, then the chart.
        drawHeartLabel(canvas);
        drawContent(canvas);
    }

    /**
     * The grid is always drawn; everything else needs heartTrackingBackground. During animation a
     * black rectangle covers the chart from the progress point to the right edge, between the
     * curve top and 80% of the height. This hides the unrevealed curve, while the dots, lines and
     * steps drawn afterwards stay visible.
     */
    private void drawContent(Canvas canvas) {
        drawGrid(canvas);
        if (heartTrackingBackground) {
            if (!noData) {
                drawZones(canvas);
                if (animating) {
                    int left = getLeftRightTextWidth(), hw = getHorizontalLineWidth(), h = getHeight();
                    stepRect.set(left + hw * animationProgress, getCurveTop(),
                            left + hw, h * 8 / 10);
                    canvas.drawRect(stepRect, animPaint);
                }
                // A flat day has no distinct extremes, so the dots are skipped.
                if (summary.maxRate != summary.minRate) {
                    canvas.drawCircle(maxPoint.x, maxPoint.y, circleRadius, textPaint);
                    canvas.drawCircle(minPoint.x, minPoint.y, circleRadius, textPaint);
                }

                drawMaxMinLines(canvas);
                drawSteps(canvas);
            } else {
                // With showStep the message is centred between the curve top and baselineY.
                // Otherwise it sits at baselineY / 2.
                float stepHeight = showStep ? baselineY - getCurveTop() : baselineY;
                canvas.drawText(getResources().getString(StringRes.heart_week_no_data),
                        getWidth() / 2,
                        baselineY - stepHeight / 2,
                        textPaint);
            }
        }
    }

    /**
     * Returns rows of [colour resource, top y, bottom y], one per level from levelOf(max) down to
     * levelOf(min) in levelIds order. Collecting starts at max's level and stops at min's, so
     * levels outside that run are left out.
     */
    private int[][] buildZoneRects(int max, int min, int top, int bottom, int interval) {
        final HeartRateLevel[] levelIds = new HeartRateLevel[]{
                HeartRateLevel.DANGEROUS,
                HeartRateLevel.ANAEROBIC,
                HeartRateLevel.AEROBIC,
                HeartRateLevel.FAT_BURN,
                HeartRateLevel.WARM_UP,
                HeartRateLevel.RESTING
        };
        List<HeartRateLevel> touchedLevels = new ArrayList<>();
        HeartRateLevel startLevel = HeartRateLevel.levelOf(max, interval);
        HeartRateLevel endLevel = HeartRateLevel.levelOf(min, interval);
        if (startLevel == endLevel) {
            touchedLevels.add(startLevel);
        } else {
            boolean collecting = false;
            for (HeartRateLevel levelId : levelIds) {
                if (startLevel == levelId) {
                    touchedLevels.add(levelId);
                    collecting = true;
                } else if (endLevel == levelId) {
                    touchedLevels.add(levelId);
                    collecting = false;
                } else {
                    if (collecting) {
                        touchedLevels.add(levelId);
                    }
                }
            }
        }

        int levelCount = touchedLevels.size();
        // Equal max and min force a single full-height row. This also keeps hrRange below from
        // being zero.
        if (max == min) {
            levelCount = 1;
        }

        int[][] rects = new int[levelCount][3];
        if (levelCount == 1) {
            // 只涉及一个心率区间
            rects[0][0] = HeartRateLevel.getHeartRateColor(touchedLevels.get(0));
            rects[0][1] = top;
            rects[0][2] = bottom;
            return rects;
        }

        // Boundaries map linearly with integer math. For example, min 60, max 120, top 320 and
        // bottom 700 place rate 100 at 700 − 40 × 380 / 60 = 700 − 253 = 447.
        int hrRange = max - min;
        int canvasRange = bottom - top;
        for (int i = 0; i < levelCount; i++) {
            HeartRateLevel levelId = touchedLevels.get(i);
            if (i == 0) {
                // 上端所在区域
                rects[i][0] = HeartRateLevel.getHeartRateColor(levelId);
                rects[i][1] = top;
                rects[i][2] = bottom - (HeartRateLevel.startHeartRateOf(levelId, interval) - min) *
                        canvasRange / hrRange;
            } else if (i == levelCount - 1) {
                // 下端所在区域
                rects[i][0] = HeartRateLevel.getHeartRateColor(levelId);
                rects[i][1] = bottom - (HeartRateLevel.endHeartRateOf(levelId, interval) - min) *
                        canvasRange / hrRange;
                rects[i][2] = bottom;
            } else {
                // 完整区域
                rects[i][0] = HeartRateLevel.getHeartRateColor(levelId);
                rects[i][1] = bottom - (HeartRateLevel.endHeartRateOf(levelId, interval) - min) *
                        canvasRange / hrRange;
                rects[i][2] = bottom - (HeartRateLevel.startHeartRateOf(levelId, interval) - min) *
                        canvasRange / hrRange;
            }
        }
        return rects;
    }

    /**
     * Draws the legend on the line at height / 5: the heart label with the curve icon left of
     * centre, and the step icon then the step label right of centre. Subtracting the half sum of
     * ascent and descent centres the text vertically on that line.
     */
    private void drawHeartLabel(Canvas canvas) {
        if (heartTrackingBackground && showStep) {
            int width = getWidth();
            int height = getHeight();
            float fontHeight = (textPaint.descent() + textPaint.ascent()) / 2;
            String title = getResources().getString(StringRes.heart_rate_heart_label);
            textPaint.getTextBounds(title, 0, title.length(), textBounds);
            float startX = width / 2 - textBounds.width() / 2 - 10;
            int startY = height / 5;
            canvas.drawText(title, startX, startY - fontHeight, textPaint);

            int right = width / 2;
            int hrw = 0, hrh = 0;
            if (curveDrawable != null) {
                hrh = curveDrawable.getIntrinsicHeight();
                hrw = curveDrawable.getIntrinsicWidth();
                curveDrawable.setBounds(
                        right - textBounds.width() - 20 - hrw,
                        startY - hrh / 2,
                        right - textBounds.width() - 20,
                        startY + hrh / 2);
                curveDrawable.draw(canvas);
            }
            String stepLabelStr = getResources().getString(StringRes.heart_rate_step_label);
            textPaint.getTextBounds(stepLabelStr, 0, stepLabelStr.length(), textBounds);
            // sw defaults to the curve icon width, so the step label keeps its spacing when the
            // step icon is missing.
            int sw = hrw, sh = 0;
            if (stepDrawable != null) {
                sh = stepDrawable.getIntrinsicHeight();
                sw = stepDrawable.getIntrinsicWidth();
                stepDrawable.setBounds(
                        right + 10,
                        startY - sh / 2,
                        right + 10 + sw,
                        startY + sh / 2);
                stepDrawable.draw(canvas);
            }
            canvas.drawText(stepLabelStr, right + textBounds.width() / 2 + sw + 20, startY - fontHeight, textPaint);
        }
    }

    /**
     * Bars rise from baselineY. Their height is steps / maxSteps of the space between the curve
     * bottom and the baseline, minus a dot diameter, and it grows with progress while animating.
     * The width is two-thirds of two 30-minute slots. For example, 1080 px over 4 segments gives
     * 1080 / 48 = 22, then 22 × 2 / 3 = 14 px.
     */
    private void drawSteps(Canvas canvas) {
        if (steps == null || steps.size() == 0) return;
        float maxHeight = baselineY - getCurveBottom() - circleRadius * 2;
        maxHeight = animating ? maxHeight * animationProgress : maxHeight;

        long zeroTime = startTime;
        int hw = getHorizontalLineWidth(), left = getLeftRightTextWidth();
        long span = segmentCount * SIX_HOURS_MILLIS;
        int segmentLineWidth = (hw / (segmentCount * 6 * 2) * 2) / 3;

        for (StepSpan stepSpan : steps) {
            int x0 = (int) ((stepSpan.startTime - zeroTime) * hw / span) + left;
            stepRect.set(x0, baselineY - (stepSpan.steps * maxHeight / maxSteps),
                    x0 + segmentLineWidth, baselineY);
            canvas.drawRect(stepRect, stepPaint);
        }
    }

    /**
     * The rest line spans the width, with its value right-aligned just above it. The max and min
     * lines sit at the curve top and bottom only when the rates differ. restLinePaint is
     * recoloured for each line, with alpha reapplied after each colour.
     */
    private void drawMaxMinLines(Canvas canvas) {
        float rfh = (textPaint.descent() + textPaint.ascent()) / 2;
        int hw = getHorizontalLineWidth(), left = getLeftRightTextWidth();
        int gap = getResources().getDimensionPixelSize(DimenRes.heart_view_image_text_gap);
        if (summary.restRate != 0) {
            restLinePaint.setColor(Color.WHITE);
            restLinePaint.setAlpha(128);
            String valueStr = String.valueOf(summary.restRate);
            textPaint.getTextBounds(valueStr, 0, valueStr.length(), textBounds);
            canvas.drawText(valueStr, left + hw - textBounds.width() / 2,
                    restY - rfh - textBounds.height() / 2 - gap,
                    textPaint);
            linePath.reset();
            linePath.moveTo(left, restY);
            linePath.lineTo(left + hw, restY);
            canvas.drawPath(linePath, restLinePaint);
        }

        if (summary.maxRate != summary.minRate) {
            if (summary.maxRate != 0) {
                int maxColor = getResources().getColor(ColorRes.heart_rate_max_line);
                restLinePaint.setColor(maxColor);
                restLinePaint.setAlpha(128);
                linePath.reset();
                linePath.moveTo(left, maxY);
                linePath.lineTo(left + hw, maxY);
                canvas.drawPath(linePath, restLinePaint);
            }

            if (summary.minRate != 0) {
                int minColor = getResources().getColor(ColorRes.heart_rate_min_line);
                restLinePaint.setColor(minColor);
                restLinePaint.setAlpha(128);
                linePath.reset();
                linePath.moveTo(left, minY);
                linePath.lineTo(left + hw, minY);
                canvas.drawPath(linePath, restLinePaint);
            }
        }
    }

    /**
     * Strokes the whole curve once per zone in that zone's colour, then clips out that zone's
     * band. Each band therefore keeps the colour drawn while it was still unclipped, and later
     * colours only reach bands not yet excluded. save/restore discards the clips afterwards.
     */
    private void drawZones(Canvas canvas) {
        int[][] rects = buildZoneRects(summary.maxRate, summary.minRate,
                getCurveTop(), getCurveBottom(), interval);
        int length = rects.length;
        int left = getLeftRightTextWidth(), hw = getHorizontalLineWidth();
        canvas.save();
        for (int i = 0; i < length; i++) {
            zonePaint.setColor(getResources().getColor(rects[i][0]));
            for (Path curve : segmentPaths) {
                canvas.drawPath(curve, zonePaint);
            }
            stepRect.set(left, rects[i][1], left + hw, rects[i][2]);
            canvas.clipRect(stepRect, Region.Op.DIFFERENCE);
        }
        canvas.restore();
    }

    /**
     * Draws the axis at h − 2 × hourLabelHeight with hour labels 0, 6, 12… beneath it. The end
     * labels are inset half a label width so they stay inside the view. Interior dashed verticals
     * run up to just above the curve, or to the view top when steps are hidden.
     */
    private void drawGrid(Canvas canvas) {
        int hw = getHorizontalLineWidth(), h = getHeight();
        int left = getLeftRightTextWidth();
        float rfh = (textPaint.descent() + textPaint.ascent()) / 2;
        int y = hourLabelHeight;
        canvas.drawLine(left, h - y * 2, left + hw, h - y * 2, textPaint);
        for (int i = 0; i <= segmentCount; i++) {
            String label = String.valueOf(i * 6);
            if (i == 0) {
                canvas.drawText(
                        label,
                        left + hourLabelWidth / 2,
                        h - rfh - hourLabelHeight / 2,
                        textPaint);
            } else if (i == segmentCount) {
                canvas.drawText(
                        label,
                        left + hw - hourLabelWidth / 2,
                        h - rfh - hourLabelHeight / 2,
                        textPaint);
            } else {
                linePath.reset();
                linePath.moveTo(hw * i / segmentCount + left, h - y * 2);
                linePath.lineTo(hw * i / segmentCount + left,
                        showStep ? getCurveTop() - circleRadius * 2 : 0);
                canvas.drawPath(linePath, gridPaint);
                canvas.drawText(
                        label,
                        hw * i / segmentCount + left,
                        h - rfh - hourLabelHeight / 2,
                        textPaint);
            }
        }

        // The current-time marker is a trapezoid, curveW / 4 wide at the top and 2 × curveW at the
        // axis. It shows only for today and not while animating.
        if (!animating && showCurrentTimeLine && DayUtils.isToday(startTime)) {
            long span = segmentCount * SIX_HOURS_MILLIS;
            // Example: 3 segments (18 h), width 1080 and 9 h elapsed give x = 540.
            int x = (int) ((System.currentTimeMillis() - startTime) * hw / span);
            curvePath.reset();
            float curveW = getResources().getDimension(DimenRes.heart_view_line_width);
            curvePath.moveTo(left + x - curveW / 8, getCurveTop() - circleRadius * 2);
            curvePath.lineTo(left + x + curveW / 8, getCurveTop() - circleRadius * 2);
            curvePath.lineTo(left + x + curveW, h - y * 2);
            curvePath.lineTo(left + x - curveW, h - y * 2);
            curvePath.close();
            canvas.drawPath(curvePath, textPaint);
        }
    }

    /**
     * A running animator is cancelled first; its end listener clears animating. The new flag is
     * assigned after the cancel, so it overrides that reset.
     */
    public void setAnimate(boolean animating) {
        if (animator != null) {
            animator.cancel();
        }
        this.animating = animating;
        if (animating) {
            // 1秒开合动画
            animator = ValueAnimator.ofFloat(0, 1.0f).setDuration(1000);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    animationProgress = (float) animation.getAnimatedValue();
                    // postInvalidate requests a redraw for each animation frame.
                    postInvalidate();
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Clearing the flag restores the current-time marker and full-height step
                    // bars.
                    HeartRateView.this.animating = false;
                    invalidate();
                }
            });
            animator.start();
        }
    }

    public void setHeartTrackingBackground(boolean heartTrackingBackground) {
        this.heartTrackingBackground = heartTrackingBackground;
        invalidate();
    }

    public void setShowCurrentTimeLine(boolean showCurrentTimeLine) {
        this.showCurrentTimeLine = showCurrentTimeLine;
        invalidate();
    }

    public void setShowStep(boolean showStep) {
        this.showStep = showStep;
        invalidate();
    }

    /**
     * Iterates the list, so steps must be non-null. maxSteps is recomputed from scratch as the
     * scale for drawSteps.
     */
    public void setSteps(List<StepSpan> steps) {
        this.steps = steps;
        this.maxSteps = 0;
        for (StepSpan stepSpan : steps) {
            maxSteps = stepSpan.steps > maxSteps ? stepSpan.steps : maxSteps;
        }
        invalidate();
    }

    /**
     * This does not rebuild points; the new summary takes effect on the next setHeartRates or size
     * change.
     */
    public void setSummary(HeartSummary summary) {
        this.summary = summary;
        invalidate();
    }

    public void setHeartRates(List<HeartRateSample> heartRates, int interval,
                              long startTime) {
        noData = heartRates == null || heartRates.size() == 0;
        this.heartRates = heartRates;
        this.interval = interval;
        this.startTime = startTime;
        // The segment count updates even with no data, so the grid labels follow startTime. If the
        // view has no size yet, onSizeChanged rebuilds the curve once layout happens.
        updateSegmentCount();
        if (!noData) {
            refreshData();
        }
        invalidate();
    }
}
