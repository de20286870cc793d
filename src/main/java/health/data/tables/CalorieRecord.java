/*
 * Plain holder for one calorie table row, keyed by recordId.
 */
package health.data.tables;

@Deprecated
class CalorieRecord {
    int recordId;
    int calorie;
    int flag;
    int time;
    String account;
}
