/*
 * Final notice page: its single positive button finishes the step, and as the last array entry
 * this makes the flow store the answers. Views and the click handler are wired by
 * UserNoticeFragment_ViewBinding when onCreateView binds.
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

import ticwear.design.widget.FloatingActionButton;

public class UserNoticeFragment extends StepFragment {
    FloatingActionButton btnPositive;
    TextView textPositive;
    Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields; calling it again throws.
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_notice, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    void onPositiveClicked() {
        finishStep();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        btnPositive.setImageResource(R.drawable.tic_ic_btn_ok);
        textPositive.setText(R.string.period_info_button_start_to_use);
    }
}
