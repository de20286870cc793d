package com.torsazo.health.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A day's histogram: one bar per hour, from 00:00 on the left to 24:00 on the right, with the hour
 * labels under it.
 */
public class HistogramView extends View {

    /** Bars of one day. */
    public static final int BAR_COUNT = 24;

    /** One bar; its value is in the unit of the data shown. */
    public static class Bar {
        public float value;
    }

    /** How the bars are drawn; change the fields, then call {@link #refreshStyle()}. */
    public static class DrawStyle {
        /** 0: bar heights follow the values; 1: every bar is full height, lit when its value is above 0. */
        public int mode;
        /** Width weights of a bar and of the gap after it. */
        public float[] weights = {2f, 1f};
        /** Part of the height kept under the bars, for the labels when they are shown. */
        public float spacing = 0.22f;
        public boolean showLabels = true;
        public int barColor = Color.WHITE;
        /** Colour of empty bars' base lines and of unlit bars. */
        public int dimColor = Color.GRAY;
    }

    private static final String[] LABELS = {"00:00", "06:00", "12:00", "18:00", "24:00"};

    private final List<Bar> items = new ArrayList<>();
    private final DrawStyle style = new DrawStyle();
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float maxValue = 1f;
    private HistogramProgress progress;

    public HistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < BAR_COUNT; i++) {
            items.add(new Bar());
        }
        labelPaint.setColor(Color.GRAY);
        labelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8,
                getResources().getDisplayMetrics()));
    }

    /** The bars, in order; change their values, then call {@link #setItems}. */
    public List<Bar> getItems() {
        return items;
    }

    /**
     * Shows the bars, scaled so that maxValue fills the height.
     */
    public void setItems(List<Bar> bars, float maxValue) {
        if (bars != items) {
            items.clear();
            items.addAll(bars);
        }
        this.maxValue = maxValue > 0 ? maxValue : 1f;
        invalidate();
    }

    public DrawStyle getDrawStyle() {
        return style;
    }

    public void refreshStyle() {
        invalidate();
    }

    /** Leaves the bars after the progress's current part unlit; null lights them all. */
    public void setProgress(HistogramProgress progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = items.size();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (count == 0 || width <= 0 || height <= 0) {
            return;
        }
        float chartHeight = height * (1f - style.spacing);
        float slot = width / count;
        float barWeight = style.weights.length > 0 ? style.weights[0] : 1f;
        float gapWeight = style.weights.length > 1 ? style.weights[1] : 0f;
        float barWidth = slot * barWeight / (barWeight + gapWeight);
        float bottom = getPaddingTop() + chartHeight;
        float baseLine = Math.max(1f, barWidth / 4f);
        for (int i = 0; i < count; i++) {
            float left = getPaddingLeft() + i * slot + (slot - barWidth) / 2f;
            float value = items.get(i).value;
            boolean future = progress != null && progress.parts == count && i > progress.current;
            if (style.mode == 1) {
                if (future) {
                    continue;
                }
                barPaint.setColor(value > 0 ? style.barColor : style.dimColor);
                rect.set(left, getPaddingTop(), left + barWidth, bottom);
            } else if (value > 0) {
                barPaint.setColor(future ? style.dimColor : style.barColor);
                float top = bottom - Math.max(baseLine, chartHeight * Math.min(1f, value / maxValue));
                rect.set(left, top, left + barWidth, bottom);
            } else {
                barPaint.setColor(style.dimColor);
                rect.set(left, bottom - baseLine, left + barWidth, bottom);
            }
            canvas.drawRoundRect(rect, barWidth / 4f, barWidth / 4f, barPaint);
        }
        if (style.showLabels) {
            float y = getPaddingTop() + height - labelPaint.descent();
            for (int i = 0; i < LABELS.length; i++) {
                float x = getPaddingLeft() + width * i / (LABELS.length - 1);
                if (i == 0) {
                    labelPaint.setTextAlign(Paint.Align.LEFT);
                } else if (i == LABELS.length - 1) {
                    labelPaint.setTextAlign(Paint.Align.RIGHT);
                } else {
                    labelPaint.setTextAlign(Paint.Align.CENTER);
                }
                canvas.drawText(LABELS[i], x, y, labelPaint);
            }
        }
    }
}
