/*
 * Shows a warning detail by adding an HrWaringDetailFragment to the content view, with the intent
 * extras as its arguments. From launchDetail that is the single warning_id.
 */
package com.torsazo.ticwear.heartrate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.torsazo.ticwear.heartrate.ui.warning.HrWaringDetailFragment;

public class HrWarningDetailActivity extends FragmentActivity {

    public static void launchDetail(Context context, int id) {
        Intent intent = new Intent(context, HrWarningDetailActivity.class);

        intent.putExtra("warning_id", id);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored state already holds the fragment, so it is added only when savedInstanceState
        // is null.
        if (savedInstanceState == null) {
            Fragment fragment1;
            fragment1 = new HrWaringDetailFragment();
            fragment1.setArguments(getIntent().getExtras());
            FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
            trans.add(android.R.id.content, fragment1);
            trans.commit();
        }
    }
}
