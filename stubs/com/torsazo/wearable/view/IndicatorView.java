package com.torsazo.wearable.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the wearable view library's page indicator: a row of dots, one per page, with the
 * current page's dot drawn opaque and the others faded.
 */
public class IndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int position;

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows count dots with the one at position selected. */
    public void update(int count, int position) {
        this.count = count;
        this.position = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count <= 0) {
            return;
        }
        float radius = getHeight() / 2f;
        float gap = radius * 4;
        float x = (getWidth() - gap * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(Color.WHITE);
            paint.setAlpha(i == position ? 255 : 100);
            canvas.drawCircle(x + i * gap, radius, radius, paint);
        }
    }
}
