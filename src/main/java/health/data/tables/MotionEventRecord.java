/*
 * Motion event row holder whose package-private fields MotionEventAdapter reads and writes.
 */
package health.data.tables;

@Deprecated
class MotionEventRecord {
    int id;
    int steps;
    int flag;
    int time;
    int motionType;
    int distance;
    int healthTime;
}
