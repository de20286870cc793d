/*
 * Declares an empty marker interface with no methods, so implementing it adds no behavior.
 */
package com.torsazo.ticwear.health;

public interface HealthModel {
}
