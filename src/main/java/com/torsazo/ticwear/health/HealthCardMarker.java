package com.torsazo.ticwear.health;

/**
 * Empty marker interface.
 */

public interface HealthCardMarker {
}
