/*
 * Welcome page that shows a text built from the number of input pages and advances by itself three
 * seconds after its view is created.
 */
package com.torsazo.ticwear.period.ui.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torsazo.ticwear.period.R;

public class UserWelcomeFragment extends StepFragment {
    TextView textDescription;

    Unbinder unbinder;
    /**
     * Holds the total passed by the flow, skippableSteps, which is 3 with the current step array.
     */
    private int days;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_welcome, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    private void updateDescription() {
        // The flow calls setProgress before the view exists, so the field can still be null;
        // onViewCreated repeats the update.
        if (textDescription != null) {
            textDescription.setText(getString(R.string.period_info_welcome, days));
        }
    }

    @Override
    public void setProgress(int now, int total) {
        days = total;
        updateDescription();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateDescription();
        // The delayed call runs on the view's handler, and finishStep then asks the flow for the
        // next page.
        view.postDelayed(this::finishStep, 3000);
    }
}
