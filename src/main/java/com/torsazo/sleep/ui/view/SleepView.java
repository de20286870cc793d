/*
 * Draws a sleep record as one horizontal bar: a rounded background in the awake colour, then a
 * block for each segment, placed by its time as a share of the night. setSleepRecord swaps the
 * record and asks for a redraw.
 */
package com.torsazo.sleep.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.torsazo.health.common.data.pojo.MotionType;
import com.torsazo.sleep.data.pojo.SleepRecord;
import com.torsazo.sleep.data.pojo.SleepSegment;
import com.torsazo.wear.health.aw.R;

/**
 * One night as a bar from going to bed (left) to getting up (right): each stage is a block in its
 * colour (deep, light, REM sleep; anything else shows as awake).
 */
public class SleepView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private SleepRecord record;

    public SleepView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSleepRecord(SleepRecord record) {
        this.record = record;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        if (width <= 0 || bottom <= top) {
            return;
        }
        // The corner radius is a quarter of the bar height; only the background is rounded, and
        // the segment blocks drawn over it are plain rectangles.
        float radius = (bottom - top) / 4f;
        paint.setColor(getContext().getColor(R.color.sleep_awake));
        rect.set(left, top, left + width, bottom);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // With no record, or an end not after the start, only the background shows, and the span
        // below can never be zero.
        if (record == null || record.endTime <= record.startTime) {
            return;
        }
        float span = record.endTime - record.startTime;
        for (SleepSegment segment : record.getSegments()) {
            // Times become shares of the night, clipped to 0..1; for a 22:00–06:00 night, a
            // 02:00–04:00 segment covers 0.5 to 0.75 of the width.
            float from = Math.max(0f, (segment.from - record.startTime) / span);
            float to = Math.min(1f, (segment.to - record.startTime) / span);
            // Skips segments of zero length or lying wholly outside the night.
            if (to <= from) {
                continue;
            }
            paint.setColor(getContext().getColor(colorOf(segment.type)));
            rect.set(left + width * from, top, left + width * to, bottom);
            canvas.drawRect(rect, paint);
        }
    }

    /**
     * Any type other than the three sleep stages, null included, gets the background colour and so
     * looks empty.
     */
    private static int colorOf(MotionType type) {
        if (type == MotionType.DeepSleep) {
            return R.color.sleep_deep;
        }
        if (type == MotionType.LightSleep) {
            return R.color.sleep_light;
        }
        if (type == MotionType.Rem) {
            return R.color.sleep_rem;
        }
        return R.color.sleep_awake;
    }
}
