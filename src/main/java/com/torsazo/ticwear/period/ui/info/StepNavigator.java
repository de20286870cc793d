/*
 * Callback a step uses to tell its flow it is done, so the flow shows the next page or finishes.
 */
package com.torsazo.ticwear.period.ui.info;

public interface StepNavigator {
    void onStepFinished();
}
