/*
 * Keeps FeatureFlags and the switches loaded from R.xml.preference_flags in step for the keys in
 * FEATURE_FLAG_KEYS. onCreate copies each flag's value into its switch, then registers for
 * shared-preference changes. Each change stores the new boolean in FeatureFlags and refreshes that
 * switch's override marking, and onDestroy removes the listener.
 */
package com.torsazo.ticwear.health.ui.debug;

import android.content.SharedPreferences;
import android.os.Bundle;

import lib.core.config.feature.FeatureFlags;
import com.torsazo.android.common.utils.LogUtil;
import com.torsazo.wear.health.aw.R;

import ticwear.design.preference.SwitchPreference;
import ticwear.design.preference.c_2;

public class FlagsPreferenceFragment extends c_2 implements SharedPreferences.OnSharedPreferenceChangeListener {
    private static final String TAG = "health.ui.flags";
    /**
     * syncFlagSwitches and updateFlagPreference both cast a(key) to SwitchPreference, so each key
     * here must yield a SwitchPreference.
     */
    private static final String[] FEATURE_FLAG_KEYS = { "auto_motion", "tic_cycle", "network_sync" };

    private void syncFlagSwitches() {
        for (String key : FEATURE_FLAG_KEYS) {
            boolean isOn = FeatureFlags.isEnabled(key);
            SwitchPreference flag = (SwitchPreference) a(key);
            flag.e(isOn);
            updateFlagPreference(key);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        t0().l().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        s0().a(TAG);
        d(R.xml.preference_flags);

        // Runs before the listener is registered, so calls made while syncing never reach
        // onSharedPreferenceChanged.
        syncFlagSwitches();
        t0().l().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // A missing stored value falls back to the flag's default, so the flag returns to that
        // default.
        boolean isOn = sharedPreferences.getBoolean(key, FeatureFlags.getDefault(key));
        LogUtil.info(TAG, "Set feature flag %s to %s", key, isOn);
        FeatureFlags.setEnabled(key, isOn);
        updateFlagPreference(key);
    }

    // Marks a flag whose current value differs from its default as overridden.
    private void updateFlagPreference(String key) {
        boolean isOn = FeatureFlags.isEnabled(key);
        SwitchPreference flag = (SwitchPreference) a(key);
        if (flag.E() != isOn) {
            LogUtil.error(TAG, "Feature flag %s state not match!", key);
            return;
        }
        // With default false and the switch on, the override string applies; switched off again,
        // null is passed instead.
        if (isOn != FeatureFlags.getDefault(key)) {
            flag.d(R.string.dev_flags_override);
        } else {
            flag.a((CharSequence) null);
        }
    }
}
