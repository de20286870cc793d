package com.torsazo.health.common.data.db;

/**
 * A source of data points: a named sensor or app of one device, saved into the data_source table.
 */
public class DataSource {
    /** Database _id; 0 until the row is stored. */
    public int rowId;

    public String name = "";

    public String deviceId = "";

    /** The DataType code of the points it gives. */
    public int typeCode = -1;
}
