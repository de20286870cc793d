/*
 * Asks for the average period length in days, stores it in the shared InfoCache and then advances
 * the flow. Picking a value from 1 to 10 and skipping both end the step; skipping stores the
 * suggested 5.
 */
package com.torsazo.ticwear.period.ui.info;

import com.torsazo.android.common.utils.LogUtil;
import com.torsazo.ticwear.period.R;

import ui.widget.picker.dialog.NumberPickerDialogBuilder;

public class InputPeriodFragment extends InfoInputFragment {
    private void onPeriodSelected(int days) {
        getInfoCache().setPeriodLength(days);
        finishStep();
    }

    @Override
    protected void saveDefault() {
        int suggestedDays = 5;
        getInfoCache().setPeriodLength(suggestedDays);
        finishStep();
    }

    @Override
    protected PromptContent buildPrompt() {
        // Uses the same 5 as saveDefault, so the fallback text names the value that will be saved.
        int suggestedDays = 5;
        return new PromptContent(getString(R.string.period_info_avg_menstruation_msg),
                getString(R.string.period_info_button_unknown),
                getString(R.string.period_info_avg_menstruation_fallback, suggestedDays),
                "menstruation-length");
    }

    @Override
    protected void showInputDialog() {
        LogUtil.info("period.ui.info_page", "Show input period dialog");
        NumberPickerDialogBuilder builder = new NumberPickerDialogBuilder(requireContext());
        builder.setTheme(R.style.Theme_Period_Dialog);
        // The picker starts at the same 5 used for the default, so confirming it unchanged gives
        // the same result as skipping.
        builder.setMinValue(1);
        builder.setMaxValue(10);
        builder.setValue(5);
        builder.setTitle(getString(R.string.period_info_input_title_days));
        builder.setOnValueSelectedListener((dialog, days) -> onPeriodSelected(days));
        builder.show();
    }
}
