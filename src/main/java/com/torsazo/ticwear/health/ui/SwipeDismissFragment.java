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
import lib.common.analytics.event.Tracker;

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
                // One callback instance serves every view this fragment creates.
                @Override
                public void onDismissed(SwipeDismissFrameLayout layout) {
                    finishOnDismiss();
                }
            };

    private Tracker tracker;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SwipeDismissFrameLayout layout = new SwipeDismissFrameLayout(m0());
        // The opaque black layer hides whatever lies beneath the fragment while it is shown.
        layout.setBackgroundColor(Color.BLACK);
        // Dismissal is routed through finishOnDismiss so subclasses can override what happens.
        layout.addCallback(dismissCallback);

        // The subclass content comes from the base class and is wrapped inside the swipe layout.
        View contentView = super.a(inflater, container, savedInstanceState);
        if (contentView != null) {
            // Disable touch to the parent view.
            contentView.setClickable(true);
        }
        layout.addView(contentView);
        return layout;
    }

    @Override
    public void Y() {
        super.Y();
        if (tracker != null) {
            tracker.onPagePaused(getLogTag());
        }
    }

    @Override
    public void Z() {
        super.Z();
        if (tracker != null) {
            tracker.onPageResumed(getLogTag());
        }
    }

    @Override
    public void U() {
        super.U();
        if (tracker != null) {
            tracker.onPageDestroyed(getLogTag());
        }
        // Cleared after the destroy report so that no later callback reports this page again.
        tracker = null;
    }

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
        // The event logger may be null, so each tracker use checks for it.
        tracker = HealthSettingsReporter.getInstance().getEventLogger();
        if (tracker != null) {
            tracker.onPageCreated(getLogTag());
        }
    }

    protected String getLogTag() {
        return PageNameMapper.getPageName(getClass());
    }

    /**
     * Called when SwipeDismissFrameLayout receives onDismissed event. Removes self from
     * FragmentManager by default.
     */
    protected void finishOnDismiss() {
        // If the host is gone or finishing, or has no manager, the dismiss is ignored and the
        // fragment stays.
        if (i() == null || i().h() == null
                || i().isFinishing() || i().isDestroyed()) {
            return;
        }
        FragmentManager manager = i().h();
        FragmentTransaction transaction = manager.a();
        transaction.c(this);
        transaction.b();
        manager.f();
    }
}
