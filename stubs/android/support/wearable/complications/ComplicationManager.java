package android.support.wearable.complications;

import android.util.SparseArray;

/**
 * Stand-in for the Wear support library's ComplicationManager (Google's Maven only): where a
 * provider answers an update request. There is no watch face on this machine; the answers are
 * kept here, per complication id, as the watch face would hold them, and a watch face (or a test)
 * reads them back with {@link #getComplicationData(int)}.
 */
public class ComplicationManager {
    private static final SparseArray<ComplicationData> SHOWN = new SparseArray<>();

    ComplicationManager() {
    }

    public void updateComplicationData(int complicationId, ComplicationData data) {
        synchronized (SHOWN) {
            SHOWN.put(complicationId, data);
        }
    }

    /** Leaves what the watch face shows for this complication as it is. */
    public void noUpdateRequired(int complicationId) {
    }

    /** What the watch face shows for a complication: the last data a provider gave it, or null. */
    public static ComplicationData getComplicationData(int complicationId) {
        synchronized (SHOWN) {
            return SHOWN.get(complicationId);
        }
    }
}
