// Stand-in for the Ticwear design library's preference manager (not served on Maven Central):
// names the SharedPreferences file the preferences of one fragment read and write.
package ticwear.design.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds the name of the SharedPreferences file of one preference fragment. Until a name is set,
 * the package's default file is used.
 */
public class PreferenceManager {

    private final Context context;
    private String name;
    /** The fragment showing the preferences, told of taps on them. */
    c_2 fragment;

    PreferenceManager(Context context) {
        this.context = context;
        this.name = context.getPackageName() + "_preferences";
    }

    /** Sets the name of the SharedPreferences file (setSharedPreferencesName). */
    public void a(String name) {
        this.name = name;
    }

    /** The SharedPreferences file of the preferences (getSharedPreferences). */
    public SharedPreferences getSharedPreferences() {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
