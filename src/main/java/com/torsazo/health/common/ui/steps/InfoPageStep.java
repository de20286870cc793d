package com.torsazo.health.common.ui.steps;

import android.app.Activity;
import android.content.SharedPreferences;

import com.torsazo.wear.common.steps.PageStep;
import com.torsazo.wear.health.aw.R;

/**
 * The first-run page that tells what the health app does. It is shown until the user has
 * confirmed it once; after that the step finishes at once.
 */
public class InfoPageStep extends PageStep {

    private static final String PREFS = "health_steps";
    private static final String KEY_INFO_SHOWN = "info_page_shown";

    private InfoPageStep(Activity activity) {
        super(activity);
    }

    public static PageStep create(Activity activity) {
        return new InfoPageStep(activity);
    }

    @Override
    protected void onStart() {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Activity.MODE_PRIVATE);
        if (prefs.getBoolean(KEY_INFO_SHOWN, false)) {
            finish(PageStepResult.Success);
            return;
        }
        showPage(activity.getString(R.string.step_info_title),
                activity.getString(R.string.step_info_message),
                activity.getString(R.string.step_next),
                () -> {
                    prefs.edit().putBoolean(KEY_INFO_SHOWN, true).apply();
                    finish(PageStepResult.Success);
                });
    }
}
