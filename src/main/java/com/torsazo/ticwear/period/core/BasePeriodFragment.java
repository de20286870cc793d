package com.torsazo.ticwear.period.core;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import lib.common.ui.app.mvp.Presenter;
import lib.common.ui.app.mvp.PresenterView;

/**
 * A fragment whose view is fed by a presenter. With each view a new presenter is created and
 * subscribed, and the view callback gets it through onDataReady; when the view goes, the
 * presenter is unsubscribed and the callback gets null.
 */
public abstract class BasePeriodFragment extends Fragment {

    private Presenter presenter;

    protected abstract Presenter createPresenter();

    protected abstract PresenterView getViewCallback();

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = createPresenter();
        presenter.subscribe();
        getViewCallback().onDataReady(presenter);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onDestroyView() {
        if (presenter != null) {
            presenter.unsubscribe();
            presenter = null;
            getViewCallback().onDataReady(null);
        }
        super.onDestroyView();
    }
}
