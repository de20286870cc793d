package com.torsazo.ticwear.health.data;

import android.content.Context;
import android.database.Cursor;

import health.data.tables.SyncRangeQuery;

import com.torsazo.health.common.data.db.DataPoint;
import com.torsazo.health.common.data.db.DataPointTable;
import com.torsazo.health.common.data.db.HealthDbUris;
import com.torsazo.wear.info.AccountInfo;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.o;
import com.raizlabs.android.dbflow.sql.language.p;

import java.util.Collections;
import java.util.List;

/**
 * Supplies the sync layer with data points of the current account whose TIME_TO falls in the
 * requested range.
 */
public class HealthRecordLoader implements SyncRangeQuery {

  private final Context context;

  HealthRecordLoader(Context context) {
    this.context = context;
  }

  @Override
  public List<DataPoint> query(long from, long to) {
    // Rows are filtered on the account's wwid and on TIME_TO against both bounds, then ordered on
    // TIME_TO.
    // The store keeps points of no account under "" (DataStore), so no account reads as "".
    String wwid = AccountInfo.getInstance(context).getWwid();
    o conditions = o.l();
    conditions.a(DataPointTable.WWID.a(wwid == null ? "" : wwid));
    conditions.a(DataPointTable.TIME_TO.c(from));

    conditions.a(DataPointTable.TIME_TO.d(to));
    p orders = p.a(DataPointTable.TIME_TO);
    orders.e();

    final Cursor cursor =
      com.raizlabs.android.dbflow.structure.j.a_2.a(
        context.getContentResolver(),
        HealthDbUris.DATA_POINT_URI, conditions, orders.a());
    // A null cursor yields an empty list, so callers never get null.
    if (cursor != null) {
      return FlowManager
        .e(DataPoint.class).d()
        .a_7(com.raizlabs.android.dbflow.structure.i.j.a(cursor));
    }
    return Collections.emptyList();
  }
}
