/*
 * Drives the upper home page: a goal-progress ring filled from daily data and the goal, and a
 * centre avatar showing the latest mood. onCreate reads retail mode once. onDataChanged subscribes
 * to daily data, goal and moods, caching the first two so updateProgress can draw once both exist.
 * Each mood list goes straight to updateMood. Taps arrive through OnClick from the binding class,
 * HealthV2Fragment calls setPullIconVisible while its pager scrolls, and onTransitionEnd plays
 * moodAnim when a transition reports its end.
 */
package com.torsazo.ticwear.health.ui;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.view.SimpleAnimatorListener;
import android.transition.Transition;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import health.lifecycle.Subscribers;
import lib.core.base.health.data.daily.StepDataSource;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.torsazo.health.common.data.pojo.DataType;
import com.torsazo.health.common.ui.steps.LoginSteps;
import com.torsazo.health.common.ui.view.ProgressView;
import com.torsazo.ticwear.health.HealthSettingsReporter;
import com.torsazo.ticwear.health.MoodSelectActivity;
import com.torsazo.ticwear.health.data.HealthCommonStorage;
import com.torsazo.ticwear.health.viewmodel.HealthViewModel;
import com.torsazo.ticwear.health.viewmodel.MoodRecord;
import com.torsazo.ticwear.health.ui.view.AvatarTransform;
import com.torsazo.wear.common.steps.PageStep;
import com.torsazo.wear.health.aw.R;
import com.torsazo.wear.info.AccountInfo;
import com.torsazo.wear.util.RetailModeUtils;

import java.util.List;

public class HealthTopPageFragment extends HealthPageFragment implements Transition.TransitionListener {

  ProgressView healthPv;
  ImageView centerHeader;
  ImageView pullIcon;
  LottieAnimationView centerMood;
  FrameLayout rootContent;
  ConstraintLayout start;
  LottieAnimationView moodAnim;

  /**
   * Guards animateProgress so the ring animates only on the first complete update of this fragment
   * instance.
   */
  private boolean progressShown;
  private StepDataSource healthData;
  private HealthViewModel.ActivityGoal progressData;
  private boolean isRetailMode;

  @Override
  protected int getLayoutId() {
    return R.layout.main_page_top;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Retail mode is read once. In retail mode the avatar is fixed and the login and mood flows
    // are skipped.
    isRetailMode = RetailModeUtils.isRetailMode(getContext());
  }

  @Override
  protected void onViewReady(View view) {
    super.onViewReady(view);
    centerMood.setTransitionName("mood_transition");
  }

  public void setPullIconVisible(boolean visible) {
    // INVISIBLE keeps the icon's layout space, so the page does not shift when the icon toggles.
    pullIcon.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
  }

  /**
   * Only the end of a transition is used; the other callbacks are required by the listener
   * interface and do nothing.
   */
  @Override
  public void onTransitionStart(Transition transition) {
  }

  @Override
  public void onTransitionEnd(Transition transition) {
    // moodAnim.playAnimation() runs only after the transition has finished, not when it starts.
    moodAnim.playAnimation();
  }

  @Override
  public void onTransitionCancel(Transition transition) {

  }

  @Override
  public void onTransitionPause(Transition transition) {

  }

  @Override
  public void onTransitionResume(Transition transition) {

  }

  @Override
  public void onDataChanged(HealthViewModel health) {
    subscriptions.clear();
    if (health == null) {
      return;
    }

    // Both streams pass the two cached fields, so whichever of them arrives second triggers the
    // first draw.
    subscriptions.add(Subscribers.subscribe(health.getDailyData(), day -> {
      healthData = day;
      updateProgress(healthData, progressData);
    }));

    subscriptions.add(Subscribers.subscribe(health.getGoal(), data -> {
      progressData = data;
      updateProgress(healthData, progressData);
    }));

    subscriptions.add(Subscribers.subscribe(health.getMoods(), list -> updateMood(list)));
  }

  private void updateMood(List<MoodRecord> moods) {
    // Retail mode: the latest mood is shown as a static icon, and a null or empty list leaves
    // centerMood as it was. The avatar is always the fixed image, whatever the account.
    if (isRetailMode) {
      if (moods != null) {
        int moodSize = moods.size();
        if (moodSize > 0) {
          centerMood.setVisibility(View.VISIBLE);
          centerMood.setImageResource(HealthUtils.getMoodIconRes(moods.get(moodSize - 1).type));
        }
      }
      DrawableRequestBuilder<Integer> request = Glide.with(getContext())
          .load(R.drawable.ic_retail_head);
      request.bitmapTransform(new AvatarTransform(getActivity()));
      request.into(centerHeader);
      return;
    }

    AccountInfo instance = AccountInfo.getInstance(getContext());
    // Outside retail mode, a logged-out account hides the mood and leaves the avatar as it was.
    if (!instance.isLoggedIn()) {
      centerMood.setVisibility(View.INVISIBLE);
      return;
    }

    if (moods != null && moods.size() > 0) {
      int moodSize = moods.size();
      // Play the latest mood's animation once, then leave its static icon.
      centerMood.setRepeatCount(0);
      centerMood.setAnimation(HealthUtils.getMoodAnimationFile(moods.get(moodSize - 1).type));
      centerMood.playAnimation();
      // Added after playAnimation. On end it removes every listener on the view, including itself,
      // then shows the static icon of the same last record, for example index 2 of a three-record
      // list.
      centerMood.addAnimatorListener(new SimpleAnimatorListener() {
        @Override
        public void onAnimationEnd(Animator animator, boolean isReverse) {
          centerMood.removeAllAnimatorListeners();
          centerMood.setImageResource(HealthUtils.getMoodIconRes(moods.get(moodSize - 1).type));
        }
      });
    } else {
      // A null or empty list shows the add-mood icon instead.
      centerMood.setImageResource(R.drawable.ic_mood_add);
    }
    centerMood.setVisibility(View.VISIBLE);

    // The account's avatar is loaded through AvatarTransform, with ic_head_big shown until it
    // loads.
    DrawableRequestBuilder<String> request = Glide.with(getContext())
        .load(instance.getAvatar());
    request.bitmapTransform(new AvatarTransform(getActivity()));
    request.placeholder(R.drawable.ic_head_big);
    request.into(centerHeader);
  }

  /**
   * Example: the goal arrives first while healthData is null, so nothing is drawn. Daily data
   * arrives next, and the ring is set and animated. Later updates only go through
   * HealthUtils.updateProgress.
   */
  private void updateProgress(StepDataSource health, HealthViewModel.ActivityGoal goal) {
    if (health == null || goal == null) {
      return;
    }

    HealthUtils.updateProgress(healthPv, health, goal);
    if (!progressShown) {
      healthPv.animateProgress();
      progressShown = true;
    }
  }

  /**
   * Click target for health_pv and header_bg. The progress view opens the detail page even in
   * retail mode. Other taps are ignored there. A logged-out tap starts login and refreshes
   * today's mood on success. The report is sent in both cases.
   */
  public void OnClick(View view) {
    // Views are compared by identity; every other click source, which in the binding is header_bg,
    // falls through to the avatar path below.
    if (view == healthPv) {
      showFragment(new HealthDetailFragment());
      HealthSettingsReporter.getInstance()
          .putSettingValue("health_home", "3ring");
      return;
    }

    if (isRetailMode) {
      return;
    }

    AccountInfo instance = AccountInfo.getInstance(getContext());
    if (!instance.isLoggedIn()) {
      // The today-mood refresh is requested only when the login steps report Success.
      LoginSteps.create(requireActivity(), true).start((stepInfo, result) -> {
        if (result == PageStep.PageStepResult.Success) {
          HealthCommonStorage.getInstance()
              .refreshData(DataType.TodayMood);
        }
      });
    } else {
      openMoodSelect();
    }
    HealthSettingsReporter.getInstance()
        .putSettingValue("health_home", "avatar");
  }

  private void openMoodSelect() {
    startActivity(new Intent(requireActivity(), MoodSelectActivity.class));
  }
}
