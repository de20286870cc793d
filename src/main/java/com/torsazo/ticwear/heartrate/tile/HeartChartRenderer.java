/*
 * Renders a heart-rate trend chart into a Bitmap. It builds a HeartRateTrendView that is never
 * attached to a window, sizes it by hand, gives it the day's samples and summary, and draws it
 * onto a canvas backed by the new bitmap.
 */
package com.torsazo.ticwear.heartrate.tile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.LinearLayout;

import health.util.DayUtils;
import heartrate.model.HeartRateSample;

import com.torsazo.heartrate.data.view.HeartRateTrendView;
import com.torsazo.heartrate.data.view.HeartRateView;

import java.util.List;

public class HeartChartRenderer {

    public static Bitmap renderChart(
            Context context,
            int width,
            int height,
            HeartRateView.HeartSummary summary,
            List<HeartRateSample> history,
            int heartRateSampleInterval) {

        HeartRateTrendView chartView = new HeartRateTrendView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
        chartView.setLayoutParams(lp);
        // The view is detached, so no layout pass ever runs for it; this call gives it its width
        // by height bounds before draw.
        chartView.layout(0, 0, width, height);
        chartView.setHeartTrackingBackground(true);
        chartView.setShowCurrentTimeLine(true);
        chartView.setSummary(summary);
        chartView.setShowCurrentTimeLine(true);

        long currentTime = System.currentTimeMillis();
        // Samples are placed relative to the start of the current day, taken from the clock at
        // each render.
        long todayStart = DayUtils.startOfDay(currentTime).getTimeInMillis();
        chartView.setData(history, heartRateSampleInterval, todayStart);

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        chartView.draw(canvas);

        return bitmap;
    }

}
