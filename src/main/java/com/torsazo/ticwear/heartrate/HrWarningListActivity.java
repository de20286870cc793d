/*
 * Shows the warning list by adding an HrWaringListFragment to the content view on each fresh
 * start. launchList starts it with a plain intent.
 */
package com.torsazo.ticwear.heartrate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.torsazo.ticwear.heartrate.ui.warning.HrWaringListFragment;

public class HrWarningListActivity extends FragmentActivity {

    public static void launchList(Context context) {
        Intent intent = new Intent(context, HrWarningListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Fragment fragment2;
            fragment2 = new HrWaringListFragment();
            // launchList puts no extras, so getExtras() returns null here and the fragment
            // receives null arguments.
            fragment2.setArguments(getIntent().getExtras());
            FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
            trans.add(android.R.id.content, fragment2);
            trans.commit();
        }
    }
}
