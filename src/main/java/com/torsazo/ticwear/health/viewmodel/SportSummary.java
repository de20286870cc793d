/*
 * Plain JsonBean record of sport time, heart rate and calories.
 */
package com.torsazo.ticwear.health.viewmodel;

import com.torsazo.android.common.json.JsonBean;

public class SportSummary implements JsonBean {
    public long sportTime;
    public int heartRate;
    public int calories;
}
