package lib.common.wear.app.ui;

import android.widget.Toast;

import com.torsazo.wear.health.aw.R;
import com.torsazo.wear.info.PrivacySettings;

import java.util.HashMap;
import java.util.Map;

import ticwear.design.preference.Preference;
import ticwear.design.preference.PreferenceManager;
import ticwear.design.preference.PreferenceScreen;
import ticwear.design.preference.c_2;

/**
 * A settings page of Ticwear preferences. Preferences can be tied to a privacy data category
 * (such as "data_hrm"): while that data use is not allowed, a tap on them only says so.
 */
public class BasePreferenceFragment extends c_2 {
    /** Privacy category by preference key. */
    private final Map<String, String> privacyKeys = new HashMap<>();

    public PreferenceManager getPreferenceManager() {
        return s0();
    }

    public PreferenceScreen getPreferenceScreen() {
        return t0();
    }

    public void addPreferencesFromResource(int xmlResId) {
        d(xmlResId);
    }

    public Preference findPreference(String key) {
        return a(key);
    }

    /** Ties the preference of key to the privacy category privacyKey. */
    public void setupCategoryPreference(String privacyKey, String key) {
        privacyKeys.put(key, privacyKey);
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        String privacyKey = privacyKeys.get(preference.h());
        if (privacyKey != null
                && !PrivacySettings.getInstance(requireContext()).isEnabled(privacyKey)) {
            Toast.makeText(requireContext(), R.string.privacy_deny_tip, Toast.LENGTH_SHORT).show();
            return true;
        }
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }
}
