package com.torsazo.health.common.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.torsazo.ticwear.health.Styleable;
import com.torsazo.wear.health.aw.R;

/**
 * Three concentric goal rings, from the outside in: steps (0), exercise (1) and active hours (2).
 * Each ring is filled clockwise from the top by its fraction of the goal; a fraction of 1 or more
 * closes the ring.
 */
public class ProgressView extends View {

    /** Number of rings. */
    public static final int RING_COUNT = 3;
    private static final long ANIMATION_MILLIS = 800;

    private final float[] fractions = new float[RING_COUNT];
    private final String[] texts = new String[RING_COUNT];
    private final int[][] colors = new int[RING_COUNT][];
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringRect = new RectF();
    private float ringWidth;
    /** Share of each fraction drawn, 0..1; below 1 while animateProgress runs. */
    private float shown = 1f;
    private ValueAnimator animator;

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringWidth = -1;
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, Styleable.ProgressView, 0, 0);
            ringWidth = a.getDimension(0, -1);
            a.recycle();
        }
        colors[0] = new int[] {context.getColor(R.color.health_step_progress_start),
                context.getColor(R.color.health_step_progress_end)};
        colors[1] = new int[] {context.getColor(R.color.health_time_progress_start),
                context.getColor(R.color.health_time_progress_end)};
        colors[2] = new int[] {context.getColor(R.color.health_count_progress_start),
                context.getColor(R.color.health_count_progress_end)};
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(context.getColor(R.color.health_count_progress_bg));
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Sets one ring.
     *
     * @param index 0 steps, 1 exercise, 2 active hours
     * @param fraction the value's share of its goal; 1 or more closes the ring
     * @param text the value as shown to the user, read out as the ring's description
     */
    public void setProgress(int index, float fraction, String text) {
        fractions[index] = Math.max(0f, fraction);
        texts[index] = text;
        setContentDescription(String.join(" / ", texts[0] == null ? "" : texts[0],
                texts[1] == null ? "" : texts[1], texts[2] == null ? "" : texts[2]));
        invalidate();
    }

    /** Fills the rings from empty to their fractions. */
    public void animateProgress() {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(ANIMATION_MILLIS);
        animator.addUpdateListener(a -> {
            shown = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            shown = 1f;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float width = ringWidth > 0 ? ringWidth : size / 14f;
        float gap = width / 3f;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        trackPaint.setStrokeWidth(width);
        ringPaint.setStrokeWidth(width);
        for (int i = 0; i < RING_COUNT; i++) {
            float radius = size / 2f - width / 2f - i * (width + gap);
            if (radius <= 0) {
                break;
            }
            ringRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
            canvas.drawOval(ringRect, trackPaint);
            float sweep = 360f * Math.min(1f, fractions[i]) * shown;
            if (sweep <= 0f) {
                continue;
            }
            ringPaint.setShader(new SweepGradient(cx, cy, colors[i], null));
            canvas.save();
            // The gradient starts at 3 o'clock; turning the canvas starts ring and colours at 12.
            canvas.rotate(-90f, cx, cy);
            canvas.drawArc(ringRect, 0f, sweep, false, ringPaint);
            canvas.restore();
        }
    }
}
