/*
 * Drives the heart-rate tile service through the tile host that its bind returns. Points saved for
 * today feed a focused tile, whose layout, numbers, chart and click target are checked. The
 * body-sensor permission is then revoked and the tile updated again, and last a preview tile is
 * rendered. Each tile is read by applying its RemoteViews into a fresh FrameLayout, so the
 * assertions see inflated views.
 */
package com.torsazo.ticwear.heartrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.clockwork.tiles.TileData;
import com.google.android.clockwork.tiles.f;
import com.torsazo.health.common.data.pojo.DataType;
import com.torsazo.ticwear.heartrate.tile.HeartTileService;
import com.torsazo.wear.health.aw.R;
import com.torsazo.wear.info.PrivacySettings;

import health.util.DayUtils;
import shared.common.wear.config.HealthSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeartTileServiceTest {
    private Application app;

    @Before
    public void setUp() {
        app = HeartTestSupport.start();
    }

    @After
    public void tearDown() {
        // Drains the worker threads and the main looper so that work posted by this test finishes
        // before the next one.
        HeartTestSupport.stop();
    }

    /**
     * Focused with the permission and 24-hour tracking, the tile shows today's max, min and
     * resting rate and the chart, and opens the app; without the permission its button asks for
     * it; a preview tile shows made-up data.
     */
    @Test
    public void tileShowsTodayAndOpensTheAppOrThePermissionRequest() {
        // The permission, the data_hrm privacy item and background tracking are all switched on,
        // the case the first half of the test expects.
        shadowOf(app).grantPermissions(Manifest.permission.BODY_SENSORS);
        PrivacySettings.getInstance(app).setEnabled("data_hrm", true);
        HealthSettings.get(app).setBackgroundTrackingEnabled(true);
        long now = System.currentTimeMillis();
        long dayStart = DayUtils.startOfDay(now).getTimeInMillis();
        // Quarter steps put the three samples at 1/4, 2/4 and 3/4 of the time elapsed today, so
        // each lies after the day's start and before now.
        long step = (now - dayStart) / 4;
        HeartTestSupport.save(DataType.Motion, dayStart + 1, now, 0, 0);
        float[] rates = {62, 130, 66};
        for (int i = 0; i < rates.length; i++) {
            HeartTestSupport.save(DataType.HeartRate, dayStart + step * (i + 1),
                    dayStart + step * (i + 1), rates[i]);
        }
        Intent bind = new Intent(app, HeartTileService.class);
        HeartTileService service =
                Robolectric.buildService(HeartTileService.class, bind).create().get();
        // The binder from onBind is the tile host, which drives focus, update and blur by tile id.
        f.Host host = (f.Host) service.onBind(bind);

        // The tile updates itself as each of today's values arrives.
        host.focus(7);
        HeartTestSupport.idle();
        TileData tile = host.getTile(7);
        assertEquals(R.layout.heart_tile_hrm_on, tile.remoteViews.getLayoutId());
        View view = tile.remoteViews.apply(app, new FrameLayout(app));
        assertEquals("130", text(view, R.id.heart_max_value));
        assertEquals("62", text(view, R.id.heart_min_value));
        // 86 equals the mean of the three rates, (62 + 130 + 66) / 3 = 258 / 3, while 130 and 62
        // are their max and min.
        assertEquals("86", text(view, R.id.heart_rest_value));
        assertNotNull(((BitmapDrawable) ((ImageView) view.findViewById(R.id.heart_chart))
                .getDrawable()).getBitmap());
        // Clicking the applied view fires the RemoteViews click intent, which the shadow
        // application records as a started activity.
        view.findViewById(R.id.goto_heart).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(HeartRateActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(2, open.getIntExtra("launch_from", 0));
        host.blur(7);

        // After the denial, update(7) rebuilds the tile with no focus, and the permission-off
        // layout replaces the data layout.
        shadowOf(app).denyPermissions(Manifest.permission.BODY_SENSORS);
        host.update(7);
        tile = host.getTile(7);
        assertEquals(R.layout.heart_tile_hrm_permission_off, tile.remoteViews.getLayoutId());
        tile.remoteViews.apply(app, new FrameLayout(app)).findViewById(R.id.setting).performClick();
        assertEquals(RequestPermissionActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Tile id -1 is the preview tile; its value comes from made-up data, not from the points
        // saved above.
        host.update(-1);
        assertEquals("77", text(host.getTile(-1).remoteViews.apply(app, new FrameLayout(app)),
                R.id.heart_value));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
