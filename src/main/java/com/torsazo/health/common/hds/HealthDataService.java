/*
 * Defines the Binder interface of the health data service. getVersion returns an int, and
 * getMessenger returns the Messenger to which HealthDataClient sends its request and cancel
 * messages. Stub answers incoming transactions by code and Proxy sends them from the client side,
 * each writing the interface token first and then writing or reading the reply in the same order.
 * asInterface returns the local Stub for a binder in this process and a Proxy otherwise.
 */
package com.torsazo.health.common.hds;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Messenger;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface HealthDataService extends IInterface {
    Messenger getMessenger() throws RemoteException;

    int getVersion() throws RemoteException;

    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends Binder implements HealthDataService {
        private static final String DESCRIPTOR = "com.torsazo.health.common.hds.IHealthDataService";

        /**
         * Both sides of the connection must use the same codes, getVersion being
         * FIRST_CALL_TRANSACTION and getMessenger the next one, because a peer with other values
         * would invoke the wrong method.
         */
        static final int TRANSACTION_getMessenger = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getVersion = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an HealthDataService interface,
         * generating a proxy if needed.
         */
        public static HealthDataService asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // queryLocalInterface finds an object only when the binder lives in this process, and
            // such calls then skip parceling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof HealthDataService))) {
                return ((HealthDataService) iin);
            }
            return new HealthDataService.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                // A null Messenger is sent as a single 0, and any other Messenger is sent as 1
                // followed by the Messenger itself.
                case TRANSACTION_getMessenger: {
                    data.enforceInterface(DESCRIPTOR);
                    Messenger _result = this.getMessenger();
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE marks the written object as a method's
                        // return value.
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_getVersion: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getVersion();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
            }
            // Any other code falls through to Binder's own handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements HealthDataService {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public Messenger getMessenger() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                Messenger _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_getMessenger, _data, _reply, 0);
                    // readException rethrows any exception the service reported before a result is
                    // read.
                    _reply.readException();
                    // This reads the flag that onTransact writes, so 0 means the service returned
                    // null.
                    if ((0 != _reply.readInt())) {
                        _result = Messenger.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getVersion() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_getVersion, _data, _reply, 0);
                    _reply.readException();
                    // The version is the only field in the reply after the exception header.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}
