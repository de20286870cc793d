/*
 * Shows the lower home page as a vertical Epoxy list of health cards driven by a CardController.
 * onDataChanged subscribes to the view model's streams and to the shared heart-rate warning store.
 * Each callback caches its value in a field and calls updateCards, which pushes the cached values
 * into the controller. The controller is built in a main-thread post from onViewCreated and
 * dropped in onDestroyView. While it is null, updateCards does nothing, so values that arrive
 * early are held until setup replays them. Card taps come back through onItemClick2.
 */
package com.torsazo.ticwear.health.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import health.lifecycle.Subscribers;
import lib.common.health.base.ui.launch.ActivityLauncher;
import lib.core.base.health.data.daily.StepDataSource;
import heartrate.model.HeartRateSession;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.torsazo.health.common.data.pojo.DataType;
import com.torsazo.sleep.data.pojo.SleepRecord;
import com.torsazo.ticwear.health.HealthSettingsReporter;
import com.torsazo.ticwear.health.data.HealthCommonStorage;
import com.torsazo.ticwear.health.viewmodel.HeartRateSample;
import com.torsazo.ticwear.health.viewmodel.HealthViewModel;
import com.torsazo.ticwear.health.viewmodel.MockHealthViewModel;
import com.torsazo.ticwear.health.viewmodel.MoodRecord;
import com.torsazo.ticwear.health.viewmodel.SportSummary;
import com.torsazo.ticwear.health.ui.holder.CardController;
import com.torsazo.ticwear.period.data.pojo.PeriodCycle;
import com.torsazo.wear.health.aw.R;
import com.torsazo.wear.util.RetailModeUtils;

import java.util.Collection;
import java.util.List;
import java.util.Objects;

public class HealthBottomPageFragment extends HealthPageFragment implements CardController.OnItemClickListener {
  /**
   * Set by HealthBottomPageFragment_ViewBinding from R.id.content and cleared again on unbind.
   */
  EpoxyRecyclerView recycleView;

  private Collection<SleepRecord> sleepData;
  private StepDataSource healthData;
  private SportSummary sportData;
  private List<MoodRecord> moodList;
  private HeartRateSample heartData;
  private PeriodCycle periodData;
  private HealthViewModel.ActivityGoal progressData;
  /**
   * Zero means no update time has arrived yet, and updateCards skips it until then.
   */
  private long lastSyncTime;
  private Collection<HeartRateSession> hrWarnings;

  private CardController cardController;
  /**
   * Once both sides are set, this is rebuilt from the latest daily data and goal each time either
   * one changes.
   */
  private Pair<StepDataSource, HealthViewModel.ActivityGoal> healthProgress;
  private boolean isRetailMode;
  /**
   * Main-thread handler used only for the deferred setup; onDestroyView removes its pending
   * callbacks.
   */
  private Handler handler = new Handler(Looper.getMainLooper());

  @Override
  protected int getLayoutId() {
    return R.layout.main_page_bottom;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Dropping pending posts stops a queued setupRecyclerView from running after the view has been
    // destroyed.
    handler.removeCallbacksAndMessages(null);
    if (cardController != null) {
      cardController.stopLoading();
    }
    // With the controller null, updateCards skips until onViewCreated builds a new one for the
    // next view.
    cardController = null;
  }

  @Override
  public void onDataChanged(HealthViewModel health) {
    // subscriptions is cleared before each new set is added, so repeated calls start from an empty
    // collection; with a null model it stays empty.
    subscriptions.clear();
    if (health == null) {
      return;
    }

    subscriptions.add(Subscribers.subscribe(health.getCycle(), periodData -> {
      this.periodData = periodData;
      updateCards();
    }));

    // Daily data and the goal feed updateHealthProgress, which only redraws once both are cached.
    subscriptions.add(Subscribers.subscribe(health.getDailyData(), day -> {
      healthData = day;
      updateHealthProgress();
    }));

    subscriptions.add(Subscribers.subscribe(health.getMoods(), list -> {
      this.moodList = list;
      updateCards();
    }));

    subscriptions.add(Subscribers.subscribe(health.getSleepRecords(), data -> {
      sleepData = data;
      updateCards();
    }));

    subscriptions.add(Subscribers.subscribe(health.getHeartRate(), data -> {
      heartData = data;
      updateCards();
    }));

    subscriptions.add(Subscribers.subscribe(health.getSportSummary(), data -> {
      sportData = data;
      updateCards();
    }));

    subscriptions.add(Subscribers.subscribe(health.getGoal(), data -> {
      progressData = data;
      updateHealthProgress();
    }));

    subscriptions.add(Subscribers.subscribe(health.getUpdateTime(), t -> {
      lastSyncTime = t;
      updateCards();
    }));

    // Heart-rate warnings come from the HealthCommonStorage singleton rather than from the view
    // model.
    subscriptions.add(Subscribers.subscribe(HealthCommonStorage.getInstance().getHeartRateWarnings(), data -> {
      hrWarnings = data;
      updateCards();
    }));

    // In debug mode a tap on the page fills the view model with mock data.
    if (isDebugMode()) {
      // The cast needs the model to be a MockHealthViewModel whenever isDebugMode() is true.
      // requireNonNull throws NullPointerException if getView() returns null.
      Objects.requireNonNull(getView()).setOnClickListener(v -> {
        ((MockHealthViewModel) health).populateMockData();
      });
    } else {
      Objects.requireNonNull(getView()).setOnClickListener(null);
    }

    // The heart-rate refresh is requested only after every subscription above is registered.
    HealthCommonStorage.getInstance().refreshData(DataType.HeartRate);
  }

  @Override
  public void onViewCreated(final View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Read again on each view creation and checked by onItemClick2.
    isRetailMode = RetailModeUtils.isRetailMode(getContext());
    // The controller is built once per view. The posted block runs after onViewCreated returns, and
    // updateCards then replays any values cached before setup.
    if (isCardControllerNull()) {
      handler.post(() -> {
        setupRecyclerView();
        updateCards();
      });
    }
  }

  @Override
  public void onItemClick2(View view, int id) {
    // In retail mode card taps do nothing.
    if (isRetailMode) {
      return;
    }

    // Each handled id either starts an external action by name or shows an in-app fragment. Ids 8,
    // 7 and 6 also record which card was opened under the health_home key. Any other id does
    // nothing.
    switch (id) {
      case 1:
        ActivityLauncher.startAction(requireActivity(), "com.torsazo.sleep.action.MAIN");
        break;
      case 4:
        ActivityLauncher.startAction(requireActivity(), "com.torsazo.fitness.action.MAIN");
        break;
      case 8:
        ActivityLauncher.startAction(requireActivity(), "com.torsazo.period.action.MAIN");
        HealthSettingsReporter.getInstance().putSettingValue("health_home", "period");
        break;
      case 7:
        ActivityLauncher.startAction(requireActivity(), "com.torsazo.heartrate.action.MAIN");
        HealthSettingsReporter.getInstance().putSettingValue("health_home", "heart_rate");
        break;
      case 10:
        showFragment(new SettingsFragment());
        break;
      case 6:
        showFragment(HealthDetailFragment.newInstance(com.torsazo.health.common.data.pojo.DataType.Calorie));
        HealthSettingsReporter.getInstance().putSettingValue("health_home",
            "calories_distance");
        break;
      case 12:
        Bundle bundle = new Bundle(1);
        // The warning id comes from the tapped view's R.id.item_id tag; a missing tag or a
        // non-numeric one makes this line throw.
        bundle.putInt("warning_id", Integer.valueOf(view.getTag(R.id.item_id).toString()));
        ActivityLauncher.startActionWithExtras(requireActivity(), "com.torsazo.wear.action.HR_WARNING_DETAIL", bundle);
        break;
    }
  }

  /**
   * Each guarded value is pushed only after it has arrived, so the controller is never handed null
   * for those cards. heartData is the exception and is passed even when null.
   */
  private void updateCards() {
    if (isCardControllerNull()) {
      return;
    }
    if (moodList != null) {
      cardController.setMoodData(moodList);
    }
    if (sleepData != null) {
      cardController.setSleepData(sleepData);
    }
    if (sportData != null) {
      cardController.setSportData(sportData);
    }
    if (healthData != null) {
      cardController.setHealthData(healthData);
    }
    if (periodData != null) {
      cardController.setPeriodData(periodData);
    }
    cardController.setHeartData(heartData);
    if (healthProgress != null) {
      cardController.setHealthProgress(healthProgress);
    }
    if (lastSyncTime != 0) {
      cardController.setLastSyncTime(lastSyncTime);
    }
    if (hrWarnings != null) {
      cardController.setHrWarning(hrWarnings);
    }
  }

  // The progress card needs both today's data and the goal.
  private void updateHealthProgress() {
    // Example: the goal arrives first while healthData is still null, so nothing happens; when the
    // daily data then arrives, the pair is built and the cards redraw.
    if (healthData != null && progressData != null) {
      healthProgress = Pair.create(healthData, progressData);
      updateCards();
    }
  }

  private void setupRecyclerView() {
    // The debug flag goes to the controller as well as deciding the page tap in onDataChanged.
    cardController = new CardController(isDebugMode(), requireActivity());
    recycleView.setHasFixedSize(true);
    LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(),
        LinearLayoutManager.VERTICAL, false);
    recycleView.setLayoutManager(layoutManager);
    recycleView.setController(cardController);
    // Taps reach onItemClick2 only after this registration.
    cardController.setOnItemClickListener(this);
  }

  private boolean isCardControllerNull() {
    return cardController == null;
  }
}
