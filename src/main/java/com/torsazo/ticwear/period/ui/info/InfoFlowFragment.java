/*
 * Runs a one-way onboarding sequence of step fragments inside a child container, and after the
 * last step writes the collected answers to PeriodStorage. Each step gets this fragment as its
 * StepNavigator. When a step calls onStepFinished, the next array entry receives its progress
 * numbers and the shared InfoCache, then is swapped in with a slide. Once the index passes the end
 * of the array, finishFlow runs the finish callback and stores the start event, an inferred end
 * event and the two lengths.
 */
package com.torsazo.ticwear.period.ui.info;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.transition.Slide;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import lib.shared.core.common.fragment.BaseFragment;
import health.util.DayUtils;

import com.torsazo.android.common.utils.LogUtil;
import com.torsazo.health.common.data.pojo.PeriodEvent;
import com.torsazo.ticwear.period.R;
import com.torsazo.ticwear.period.data.pojo.PeriodEventRecord;
import com.torsazo.ticwear.period.storage.PeriodStorage;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class InfoFlowFragment extends BaseFragment implements StepNavigator {
    /**
     * Per flow, so each flow gets its own instances. The array order is the page order.
     */
    private final StepFragment[] steps = {
            new UserWelcomeFragment(),
            new InputStartFragment(),
            new InputPeriodFragment(),
            new InputCycleFragment(),

            new UserNoticeFragment(),
    };
    private final InfoCache infoCache = new InfoCache();
    private Runnable finishAction;
    private int stepIndex = 0;
    /**
     * Number of steps whose isSkippable is true; it is recounted in onViewCreated and passed as
     * the total to every step.
     */
    private int skippableSteps = 0;
    /**
     * 1-based position among skippable steps, raised just before each skippable step is shown.
     */
    private int skippableProgress = 0;

    private void showStep(Fragment step) {
        // getChildFragmentManager throws when the fragment is not attached, so a step that
        // finishes after detach is dropped.
        if (!isAdded()) {
            return;
        }
        FragmentManager fragmentManager = getChildFragmentManager();

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.container, step);
        transaction.commit();
    }

    @SuppressLint("RtlHardcoded")
    private void applyTransition(Fragment fragment) {
        // Without overlap, the outgoing step finishes sliding out to the left before the new one
        // slides in from the right.
        fragment.setAllowEnterTransitionOverlap(false);
        fragment.setEnterTransition(new Slide(Gravity.RIGHT));
        fragment.setExitTransition(new Slide(Gravity.LEFT));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_container, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only skippableSteps is recounted here; stepIndex and skippableProgress keep their
        // values, and the count must be ready before the first onStepFinished reads it.
        skippableSteps = 0;
        for (StepFragment step : steps) {
            if (step.isSkippable()) {
                skippableSteps++;
            }
        }

        // Shows the first step; later calls come from each step's finishStep.
        onStepFinished();
    }

    public void setOnFinished(Runnable finishAction) {
        this.finishAction = finishAction;
    }

    private void finishFlow() {
        // The finish callback runs before the storage writes below.
        LogUtil.info("period.ui.info_main", "Finished info input %s, start to use", infoCache);
        if (finishAction != null) {
            finishAction.run();
        }
        if (infoCache.event != null) {
            PeriodStorage.getInstance().addPeriodEvent(infoCache.event);
        }
        // Adds an end record once enough days have passed. For example, periodLength 5 gives the
        // start time plus 4 days plus 1 ms, so the end falls on the fifth day counted from the
        // start.
        if (isCycleOver()) {
            long end = infoCache.event.time + TimeUnit.DAYS.toMillis(infoCache.periodLength - 1) + 1L;
            PeriodStorage.getInstance().addPeriodEvent(new PeriodEventRecord(end, PeriodEvent.PeriodEnd));
        }
        // Zero means the length step left nothing in the cache, so no setter call is made.
        if (infoCache.periodLength > 0) {
            PeriodStorage.getInstance().setMenstruationLength(infoCache.periodLength);
        }
        if (infoCache.cycleLength > 0) {
            PeriodStorage.getInstance().setCycleLength(infoCache.cycleLength);
        }
    }

    private boolean isCycleOver() {
        // only when 1) start and period length are set,
        // 2) the period plus three days has passed by today.
        if (infoCache.event == null || infoCache.periodLength == 0) {
            return false;
        }
        // Example: with a start record and periodLength 5, the date moves forward 8 days, and the
        // method returns true once the current time reaches that moment.
        Calendar oneCycleAgo = DayUtils.toCalendar(infoCache.event.time);
        oneCycleAgo.add(Calendar.DAY_OF_YEAR, infoCache.periodLength + 3);
        long firstDayOfNextCycle = oneCycleAgo.getTimeInMillis();

        return System.currentTimeMillis() >= firstDayOfNextCycle;
    }

    @Override
    public void onStepFinished() {
        // Past the last step, the flow ends here instead of indexing out of bounds.
        if (stepIndex >= steps.length) {
            finishFlow();
            return;
        }
        // stepIndex advances before the step is shown, so when that step finishes, the call lands
        // here on the next entry.
        int current = stepIndex;
        stepIndex++;

        StepFragment step = steps[current];
        step.setNavigator(this);

        // With the current array, the three input steps get 1/3, 2/3 and 3/3, while the welcome
        // and notice steps get -1 with a total of 3.
        if (step.isSkippable()) {
            step.setProgress(++skippableProgress, skippableSteps);
        } else {
            step.setProgress(-1, skippableSteps);
        }

        // Only input steps read or write the shared cache.
        if (step instanceof InfoInputFragment) {
            ((InfoInputFragment) step).setInfoCache(infoCache);
        }

        applyTransition(step);
        showStep(step);
    }
}
