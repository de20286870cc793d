/*
 * Holds one health_recorder row; toPojo copies time, distance and calorie into a summary, leaving
 * steps, flag and id out.
 */
package health.data.tables;

import com.torsazo.health.core.data.pojo.DistanceCalorieSummary;

class HealthRecord {
    int calorie;
    int distance;
    int flag;
    int recordId;
    int steps;
    int time;

    DistanceCalorieSummary toPojo() {
        DistanceCalorieSummary summary = new DistanceCalorieSummary();
        summary.date = this.time;
        summary.distance = this.distance;
        summary.calorie = this.calorie;
        return summary;
    }
}
