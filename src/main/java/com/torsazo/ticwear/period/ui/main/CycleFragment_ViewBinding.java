/*
 * Wires CycleFragment's view fields to views in its inflated layout and the phase icon's taps to
 * onClickPhaseIcon; unbind undoes both. Each lookup fails at once if the id is missing or the view
 * has the wrong type.
 */
package com.torsazo.ticwear.period.ui.main;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsazo.ticwear.period.R;
import com.torsazo.ticwear.period.ui.view.PeriodCycleView;

public class CycleFragment_ViewBinding implements Unbinder {

    private CycleFragment target;
    /**
     * Kept only so unbind can remove the click listener from the icon.
     */
    private View phaseIconView;

    public CycleFragment_ViewBinding(CycleFragment target, View source) {
        this.target = target;

        target.viewPeriodCycle = Utils.findRequiredViewAsType(
                source, R.id.view_period_cycle, "field 'viewPeriodCycle'", PeriodCycleView.class);
        target.layoutPhase = Utils.findRequiredView(source, R.id.layout_phase, "field 'layoutPhase'");
        // Looked up once as a plain View so the same instance is cast into imgPhase and given the
        // listener.
        View phaseIconView = Utils.findRequiredView(
                source, R.id.img_phase, "field 'imgPhase' and method 'onClickPhaseIcon'");
        target.imgPhase = Utils.castView(phaseIconView, R.id.img_phase, "field 'imgPhase'", ImageView.class);
        this.phaseIconView = phaseIconView;
        // The debouncing listener drops taps that follow too quickly on a previous one, so a
        // double tap opens help once.
        phaseIconView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickPhaseIcon(view);
            }
        });

        target.textTitle = Utils.findRequiredViewAsType(
                source, R.id.text_title, "field 'textTitle'", TextView.class);
        target.textDescription = Utils.findRequiredViewAsType(
                source, R.id.text_description, "field 'textDescription'", TextView.class);
        target.btnActionRecord = Utils.findRequiredViewAsType(
                source, R.id.btn_action_record, "field 'btnActionRecord'", Button.class);
        target.btnActionPeriod = Utils.findRequiredViewAsType(
                source, R.id.btn_action_period, "field 'btnActionPeriod'", Button.class);
        target.textEmptyCycle = Utils.findRequiredViewAsType(
                source, R.id.text_empty_cycle, "field 'textEmptyCycle'", TextView.class);
    }

    @Override
    public void unbind() {
        CycleFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind throw instead of running again.
        this.target = null;

        target.viewPeriodCycle = null;
        target.layoutPhase = null;
        target.imgPhase = null;
        target.textTitle = null;
        target.textDescription = null;
        target.btnActionRecord = null;
        target.btnActionPeriod = null;
        target.textEmptyCycle = null;

        // Removing the listener ends the icon's reference to the fragment.
        phaseIconView.setOnClickListener(null);
        phaseIconView = null;
    }
}
