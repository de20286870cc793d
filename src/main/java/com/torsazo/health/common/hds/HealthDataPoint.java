/*
 * Carries one health measurement between processes as a Parcelable: a type, a start time, an end
 * time and an extra string. It also converts to and from the DataPoint record, with the extra
 * string mapped to the record's values field in both directions.
 */
package com.torsazo.health.common.hds;

import android.os.Parcel;
import android.os.Parcelable;

import com.torsazo.health.common.data.db.DataPoint;
import com.torsazo.health.common.data.pojo.DataType;

public class HealthDataPoint implements Parcelable {
    public DataType dataType;

    public long startTime;

    public long endTime;

    public String extra;

    public DataPoint toRecord() {
        DataPoint record = new DataPoint(dataType, startTime, endTime);
        record.values = extra;
        return record;
    }

    public static final Creator<HealthDataPoint> CREATOR = new Creator<HealthDataPoint>() {
        @Override
        public HealthDataPoint createFromParcel(Parcel in) {
            return new HealthDataPoint(in);
        }

        @Override
        public HealthDataPoint[] newArray(int size) {
            return new HealthDataPoint[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null type is written as -1 and is read back through DataType.from.
        dest.writeInt(dataType == null ? -1 : dataType.typeCode);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeString(extra);
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them, so a change to one method
     * needs the same change to the other.
     */
    private HealthDataPoint(Parcel in) {
        dataType = DataType.from(in.readInt());
        startTime = in.readLong();
        endTime = in.readLong();
        extra = in.readString();
    }

    public HealthDataPoint(DataPoint record) {
        dataType = DataType.from(record.typeCode);
        startTime = record.timeFrom;
        endTime = record.timeTo;
        extra = record.values;
    }
}
