/*
 * Main health screen. On first creation it runs an info step and a privacy step, then shows either
 * the health pager or a welcome profile list. Each launch and each new intent records where it
 * came from and reloads today's data. handleIntent is shared by onCreate and onNewIntent, so the
 * data refresh runs every time the activity receives an intent. The welcome list calls back
 * through onInfoEnd to switch to the health pager.
 */
package com.torsazo.ticwear.health;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.torsazo.health.common.data.db.HealthDbSync;
import com.torsazo.health.common.data.pojo.DataType;
import com.torsazo.health.common.ui.steps.InfoPageStep;
import com.torsazo.ticwear.health.bg.HealthSessionService;
import com.torsazo.ticwear.health.data.HealthPushManager;
import com.torsazo.ticwear.health.ui.HealthV2Fragment;
import com.torsazo.ticwear.health.ui.InfoListFragment;
import com.torsazo.wear.common.steps.PageStep;
import com.torsazo.wear.common.steps.PageStepRunner;
import com.torsazo.wear.health.aw.R;
import com.torsazo.wear.info.AccountInfo;
import com.torsazo.wear.util.RetailModeUtils;

import java.util.Set;
import java.util.concurrent.TimeUnit;

import support.core.app.common.activity.BaseActivity;
import lib.common.health.core.data.HealthDataManager;
import health.util.DayUtils;
import lib.common.wear.steps.PrivacyPageStep;

public class HealthActivity extends BaseActivity implements InfoListFragment.InfoFinishListener {

    /**
     * Data type keys handed to the privacy step in onCreate, together with the
     * privacy_descriptions string array.
     */
    private static final String[] SYNC_TYPES = {
            "data_step",
            "data_motion",
            "data_sync",
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.Theme_Ticwear_Launcher);
        super.onCreate(savedInstanceState);

        // The page steps run only on a fresh start. When the activity is recreated from saved
        // state this block is skipped, so no fragment is chosen here.
        if (savedInstanceState == null) {
            PageStep[] steps = new PageStep[2];
            steps[0] = InfoPageStep.create(this);
            PrivacyPageStep privacyStep = new PrivacyPageStep(this);
            privacyStep.setDataTypes(SYNC_TYPES);
            privacyStep.setDescriptions(getResources().getStringArray(R.array.privacy_descriptions));
            steps[1] = privacyStep;
            PageStepRunner task = new PageStepRunner(steps);
            // Once the steps finish, retail mode or a complete profile goes straight to the health
            // pager; otherwise the welcome list is shown. For example, outside retail mode a
            // profile with no birthday set leads to the welcome list.
            task.start((state, result) -> {
                if (RetailModeUtils.isRetailMode(this) || !isProfileIncomplete()) {
                    showHealthFragment();
                } else {
                    showWelcomeFragment();
                }
            });
        }

        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Runs even when intent is null: only the launch-source report is skipped, and the database
     * update and data queries below still run.
     */
    private void handleIntent(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();

            if (!"com.torsazo.semantic.action.STEPCOUNTER".equals(action)
                    && !"com.torsazo.semantic.action.ACTIVE_HOURS".equals(action)
                    && !"com.torsazo.semantic.action.HEALTH_SETTINGS".equals(action)
                    && "vnd.google.fitness.VIEW".equals(action)) {
                // Nothing to do, just launch.
                "vnd.google.fitness.data_type/com.google.step_count.cumulative".equals(intent.getType());
            }
            recordLaunchSource(intent);
        }
        HealthSessionService.updateDatabase(this);

        // Today's window runs from whatever getDayStart returns to exactly 86,400,000 ms later.
        long start = DayUtils.getDayStart(System.currentTimeMillis());
        long end = start + TimeUnit.DAYS.toMillis(1);

        HealthDataManager.getInstance().query(start, end, null);
        HealthDataManager.getInstance().refresh();
        // Goal queries start at 0, so they cover all stored history up to the end of today rather
        // than only today's window.
        HealthDataManager.getInstance().query(0L, end, DataType.GoalTodayStep);
        HealthDataManager.getInstance().query(0L, end, DataType.GoalTodayActive);
        HealthDataManager.getInstance().query(0L, end, DataType.GoalTodayExercise);

        HealthPushManager.getInstance().pushGoalToPhone();
        HealthDbSync.sync(this, start, end);
    }

    private void recordLaunchSource(Intent intent) {
        final String source;
        String srcInExtra = intent.getStringExtra("source");
        // The notification extra takes priority over the action: an intent with
        // source=notification and the STEPCOUNTER action still reports notification. Otherwise a
        // null or MAIN action without the info category reports app_list, and anything else, such
        // as the ACTIVE_HOURS action, reports voice.
        if ("notification".equals(srcInExtra)) {
            source = "notification";
        } else {
            String action = intent.getAction();
            Set<String> categories = intent.getCategories();
            // Launched from the app list unless another action or the info category is given.
            boolean isLauncherStart = (action == null || Intent.ACTION_MAIN.equals(action)) &&
                    (categories == null || !categories.contains(Intent.CATEGORY_INFO));
            source = isLauncherStart ? "app_list"
                                     : "voice";
        }
        HealthSettingsReporter.getInstance().putSettingPair("launch", source);
    }

    private void showWelcomeFragment() {
        Fragment welcome = new InfoListFragment();
        showFragment(welcome);
    }

    @Override
    public void onInfoEnd() {
        showHealthFragment();
    }

    private void showHealthFragment() {
        Fragment health = new HealthV2Fragment();
        showFragment(health);
    }

    /**
     * True when any one of height, weight, birthday or gender is null or empty, so a single
     * missing field is enough to route to the welcome list.
     */
    private boolean isProfileIncomplete() {
        AccountInfo personInfo = AccountInfo.getInstance(this);
        return (TextUtils.isEmpty(personInfo.getHeight()) ||
                TextUtils.isEmpty(personInfo.getWeight()) ||
                TextUtils.isEmpty(personInfo.getBirthday()) ||
                TextUtils.isEmpty(personInfo.getGender()));
    }
}
