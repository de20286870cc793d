/*
 * Declares no members, so implementing it adds only a type and no behavior.
 */
package com.torsazo.ticwear.health;

public interface HealthSectionMarker {
}
