/*
 * Declares a lookup of data points between two long bounds.
 */
package health.data.tables;

import com.torsazo.health.common.data.db.DataPoint;

import java.util.List;

public interface SyncRangeQuery {
    List<DataPoint> query(long from, long to);
}
