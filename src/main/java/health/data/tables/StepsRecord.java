/*
 * Row holder for the steps table, filled and read by StepsAdapter.
 */
package health.data.tables;

@Deprecated
class StepsRecord {
    int id;
    int steps;
    int flag;
    int time;
    int recordTime;
    int distance;
    String account;
    int duration;
}
