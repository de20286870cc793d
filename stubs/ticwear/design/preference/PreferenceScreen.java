// Stand-in for the Ticwear design library's PreferenceScreen (not served on Maven Central): the
// root of a preference list, holding its rows in order.
package ticwear.design.preference;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The root of the preferences a fragment shows. Category rows are plain preferences that have no
 * key and do not react to taps.
 */
public class PreferenceScreen extends Preference {

    final List<Preference> children = new ArrayList<>();

    public PreferenceScreen(Context context) {
        super(context);
    }

    Preference find(String key) {
        for (Preference child : children) {
            if (TextUtils.equals(key, child.key)) {
                return child;
            }
        }
        return null;
    }
}
