package heartrate.model;

/**
 * Steps walked in one half-hour slot starting at startTime (milliseconds).
 */
public class StepSpan {
    public final long startTime;
    public final int steps;

    public StepSpan(long startTime, int steps) {
        this.startTime = startTime;
        this.steps = steps;
    }
}
