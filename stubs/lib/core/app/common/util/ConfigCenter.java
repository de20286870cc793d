// Stand-in for the maker's remote configuration client (ConfigCenter, switches pushed from the
// server). There is no server here: no switch ever arrives, so the listeners are kept but never
// called.
package lib.core.app.common.util;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the listeners for server-pushed switches. Nothing is pushed on this machine.
 */
public final class ConfigCenter {

    private static final ConfigCenter INSTANCE = new ConfigCenter();

    private final SwitchStore switchStore = new SwitchStore();

    private ConfigCenter() {
    }

    public static ConfigCenter getInstance() {
        return INSTANCE;
    }

    public SwitchStore getSwitchStore() {
        return switchStore;
    }

    /** Receives a switch's name and whether it turned on. */
    public interface SwitchListener {
        void onSwitchChanged(String name, boolean enabled);
    }

    public static final class SwitchStore {
        private final List<SwitchListener> listeners = new CopyOnWriteArrayList<>();

        public void addListener(SwitchListener listener) {
            listeners.add(listener);
            Log.i("ConfigCenter", "No config server on this machine: switches never change");
        }
    }
}
