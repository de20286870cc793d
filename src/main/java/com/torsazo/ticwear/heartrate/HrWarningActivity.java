/*
 * Shows one heart rate warning by adding an HrWaringFragment to the content view and giving it the
 * launching intent's extras as its arguments. launchWarning stores the limit type, start and end
 * time, size and sum, and sets FLAG_ACTIVITY_NEW_TASK so that a context which is not an Activity
 * can start it.
 */
package com.torsazo.ticwear.heartrate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.torsazo.ticwear.heartrate.ui.warning.HrWaringFragment;

/**
 * Activity to show a heart rate warning.
 */
public class HrWarningActivity extends FragmentActivity {

    public static void launchWarning(Context context, int limitType, long startTime,
        long endTime,
        int size, int sum) {
        Intent intent = new Intent(context, HrWarningActivity.class);

        intent.putExtra("limit_type", limitType);
        intent.putExtra("start_time", startTime);
        intent.putExtra("end_time", endTime);
        intent.putExtra("size", size);
        intent.putExtra("sum", sum);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment it already holds, so adding it
        // again would put a second copy on screen.
        if (savedInstanceState == null) {
            Fragment fragment;
            fragment = new HrWaringFragment();
            fragment.setArguments(getIntent().getExtras());
            FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
            trans.add(android.R.id.content, fragment);
            trans.commit();
        }
    }
}
