/*
 * Holds a timed data value tagged with a goal type, and maps each goal type to its display
 * resources. updateWithGoal sets the time and data through TimedData.update and then stores the
 * type. getGoalResources is static, so callers can look up resources without an instance.
 */
package com.torsazo.ticwear.health.ui.holder;

import com.torsazo.wear.health.aw.R;

/**
 * Data with time and a goal type.
 */
public class GoalData extends TimedData {
    /**
     * Expected to be 1 (steps), 2 (exercise) or 3 (active), the only values getGoalResources
     * recognises.
     */
    public int goalType;

    public GoalData(int id) {
        super(id);
    }

    public void updateWithGoal(long time, Object data, int goalType) {
        super.update(time, data);
        this.goalType = goalType;
    }

    // Returns label, color, unit and icon resources for the goal type; all zero for an unknown type.
    public static int[] getGoalResources(int goalType) {
        // Index 0 is the label string, 1 the tile color, 2 the unit string and 3 the drawable.
        // Because a new array starts zeroed, the chain needs no else branch.
        int[] retVal = new int[4];
        if (goalType == 1) {
            retVal[0] = R.string.label_step_completion;
            retVal[1] = R.color.health_step_tile;
            retVal[2] = R.string.health_detail_item_step_unit;
            retVal[3] = R.drawable.goal_step_completion;
        } else if (goalType == 2) {
            retVal[0] = R.string.label_excise_completion;
            retVal[1] = R.color.health_time_tile;
            retVal[2] = R.string.health_detail_item_time_unit;
            retVal[3] = R.drawable.goal_exercise_completion;
        } else if (goalType == 3) {
            retVal[0] = R.string.label_active_completion;
            retVal[1] = R.color.health_count_tile;
            retVal[2] = R.string.health_detail_item_de_unit;
            retVal[3] = R.drawable.goal_active_completion;
        }
        return retVal;
    }
}
