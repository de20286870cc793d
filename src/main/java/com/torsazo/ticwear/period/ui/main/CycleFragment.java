/*
 * Shows the current menstrual cycle as a ring view, a phase icon with title and countdown text,
 * and one of two buttons that open a record dialog. createPresenter picks a mock or real
 * PeriodViewModel by demo mode. onDataReady subscribes to the presenter's cycles and records, and
 * each emission stores its value and calls refreshView, which redraws everything from both fields
 * and the clock. Dialog results go back through addEvents to saveRecords, except in demo mode.
 */
package com.torsazo.ticwear.period.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import support.core.analytics.event.ClickEvent;
import lib.common.ui.app.mvp.Presenter;
import lib.common.ui.app.mvp.PresenterView;
import health.lifecycle.Subscribers;
import lib.wear.health.common.subscription.CompositeSubscription;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torsazo.android.common.utils.LogUtil;
import com.torsazo.health.common.data.pojo.PeriodEvent;
import com.torsazo.ticwear.period.HelpActivity;
import com.torsazo.ticwear.period.R;
import com.torsazo.ticwear.period.analytics.AnalyticsTracker;
import com.torsazo.ticwear.period.core.BasePeriodFragment;
import com.torsazo.ticwear.period.data.pojo.PeriodCycle;
import com.torsazo.ticwear.period.data.pojo.PeriodEventRecord;
import com.torsazo.ticwear.period.data.pojo.PeriodPhase;
import com.torsazo.ticwear.period.model.MockPeriodViewModel;
import com.torsazo.ticwear.period.model.PeriodViewModel;
import com.torsazo.ticwear.period.phase.PeriodPhaseText;
import com.torsazo.ticwear.period.ui.view.PeriodCycleView;
import com.torsazo.ticwear.period.ui.dialog.PeriodRecordDialog;
import com.torsazo.wear.util.DemoModeUtil;

import java.text.MessageFormat;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CycleFragment extends BasePeriodFragment implements PresenterView<PeriodViewModel> {

    /**
     * Holds the two subscriptions made in onDataReady; it is cleared there before new ones are
     * added, so a repeated call does not stack callbacks.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    // Views
    PeriodCycleView viewPeriodCycle;
    View layoutPhase;
    ImageView imgPhase;
    TextView textTitle;
    TextView textDescription;
    Button btnActionRecord;
    Button btnActionPeriod;
    TextView textEmptyCycle;
    /**
     * Returned by ButterKnife.bind in onCreateView; its unbind sets every view field above back to
     * null and throws if called a second time.
     */
    Unbinder unbinder;

    private PeriodViewModel presenter;
    /**
     * Latest values from the two subscriptions; refreshView redraws from both, and either stays
     * null until its source first emits, which both update paths accept.
     */
    private PeriodCycle cycle;
    private PeriodEventRecord lastEvent;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Reads the two tags updatePhaseIcon puts on the icon: the track tag becomes the analytics
     * click value and the anchor tag picks the help section. Each step runs only when its tag is a
     * String, so a tap before any phase is drawn does nothing. In the Ovulation phase a tap sends
     * "fertile_window" and opens help at "ovulation".
     */
    void onClickPhaseIcon(View view) {
        if (view.getTag(R.id.period_phase_icon_track) instanceof String) {
            ClickEvent event = AnalyticsTracker.getInstance().getEventTracker().newClickEvent();
            event.setPage("period_home");
            event.setElement("period_icon");
            event.setValue((String) view.getTag(R.id.period_phase_icon_track));
            event.send();
        }
        if (view.getTag(R.id.period_phase_icon_anchor) instanceof String) {
            HelpActivity.start(
                    requireContext(),
                    "com.torsazo.period.action.HELP_MANUAL",
                    (String) view.getTag(R.id.period_phase_icon_anchor));
        }
    }

    @Override
    protected Presenter createPresenter() {
        // In demo mode the mock presenter is used; addEvents then drops saved records and
        // onDataReady lets a tap on the page call its advance.
        if (DemoModeUtil.isDemoMode(requireContext())) {
            return new MockPeriodViewModel();
        }
        return new PeriodViewModel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cycle, container, false);
        // Binding fails if fragment_cycle lacks any id that CycleFragment_ViewBinding requires.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected PresenterView getViewCallback() {
        return this;
    }

    @Override
    public void onDataReady(PeriodViewModel presenter) {
        this.presenter = presenter;
        subscriptions.clear();
        if (presenter != null) {
            // Each callback stores its value and redraws the whole screen, so the two can arrive
            // in any order.
            subscriptions.add(Subscribers.subscribe(presenter.getCycles(), this::onCycleChanged));
            subscriptions.add(Subscribers.subscribe(presenter.getRecords(), this::onLastEventChanged));
        }
        // The tap listener that advances the mock is set only when the presenter is a
        // MockPeriodViewModel and demo mode is on. In every other case it is removed.
        if (!(presenter instanceof MockPeriodViewModel) || !DemoModeUtil.isDemoMode(requireContext())) {
            getView().setOnClickListener(null);
        } else {
            getView().setOnClickListener(v -> ((MockPeriodViewModel) presenter).advance());
        }
    }

    private void onCycleChanged(PeriodCycle cycle) {
        LogUtil.debug("period.ui.cycle", "Period cycle changed to %s", cycle);
        this.cycle = cycle;
        refreshView();
    }

    private void onLastEventChanged(PeriodEventRecord event) {
        LogUtil.debug("period.ui.cycle", "Last period event changed to %s", event);
        this.lastEvent = event;
        refreshView();
    }

    private void refreshView() {
        updateCycle(this.cycle);
        updateActionButtons(this.cycle, this.lastEvent, System.currentTimeMillis());
    }

    private void updateCycle(PeriodCycle cycle) {
        // No cycle or an empty one: clear the ring, hide the phase block and show the empty
        // message, leaving the icon and texts as they were.
        if (cycle == null || cycle.isEmpty()) {
            viewPeriodCycle.reset();
            layoutPhase.setVisibility(View.GONE);
            textEmptyCycle.setVisibility(View.VISIBLE);
            return;
        }
        long startMillis = cycle.getStartTime();
        long nowMillis = System.currentTimeMillis();
        // Zero-based whole days since cycle start, truncated toward zero: a start 36 hours ago
        // gives day 1, shown as day 2 by the day + 1 in the titles; a start 10 hours ahead gives
        // 0.
        int day = (int) TimeUnit.MILLISECONDS.toDays(nowMillis - startMillis);

        int safeDays1 = cycle.getSafeDays1();
        int safeDays2 = cycle.getSafeDays2();

        viewPeriodCycle.setCycleLength(cycle.getCycleLength());
        viewPeriodCycle.setMenstruationLength(cycle.getMenstruationLength());
        viewPeriodCycle.setCurrentDay(day);
        viewPeriodCycle.setSafeDays(safeDays1, safeDays2);

        PeriodPhase periodPhase = cycle.getPhase(nowMillis);

        // updatePhaseText also shows the phase block and hides the empty message, undoing the
        // empty-cycle branch.
        updatePhaseIcon(periodPhase);
        updatePhaseText(cycle, periodPhase, day);
    }

    /**
     * Safe1 and Safe2 share icon and anchor but differ in track value; MenstruaOvulation reuses
     * Menstruation's tags with its own drawable.
     */
    private void updatePhaseIcon(PeriodPhase periodPhase) {
        switch (periodPhase) {
            case Safe1:
                imgPhase.setImageResource(R.drawable.home_icn_sakura_white);
                imgPhase.setTag(R.id.period_phase_icon_anchor, "safe");
                imgPhase.setTag(R.id.period_phase_icon_track, "before_safe");
                break;
            case Menstruation:
                imgPhase.setImageResource(R.drawable.home_icn_sakura_pink);
                imgPhase.setTag(R.id.period_phase_icon_anchor, "menstruation");
                imgPhase.setTag(R.id.period_phase_icon_track, "in_period");
                break;
            case Ovulation:
                imgPhase.setImageResource(R.drawable.home_icn_love);
                imgPhase.setTag(R.id.period_phase_icon_anchor, "ovulation");
                imgPhase.setTag(R.id.period_phase_icon_track, "fertile_window");
                break;
            case Safe2:
                imgPhase.setImageResource(R.drawable.home_icn_sakura_white);
                imgPhase.setTag(R.id.period_phase_icon_anchor, "safe");
                imgPhase.setTag(R.id.period_phase_icon_track, "after_safe");
                break;
            case MenstruaOvulation:
                imgPhase.setImageResource(R.drawable.home_icn_love_pink);
                imgPhase.setTag(R.id.period_phase_icon_anchor, "menstruation");
                imgPhase.setTag(R.id.period_phase_icon_track, "in_period");
                break;
            default:
                // Other phases are only logged, so the previous icon and tags stay.
                LogUtil.error("period.ui.cycle", "Invalid phase %s for icon", periodPhase);
        }
    }

    /**
     * Countdowns subtract the zero-based day from a day index held by the cycle and format the
     * number with the period_duration_days MessageFormat pattern. Ovulation and Safe2 count to
     * getCycleLength and name menstruation as next.
     */
    private void updatePhaseText(PeriodCycle cycle, PeriodPhase periodPhase, int day) {
        layoutPhase.setVisibility(View.VISIBLE);
        textEmptyCycle.setVisibility(View.GONE);

        CharSequence phase = PeriodPhaseText.getPhaseLabel(requireContext(), periodPhase);
        switch (periodPhase) {
            case Menstruation:
                // With getMenstruationEndDay 5 on day 2 the text counts down 3 days under a title
                // of day 3.
                int daysStartNextPhase1 = (cycle.getMenstruationEndDay() - day);
                textTitle.setText(getResources().getString(R.string.period_cycle_title_day_count, day + 1));
                textDescription.setText(getResources().getString(
                        R.string.period_cycle_phase_end_count_down,
                        MessageFormat.format(getString(R.string.period_duration_days), daysStartNextPhase1), phase));
                break;
            case Ovulation:
                // A cycle length of 28 on day 20 gives 8 days until menstruation.
                int daysStartNextPhase2 = (cycle.getCycleLength() - day);
                textTitle.setText(phase);
                textDescription.setText(getResources().getString(R.string.period_cycle_phase_start_count_down,
                        MessageFormat.format(getString(R.string.period_duration_days), daysStartNextPhase2),
                        PeriodPhaseText.getPhaseLabel(requireContext(), PeriodPhase.Menstruation)));
                break;
            case MenstruaOvulation:
                textTitle.setText(getResources().getString(R.string.period_cycle_title_day_count, day + 1));
                textDescription.setText(getResources().getString(R.string.period_cycle_in_phase,
                        PeriodPhaseText.getPhaseLabel(requireContext(), PeriodPhase.Ovulation)));
                break;
            case Safe1:
                // A getOvulationStartDay of 13 on day 8 gives 5 days until ovulation.
                int daysStartNextPhase3 = (cycle.getOvulationStartDay() - day);
                textTitle.setText(phase);
                textDescription.setText(getResources().getString(
                        R.string.period_cycle_phase_start_count_down,
                        MessageFormat.format(getString(R.string.period_duration_days), daysStartNextPhase3),
                        PeriodPhaseText.getPhaseLabel(requireContext(), PeriodPhase.Ovulation)));
                break;
            case Safe2:
                int daysStartNextPhase4 = (cycle.getCycleLength() - day);
                textTitle.setText(phase);
                textDescription.setText(getResources().getString(
                        R.string.period_cycle_phase_start_count_down,
                        MessageFormat.format(getString(R.string.period_duration_days), daysStartNextPhase4),
                        PeriodPhaseText.getPhaseLabel(requireContext(), PeriodPhase.Menstruation)));
                break;
            default:
                LogUtil.error("period.ui.cycle", "Invalid phase %s for layout", periodPhase);
        }
    }

    /**
     * Outside the period range, or with no cycle, only the record button shows; inside it, only
     * the period button. Listeners are replaced on every refresh and capture that refresh's
     * values, so a tap acts on the state of the last redraw.
     */
    private void updateActionButtons(
            PeriodCycle cycle,
            PeriodEventRecord lastEvent,
            long timestamp) {
        if (cycle == null || !cycle.isInPeriodRange(timestamp)) {
            btnActionRecord.setVisibility(View.VISIBLE);
            btnActionPeriod.setVisibility(View.GONE);
            // Used as both dialog start and end: a last event at time T gives T + 86,400,000 ms;
            // with no event 0 is passed.
            long nextDay = lastEvent == null ? 0 : lastEvent.time + TimeUnit.DAYS.toMillis(1);
            btnActionRecord.setOnClickListener(v -> {
                ClickEvent event = AnalyticsTracker.getInstance().getEventTracker().newClickEvent();
                event.setPage("period_home");
                event.setElement("period_record");
                event.send();

                PeriodRecordDialog.PeriodRecordDialogBuilder builder =
                        PeriodRecordDialog.builder(requireContext());
                builder.setStartDate(nextDay);
                builder.setEndDate(nextDay);
                builder.setCallback(this::addEvents);
                builder.create().show();
            });
        } else {
            // Started means the last event is a PeriodStart no earlier than this cycle's start; a
            // PeriodStart from an earlier cycle does not count.
            boolean hasStarted = lastEvent != null
                    && lastEvent.event == PeriodEvent.PeriodStart
                    && lastEvent.time >= cycle.getStartTime();

            btnActionRecord.setVisibility(View.GONE);
            btnActionPeriod.setVisibility(View.VISIBLE);
            btnActionPeriod.setText(hasStarted
                    ? R.string.period_cycle_btn_period_end : R.string.period_cycle_btn_period_start);
            btnActionPeriod.setOnClickListener(v -> {
                ClickEvent event = AnalyticsTracker.getInstance().getEventTracker().newClickEvent();
                event.setPage("period_home");
                event.setElement(hasStarted ? "period_end" : "period_start");
                event.send();

                PeriodRecordDialog.PeriodRecordDialogBuilder builder =
                        PeriodRecordDialog.builder(requireContext());
                builder.setCallback(this::addEvents);
                // The last event's time, or 0 with none, fills the end date when ending the period
                // and the start date when starting it.
                long date = lastEvent == null ? 0 : lastEvent.time;
                if (hasStarted) {
                    builder.setEndDate(date);
                } else {
                    builder.setStartDate(date);
                }
                builder.create().show();
            });
        }
    }

    private void addEvents(List<PeriodEventRecord> events) {
        LogUtil.info("period.ui.cycle", "Add events %s", events);
        // Demo mode returns after logging, so records made against mock data are never saved; a
        // null presenter also drops them.
        if (DemoModeUtil.isDemoMode(requireContext())) {
            return;
        }
        if (presenter != null) {
            presenter.saveRecords(events);
        }
    }
}
