/*
 * Declares an empty interface; implementing it adds no methods or state.
 */
package com.torsazo.ticwear.health;

public interface GenericModelMarker {}
