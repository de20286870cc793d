package com.torsazo.ticwear.period.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.torsazo.ticwear.period.R;

/**
 * The cycle ring: one arc per day, starting at the top and running clockwise. Menstruation days,
 * the safe days before and after the fertile window and the fertile window itself get their own
 * colours, and the current day is marked by a dot on the ring. After {@link #reset()} only the
 * empty track is drawn.
 */
public class PeriodCycleView extends View {

    /** Gap between two day arcs, in degrees. */
    private static final float DAY_GAP_DEGREES = 1.5F;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();

    private final int trackColor;
    private final int menstruationColor;
    private final int safeColor;
    private final int ovulationColor;

    private int cycleLength;
    private int menstruationLength;
    private int currentDay = -1;
    private int safeDays1;
    private int safeDays2;

    public PeriodCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackColor = context.getColor(R.color.period_cycle_track);
        menstruationColor = context.getColor(R.color.period_cycle_menstruation);
        safeColor = context.getColor(R.color.period_cycle_safe);
        ovulationColor = context.getColor(R.color.period_cycle_ovulation);
        arcPaint.setStyle(Paint.Style.STROKE);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(context.getColor(R.color.period_cycle_today));
    }

    /** Clears the cycle, leaving the empty track. */
    public void reset() {
        cycleLength = 0;
        menstruationLength = 0;
        currentDay = -1;
        safeDays1 = 0;
        safeDays2 = 0;
        invalidate();
    }

    public void setCycleLength(int days) {
        cycleLength = days;
        invalidate();
    }

    public void setMenstruationLength(int days) {
        menstruationLength = days;
        invalidate();
    }

    /** The 0-based day of the cycle to mark. */
    public void setCurrentDay(int day) {
        currentDay = day;
        invalidate();
    }

    /** Numbers of safe days before and after the fertile window. */
    public void setSafeDays(int beforeOvulation, int afterOvulation) {
        safeDays1 = beforeOvulation;
        safeDays2 = afterOvulation;
        invalidate();
    }

    private int colorOfDay(int day) {
        if (day < menstruationLength) {
            return menstruationColor;
        }
        if (day < menstruationLength + safeDays1 || day >= cycleLength - safeDays2) {
            return safeColor;
        }
        return ovulationColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float stroke = size / 14F;
        float radius = (size - stroke) / 2F;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2F;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2F;
        ring.set(cx - radius, cy - radius, cx + radius, cy + radius);
        arcPaint.setStrokeWidth(stroke);

        if (cycleLength <= 0) {
            arcPaint.setColor(trackColor);
            canvas.drawArc(ring, 0, 360, false, arcPaint);
            return;
        }
        float sweep = 360F / cycleLength;
        for (int day = 0; day < cycleLength; day++) {
            arcPaint.setColor(colorOfDay(day));
            float start = -90F + day * sweep + DAY_GAP_DEGREES / 2F;
            canvas.drawArc(ring, start, Math.max(sweep - DAY_GAP_DEGREES, 0.5F), false, arcPaint);
        }
        if (currentDay >= 0 && currentDay < cycleLength) {
            double angle = Math.toRadians(-90F + (currentDay + 0.5F) * sweep);
            float x = cx + (float) (radius * Math.cos(angle));
            float y = cy + (float) (radius * Math.sin(angle));
            canvas.drawCircle(x, y, stroke * 0.8F, dotPaint);
        }
    }
}
