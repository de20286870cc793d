/*
 * Plain JsonBean record pairing a MoodType with a long time; the constructor sets both public
 * fields.
 */
package com.torsazo.ticwear.health.viewmodel;

import com.torsazo.android.common.json.JsonBean;
import com.torsazo.health.common.data.pojo.MoodType;

public class MoodRecord implements JsonBean {
    public MoodType type;
    public long time;

    public MoodRecord(MoodType type, long time) {
        this.time = time;
        this.type = type;
    }
}
