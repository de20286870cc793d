package lib.common.ui.privacy;

import android.app.Activity;

import com.torsazo.wear.common.steps.PageStep;
import com.torsazo.wear.common.steps.PageStepRunner;

import lib.common.wear.steps.PrivacyPageStep;

/**
 * Asks the wearer to allow the privacy data categories a screen needs, with what each one is
 * for; categories already allowed are not asked again (see PrivacyPageStep).
 */
public final class PrivacyRequester {
    private PrivacyRequester() {
    }

    public static void request(Activity activity, String[] dataTypes, String[] descriptions) {
        PrivacyPageStep step = new PrivacyPageStep(activity);
        step.setDataTypes(dataTypes);
        step.setDescriptions(descriptions);
        new PageStepRunner(new PageStep[] {step}).start((finished, result) -> { });
    }
}
