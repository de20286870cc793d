/*
 * Checks the app's cold start: first what the application object did before any activity (step
 * session started, sync job scheduled, components set by the hardware), then HealthActivity's
 * first-run pages, which are dialogs walked with next. Where the start lands depends on the stored
 * profile: without one it is the profile list, InfoListFragment; with one it is the home pager,
 * HealthV2Fragment. shownIn idles the main looper before reading the fragment in the content
 * container, so transactions posted by a click have been applied.
 */
package com.torsazo.ticwear.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.torsazo.ticwear.health.bg.HealthSessionService;
import com.torsazo.ticwear.health.bg.PowerupReceiver;
import com.torsazo.ticwear.health.ui.HealthV2Fragment;
import com.torsazo.ticwear.health.ui.InfoListFragment;
import com.torsazo.wear.health.aw.R;
import com.torsazo.wear.info.AccountInfo;
import com.torsazo.wear.info.PrivacySettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The health app's start: HealthApplication, then HealthActivity's first-run steps. */
@RunWith(RobolectricTestRunner.class)
public class HealthStartTest {

    /**
     * The launcher intent, so the activity starts as it would from the app icon.
     */
    private static final Intent LAUNCHER = new Intent(Intent.ACTION_MAIN)
            .addCategory(Intent.CATEGORY_LAUNCHER);

    /**
     * The enabled state the package manager holds for one of this app's components, named by
     * class.
     */
    private static int state(Application app, String component) {
        return app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, component));
    }

    /** Taps the button of the first-run page on screen and returns the next page's title. */
    private static String next() {
        Dialog page = ShadowDialog.getLatestDialog();
        page.findViewById(R.id.step_button).performClick();
        ShadowLooper.idleMainLooper();
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.step_title);
        // A title counts only if it belongs to a newly shown dialog. If the latest dialog is still
        // the tapped page, or has no title, no further page opened and null is returned.
        return title == null || title.getRootView() == page.getWindow().getDecorView() ? null
                : title.getText().toString();
    }

    @Test
    public void firstStartSetsUpTheAppAsksForConsentThenListsTheProfile() {
        // The application has already run its onCreate when the test begins, so only its effects
        // are checked.
        Application app = ApplicationProvider.getApplicationContext();
        // The application started the step session and scheduled the data sync, and set its
        // components by what the watch has: no heart-rate sensor, no period tracker.
        assertEquals(HealthSessionService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertFalse(app.getSystemService(JobScheduler.class).getAllPendingJobs().isEmpty());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                state(app, "com.torsazo.ticwear.heartrate.tile.HeartTileService"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                state(app, "com.torsazo.ticwear.period.MainActivity"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                state(app, PowerupReceiver.class.getName()));

        HealthActivity activity = Robolectric.buildActivity(HealthActivity.class, LAUNCHER)
                .setup().get();
        // The first tap moves from the opening page to the step data consent page.
        assertEquals(app.getString(R.string.step_privacy_title), next());
        // Confirming the consent page opens no further page.
        assertEquals(null, next());
        assertTrue(PrivacySettings.getInstance(app).isEnabled("data_step"));
        // No profile yet: the welcome list asks for it.
        assertTrue(shownIn(activity) instanceof InfoListFragment);
    }

    @Test
    public void withAProfileTheStartGoesStraightToTheHomePager() {
        Application app = ApplicationProvider.getApplicationContext();
        AccountInfo profile = AccountInfo.getInstance(app);
        // A complete profile has gender, birthday, height and weight all set.
        profile.setGender("FEMALE");
        profile.setBirthday("1990.05.17");
        profile.setHeight("168");
        profile.setWeight("55");
        HealthActivity activity = Robolectric.buildActivity(HealthActivity.class, LAUNCHER)
                .setup().get();
        // These two taps pass the opening and consent pages; their titles are not needed here.
        next();
        next();
        assertTrue(shownIn(activity) instanceof HealthV2Fragment);
        // A later start (here from the steps widget) keeps the home.
        activity.onNewIntent(new Intent("com.torsazo.semantic.action.STEPCOUNTER"));
        assertTrue(shownIn(activity) instanceof HealthV2Fragment);
    }

    private static Fragment shownIn(HealthActivity activity) {
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }
}
