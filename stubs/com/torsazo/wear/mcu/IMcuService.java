package com.torsazo.wear.mcu;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the watch's band MCU service interface (an AIDL interface of the device maker's
 * system): the band's buffered 8-byte records, their format version, and clearing them. Here the
 * service is {@link McuService} in this process, so a binder is always the local {@link Stub}.
 */
public interface IMcuService extends IInterface {
    byte[] getBandData() throws RemoteException;

    int getBandDataVersion() throws RemoteException;

    void clearBandData() throws RemoteException;

    abstract class Stub extends Binder implements IMcuService {
        private static final String DESCRIPTOR = "com.torsazo.wear.mcu.IMcuService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IMcuService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IMcuService ? (IMcuService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
