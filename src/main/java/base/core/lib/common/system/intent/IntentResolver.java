package base.core.lib.common.system.intent;

import android.content.Context;
import android.content.Intent;

/**
 * Tells whether an installed activity handles an action.
 */
public final class IntentResolver {
    private IntentResolver() {
    }

    public static boolean canResolve(Context context, String action) {
        return !context.getPackageManager().queryIntentActivities(new Intent(action), 0).isEmpty();
    }
}
