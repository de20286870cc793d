/*
 * Builds the health home on a round-screen configuration from data saved through UiTestSupport and
 * checks what the top rings page and the bottom timeline show and where their taps lead. The rings
 * show steps against the goal, and the header opens mood selection only once signed in. The
 * timeline shows a mood card, a heart rate card, a low resting-rate warning card that appears
 * while the home is open and opens its detail, a settings row, and a completion card when the step
 * goal is met exactly.
 */
package com.torsazo.ticwear.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torsazo.health.common.data.pojo.DataType;
import com.torsazo.health.common.data.pojo.MoodType;
import com.torsazo.ticwear.health.data.HealthCommonStorage;
import com.torsazo.ticwear.health.ui.HealthBottomPageFragment;
import com.torsazo.ticwear.health.ui.HealthDetailFragment;
import com.torsazo.ticwear.health.ui.HealthTopPageFragment;
import com.torsazo.ticwear.health.ui.SettingsFragment;
import com.torsazo.ticwear.health.utils.HealthPreferences;
import com.torsazo.ticwear.heartrate.HrWarningDetailActivity;
import com.torsazo.wear.health.aw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

/** The health home on a round watch: the rings page and the timeline under it, from stored data. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+round")
public class HealthHomeTest {
    /**
     * One minute in milliseconds, 60000.
     */
    private static final long MINUTE = TimeUnit.MINUTES.toMillis(1);

    @Test
    public void ringsShowTodayAgainstTheGoalsAndTapsOpenTheDetailOrTheMoods() {
        Application app = UiTestSupport.setUpWearer();
        long now = System.currentTimeMillis();
        // 4000 steps between 30 and 20 minutes ago against a goal of 8000.
        UiTestSupport.save(DataType.DeltaStep, now - 30 * MINUTE, now - 20 * MINUTE, 4000);
        HealthPreferences.getInstance(app).setStepGoal(8000);
        HealthActivity activity = UiTestSupport.startHome();
        View top = UiTestSupport.find(activity, HealthTopPageFragment.class).getView();

        // Steps, exercise minutes, active hours (an hour of 100 steps or more).
        assertEquals("4000 / 0 / 1", top.findViewById(R.id.health_pv).getContentDescription());
        // Signed out, the header opens no mood selection (there is no account app to sign in).
        UiTestSupport.tap(top.findViewById(R.id.header_bg));
        // Signed out, tapping the header starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        UiTestSupport.signIn(app);
        UiTestSupport.tap(top.findViewById(R.id.header_bg));
        assertEquals(MoodSelectActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Tapping the rings opens the detail fragment inside the same activity.
        UiTestSupport.tap(top.findViewById(R.id.health_pv));
        assertNotNull(UiTestSupport.find(activity, HealthDetailFragment.class));
    }

    @Test
    public void timelineShowsTheHeadersCardsAndSettingsRowAndTheirTapsGoOn() {
        Application app = UiTestSupport.setUpWearer();
        // Body sensor permission is granted before the home is built.
        shadowOf(app).grantPermissions(android.Manifest.permission.BODY_SENSORS);
        long now = System.currentTimeMillis();
        UiTestSupport.save(DataType.HeartRate, now - MINUTE, now - MINUTE, 80);
        HealthCommonStorage.getInstance().saveMood(MoodType.Smile);
        HealthActivity activity = UiTestSupport.startHome();
        View list = UiTestSupport.find(activity, HealthBottomPageFragment.class).getView();

        // Today's mood is a card of the timeline.
        assertNotNull(UiTestSupport.findText(list, app.getString(R.string.health_mood_smile)));

        View heart = UiTestSupport.findText(list, "80");
        // The heart rate saved a minute ago is labelled relative to now.
        assertNotNull(UiTestSupport.findText(list, "1 min ago"));
        UiTestSupport.tap(heart);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // Tapping the heart rate value starts the heart rate app's MAIN action.
        assertEquals("com.torsazo.heartrate.action.MAIN", opened.getAction());

        // A resting warning below 45 bpm comes to the open timeline; its card opens its detail.
        UiTestSupport.save(DataType.HeartRateWarningRestLowerLimit, now - 11 * MINUTE, now - 11 * MINUTE, 45);
        UiTestSupport.save(DataType.HeartRate, now - 10 * MINUTE, now - 10 * MINUTE, 40);
        UiTestSupport.save(DataType.HeartRate, now - 9 * MINUTE, now - 9 * MINUTE, 38);
        UiTestSupport.save(DataType.HeartRateWarning, now - 10 * MINUTE, now - 9 * MINUTE,
                DataType.HeartRateWarningRestLowerLimit.typeCode);
        UiTestSupport.settle();
        UiTestSupport.tap(UiTestSupport.findText(list, app.getString(R.string.heart_warning_lower_title)));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        // The started intent is resolved through the package manager, which must map it to
        // HrWarningDetailActivity.
        assertEquals(HrWarningDetailActivity.class.getName(),
                app.getPackageManager().resolveActivity(detail, 0).activityInfo.name);

        RecyclerView cards = list.findViewById(R.id.content);
        // Scrolls to the last item so that the RecyclerView lays out the settings row and the
        // search below can find it.
        cards.scrollToPosition(cards.getAdapter().getItemCount() - 1);
        UiTestSupport.settle();
        UiTestSupport.tap(findSettingsButton(list));
        assertNotNull(UiTestSupport.find(activity, SettingsFragment.class));
    }

    /** A step goal reached exactly in an hour that has ended gets its completion card. */
    @Test
    public void timelineCardsAStepGoalReachedExactly() {
        Application app = UiTestSupport.setUpWearer();
        long now = System.currentTimeMillis();
        // 8000 steps between 90 and 80 minutes ago, equal to the goal, within an hour that has
        // already ended.
        UiTestSupport.save(DataType.DeltaStep, now - 90 * MINUTE, now - 80 * MINUTE, 8000);
        HealthPreferences.getInstance(app).setStepGoal(8000);
        HealthActivity activity = UiTestSupport.startHome();
        View list = UiTestSupport.find(activity, HealthBottomPageFragment.class).getView();
        assertNotNull(UiTestSupport.findText(list, app.getString(R.string.label_step_completion)));
    }

    /**
     * Depth-first search for the first view whose content description is "Settings"; contentEquals
     * compares the CharSequence by its text, and the result is null when no view matches.
     */
    private static View findSettingsButton(View view) {
        if (view.getContentDescription() != null
                && "Settings".contentEquals(view.getContentDescription())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findSettingsButton(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
