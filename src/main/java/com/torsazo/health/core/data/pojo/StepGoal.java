/*
 * JSON bean pairing the current step count with its goal.
 */
package com.torsazo.health.core.data.pojo;

import com.torsazo.android.common.json.JsonBean;

public class StepGoal implements JsonBean {
  public int current_step;
  public int goal;
}
