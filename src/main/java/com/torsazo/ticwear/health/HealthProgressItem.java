package com.torsazo.ticwear.health;

/**
 * Marker interface implemented by {@link HealthProgressCardModel}.
 */

public interface HealthProgressItem {
}
