/*
 * Base for layout-backed health pages. onCreateView inflates getLayoutId and binds its views, and
 * onViewCreated runs the onViewReady hook before the base class sets up the presenter.
 * createPresenter picks a mock or real view model by retail mode. A PageTracker fetched in
 * onCreate gets create, resume, pause and destroy events under the page name from getLogTag, and
 * each call is skipped when no tracker is present. showFragment pushes another fragment full
 * screen over the activity content.
 */
package com.torsazo.ticwear.health.ui;

import android.content.Context;
import android.os.Bundle;
import android.transition.Slide;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import lib.common.ui.app.mvp.Presenter;
import lib.common.ui.app.mvp.PresenterView;
import lib.wear.health.common.subscription.CompositeSubscription;

import support.core.analytics.page.PageTracker;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torsazo.android.common.utils.LogUtil;
import com.torsazo.ticwear.health.HealthSettingsReporter;
import com.torsazo.ticwear.health.tracking.PageNameMapper;
import com.torsazo.ticwear.health.viewmodel.HealthViewModel;
import com.torsazo.ticwear.health.viewmodel.MockHealthViewModel;
import com.torsazo.ticwear.period.core.BasePeriodFragment;
import com.torsazo.wear.util.RetailModeUtils;
import com.torsazo.wear.util.ScreenUtils;

/**
 * Base class for general view fragments.
 */
public abstract class BaseViewFragment extends BasePeriodFragment
        implements PresenterView<HealthViewModel> {
    protected final CompositeSubscription subscriptions = new CompositeSubscription();

    Unbinder unbinder;
    private PageTracker tracker;

    /**
     * Resource of the layout that each subclass inflates in onCreateView.
     */
    protected abstract int getLayoutId();

    @Override
    protected PresenterView getViewCallback() {
        return this;
    }

    @Override
    protected Presenter createPresenter() {
        // requireContext throws if the fragment is not attached, so this only works once the
        // fragment has a context.
        Context context = requireContext();
        return RetailModeUtils.isRetailMode(context) ? new MockHealthViewModel(context)
                : new HealthViewModel(context);
    }

    /**
     * The page name doubles as log tag and tracker key, so every tracker event for one fragment
     * class is filed under the same name.
     */
    protected String getLogTag() {
        return PageNameMapper.getPageName(getClass());
    }

    protected boolean isRoundScreen() {
        return ScreenUtils.isRoundScreen(requireContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // The unbinder is kept so the bindings can be released in onDestroyView, which expects
        // this to have run first.
        unbinder = ButterKnife.bind(this, view);
        LogUtil.log(getLogTag(), "onCreateView");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LogUtil.log(getLogTag(), "onViewCreated");
        // Set up first: the base class creates the presenter and hands it over, and its data may
        // come at once.
        onViewReady(view);
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Hook for subclasses to set up their views; it runs with the bindings already in place and
     * before the presenter is created.
     */
    protected void onViewReady(View view) {
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.log(getLogTag(), "onPause");
        if (tracker != null) {
            tracker.onPagePause(getLogTag());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log(getLogTag(), "onResume");
        if (tracker != null) {
            tracker.onPageResume(getLogTag());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.log(getLogTag(), "onDestroyView");
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tracker != null) {
            tracker.onPageDestroy(getLogTag());
        }
        // Dropping the tracker means no page event can be reported after onPageDestroy.
        tracker = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tracker may be null; every later use checks for that.
        tracker = HealthSettingsReporter.getInstance().getEventLogger();
        if (tracker != null) {
            tracker.onPageCreate(getLogTag());
        }
    }

    /** Starts a full screen fragment. */
    protected void showFragment(Fragment fragment) {
        // Nothing is shown when there is no activity or it is finishing or destroyed, so no
        // transaction is begun on an activity that is going away.
        if (getActivity() == null || getActivity().getSupportFragmentManager() == null
                || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }
        Slide slideInTransition = new Slide();
        // The new fragment slides in from the right edge over 300 ms.
        slideInTransition.setSlideEdge(Gravity.RIGHT);
        slideInTransition.setDuration(300);
        fragment.setEnterTransition(slideInTransition);

        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // Adding to android.R.id.content lays the fragment over the whole window, and the back
        // stack entry lets Back remove it again.
        transaction.add(android.R.id.content, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
