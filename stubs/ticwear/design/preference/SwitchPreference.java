// Stand-in for the Ticwear design library's SwitchPreference (not served on Maven Central): a
// row with a switch whose state is kept under the preference's key in its SharedPreferences.
package ticwear.design.preference;

import android.content.Context;
import android.view.View;
import android.widget.Switch;

/**
 * A boolean preference. Its state is read from the SharedPreferences (the XML default when the
 * key is absent) and a tap or {@link #e(boolean)} writes it back, which reaches the file's
 * change listeners.
 */
public class SwitchPreference extends Preference {

    boolean defaultValue;
    private Switch switchView;

    public SwitchPreference(Context context) {
        super(context);
    }

    /** Sets and stores the state (setChecked). */
    public void e(boolean checked) {
        l().edit().putBoolean(key, checked).apply();
        if (switchView != null) {
            switchView.setChecked(checked);
        }
    }

    /** The stored state (isChecked). */
    public boolean E() {
        return l().getBoolean(key, defaultValue);
    }

    @Override
    View createWidget() {
        switchView = new Switch(context);
        switchView.setChecked(E());
        switchView.setClickable(false);
        switchView.setFocusable(false);
        return switchView;
    }

    @Override
    void onClick() {
        change(!E());
    }

    /** Takes a value the user picked, unless the change listener refuses it. */
    void change(boolean target) {
        if (changeListener == null || changeListener.a(this, target)) {
            e(target);
        }
    }
}
