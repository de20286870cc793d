/*
 * Wraps the content view that BaseFragment builds inside a black SwipeDismissFrameLayout. Swiping
 * the page away calls finishOnDismiss, which by default removes this fragment and pops the back
 * stack. Page create, resume, pause and destroy events go to a PageTracker from
 * HealthSettingsReporter under the class's page name, as in BaseViewFragment.
 */
package com.torsazo.ticwear.health.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.wearable.view.SwipeDismissFrameLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import lib.common.health.ui.fragment.BaseFragment;

import support.core.analytics.page.PageTracker;

import com.torsazo.ticwear.health.HealthSettingsReporter;
import com.torsazo.ticwear.health.tracking.PageNameMapper;

/**
 * Base class which finishes the fragment on dismissed. Use SwipeDismissFrameLayout to
 * receive onDismissed event.
 */
public abstract class SwipeDismissFragment extends BaseFragment {
    // Callback for swipe dismiss.
    private final SwipeDismissFrameLayout.Callback dismissCallback =
            new SwipeDismissFrameLayout.Callback() {
                @Override
                public void onDismissed(SwipeDismissFrameLayout layout) {
                    finishOnDismiss();
                }
            };

    private PageTracker tracker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new layout is built for each view creation, and the single callback field is added to
        // it.
        SwipeDismissFrameLayout layout = new SwipeDismissFrameLayout(requireActivity());
        layout.setBackgroundColor(Color.BLACK);
        layout.addCallback(dismissCallback);

        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView != null) {
            // Disable touch to the parent view.
            contentView.setClickable(true);
        }
        layout.addView(contentView);
        return layout;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (tracker != null) {
            tracker.onPagePause(getLogTag());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (tracker != null) {
            tracker.onPageResume(getLogTag());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tracker != null) {
            tracker.onPageDestroy(getLogTag());
        }
        tracker = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tracker may be null, and each page event checks for that; onDestroy drops it so no
        // event follows onPageDestroy.
        tracker = HealthSettingsReporter.getInstance().getEventLogger();
        if (tracker != null) {
            tracker.onPageCreate(getLogTag());
        }
    }

    /**
     * Uses the same page naming as BaseViewFragment, so both kinds of pages report under their
     * class's mapped name.
     */
    protected String getLogTag() {
        return PageNameMapper.getPageName(getClass());
    }

    /**
     * Called when SwipeDismissFrameLayout receives onDismissed event. Removes self from
     * FragmentManager by default.
     */
    protected void finishOnDismiss() {
        // Skips when there is no activity or it is finishing or destroyed, so no transaction is
        // begun while it goes away.
        if (getActivity() == null || getActivity().getSupportFragmentManager() == null
                || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }
        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.remove(this);
        transaction.commit();
        // The removal is committed first and then the top back stack entry is popped; both run
        // asynchronously on the fragment manager.
        manager.popBackStack();
    }
}
