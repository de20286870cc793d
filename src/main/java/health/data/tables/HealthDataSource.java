/*
 * Supplies two summary collections: distances with calories, and steps with exercise totals.
 */
package health.data.tables;

import com.torsazo.health.core.data.pojo.DistanceCalorieSummary;
import com.torsazo.health.core.data.pojo.StepExerciseSummary;

import java.util.Collection;

public interface HealthDataSource {
    Collection<DistanceCalorieSummary> getCaloriesAndDistances();

    Collection<StepExerciseSummary> getSteps();
}
