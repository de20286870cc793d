/*
 * Drives the health screens through Robolectric. Each test sets up a wearer with UiTestSupport,
 * starts HealthActivity and taps views found by their text, then checks what the screen shows and
 * what HealthPreferences or AccountInfo stored. Dialogs are reached through ShadowDialog's latest
 * dialog, and their number pickers through picker, which searches the dialog's view tree; pick
 * combines the two with a tap on OK. Each tap goes through UiTestSupport, which then settles the
 * loopers, so the assertions read state that the storages' workers and the main thread have
 * already applied.
 */
package com.torsazo.ticwear.health;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.torsazo.health.common.data.pojo.DataType;
import com.torsazo.health.common.data.pojo.MotionType;
import com.torsazo.ticwear.health.bg.HealthSessionService;
import com.torsazo.ticwear.health.ui.HealthBottomPageFragment;
import com.torsazo.ticwear.health.ui.HealthDetailFragment;
import com.torsazo.ticwear.health.ui.HealthV2Fragment;
import com.torsazo.ticwear.health.ui.SettingsFragment;
import com.torsazo.ticwear.health.utils.HealthPreferences;
import com.torsazo.wear.health.aw.R;
import com.torsazo.wear.info.AccountInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** The health screens under the home: detail, settings and the first-run profile list. */
@RunWith(RobolectricTestRunner.class)
public class HealthScreensTest {

    /**
     * The dialog's decor view is the root from which pickers, buttons and texts are searched.
     */
    private static View top(Dialog dialog) {
        return dialog.getWindow().getDecorView();
    }

    /**
     * Depth-first search for the index-th NumberPicker, where index counts only pickers that are
     * direct children of the same parent. With two sibling pickers, index 1 fails on the first (1
     * - 0 is not 0) and matches the second (1 - 1 = 0). A NumberPicker is returned or rejected
     * whole, so the views inside it are never searched.
     */
    private static NumberPicker picker(View view, int index) {
        if (view instanceof NumberPicker) {
            return index == 0 ? (NumberPicker) view : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0, found = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                NumberPicker picker = picker(child, index - found);
                if (picker != null) {
                    return picker;
                }
                // Only a picker child moves the count; a group holding pickers adds nothing here.
                found += child instanceof NumberPicker ? 1 : 0;
            }
        }
        return null;
    }

    /** Picks the value at an index of the picker dialog on screen and confirms it. */
    private static void pick(int index) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // setValue takes the picker's value, so callers pass a position in the list rather than
        // the label shown for it.
        picker(top(dialog), 0).setValue(index);
        UiTestSupport.tap(UiTestSupport.findText(top(dialog), "OK"));
    }

    /**
     * Native graphics mode gives views real measured sizes, which the scroll offset and row
     * positions checked below depend on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void detailShowsTheDaysHistogramsAndScrollsToTheTypeItWasOpenedFor() {
        Application app = UiTestSupport.setUpWearer();
        long now = System.currentTimeMillis();
        // The step point and the first calorie point share one slot, from 30 to 20 minutes ago,
        // and so does the run's motion point.
        UiTestSupport.save(DataType.DeltaStep, now - TimeUnit.MINUTES.toMillis(30),
                now - TimeUnit.MINUTES.toMillis(20), 4000);
        // 150 kcal in the day, 120 of them in the slot of a run.
        UiTestSupport.save(DataType.DeltaCalorie, now - TimeUnit.MINUTES.toMillis(30),
                now - TimeUnit.MINUTES.toMillis(20), 120);
        UiTestSupport.save(DataType.Motion, now - TimeUnit.MINUTES.toMillis(30),
                now - TimeUnit.MINUTES.toMillis(20), MotionType.Run.typeCode);
        // A zero-length point three hours back adds the other 30 kcal, so the day total is 120 +
        // 30 = 150.
        UiTestSupport.save(DataType.DeltaCalorie, now - TimeUnit.HOURS.toMillis(3),
                now - TimeUnit.HOURS.toMillis(3), 30);
        // This goal shows beside the day's steps as "/8000steps".
        HealthPreferences.getInstance(app).setStepGoal(8000);
        HealthActivity activity = UiTestSupport.startHome();
        // The calories header of the timeline opens the detail at the calories.
        UiTestSupport.tap(UiTestSupport.findText(
                UiTestSupport.find(activity, HealthBottomPageFragment.class).getView(), "kcal"));
        // The detail fragment is looked up only after the tap, which is expected to have added it.
        View detail = UiTestSupport.find(activity, HealthDetailFragment.class).getView();

        for (int title : new int[] {R.string.health_detail_item_step, R.string.health_detail_item_time,
                R.string.health_detail_item_de, R.string.health_detail_item_calorie}) {
            assertNotNull(UiTestSupport.findText(detail, app.getString(title)));
        }
        assertNotNull(UiTestSupport.findText(detail, "4000"));
        assertNotNull(UiTestSupport.findText(detail, "/8000steps"));
        // A scroll offset above zero shows the page moved down to the calories section instead of
        // staying at the top.
        assertTrue(detail.findViewById(R.id.scroll_view).getScrollY() > 0);
        // The calories' big figures lie whole inside their rows.
        View total = UiTestSupport.findText(detail, app.getString(R.string.label_total));
        // A top of zero or more means the figure is not pushed above its row's upper edge.
        assertTrue(((View) total.getParent()).findViewById(R.id.second_text).getTop() >= 0);
        assertEquals("150", ((TextView) ((View) total.getParent()).findViewById(R.id.second_text)).getText());
        // The exercise figure sits in a sibling row of the total's row, so it is looked up from
        // the grandparent.
        View exercise = ((View) total.getParent().getParent()).findViewById(R.id.progress_second_title);
        assertEquals("120", ((TextView) exercise.findViewById(R.id.second_text)).getText());
    }

    @Test
    public void settingsSwitchStepsOffPickGoalsAndQuietHoursAndTurnOnDeveloperMode() {
        Application app = UiTestSupport.setUpWearer();
        HealthActivity activity = UiTestSupport.startHome();
        activity.showFragment(new SettingsFragment());
        UiTestSupport.settle();
        View page = UiTestSupport.find(activity, SettingsFragment.class).getView();

        // Turning step counting off asks first, then stops the step session.
        UiTestSupport.tap(UiTestSupport.findText(page, app.getString(R.string.settings_pedometer)));
        ((AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Settling lets the confirmed switch write the preference and stop the service before
        // either is checked.
        UiTestSupport.settle();
        assertFalse(HealthPreferences.getInstance(app).isStepEnabled());
        assertEquals(HealthSessionService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());

        // The step goal from 5000 to 20000 in thousands.
        UiTestSupport.tap(UiTestSupport.findText(page, app.getString(R.string.step_goal_setting_title)));
        // Value 3 in a list starting at 5000 in steps of 1000 is 5000 + 3 × 1000 = 8000.
        pick(3);
        assertEquals(8000, HealthPreferences.getInstance(app).getStepGoal());
        assertNotNull(UiTestSupport.findText(page, "8000"));
        UiTestSupport.tap(UiTestSupport.findText(page, app.getString(R.string.label_exercise_time_goal)));
        // The same position in the exercise-time list shows as 40 minutes.
        pick(3);
        assertNotNull(UiTestSupport.findText(page, "40 " + app.getString(R.string.unit_minute_mins)));

        // Quiet hours: a start from 20:00 and an end from 06:00 in the two-column picker.
        UiTestSupport.tap(UiTestSupport.findText(page, app.getString(R.string.label_do_not_disturb)));
        Dialog hours = ShadowDialog.getLatestDialog();
        // The start list begins at 20:00 and the end list at 06:00, so values 1 and 2 give 20 + 1
        // = 21 and 6 + 2 = 8.
        picker(top(hours), 0).setValue(1);
        picker(top(hours), 1).setValue(2);
        // This dialog's confirm button is reached by its tag rather than through
        // AlertDialog.getButton.
        top(hours).findViewWithTag(DialogInterface.BUTTON_POSITIVE).performClick();
        // The hours are stored as start then end.
        assertArrayEquals(new int[] {21, 8}, HealthPreferences.getInstance(app).getActiveHours());
        assertNotNull(UiTestSupport.findText(page, "21:00 - 08:00"));

        // The version row shows the manifest's version; five taps show the developer options.
        assertNotNull(UiTestSupport.findText(page, "1.0"));
        // The title text itself may not take clicks, so its nearest clickable parent is kept and
        // clicked repeatedly.
        View version = UiTestSupport.clickable(UiTestSupport.findText(page,
                app.getString(R.string.settings_version_title)));
        // The taps follow one another without settling in between; five reveal the developer row.
        for (int i = 0; i < 5; i++) {
            version.performClick();
        }
        assertNotNull(UiTestSupport.findText(page, app.getString(R.string.settings_developer)));
    }

    @Test
    public void profileListAsksGenderBirthdayHeightAndWeightThenShowsTheHome() {
        Application app = UiTestSupport.setUpWearer();
        AccountInfo profile = AccountInfo.getInstance(app);
        // Clearing one profile field leaves the profile incomplete, so the start opens the profile
        // list as a chain of dialogs.
        profile.setHeight(null);
        // In a locale that writes its own digits the birthday is still stored in ASCII digits.
        Locale.setDefault(new Locale("ar", "EG"));
        HealthActivity activity = UiTestSupport.startHome();
        // In the first dialog, value 0 of the gender list is stored as "FEMALE".
        pick(0);
        // The birthday dialog is confirmed without touching its picker, so the wearer's 1990.01.02
        // is kept.
        UiTestSupport.tap(UiTestSupport.findText(top(ShadowDialog.getLatestDialog()), "OK"));
        // Height, then weight, each chosen by a value in its picker list.
        pick(80);
        pick(40);
        assertEquals("FEMALE", profile.getGender());
        assertEquals("1990.01.02", profile.getBirthday());
        assertNotNull(profile.getHeight());
        // After the last dialog the home fragment is shown.
        assertTrue(UiTestSupport.find(activity, HealthV2Fragment.class) != null);

        // A cancelled list saves nothing, and the home comes all the same.
        profile.setWeight(null);
        HealthActivity again = UiTestSupport.startHome();
        // The first dialog of the list is cancelled instead of confirmed.
        ShadowDialog.getLatestDialog().cancel();
        UiTestSupport.settle();
        assertEquals("FEMALE", profile.getGender());
        assertNull(profile.getWeight());
        assertNotNull(UiTestSupport.find(again, HealthV2Fragment.class));
    }
}
