// Stand-in for the Ticwear design library's preference fragment (not served on Maven Central;
// the callers name it c_2 and call its members under short names). It inflates a preference XML
// (PreferenceScreen with PreferenceCategory, Preference with an optional <intent>,
// SwitchPreference and SwitchConfirmPreference) and shows it as a scrolling list.
package ticwear.design.preference;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.Arrays;

/**
 * A fragment that shows preferences from XML. Subclasses hook the lifecycle through
 * {@link #c(Bundle)} (created), {@link #Y()} (resumed), {@link #Z()} (paused) and {@link #U()}
 * (destroyed).
 */
public class c_2 extends Fragment {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final int[] ATTRS = sorted(android.R.attr.key, android.R.attr.title,
            android.R.attr.summary, android.R.attr.defaultValue);

    private PreferenceManager manager;
    private PreferenceScreen screen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        c(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        Y();
    }

    @Override
    public void onPause() {
        super.onPause();
        Z();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        U();
    }

    /** Called from onCreate. */
    public void c(Bundle savedInstanceState) {
    }

    /** Called from onResume, when the page is shown. */
    public void Y() {
    }

    /** Called from onPause, when the page is hidden. */
    public void Z() {
    }

    /** Called from onDestroy. */
    public void U() {
    }

    /** The preference manager (getPreferenceManager). */
    public PreferenceManager s0() {
        if (manager == null) {
            manager = new PreferenceManager(requireContext());
            manager.fragment = this;
        }
        return manager;
    }

    /** The root of the shown preferences (getPreferenceScreen). */
    public PreferenceScreen t0() {
        if (screen == null) {
            screen = new PreferenceScreen(requireContext());
            screen.manager = s0();
        }
        return screen;
    }

    /** The preference with this key, or null (findPreference). */
    public Preference a(String key) {
        return t0().find(key);
    }

    /**
     * A preference was tapped; returns true when the tap is handled here, so the row does not
     * react itself.
     */
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        return false;
    }

    /** Adds the preferences of an XML resource (addPreferencesFromResource). */
    public void d(int xmlResId) {
        try (XmlResourceParser parser = getResources().getXml(xmlResId)) {
            inflate(parser);
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException("Bad preference XML " + xmlResId, e);
        }
    }

    private void inflate(XmlResourceParser parser) throws XmlPullParserException, IOException {
        Context context = requireContext();
        AttributeSet attrs = Xml.asAttributeSet(parser);
        Preference current = null;
        // A PreferenceScreen inside the root is a row whose own rows follow it in the list.
        java.util.ArrayDeque<PreferenceScreen> screens = new java.util.ArrayDeque<>();
        screens.push(t0());
        int depth = 0;
        int event;
        while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.END_TAG && parser.getName().endsWith("PreferenceScreen")) {
                if (--depth > 0) {
                    screens.pop();
                }
                continue;
            }
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            String tag = parser.getName();
            tag = tag.substring(tag.lastIndexOf('.') + 1);
            Preference preference;
            switch (tag) {
                case "PreferenceScreen":
                    if (depth++ == 0) {
                        continue;
                    }
                    preference = new PreferenceScreen(context);
                    break;
                case "intent":
                    if (current != null) {
                        current.intent = readIntent(parser);
                    }
                    continue;
                case "PreferenceCategory":
                    preference = new Header(context);
                    break;
                case "SwitchPreference":
                    preference = new SwitchPreference(context);
                    break;
                case "SwitchConfirmPreference":
                    preference = new SwitchConfirmPreference(context);
                    break;
                case "Preference":
                    preference = new Preference(context);
                    break;
                default:
                    throw new XmlPullParserException("Unknown preference " + parser.getName());
            }
            TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
            preference.key = a.getString(indexOf(android.R.attr.key));
            preference.title = a.getText(indexOf(android.R.attr.title));
            preference.summary = a.getText(indexOf(android.R.attr.summary));
            if (preference instanceof SwitchPreference) {
                ((SwitchPreference) preference).defaultValue =
                        a.getBoolean(indexOf(android.R.attr.defaultValue), false);
            }
            a.recycle();
            preference.manager = s0();
            screens.peek().children.add(preference);
            screens.peek().all.add(preference);
            current = preference;
            if (preference instanceof PreferenceScreen) {
                screens.push((PreferenceScreen) preference);
            }
        }
    }

    private static Intent readIntent(XmlResourceParser parser) {
        Intent intent = new Intent(parser.getAttributeValue(ANDROID_NS, "action"));
        String targetPackage = parser.getAttributeValue(ANDROID_NS, "targetPackage");
        String targetClass = parser.getAttributeValue(ANDROID_NS, "targetClass");
        if (targetPackage != null && targetClass != null) {
            intent.setClassName(targetPackage, targetClass);
        }
        return intent;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(requireContext());
        list.setOrientation(LinearLayout.VERTICAL);
        t0().listView = list;
        for (Preference preference : t0().children) {
            list.addView(preference.createView(list));
            if (preference instanceof PreferenceScreen) {
                PreferenceScreen screen = (PreferenceScreen) preference;
                screen.listView = list;
                for (Preference row : screen.children) {
                    list.addView(row.createView(list));
                }
            }
        }
        ScrollView scroll = new ScrollView(requireContext());
        scroll.addView(list);
        return scroll;
    }

    private static int indexOf(int attr) {
        return Arrays.binarySearch(ATTRS, attr);
    }

    private static int[] sorted(int... attrs) {
        Arrays.sort(attrs);
        return attrs;
    }

    /** A category title row: no widget, no summary, no reaction to taps. */
    private static class Header extends Preference {
        Header(Context context) {
            super(context);
        }

        @Override
        View createView(ViewGroup parent) {
            TextView view = new TextView(context);
            view.setText(title);
            view.setTypeface(Typeface.DEFAULT_BOLD);
            view.setPadding(dp(16), dp(12), dp(16), dp(4));
            rowView = view;
            return view;
        }

        @Override
        void onClick() {
        }
    }
}
