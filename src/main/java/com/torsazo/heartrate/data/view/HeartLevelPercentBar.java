/*
 * Draws a pill-shaped bar split into colored segments, one for each heart-rate level with a
 * positive percent, from left to right in list order. setLevels stores the list and flag and asks
 * for a redraw. onDraw then filters the list into visibleLevels and scales each percent to the
 * width left after the rounded end caps and the gaps. With no visible level it draws a faint white
 * track instead, and with showProgress false it draws nothing.
 */
package com.torsazo.heartrate.data.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import heartrate.model.HeartRateLevelStats;

import com.torsazo.health.common.data.pojo.HeartRateLevel;

import java.util.ArrayList;
import java.util.List;

public class HeartLevelPercentBar extends View {
    private List<HeartRateLevelStats> levels;
    private boolean showProgress;

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<HeartRateLevelStats> visibleLevels = new ArrayList<>();
    private RectF barRect = new RectF();

    public HeartLevelPercentBar(Context context) {
        super(context);
        init(null, 0);
    }

    public HeartLevelPercentBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public HeartLevelPercentBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int visibleCount = 0;

        // visibleLevels is rebuilt only here, but a null or empty list leaves visibleCount at 0,
        // so any old entries are never read.
        if (levels != null && levels.size() != 0) {
            visibleLevels.clear();
            for (HeartRateLevelStats stats : levels) {
                if (stats.percent > 0) {
                    visibleCount++;
                    visibleLevels.add(stats);
                }
            }
        }

        if (showProgress) {
            if (visibleCount > 0) {
                final int cornerRadius = getHeight() / 2;
                final int cornerGap = 4;
                final int seeGap = (visibleCount - 1) * cornerGap;
                int percentSum = 0;
                // The width available for percents is the total minus the gaps and the two
                // half-circle caps. For example, with width 300, height 20 and three levels: 300 -
                // 8 - 20 = 272, so one percent is 2.72 px.
                final int progressRight = getWidth() - seeGap - 2 * cornerRadius;
                float pixelWidth = progressRight / 100f;
                for (int index = 0; index < visibleCount; ++index) {
                    HeartRateLevelStats stats = visibleLevels.get(index);
                    // In that example, percents 50, 30 and 20 give segments at 10-146, 150-231.6
                    // and 235.6-290, each shifted 4 px further by its gap.
                    float left = percentSum * pixelWidth + index * cornerGap + cornerRadius;
                    float right = left + stats.percent * pixelWidth;

                    paint.setColor(getResources().getColor(HeartRateLevel.getHeartRateColor(stats.level)));
                    // The left cap is a filled half disc drawn in the square at the left edge; it
                    // fills even with useCenter false because the chord is the diameter.
                    if (percentSum == 0 && stats.percent > 0) {
                        barRect.set(0, 0, 2 * cornerRadius, 2 * cornerRadius);
                        canvas.drawArc(barRect, 90, 180, false, paint);
                    }
                    // The right cap is drawn only when the running total reaches exactly 100.
                    if (percentSum + stats.percent == 100) {
                        barRect.set(getWidth() - 2 * cornerRadius, 0, getWidth(), 2 * cornerRadius);
                        canvas.drawArc(barRect, 270, 180, false, paint);
                    }
                    canvas.drawRect(left, 0, right, 2 * cornerRadius, paint);
                    percentSum += stats.percent;
                }
            } else {
                paint.setColor(Color.WHITE);
                // Alpha is set after the color because setColor also replaces the alpha.
                paint.setAlpha(30);
                final int height = getHeight();
                barRect.set(0, 0, getWidth(), height);
                canvas.drawRoundRect(barRect, height/2, height/2, paint);
            }
        }
    }

    public void setLevels(List<HeartRateLevelStats> levels, boolean showProgress) {
        this.levels = levels;
        this.showProgress = showProgress;
        invalidate();
    }
}
