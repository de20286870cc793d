/*
 * Offers five Lottie mood icons and reports the one the user taps. MoodView_ViewBinding sends each
 * icon's click to OnClick. That method clears every icon's selection state, picks a MoodType from
 * the clicked view's id, updates the state label and marks the clicked icon. animateSelection then
 * runs the selection animations, and only when the state label's animation ends does the
 * registered listener receive the view and mood.
 */
package com.torsazo.ticwear.health.ui.view;

import android.animation.Animator;
import android.content.Context;
import android.support.wearable.view.SimpleAnimatorListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.torsazo.android.common.utils.LogUtil;
import com.torsazo.health.common.data.pojo.MoodType;
import com.torsazo.wear.health.aw.R;

public class MoodView extends FrameLayout {

    private OnMoodClickListener moodClickListener;
    TextView state;
    TextView stateDesc;
    LottieAnimationView moodExcited;
    LottieAnimationView moodSmile;
    LottieAnimationView moodNormal;
    LottieAnimationView moodSad;
    LottieAnimationView moodAngry;

    public MoodView(Context context) {
        this(context, null);
    }

    public MoodView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoodView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater mInflater = LayoutInflater.from(context);
        ButterKnife.bind(mInflater.inflate(R.layout.item_mood_layout, this, true), this);
    }

    /**
     * Every icon is reset first, so only one icon keeps the stroke background and the enlarged
     * scale.
     */
    public void OnClick(final View view) {
        resetAnimation(moodAngry);
        resetAnimation(moodExcited);
        resetAnimation(moodNormal);
        resetAnimation(moodSad);
        resetAnimation(moodSmile);

        final MoodType moodType;
        switch (view.getId()) {
            case R.id.mood_excited:
                moodType = MoodType.Excited;
                state.setText(getResources().getString(R.string.health_mood_excited));
                break;
            case R.id.mood_smile:
                moodType = MoodType.Smile;
                state.setText(getResources().getString(R.string.health_mood_smile));
                break;
            case R.id.mood_normal:
                moodType = MoodType.Normal;
                state.setText(getResources().getString(R.string.health_mood_normal));
                break;
            case R.id.mood_sad:
                moodType = MoodType.Sad;
                state.setText(getResources().getString(R.string.health_mood_sad));
                break;
            case R.id.mood_angry:
                moodType = MoodType.Angry;
                state.setText(getResources().getString(R.string.health_mood_angry));
                break;
            // An id that matches no icon still reports Smile but leaves the state text unchanged.
            default:
                moodType = MoodType.Smile;
                break;
        }
        LogUtil.log("health.mood", "mood type is " + moodType);
        view.setBackgroundResource(R.drawable.oval_yellow_stroke_2);

        animateSelection(view, moodType);
    }

    /**
     * Cancelling the property animator matters: otherwise an earlier 1.1x scale-up still running
     * would grow the icon again after the scale was reset to 1.
     */
    private void resetAnimation(LottieAnimationView lottieAnimationView) {
        lottieAnimationView.setTransitionName(null);
        lottieAnimationView.cancelAnimation();
        lottieAnimationView.animate().cancel();
        lottieAnimationView.setBackgroundResource(0);
        lottieAnimationView.setScaleX(1f);
        lottieAnimationView.setScaleY(1f);
    }

    /**
     * The 200ms fade of stateDesc and the icon pop run alongside the 400ms state entry. The
     * callback waits for the longest of these.
     */
    private void animateSelection(final View view, final MoodType moodType) {
        OvershootInterpolator osInterpolator = new OvershootInterpolator();
        stateDesc.animate().alpha(0f).scaleX(0f).scaleY(0f).setDuration(200).start();
        view.animate().scaleX(1.1f).scaleY(1.1f).setInterpolator(osInterpolator).setDuration(200).start();
        state.animate().alpha(1f).scaleX(1f).scaleY(1f)
                .setInterpolator(osInterpolator).setDuration(400)
                .setListener(new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Without a listener the animation still plays, but the choice goes
                        // nowhere.
                        if (MoodView.this.moodClickListener != null) {
                            MoodView.this.moodClickListener.onMoodSelected(view, moodType);
                        }
                    }
                }).start();
    }

    public void setOnMoodClickListener(OnMoodClickListener listener) {
        this.moodClickListener = listener;
    }

    public interface OnMoodClickListener {
        void onMoodSelected(View view, MoodType moodType);
    }
}
