/*
 * Heart-rate row holder, filled and read field by field by HeartRateAdapter.
 */
package health.data.tables;

// 心律数据类, 可用于添加和查询
@Deprecated
class HeartRateRecord {
    int id;
    int heartRate;
    int flag;
    int time;
    String account;
}
