/*
 * Declares an empty marker interface, implemented by ItemHeaderPeriodBindingModel.
 */
package com.torsazo.ticwear.health;

public interface PeriodModel {
}
