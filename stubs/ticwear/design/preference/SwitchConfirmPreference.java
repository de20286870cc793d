// Stand-in for the Ticwear design library's SwitchConfirmPreference (not served on Maven Central):
// a switch preference that asks for confirmation before it changes.
package ticwear.design.preference;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A switch preference that asks before changing: by default before turning off, and before
 * turning on once {@link #h(boolean)} is set. The question is the text set with
 * {@link #d(String)}; without one the switch changes at once.
 */
public class SwitchConfirmPreference extends SwitchPreference {

    private boolean confirmOff = true;
    private boolean confirmOn;
    private CharSequence confirmText;

    public SwitchConfirmPreference(Context context) {
        super(context);
    }

    /** Whether turning the switch off asks first. */
    public void g(boolean confirm) {
        confirmOff = confirm;
    }

    /** Whether turning the switch on asks first. */
    public void h(boolean confirm) {
        confirmOn = confirm;
    }

    /** The question asked before a change. */
    public void d(String text) {
        confirmText = text;
    }

    @Override
    void onClick() {
        boolean target = !E();
        if (confirmText == null || !(target ? confirmOn : confirmOff)) {
            change(target);
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(confirmText)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> change(target))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
