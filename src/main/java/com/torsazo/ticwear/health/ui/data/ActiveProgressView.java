/*
 * Draws a circular twelve-position dial with number labels, highlighted selections, a central
 * background image, a shadow arc and begin and end markers. setSelection stores a sorted copy of
 * the selected values plus the first label, then requests a redraw. onDraw recomputes every
 * rectangle and the centre from the canvas size on each pass, so layout needs no separate step.
 * Each value v maps to the angle v * 30 - 90 degrees, so labels, dots, arcs and markers all share
 * one clockwise mapping that starts at the top.
 */
package com.torsazo.ticwear.health.ui.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.torsazo.wear.health.aw.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActiveProgressView extends View {

    private float centerX;
    private float centerY;
    private RectF outerRect = new RectF();
    private RectF ringRect = new RectF();
    private Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * First of the twelve labels drawn around the dial, and the position of the begin marker;
     * setSelection replaces it.
     */
    private int currentStep = 9;
    /**
     * Kept sorted ascending by setSelection, so onDraw can find runs of consecutive values by
     * comparing neighbours.
     */
    private final List<Integer> selected = new ArrayList<Integer>();
    private int textColor;
    private Bitmap beginBitmap;
    private Bitmap endBitmap;
    private Bitmap bgBitmap;
    /**
     * Height of the digit "8" at the 28 px text size, measured once; half of it is added to each
     * label baseline so the digit sits centred on its point.
     */
    private float textHeight;
    private Rect bitmapSrcRect = new Rect();
    private RectF bitmapDstRect = new RectF();

    public ActiveProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textColor = context.getResources().getColor(R.color.health_count_progress_text_normal);
        progressPaint.setColor(context.getResources().getColor(R.color.health_count_stat_progress));
        progressPaint.setStyle(Paint.Style.STROKE);
        // The 42 px stroke is the same amount ringRect is inset beyond outerRect in onDraw.
        progressPaint.setStrokeWidth(42);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(42);
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(context.getResources().getColor(R.color.health_count_progress_bg));
        textPaint .setStyle(Paint.Style.STROKE);
        textPaint.setTextSize(28);
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setAntiAlias(true);
        dotPaint.setColor(context.getResources().getColor(R.color.health_count_stat_progress));
        shadowPaint.setStyle(Paint.Style.STROKE);
        shadowPaint.setColor(Color.BLACK);
        shadowPaint.setStrokeWidth(20);
        beginBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.health_count_begin);
        endBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.health_count_end);
        bgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.health_count_bg);
        Rect bounds = new Rect();
        textPaint.getTextBounds(String.valueOf(8), 0, 1, bounds);
        textHeight = bounds.height();
    }

    /**
     * Fills dstRect with a dim-by-dim square whose centre lies at angle degrees on a circle of
     * radius r - dim/2, so the square's outer edge touches the circle of ringRect. Because the
     * canvas y axis points down, 90 degrees lands below the centre.
     */
    private void placeOnRing(float angle, float dim, RectF dstRect) {
        float radian = (float) Math.toRadians(angle);
        float s = (float) Math.sin(radian);
        float c = (float) Math.cos(radian);
        float r = ringRect.width() / 2;
        float offset = dim / 2;
        float x = centerX + c * (r - offset);
        float y = centerY + s * (r  - offset);
        dstRect.top = y - offset;
        dstRect.left = x - offset;
        dstRect.bottom = y + offset;
        dstRect.right = x + offset;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The background ring runs 23 px inside the view edge; labels and dots are placed on its
        // radius.
        outerRect.top = 23;
        outerRect.left = 23;
        outerRect.right = canvas.getWidth() - 23;
        outerRect.bottom = canvas.getHeight() - 23;
        // Inset 65 = 23 + 42, one background stroke width further in than outerRect.
        ringRect.top = 65;
        ringRect.left = 65;
        ringRect.right = canvas.getWidth() - 23 - 42;
        ringRect.bottom = canvas.getHeight() - 23 - 42;
        centerX = canvas.getWidth() / 2;
        centerY = canvas.getHeight() / 2;
        canvas.drawArc(outerRect, 0, 360, false, bgPaint);
        int step = currentStep;
        float r = outerRect.width() / 2;
        textPaint.setColor(textColor);
        // Twelve labels, one every 30 degrees, counting up from currentStep; with the default 9
        // they read 9 through 20, and 9 sits on the left because 9 * 30 - 90 = 180 degrees.
        for (int i = 0; i < 12; i++) {
            float radian = (float) Math.toRadians(step * 30 - 90);
            float x = centerX + (float) Math.cos(radian) * r;
            float y = centerY + (float) Math.sin(radian) * r + textHeight / 2;
            canvas.drawText(String.valueOf(step), x, y, textPaint);
            step++;
        }
        int size = selected.size();
        textPaint.setColor(Color.WHITE);
        int start = 0, end, i;
        // Walks the sorted values in runs of consecutive integers; each run gets dots, an arc when
        // longer than one value, and white labels drawn over the dots.
        while (start < size) {
            // find the end of the run of consecutive values starting at start
            for (end = start; end < size - 1 && selected.get(end) == selected.get(end + 1) - 1; end++) {
            }
            // A lone value gets only a dot of radius 21, half the stroke width, so it matches the
            // rounded arc caps.
            if (start == end) {
                float radian = (float) Math.toRadians(selected.get(start) * 30 - 90);
                float x = centerX + (float) Math.cos(radian) * r;
                float y = centerY + (float) Math.sin(radian) * r;
                canvas.drawCircle(x, y, 21, dotPaint);
            } else {
                float radian = (float) Math.toRadians(selected.get(start) * 30 - 90);
                float x = centerX + (float) Math.cos(radian) * r;
                float y = centerY + (float) Math.sin(radian) * r;
                canvas.drawCircle(x, y, 21, dotPaint);
                radian = (float) Math.toRadians(selected.get(end) * 30 - 90);
                x = centerX + (float) Math.cos(radian) * r;
                y = centerY + (float) Math.sin(radian) * r;
                canvas.drawCircle(x, y, 21, dotPaint);
                canvas.drawCircle(x, y, 21, dotPaint);
                // For a run 3, 4, 5 the arc starts at 3 * 30 - 90 = 0 degrees and sweeps (2 - 0) *
                // 30 = 60 degrees.
                canvas.drawArc(outerRect, selected.get(start) * 30 - 90,
                        (end - start) * 30, false, progressPaint);
            }
            for (i = start; i <= end; i++) {
                float radian = (float) Math.toRadians(selected.get(i) * 30 - 90);
                float x = centerX + (float) Math.cos(radian) * r;
                float y = centerY + (float) Math.sin(radian) * r + textHeight / 2;
                canvas.drawText(String.valueOf(selected.get(i)), x, y, textPaint);
            }
            // After a run, start moves to the run's last index rather than past it, so for 3, 4, 5
            // the next pass treats 5 alone and draws its dot and label again.
            if (start == end) {
                start++;
            } else {
                start = end;
            }
        }
        // The background image is scaled into a square centred on the view whose half-side is the
        // ring radius minus half the end marker's width.
        float bitmapRadius = (ringRect.width() - endBitmap.getWidth()) / 2;
        bitmapSrcRect.set(0, 0, bgBitmap.getWidth(), bgBitmap.getHeight());
        bitmapDstRect.top = centerY - bitmapRadius;
        bitmapDstRect.bottom = centerY + bitmapRadius;
        bitmapDstRect.left = centerX - bitmapRadius;
        bitmapDstRect.right = centerX + bitmapRadius;
        canvas.drawBitmap(bgBitmap, bitmapSrcRect, bitmapDstRect, null);

        // draw shadow
        float leftAngle = (currentStep * 30) % 360;
        float rightAngle = leftAngle - 30;
        float start1 = leftAngle < rightAngle ? leftAngle - 8 : rightAngle - 8;
        float end1 = leftAngle < rightAngle ? rightAngle + 8 : leftAngle + 8;
        canvas.drawArc(bitmapDstRect, start1 - 90, end1 - start1, false, shadowPaint);

        bitmapSrcRect.set(0, 0, beginBitmap.getWidth(), beginBitmap.getHeight());
        // The begin marker sits at the currentStep position and the end marker at currentStep +
        // 11, the last label drawn.
        placeOnRing(currentStep * 30 - 90, beginBitmap.getWidth(), bitmapDstRect);
        canvas.drawBitmap(beginBitmap, bitmapSrcRect, bitmapDstRect, null);

        bitmapSrcRect.set(0, 0, endBitmap.getWidth(), endBitmap.getHeight());
        placeOnRing((currentStep + 11) * 30 - 90, endBitmap.getWidth(), bitmapDstRect);
        canvas.drawBitmap(endBitmap, bitmapSrcRect, bitmapDstRect, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the width for both sides so the dial is always square; the height spec is ignored.
        int size = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    /**
     * Copies the values instead of keeping the caller's list, and sorts them because the run
     * detection in onDraw depends on ascending order.
     */
    public void setSelection(List<Integer> selected, int currentStep) {
        this.selected.clear();
        this.selected.addAll(selected);
        this.currentStep = currentStep;
        Collections.sort(this.selected);
        invalidate();
    }
}
