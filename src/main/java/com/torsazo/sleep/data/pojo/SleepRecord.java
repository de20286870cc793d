package com.torsazo.sleep.data.pojo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One night's sleep: the time in bed from {@link #startTime} to {@link #endTime} (epoch
 * milliseconds) and its stages, oldest first.
 */
public class SleepRecord {
    /** What a duration measures. */
    public enum TimeType {
        /** From going to bed to getting up. */
        InBed
    }

    public final String id;
    public final long startTime;
    public final long endTime;
    private final List<SleepSegment> segments;

    private SleepRecord(Builder builder) {
        this.id = builder.id;
        this.startTime = builder.startTime;
        this.endTime = builder.endTime;
        this.segments = Collections.unmodifiableList(new ArrayList<>(builder.segments));
    }

    /** The stages of the night, oldest first. */
    public List<SleepSegment> getSegments() {
        return segments;
    }

    /** The duration of the given kind in milliseconds. */
    public long getDuration(TimeType type) {
        return endTime - startTime;
    }

    /** Collects the times and stages of one record. */
    public static class Builder {
        private final String id;
        private long startTime;
        private long endTime;
        private final List<SleepSegment> segments = new ArrayList<>();

        /**
         * @param id the record's id (the sleep session's id)
         */
        public Builder(String id) {
            this.id = id;
        }

        public Builder setStartTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder setEndTime(long endTime) {
            this.endTime = endTime;
            return this;
        }

        public Builder addSegment(SleepSegment segment) {
            segments.add(segment);
            return this;
        }

        public SleepRecord build() {
            return new SleepRecord(this);
        }
    }
}
