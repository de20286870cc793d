// Stand-in for the maker's sync library (SyncManagerFactory): makes the SyncManager stand-in of
// a data store. There is no server here (see SyncManager).
package lib.core.app.common.data.sync.manager;

import com.torsazo.health.common.data.db.DataPoint;
import com.torsazo.health.common.data.db.DataStore;
import com.torsazo.health.common.data.pojo.DataType;

import lib.core.app.common.data.sync.batch.Batch;
import lib.core.app.common.data.sync.batch.BatchResult;
import lib.core.app.common.data.sync.batch.BatchSource;

public final class SyncManagerFactory {

    private SyncManagerFactory() {
    }

    public static SyncManager<BatchSource, Batch, BatchResult, DataType, DataPoint> create(
            DataStore store) {
        return new SyncManager<>(store);
    }
}
