/*
 * Bundles a data request into a Parcelable: a type, a sampling rate, a latency, a wake-up flag and
 * a listener binder. The client puts it in a Message and the service reads it back. Building a
 * request ties the listener to its DataPointRelay, so the binder sent is the same for each
 * callback. Parceling is versioned: version 2 adds the wake-up byte, and the reader treats data
 * without a version field as version 1.
 */
package com.torsazo.health.common.hds;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.torsazo.health.common.data.pojo.DataType;

public class RequestDataChange implements Parcelable {
    public final DataType dataType;
    public final int samplingRate;
    public final int latency;
    private final IBinder listenerBinder;
    private final int version;

    public final boolean wakeUp;

    /**
     * In the receiving process this yields a Proxy for the remote relay, or the relay itself when
     * both sides share a process.
     */
    public DataPointListener getListener() {
        return DataPointListener.Stub.asInterface(listenerBinder);
    }

    public static final Creator<RequestDataChange> CREATOR = new Creator<RequestDataChange>() {
        @Override
        public RequestDataChange createFromParcel(Parcel in) {
            return new RequestDataChange(in);
        }

        @Override
        public RequestDataChange[] newArray(int size) {
            return new RequestDataChange[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(dataType == null ? -1 : dataType.typeCode);
        dest.writeInt(samplingRate);
        dest.writeInt(latency);
        dest.writeStrongBinder(listenerBinder);
        // version is written before wakeUp because the reader needs it to know whether the wake-up
        // byte follows.
        dest.writeInt(version);
        dest.writeByte((byte) (wakeUp ? 1 : 0));
    }

    private RequestDataChange(Builder builder) {
        dataType = builder.dataType;
        samplingRate = builder.samplingRate;
        latency = builder.latency;
        // getOrCreate registers the callback in DataPointRelay's static map, so building a request
        // has that effect even if the request is never sent.
        listenerBinder = DataPointRelay.getOrCreate(builder.listener);
        version = 2;
        wakeUp = builder.wakeUp;
    }

    private RequestDataChange(Parcel in) {
        dataType = DataType.from(in.readInt());
        samplingRate = in.readInt();
        latency = in.readInt();
        listenerBinder = in.readStrongBinder();
        // When the data ends after the binder, the sender wrote no version, so the request is read
        // as version 1 with wakeUp false; a version 2 sender that writes 2 and then the byte 1
        // gives wakeUp true.
        if (in.dataAvail() > 0) {
            version = in.readInt();
        } else {
            version = 1;
        }
        if (version >= 2) {
            wakeUp = in.readByte() == 1;
        } else {
            wakeUp = false;
        }
    }

    /**
     * Fields that are never set keep Java defaults: null type and listener, a rate and latency of
     * 0, and false for wake-up.
     */
    public static class Builder {
        private DataType dataType;
        private int samplingRate;
        private int latency;
        private DataPointCallback listener;

        private boolean wakeUp;

        public Builder setDataType(DataType dataType) {
            this.dataType = dataType;
            return this;
        }

        public Builder setSamplingRate(int samplingRate) {
            this.samplingRate = samplingRate;
            return this;
        }

        public Builder setLatency(int latency) {
            this.latency = latency;
            return this;
        }

        public Builder setListener(DataPointCallback callback) {
            listener = callback;
            return this;
        }

        public Builder setWakeUp(boolean wakeUp) {
            this.wakeUp = wakeUp;
            return this;
        }

        public RequestDataChange build() {
            return new RequestDataChange(this);
        }
    }
}
