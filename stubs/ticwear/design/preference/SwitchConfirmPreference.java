// Stand-in for the Ticwear design library's SwitchConfirmPreference (not served on Maven Central):
// a switch preference; the confirmation members are added by the callers that use them.
package ticwear.design.preference;

import android.content.Context;

/**
 * A switch preference that the library shows with a confirmation step.
 */
public class SwitchConfirmPreference extends SwitchPreference {

    public SwitchConfirmPreference(Context context) {
        super(context);
    }
}
