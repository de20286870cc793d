package com.torsazo.ticwear.health.ui;

import android.content.Context;

import lib.common.ui.app.mvp.Presenter;
import lib.common.ui.app.mvp.PresenterView;

import com.torsazo.ticwear.health.viewmodel.HealthViewModel;
import com.torsazo.ticwear.health.viewmodel.MockHealthViewModel;
import com.torsazo.ticwear.period.core.BasePeriodFragment;
import com.torsazo.wear.util.RetailModeUtils;

/**
 * Base class for presenter fragments which report page events to a {@link PageListener}.
 */
public abstract class BasePresenterFragment extends BasePeriodFragment
        implements PresenterView<HealthViewModel> {
    /**
     * Must be set before the pager can fire page events; HealthOverviewFragment calls it without a
     * null check.
     */
    protected PageListener pageListener;

    // Listener for the main page after some page events occurred.
    public interface PageListener {
        void onTopPageSelected();
        void onScrollStarted();
    }

    public void setPageListener(PageListener listener) {
        pageListener = listener;
    }

    @Override
    protected PresenterView getViewCallback() {
        return this;
    }

    /**
     * Retail mode gets a MockHealthViewModel, as the health tile does, and all others a
     * HealthViewModel. BaseViewFragment makes the same choice.
     */
    @Override
    protected Presenter createPresenter() {
        Context context = requireContext();
        return RetailModeUtils.isRetailMode(context) ? new MockHealthViewModel(context)
                : new HealthViewModel(context);
    }
}
