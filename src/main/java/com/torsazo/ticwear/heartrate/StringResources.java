/*
 * Holds two consecutive int identifiers, 2131689472 and 2131689473, for named strings.
 */
package com.torsazo.ticwear.heartrate;

public final class StringResources {
  public static final int heart_help = 2131689472;
  public static final int heart_suggest = 2131689473;
}
