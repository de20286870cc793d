package com.torsazo.health.common.data.db;

import android.text.TextUtils;

import com.torsazo.health.common.data.pojo.DataType;

import java.util.List;

/**
 * The store of one account's data points in the {@link HealthDatabase}: points saved without an
 * account get the current one, and queries return the current account's points only.
 */
public class DataStore extends HealthDatabase {
    public DataStore() {
    }

    /** Saves the point (see {@link HealthDatabase#save}) under the current account if it has none. */
    @Override
    public DataPoint save(DataPoint point) {
        if (point != null && TextUtils.isEmpty(point.wwid)) {
            point.wwid = getUserId();
        }
        return super.save(point);
    }

    /** The current account's points of the type in the range, oldest first. */
    public List<DataPoint> query(DataType type, long from, long to) {
        return list("`wwid`=? AND `type`=? AND `time_to`>=? AND `time_from`<=?",
                new String[] {getUserId(), String.valueOf(type.typeCode), String.valueOf(from),
                        String.valueOf(to)},
                "`time_to` ASC");
    }
}
