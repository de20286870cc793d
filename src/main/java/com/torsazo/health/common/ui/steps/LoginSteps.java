package com.torsazo.health.common.ui.steps;

import android.app.Activity;

import com.torsazo.wear.common.steps.PageStep;
import com.torsazo.wear.info.AccountInfo;
import com.torsazo.wear.util.AccountUtils;

/**
 * Signs the wearer in. Signed in already: Success at once. Otherwise the account app's sign-in
 * opens, and the step finishes when the wearer comes back to the activity: Success if an account
 * is then signed in, else Cancelled (also at once when the watch has no account app).
 */
public class LoginSteps extends PageStep {

    private final boolean newTask;

    private LoginSteps(Activity activity, boolean newTask) {
        super(activity);
        this.newTask = newTask;
    }

    public static PageStep create(Activity activity, boolean newTask) {
        return new LoginSteps(activity, newTask);
    }

    @Override
    protected void onStart() {
        if (AccountInfo.getInstance(activity).isLoggedIn()) {
            finish(PageStepResult.Success);
            return;
        }
        if (!AccountUtils.startLogin(activity, newTask)) {
            finish(PageStepResult.Cancelled);
            return;
        }
        activity.getApplication().registerActivityLifecycleCallbacks(new ResumeWatcher(activity) {
            @Override
            void onBack() {
                finish(AccountInfo.getInstance(activity).isLoggedIn()
                        ? PageStepResult.Success : PageStepResult.Cancelled);
            }
        });
    }

    /** Calls onBack once, when the activity is resumed again, then stops watching. */
    private abstract static class ResumeWatcher implements android.app.Application.ActivityLifecycleCallbacks {
        private final Activity watched;

        ResumeWatcher(Activity watched) {
            this.watched = watched;
        }

        abstract void onBack();

        @Override
        public void onActivityResumed(Activity activity) {
            if (activity == watched) {
                activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                onBack();
            }
        }

        @Override
        public void onActivityCreated(Activity activity, android.os.Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, android.os.Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (activity == watched) {
                activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            }
        }
    }
}
