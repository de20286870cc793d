package com.torsazo.ticwear.health.ui.debug;

import android.os.Bundle;

import base.core.app.support.ui.FragmentHostActivity;

public class FlagsActivity extends FragmentHostActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only on first creation; recreation restores the fragment from saved state.
        if (savedInstanceState == null) {
            showFragment(new FlagsPreferenceFragment());
        }
    }
}
