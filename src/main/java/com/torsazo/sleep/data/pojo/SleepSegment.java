package com.torsazo.sleep.data.pojo;

import com.torsazo.health.common.data.pojo.MotionType;

/**
 * One stage of a night: the wearer was in {@link #type} from {@link #from} to {@link #to} (epoch
 * milliseconds), then went over to {@link #next}.
 */
public class SleepSegment {
    public final long from;
    public final long to;
    public final MotionType type;
    public final MotionType next;

    public SleepSegment(long from, long to, MotionType type, MotionType next) {
        this.from = from;
        this.to = to;
        this.type = type;
        this.next = next;
    }
}
