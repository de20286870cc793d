/*
 * Asks for the start date of the last period through PeriodRecordDialog and keeps the first
 * returned record as the cache event. Skipping stores nothing, so the event stays null and
 * finishFlow later writes no start or end record.
 */
package com.torsazo.ticwear.period.ui.info;

import com.torsazo.android.common.utils.LogUtil;
import com.torsazo.ticwear.period.R;
import com.torsazo.ticwear.period.data.pojo.PeriodEventRecord;
import com.torsazo.ticwear.period.ui.dialog.PeriodRecordDialog;

import java.util.List;

public class InputStartFragment extends InfoInputFragment {

    private void onStartDateSelected(List<PeriodEventRecord> events) {
        // Only the first record is kept, and an empty result still advances the flow.
        if (!events.isEmpty()) {
            getInfoCache().setEvent(events.get(0));
        }
        finishStep();
    }

    @Override
    protected void saveDefault() {
        // There is no default start, so the step just advances.
        finishStep();
    }

    @Override
    protected PromptContent buildPrompt() {
        return new PromptContent(getString(R.string.period_info_period_start_msg),
                getString(R.string.period_info_button_forget),
                getString(R.string.period_info_period_start_fallback));
    }

    @Override
    protected void showInputDialog() {
        LogUtil.info("period.ui.info_page", "Show input period start dialog");
        PeriodRecordDialog.PeriodRecordDialogBuilder builder = PeriodRecordDialog.builder(requireContext());
        builder.setCallback(events -> onStartDateSelected(events));
        builder.setStartDate(0L);
        builder.create().show();
    }
}
