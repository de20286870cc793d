/*
 * Declares no members; TimelineTitleGoneModel implements it as a type tag.
 */
package com.torsazo.ticwear.health;

public interface TimelineTitleGoneMarker {
}
