package com.torsazo.wear.mcu;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the watch's band MCU service (bound with "com.torsazo.wear.action.BIND_MCU"). The
 * band's buffer is kept as the file {@link #DATA_FILE} in the app's files and its format version
 * in the shared preferences {@link #PREFS}. There is no band on this machine: the buffer is empty
 * until a host or a test stores records with {@link #storeBandData}.
 */
public class McuService extends Service {
    static final String DATA_FILE = "mcu_band_data";
    static final String PREFS = "mcu_band";

    private final IMcuService.Stub binder = new IMcuService.Stub() {
        @Override
        public byte[] getBandData() {
            return readBandData(McuService.this);
        }

        @Override
        public int getBandDataVersion() {
            return getSharedPreferences(PREFS, MODE_PRIVATE).getInt("version", 0);
        }

        @Override
        public void clearBandData() {
            new File(getFilesDir(), DATA_FILE).delete();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** Puts records in the band's buffer, as the band does while the watch is away. */
    public static void storeBandData(Context context, byte[] data, int version) {
        try (OutputStream out = new FileOutputStream(new File(context.getFilesDir(), DATA_FILE), true)) {
            out.write(data);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        context.getSharedPreferences(PREFS, MODE_PRIVATE).edit().putInt("version", version).apply();
    }

    static byte[] readBandData(Context context) {
        File file = new File(context.getFilesDir(), DATA_FILE);
        if (!file.exists()) {
            return new byte[0];
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}
