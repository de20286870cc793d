/*
 * Empty marker interface; it declares no members.
 */
package com.torsazo.ticwear.health;

public interface HealthModelMarker {
}
