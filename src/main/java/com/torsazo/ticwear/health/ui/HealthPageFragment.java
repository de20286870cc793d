package com.torsazo.ticwear.health.ui;

import com.torsazo.ticwear.health.viewmodel.HealthViewModel;
import com.torsazo.ticwear.health.viewmodel.MockHealthViewModel;

/**
 * A page of the health app fed by a HealthViewModel: it hears of each view model (or null when
 * it goes) through {@link #onDataChanged}. In debug mode the view model is the mock one, which
 * round screens get.
 */
public abstract class HealthPageFragment extends BaseViewFragment {

    private boolean debugMode;

    /** Binds the page to the view model's data; null drops the bindings. */
    public abstract void onDataChanged(HealthViewModel health);

    @Override
    public void onDataReady(HealthViewModel health) {
        if (health != null) {
            debugMode = health instanceof MockHealthViewModel;
        }
        onDataChanged(health);
    }

    /** Whether the page shows the mock view model's data. */
    protected boolean isDebugMode() {
        return debugMode;
    }
}
