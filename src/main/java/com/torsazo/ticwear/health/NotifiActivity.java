/*
 * Plays a full-screen Lottie animation; other code starts it through start2. After ButterKnife
 * fills the view fields, loading the composition triggers startAnimationWhenScreenOn. That method
 * plays the animation at once if the display is on; otherwise it waits for a screen-on broadcast
 * through ScreenOnReceiver and tries again. onClick opens HealthActivity and closes this screen.
 */
package com.torsazo.ticwear.health;

import android.animation.Animator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.wearable.view.SimpleAnimatorListener;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.torsazo.android.common.utils.LogUtil;
import com.torsazo.wear.health.aw.R;

import support.core.app.common.activity.BaseActivity;

public class NotifiActivity extends BaseActivity {

    /**
     * Package-private so NotifiActivity_ViewBinding can assign them. They are null before binding
     * and after unbind.
     */
    RelativeLayout root;
    LottieAnimationView anim;
    TextView content;

    private Unbinder unbinder;
    private ScreenOnReceiver screenReceiver;
    /**
     * Set once the animation has begun. Both the composition callback and the screen-on broadcast
     * can call the start method, and this flag makes any later call do nothing.
     */
    private boolean animationStarted;

    public static void start2(Context context) {
        Intent intent = new Intent(context, NotifiActivity.class);
        // NEW_TASK lets callers start this activity from a non-activity context such as a service
        // or receiver.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public class ScreenOnReceiver extends BroadcastReceiver {
        /**
         * Tracks registration so repeated register or unregister calls do nothing; unregistering a
         * receiver that is not registered would throw.
         */
        private boolean registered = false;

        public void register(Context context) {
            if (!registered) {
                registered = true;
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_SCREEN_ON);
                context.registerReceiver(this, filter);
            }
        }

        public void unregister(Context context) {
            if (registered) {
                registered = false;
                context.unregisterReceiver(this);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.d("health.notifi_anim", "screen on : action : %s", intent.getAction());
            NotifiActivity.this.startAnimationWhenScreenOn();

        }
    }

    public void onClick(View view) {
        Intent intent = new Intent(this, HealthActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.torsazo.wear.health.aw.R.layout.activity_anim);

        unbinder = ButterKnife.bind(this);

        // The animation cannot start until the composition has loaded, so the load callback is the
        // first trigger.
        anim.addLottieOnCompositionLoadedListener(composition -> startAnimationWhenScreenOn());
    }

    private void registerScreenReceiver() {
        screenReceiver = new ScreenOnReceiver();
        screenReceiver.register(this);
    }

    private void startAnimationWhenScreenOn() {
        if (animationStarted) {
            return;
        }
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // If the window service is missing, the animation stays unstarted and no receiver is
        // registered.
        if (wm == null) {
            return;
        }
        Display display = wm.getDefaultDisplay();
        int state = display.getState();
        if (state == Display.STATE_ON) {
            root.setBackgroundColor(getResources().getColor(R.color.black));
            anim.setVisibility(View.VISIBLE);
            animationStarted = true;
            // Once the animation has started, the screen-on receiver is no longer needed, so it is
            // released here rather than in onDestroy.
            unregisterScreenReceiver();
            // Keeps the display on only while the animation plays; the listener below clears the
            // flag when the animation ends.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            anim.addAnimatorListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation, boolean isReverse) {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            });
            anim.playAnimation();

            // The text slides 40 pixels along Y over 500 ms, starting after a 1100 ms delay.
            content.animate()
                    .translationY(40)
                    .alpha(255)
                    .setDuration(500)
                    .setStartDelay(1100)
                    .start();
        } else {
            // Wait for the screen to turn on before playing the animation.
            registerScreenReceiver();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the receiver in case the screen never turned on while this activity was alive,
        // then clears the bound views.
        unregisterScreenReceiver();
        unbinder.unbind();
    }

    private void unregisterScreenReceiver() {
        if (screenReceiver != null) {
            screenReceiver.unregister(this);
        }
    }
}
