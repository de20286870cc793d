/*
 * Opens HealthActivity in a new task with a slide-in-from-bottom animation whenever a broadcast
 * reaches this receiver, ignoring the incoming intent's contents.
 */
package com.torsazo.ticwear.health.bg;

import android.app.ActivityOptions;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.torsazo.ticwear.health.HealthActivity;
import com.torsazo.wear.health.aw.R;

public class WidgetClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent i = new Intent("com.torsazo.semantic.action.STEPCOUNTER");
        i.setClass(context, HealthActivity.class);
        // A receiver's context is not an activity, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle opts = ActivityOptions.makeCustomAnimation(context,
                R.anim.slide_in_bottom, 0).toBundle();

        context.startActivity(i, opts);
    }

}
