/*
 * Asks for the average cycle length in days, stores it in the shared InfoCache and then advances
 * the flow. Picking a value from 20 to 60 and skipping both end the step; skipping stores the
 * suggested 28.
 */
package com.torsazo.ticwear.period.ui.info;

import com.torsazo.android.common.utils.LogUtil;
import com.torsazo.ticwear.period.R;

import ui.widget.picker.dialog.NumberPickerDialogBuilder;

public class InputCycleFragment extends InfoInputFragment {
    private void onCycleSelected(int days) {
        getInfoCache().setCycleLength(days);
        finishStep();
    }

    @Override
    protected void saveDefault() {
        int suggestedDays = 28;
        getInfoCache().setCycleLength(suggestedDays);
        finishStep();
    }

    @Override
    protected PromptContent buildPrompt() {
        // Uses the same 28 as saveDefault, so the fallback text names the value that will be
        // saved.
        int suggestedDays = 28;
        return new PromptContent(getString(R.string.period_info_avg_cycle_length_msg),
                getString(R.string.period_info_button_unknown),
                getString(R.string.period_info_avg_cycle_length_fallback, suggestedDays),
                "period-cycle");
    }

    @Override
    protected void showInputDialog() {
        LogUtil.info("period.ui.info_page", "Show input cycle dialog");
        NumberPickerDialogBuilder builder = new NumberPickerDialogBuilder(requireContext());
        builder.setTheme(R.style.Theme_Period_Dialog);
        // The picker starts at the same 28 used for the default, so confirming it unchanged gives
        // the same result as skipping.
        builder.setMinValue(20);
        builder.setMaxValue(60);
        builder.setValue(28);
        builder.setTitle(getString(R.string.period_info_input_title_days));
        builder.setOnValueSelectedListener((dialog, days) -> onCycleSelected(days));
        builder.show();
    }
}
