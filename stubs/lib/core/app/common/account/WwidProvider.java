// Stand-in for the maker's account library (WwidProvider, the signed-in account id). There is no
// sign-in on this machine; the id is the account app's value of the key given, kept where the
// account stand-in (com.torsazo.wear.info.AccountInfo) keeps it (Settings.Global "account.<key>"),
// and is null when no account is signed in.
package lib.core.app.common.account;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.torsazo.wear.info.AccountInfo;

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
        context.getContentResolver().registerContentObserver(
                AccountInfo.getInstance(context).getContentUri("account", key), false,
                new ContentObserver(new Handler(Looper.getMainLooper())) {
                    @Override
                    public void onChange(boolean selfChange) {
                        observer.onChanged(key, read());
                    }
                });
        observer.onChanged(key, read());
    }

    private String read() {
        return Settings.Global.getString(context.getContentResolver(), "account." + key);
    }

    @Override
    public String toString() {
        return "WwidProvider{" + key + " for " + tag + "}";
    }
}
