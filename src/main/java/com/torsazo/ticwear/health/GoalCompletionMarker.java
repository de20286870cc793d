/*
 * Declares no members; GoalCompletionCardModel implements it as a type tag.
 */
package com.torsazo.ticwear.health;

public interface GoalCompletionMarker {
}
