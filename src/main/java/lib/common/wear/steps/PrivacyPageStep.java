package lib.common.wear.steps;

import android.app.Activity;
import android.text.TextUtils;

import com.torsazo.wear.common.steps.PageStep;
import com.torsazo.wear.health.aw.R;
import com.torsazo.wear.info.PrivacySettings;

/**
 * The first-run consent page for the app's data switches (for example "data_step"): it lists what
 * each switch allows and, once the user agrees, turns them all on in the watch's privacy
 * settings. When all of them are on already, the step finishes at once.
 */
public class PrivacyPageStep extends PageStep {

    private String[] dataTypes = new String[0];
    private String[] descriptions = new String[0];

    public PrivacyPageStep(Activity activity) {
        super(activity);
    }

    /** The privacy switches to ask for. */
    public void setDataTypes(String[] dataTypes) {
        this.dataTypes = dataTypes;
    }

    /** What each switch allows, in the order of the data types. */
    public void setDescriptions(String[] descriptions) {
        this.descriptions = descriptions;
    }

    @Override
    protected void onStart() {
        PrivacySettings privacy = PrivacySettings.getInstance(activity);
        boolean allGranted = true;
        for (String type : dataTypes) {
            allGranted &= privacy.isEnabled(type);
        }
        if (allGranted) {
            finish(PageStepResult.Success);
            return;
        }
        showPage(activity.getString(R.string.step_privacy_title),
                TextUtils.join("\n\n", descriptions),
                activity.getString(R.string.step_agree),
                () -> {
                    for (String type : dataTypes) {
                        privacy.setEnabled(type, true);
                    }
                    finish(PageStepResult.Success);
                });
    }
}
