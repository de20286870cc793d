/*
 * Shows the health overview fragment in a single container for retail mode, with both page
 * callbacks doing nothing. The activity closes itself when paused while retail mode is on.
 */
package com.torsazo.ticwear.health;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.torsazo.android.common.utils.LogUtil;
import com.torsazo.ticwear.health.ui.BasePresenterFragment;
import com.torsazo.ticwear.health.ui.HealthOverviewFragment;
import com.torsazo.wear.health.aw.R;
import com.torsazo.wear.util.RetailModeUtils;

import support.core.app.common.activity.BaseActivity;

public class RetailModeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        // On recreation the fragment manager already holds the fragment, so it is reused instead
        // of a second one being added.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment == null) {
            fragment = new HealthOverviewFragment();
            androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, fragment);
            transaction.commit();
        }

        // The listener is attached on every creation, including for a restored fragment, because
        // it is set here rather than in the add branch.
        if (fragment instanceof BasePresenterFragment) {
            BasePresenterFragment basePresenterFragment = (BasePresenterFragment) fragment;
            basePresenterFragment.setPageListener(new BasePresenterFragment.PageListener() {
                @Override
                public void onTopPageSelected() {
                    // Do nothing.
                }

                @Override
                public void onScrollStarted() {
                    // Do nothing.
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Outside retail mode the activity stays open when paused; in retail mode, leaving the
        // screen finishes it.
        if (RetailModeUtils.isRetailMode(this)) {
            LogUtil.i("RetailModeActivity", "finish in retail mode");
            finish();
        }
    }
}
