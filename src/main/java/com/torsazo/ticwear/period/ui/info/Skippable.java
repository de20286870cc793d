/*
 * Lets the flow ask each step whether it counts toward the numbered, skippable pages.
 */
package com.torsazo.ticwear.period.ui.info;

public interface Skippable {
    boolean isSkippable();
}
