/*
 * Holds one date's step and exercise counts; toString uses Locale.US for fixed formatting.
 */
package com.torsazo.health.core.data.pojo;

import java.util.Locale;

public class StepExerciseSummary {

  public int date;
  public int step;
  public int exercise;

  @Override
  public String toString() {
    return String.format(Locale.US, "%d: {step: %d, exercise %d}", date, step, exercise);
  }
}
