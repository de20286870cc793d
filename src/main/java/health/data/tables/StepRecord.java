/*
 * Holds one step row; toPojo copies time, steps and exercise into a StepExerciseSummary, leaving
 * flag and recordId out.
 */
package health.data.tables;

import com.torsazo.health.core.data.pojo.StepExerciseSummary;

class StepRecord {
    int exercise;
    int flag;
    int recordId;
    int steps;
    int time;

    StepExerciseSummary toPojo() {
        StepExerciseSummary stepExerciseSummary = new StepExerciseSummary();
        stepExerciseSummary.date = this.time;
        stepExerciseSummary.step = this.steps;
        stepExerciseSummary.exercise = this.exercise;
        return stepExerciseSummary;
    }
}
