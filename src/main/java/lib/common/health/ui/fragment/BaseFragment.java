package lib.common.health.ui.fragment;

import java.util.LinkedHashMap;
import java.util.Map;

import com.torsazo.wear.info.PrivacySettings;

import ticwear.design.preference.Preference;
import ticwear.design.preference.c_2;

/**
 * A preference page of the health apps. Preferences that depend on a privacy data switch (such as
 * "data_step" for the step settings) are tied to it with {@link #a(String, String)}: while the
 * wearer has not granted that switch, they cannot be used.
 */
public class BaseFragment extends c_2 {

    private final Map<String, String> privacyKeys = new LinkedHashMap<>();

    /** Ties the preference with this key to a privacy data switch. */
    public void a(String privacyPath, String key) {
        privacyKeys.put(key, privacyPath);
        applyPrivacy(key, privacyPath);
    }

    /** The page's name in analytics events. */
    public String w0() {
        return getClass().getSimpleName();
    }

    @Override
    public void onResume() {
        super.onResume();
        for (Map.Entry<String, String> entry : privacyKeys.entrySet()) {
            applyPrivacy(entry.getKey(), entry.getValue());
        }
    }

    private void applyPrivacy(String key, String privacyPath) {
        Preference preference = a(key);
        if (preference != null) {
            preference.setEnabled(PrivacySettings.getInstance(requireContext()).isEnabled(privacyPath));
        }
    }
}
