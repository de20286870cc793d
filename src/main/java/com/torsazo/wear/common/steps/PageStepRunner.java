package com.torsazo.wear.common.steps;

/**
 * Runs pages one after the other. A cancelled page ends the run; the callback hears the step that
 * ended it and its result (the last step and Success when every page was confirmed).
 */
public class PageStepRunner {

    private final PageStep[] steps;

    public PageStepRunner(PageStep[] steps) {
        this.steps = steps;
    }

    public void start(PageStep.Callback callback) {
        run(0, null, PageStep.PageStepResult.Success, callback);
    }

    private void run(int index, PageStep last, PageStep.PageStepResult result,
            PageStep.Callback callback) {
        if (index >= steps.length || result != PageStep.PageStepResult.Success) {
            callback.onStepFinished(last, result);
            return;
        }
        PageStep step = steps[index];
        step.start((finished, stepResult) -> run(index + 1, finished, stepResult, callback));
    }
}
