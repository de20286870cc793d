/*
 * Base for every flow page: it holds the navigator set by the flow, and finishStep hands control
 * back to it so the next page is shown.
 */
package com.torsazo.ticwear.period.ui.info;

import com.torsazo.android.common.utils.LogUtil;

import lib.shared.core.common.fragment.BaseFragment;

public abstract class StepFragment extends BaseFragment implements Skippable {
    private StepNavigator navigator;

    public void setNavigator(StepNavigator navigator) {
        this.navigator = navigator;
    }

    protected void finishStep() {
        if (navigator != null) {
            navigator.onStepFinished();
        } else {
            LogUtil.warn("period.ui.info_page", "Welcome is finished, but we don't have a navigator to handle");
        }
    }

    /**
     * The default ignores progress; subclasses that show page numbers override it.
     */
    public void setProgress(int now, int total) {

    }

    @Override
    public boolean isSkippable() {
        return InfoFragmentUtils.isSkippable(this);
    }
}
