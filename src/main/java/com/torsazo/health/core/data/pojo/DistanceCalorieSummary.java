/*
 * Holds one date's distance and calorie totals; toString uses Locale.US for fixed formatting.
 */
package com.torsazo.health.core.data.pojo;

import java.util.Locale;

public class DistanceCalorieSummary {

  public int date;
  public int distance;
  public float calorie;

  @Override
  public String toString() {
    return String.format(Locale.US, "%d: {distance: %d, calorie %.1f}", date, distance, calorie);
  }
}
