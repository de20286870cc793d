/*
 * Checks the health tile end to end under Robolectric. The test saves today's steps, installs a
 * fitness app that answers its MAIN action and records a finished walk in the fitness sessions. It
 * then builds the service class the manifest declares and focuses tile 7 through its host. After
 * letting the storage worker and main thread settle, it inflates the tile's RemoteViews to check
 * the step text and the goal badge. Last, it clicks the fitness button to check the started
 * intent.
 */
package com.torsazo.ticwear.health.bg.tile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.HandlerThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.clockwork.tiles.f;
import com.torsazo.health.common.data.db.DataPoint;
import com.torsazo.health.common.data.db.FitnessDbUris;
import com.torsazo.health.common.data.pojo.ActivityType;
import com.torsazo.health.common.data.pojo.DataType;
import com.torsazo.wear.health.aw.R;

import fitness.base.data.common.store.DataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HealthTileServiceTest {
    private final Application context = ApplicationProvider.getApplicationContext();

    /** Lets the storage's worker load, then the main thread publish. */
    private static void settle() {
        // The first pass on the main looper lets queued requests reach the worker before the
        // worker is drained.
        ShadowLooper.idleMainLooper();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Threads of other tests' sandboxes live on under the same name.
            if ("HealthCommonWorker".equals(thread.getName()) && thread instanceof HandlerThread) {
                shadowOf(((HandlerThread) thread).getLooper()).idle();
            }
        }
        // Running the main looper again publishes what the worker loaded.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void focusedTileShowsTodaysStepsAndItsButtonStartsTheLastSport() throws Exception {
        long now = System.currentTimeMillis();
        // 6000 steps ending a second ago, so they count for today.
        DataPoint steps = new DataPoint(DataType.DeltaStep, now - 60_000, now - 1000);
        steps.setValues(6000);
        DataManager.getInstance().save(steps);
        // The fitness app is installed and its last workout was a walk.
        ComponentName fitness = new ComponentName("com.torsazo.fitness", "com.torsazo.fitness.MainActivity");
        // The package manager must know the activity and its MAIN action filter with the default
        // category, or the tile's button could not resolve an activity to start.
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(fitness);
        IntentFilter main = new IntentFilter("com.torsazo.fitness.action.MAIN");
        main.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(fitness, main);
        ContentValues walk = new ContentValues();
        walk.put("session_id", "walk");
        walk.put("type", ActivityType.OutdoorWalk.typeCode);
        walk.put("start_time", now - 3_600_000);
        walk.put("end_time", now - 1_800_000);
        // The walk ended half an hour ago, which makes it the last workout the button is expected
        // to start.
        context.getContentResolver().insert(FitnessDbUris.DATA_SESSION_URI, walk);

        // The tile host finds the provider in the manifest.
        String declared = context.getPackageManager().resolveService(
                new Intent(context, HealthTileService.class), 0).serviceInfo.name;
        // The name comes from resolving the manifest entry, so the test fails if the service is
        // not declared; the class must be a subclass of f.
        f service = Robolectric.buildService(Class.forName(declared).asSubclass(f.class))
                .create().get();
        f.Host host = (f.Host) service.onBind(new Intent());
        // Tile id 7 is focused here and blurred at the end, so the same id is used for reading the
        // tile.
        host.focus(7);
        settle();

        // Applying the RemoteViews into a FrameLayout inflates real views that can be searched and
        // clicked.
        View tile = host.getTile(7).remoteViews.apply(context, new FrameLayout(context));
        assertEquals("6000", ((TextView) tile.findViewById(R.id.text_sum_steps)).getText().toString());
        assertEquals(context.getString(R.string.health_detail_item_step_unit),
                ((TextView) tile.findViewById(R.id.text_steps_desc)).getText().toString());
        // 6000 steps must not show the goal-reached view.
        assertEquals(View.GONE, tile.findViewById(R.id.view_achive_goal).getVisibility());
        // Clicking runs the tile's pending action, and the started intent is recorded by the
        // shadow application.
        tile.findViewById(R.id.fitness_container).performClick();
        Intent started = shadowOf(context).getNextStartedActivity();
        assertEquals("com.torsazo.fitness.action.MAIN", started.getAction());
        // getIntExtra falls back to 0, so a missing sport_type extra fails this check.
        assertEquals(ActivityType.OutdoorWalk.typeCode, started.getIntExtra("sport_type", 0));
        host.blur(7);
    }
}
