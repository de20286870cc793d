package lib.common.health.base.ui.launch;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/**
 * Opens another app's screen by its action. The apps a card links to (sleep, fitness) may not be
 * installed; then nothing opens.
 */
public final class ActivityLauncher {
    private static final String TAG = "ActivityLauncher";

    private ActivityLauncher() {
    }

    /** Returns whether a screen opened. */
    public static boolean startAction(Context context, String action) {
        return startActionWithExtras(context, action, null);
    }

    /** Returns whether a screen opened. */
    public static boolean startActionWithExtras(Context context, String action, Bundle extras) {
        Intent intent = new Intent(action);
        if (extras != null) {
            intent.putExtras(extras);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "No screen for " + action);
            return false;
        }
    }
}
