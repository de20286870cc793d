package android.support.wearable.complications;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

/**
 * Stand-in for the Wear support library's ComplicationProviderService (Google's Maven only). A
 * watch face asks for data by starting the provider with {@link #ACTION_COMPLICATION_UPDATE_REQUEST}
 * and the extras {@link #EXTRA_COMPLICATION_ID} and {@link #EXTRA_COMPLICATION_DATA_TYPE}; the
 * provider answers through a {@link ComplicationManager}. Each complication asked for stays
 * active (kept in the shared preferences {@link #PREFS}) so that
 * {@link ProviderUpdateRequester#requestUpdateAll()} can ask again for all of a provider's.
 */
public abstract class ComplicationProviderService extends Service {
    public static final String ACTION_COMPLICATION_UPDATE_REQUEST =
            "android.support.wearable.complications.ACTION_COMPLICATION_UPDATE_REQUEST";
    public static final String EXTRA_COMPLICATION_ID = "android.support.wearable.complications.EXTRA_COMPLICATION_ID";
    public static final String EXTRA_COMPLICATION_DATA_TYPE =
            "android.support.wearable.complications.EXTRA_COMPLICATION_DATA_TYPE";
    static final String PREFS = "complication_host";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_COMPLICATION_UPDATE_REQUEST.equals(intent.getAction())
                && intent.hasExtra(EXTRA_COMPLICATION_ID)) {
            int id = intent.getIntExtra(EXTRA_COMPLICATION_ID, 0);
            int type = intent.getIntExtra(EXTRA_COMPLICATION_DATA_TYPE, 0);
            activeComplications(this).edit()
                    .putInt(new ComponentName(this, getClass()).flattenToString() + "/" + id, type)
                    .apply();
            onComplicationUpdate(id, type, new ComplicationManager());
        }
        return START_NOT_STICKY;
    }

    static SharedPreferences activeComplications(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public abstract void onComplicationUpdate(int complicationId, int dataType,
            ComplicationManager complicationManager);
}
