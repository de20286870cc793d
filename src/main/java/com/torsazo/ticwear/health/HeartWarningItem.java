package com.torsazo.ticwear.health;

/**
 * Marker interface implemented by {@link HeartWarningCardModel}.
 */

public interface HeartWarningItem {
}
