/*
 * Defines a Binder interface with a single call that carries a HealthDataPoint, or null, from one
 * process to another. Stub is the receiving side: onTransact checks the interface token, reads a
 * presence flag, rebuilds the point through HealthDataPoint.CREATOR and passes it to the
 * subclass's onDataPoint. Proxy is the sending side and writes the same token, flag and fields in
 * the same order, so the two halves must change together. asInterface returns the local object
 * when the binder lives in this process and wraps the binder in a Proxy otherwise.
 */
package com.torsazo.health.common.hds;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DataPointListener extends IInterface {
    void onDataPoint(HealthDataPoint dataPoint) throws RemoteException;

    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends Binder implements DataPointListener {
        /**
         * Proxy writes this string and onTransact checks it, so a caller that writes a different
         * token fails enforceInterface.
         */
        private static final String DESCRIPTOR = "com.torsazo.health.common.hds.IDataPointListener";
        static final int TRANSACTION_onDataPoint = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an DataPointListener interface,
         * generating a proxy if needed.
         */
        public static DataPointListener asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // queryLocalInterface finds an object only when the binder lives in this process, and
            // then calls go straight to it without any parceling.
            if (((iin != null) && (iin instanceof DataPointListener))) {
                return ((DataPointListener) iin);
            }
            return new DataPointListener.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                // INTERFACE_TRANSACTION is the framework's descriptor query, and answering with
                // DESCRIPTOR lets a peer identify this interface.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onDataPoint: {
                    data.enforceInterface(DESCRIPTOR);
                    HealthDataPoint _arg0;
                    // A leading int of 0 stands for a null point and any other value means the
                    // fields follow, which matches the flag Proxy writes.
                    if ((0 != data.readInt())) {
                        _arg0 = HealthDataPoint.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.onDataPoint(_arg0);
                    // The reply needs this header so that Proxy's readException finds a
                    // well-formed reply.
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements DataPointListener {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onDataPoint(HealthDataPoint dataPoint) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((dataPoint != null)) {
                        _data.writeInt(1);
                        dataPoint.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags of 0 make the call synchronous, so the caller blocks until the other
                    // side's onTransact returns, and readException then rethrows any exception
                    // reported there.
                    remote.transact(Stub.TRANSACTION_onDataPoint, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
