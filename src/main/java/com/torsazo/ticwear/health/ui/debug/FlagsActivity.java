/*
 * Shows a FlagsPreferenceFragment through showFragment and adds no other behaviour.
 */
package com.torsazo.ticwear.health.ui.debug;

import android.os.Bundle;

import support.core.app.common.activity.BaseActivity;

public class FlagsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Null only on first creation; a recreated activity skips showing another fragment.
        if (savedInstanceState == null) {
            showFragment(new FlagsPreferenceFragment());
        }
    }
}
