package com.torsazo.ticwear.health.provider;

/**
 * Recorded health values of one day in half-hour slots, as the day's charts read them.
 */
public final class Recorder {

    private Recorder() {
    }

    /** The value recorded in one half-hour slot of the day. */
    public static class Item {
        /** Slot of the day, 0 (00:00-00:30) to 47 (23:30-24:00). */
        public int time;
        public float value;
    }
}
