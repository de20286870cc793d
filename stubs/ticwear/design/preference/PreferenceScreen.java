// Stand-in for the Ticwear design library's PreferenceScreen (not served on Maven Central): the
// root of a preference list, holding its rows in order.
package ticwear.design.preference;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The root of the preferences a fragment shows. Category rows are plain preferences that have no
 * key and do not react to taps.
 */
public class PreferenceScreen extends Preference {

    final List<Preference> children = new ArrayList<>();
    /** Every preference inflated, shown or not, in XML order. */
    final List<Preference> all = new ArrayList<>();
    /** The list the shown rows are in, once built. */
    ViewGroup listView;

    public PreferenceScreen(Context context) {
        super(context);
    }

    /** The shown preference with this key, or null (findPreference). */
    public Preference c(String key) {
        return find(key);
    }

    /** Takes the preference out of the list (removePreference); null or absent is ignored. */
    public void h(Preference preference) {
        if (preference == null || !children.remove(preference)) {
            return;
        }
        if (listView != null && preference.rowView != null) {
            listView.removeView(preference.rowView);
        }
    }

    /** Puts a preference taken out back at its place (addPreference); shown ones are ignored. */
    public void f(Preference preference) {
        if (preference == null || children.contains(preference)) {
            return;
        }
        int index = 0;
        int order = all.indexOf(preference);
        while (index < children.size() && all.indexOf(children.get(index)) < order) {
            index++;
        }
        children.add(index, preference);
        if (listView != null) {
            // The row goes right after the shown row before it in the XML, or after this screen's
            // own row (a screen inside the list shows its rows right after it).
            Preference before = index == 0 ? this : children.get(index - 1);
            int at = before.rowView == null ? 0 : listView.indexOfChild(before.rowView) + 1;
            listView.addView(preference.createView(listView), at);
        }
    }

    Preference find(String key) {
        for (Preference child : children) {
            if (TextUtils.equals(key, child.key)) {
                return child;
            }
            if (child instanceof PreferenceScreen) {
                Preference found = ((PreferenceScreen) child).find(key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
