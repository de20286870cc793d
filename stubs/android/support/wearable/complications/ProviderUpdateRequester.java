package android.support.wearable.complications;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

/**
 * Stand-in for the Wear support library's ProviderUpdateRequester (Google's Maven only): asks
 * again, for every complication a watch face has asked the provider for, as the watch face would.
 */
public class ProviderUpdateRequester {
    private final Context context;
    private final ComponentName provider;

    public ProviderUpdateRequester(Context context, ComponentName provider) {
        this.context = context;
        this.provider = provider;
    }

    public void requestUpdateAll() {
        String prefix = provider.flattenToString() + "/";
        for (Map.Entry<String, ?> entry
                : ComplicationProviderService.activeComplications(context).getAll().entrySet()) {
            if (entry.getKey().startsWith(prefix) && entry.getValue() instanceof Integer) {
                Intent intent = new Intent(ComplicationProviderService.ACTION_COMPLICATION_UPDATE_REQUEST)
                        .setComponent(provider)
                        .putExtra(ComplicationProviderService.EXTRA_COMPLICATION_ID,
                                Integer.parseInt(entry.getKey().substring(prefix.length())))
                        .putExtra(ComplicationProviderService.EXTRA_COMPLICATION_DATA_TYPE,
                                (Integer) entry.getValue());
                context.startService(intent);
            }
        }
    }
}
