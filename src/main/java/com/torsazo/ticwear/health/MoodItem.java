package com.torsazo.ticwear.health;

/**
 * Marker interface implemented by {@link MoodCardModel}.
 */

public interface MoodItem {
}
