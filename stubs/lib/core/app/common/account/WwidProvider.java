// Stand-in for the maker's account library (WwidProvider, the signed-in account id). There is no
// sign-in on this machine; the id is read from the system settings (Settings.Global, under the
// key given) where the stand-in keeps it, and is null when no account is signed in.
package lib.core.app.common.account;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

/**
 * Reports the account id now and on every change of the setting that holds it.
 */
public class WwidProvider {

    /** Receives the key and the account id (null when signed out). */
    public interface Observer {
        void onChanged(String key, String wwid);
    }

    private final Context context;
    private final String key;
    private final String tag;

    /**
     * @param key the setting holding the account id
     * @param tag who asks, for logs
     */
    public WwidProvider(Context context, String key, String tag) {
        this.context = context.getApplicationContext();
        this.key = key;
        this.tag = tag;
    }

    public void observe(Observer observer) {
        context.getContentResolver().registerContentObserver(Settings.Global.getUriFor(key), false,
                new ContentObserver(new Handler(Looper.getMainLooper())) {
                    @Override
                    public void onChange(boolean selfChange) {
                        observer.onChanged(key, read());
                    }
                });
        observer.onChanged(key, read());
    }

    private String read() {
        return Settings.Global.getString(context.getContentResolver(), key);
    }

    @Override
    public String toString() {
        return "WwidProvider{" + key + " for " + tag + "}";
    }
}
