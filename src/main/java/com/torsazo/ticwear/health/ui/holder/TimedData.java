package com.torsazo.ticwear.health.ui.holder;

import com.torsazo.android.common.json.JsonBean;

/**
 * Data with a time; instances are ordered by that time.
 */
public class TimedData implements JsonBean, Comparable<TimedData> {
    public long time;
    // Data
    public Object data;
    // Data id
    public int id;

    public TimedData(int id) {
        this.id = id;
    }

    public void update(long time, Object data) {
        this.time = time;
        this.data = data;
    }

    /**
     * Orders by time only, ascending; id and data are ignored, so equal times compare as 0.
     */
    @Override
    public int compareTo(TimedData other) {
        return Long.compare(time, other.time);
    }

}
