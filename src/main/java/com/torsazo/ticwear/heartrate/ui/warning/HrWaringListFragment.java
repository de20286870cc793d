/*
 * Lists monthly heart-rate warning sessions, with an animated loading text until they arrive.
 * createPresenter builds a MonthlyHeartRateViewModel. onDataReady starts the dots ticker and
 * subscribes to the month summaries. showWarnings then stops the ticker, swaps the loading text
 * for the list and hands the sessions to the adapter. Tapping a session opens its detail page, and
 * the advice button opens a help page.
 */
package com.torsazo.ticwear.heartrate.ui.warning;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.ButterKnife;

import com.torsazo.ticwear.heartrate.DrawableResources;
import com.torsazo.ticwear.heartrate.HelpActivity;
import com.torsazo.ticwear.heartrate.HrWarningDetailActivity;
import com.torsazo.ticwear.heartrate.HeartIntResIds;
import com.torsazo.ticwear.heartrate.LayoutResources;
import com.torsazo.ticwear.heartrate.HeartRateStringIds;
import com.torsazo.ticwear.heartrate.StringResources;
import com.torsazo.ticwear.heartrate.adapter.WarningListAdapter;
import com.torsazo.ticwear.heartrate.viewmodel.MonthlyHeartRateViewModel;

import androidx.core.content.ContextCompat;

import com.torsazo.ticwear.period.core.BasePeriodFragment;

import health.lifecycle.Subscribers;
import lib.common.ui.app.mvp.Presenter;
import lib.common.ui.app.mvp.PresenterView;
import lib.wear.health.common.subscription.CompositeSubscription;
import heartrate.model.HeartRateSession;

import java.util.List;

import ticwear.design.widget.TicklableRecyclerView;

public class HrWaringListFragment extends BasePeriodFragment
        implements PresenterView<MonthlyHeartRateViewModel> {
    Button advice;
    TicklableRecyclerView waringList;
    WarningListAdapter adapter;

    TextView waringLoading;

    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Loaded in onCreate. The array must be non-empty because the ticker takes the index modulo its
     * length.
     */
    private String[] loadingDots;
    private int dotIndex = 0;
    private String loadingPrefix;
    private Handler handler = new Handler();
    /**
     * Kept in a field so the same Runnable instance can be posted and later removed by
     * removeCallbacks.
     */
    private Runnable dotsTicker = () -> advanceLoadingDots();

    /**
     * Reposts itself every 800 ms until showWarnings or onDestroy removes it. With three entries the
     * index runs 1, 2, 0, 1…
     */
    private void advanceLoadingDots() {
        dotIndex = (dotIndex + 1) % loadingDots.length;
        // The text is the loading prefix followed by the dots entry at the new index.
        waringLoading.setText(loadingPrefix + loadingDots[dotIndex]);
        handler.postDelayed(dotsTicker, 800);
    }

    @Override public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutResources.fragment_hr_warning_list, container, false);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        // Bound first: the base class creates the presenter and hands it to onDataReady.
        ButterKnife.bind(this, view);
        super.onViewCreated(view, savedInstanceState);
        advice.setOnClickListener(
                v -> HelpActivity.launchWithResources(getContext(), StringResources.heart_suggest,
                                                      HeartRateStringIds.hr_suggestion));

        adapter = new WarningListAdapter(2);
        // A vertical linear list, with the diver drawable set as the divider between rows.
        waringList.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration decoration =
                new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        Drawable divider =
                ContextCompat.getDrawable(getContext(), DrawableResources.diver);
        decoration.setDrawable(divider);
        waringList.addItemDecoration(decoration);

        waringList.setAdapter(adapter);
        waringList.setFocusable(false);
    }

    @Override protected PresenterView getViewCallback() {
        return this;
    }

    @Override public void onDataReady(MonthlyHeartRateViewModel data) {
        subscriptions.clear();
        if (data != null) {
            // The first step runs at once, so the text changes immediately and then every 800 ms.
            advanceLoadingDots();
            subscriptions.add(
                    Subscribers.subscribe(data.getMonthSummaries(), sessions -> showWarnings(sessions)));
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Removing the ticker stops it from reposting itself and touching waringLoading after the
        // fragment is gone.
        handler.removeCallbacks(dotsTicker);
        subscriptions.clear();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded before the view exists, so the ticker that onDataReady starts can read them.
        loadingDots = getResources().getStringArray(HeartIntResIds.hr_warning_history_loading_dot);
        loadingPrefix = getString(HeartRateStringIds.hr_warning_history_loading);
    }

    @Override protected Presenter createPresenter() {
        return new MonthlyHeartRateViewModel(getContext());
    }

    private void showWarnings(List<HeartRateSession> sessions) {
        handler.removeCallbacks(dotsTicker);
        waringLoading.setVisibility(View.GONE);
        waringList.setVisibility(View.VISIBLE);
        adapter.setData(sessions, session -> {
            // A tap passes the session's minHeartRate to launchDetail.
            HrWarningDetailActivity.launchDetail(getContext(), session.minHeartRate);
        });
    }
}
