package com.torsazo.wear.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * Stand-in for the device maker's account helpers. Sign-in is the account app's screen for the
 * action "com.torsazo.account.action.LOGIN"; accounts are supported when some app on the watch
 * handles it. No account app is installed on this machine, so sign-in cannot start here.
 */
public final class AccountUtils {
    static final String ACTION_LOGIN = "com.torsazo.account.action.LOGIN";
    private static final String TAG = "AccountUtils";

    private AccountUtils() {
    }

    public static boolean isAccountSupported(Context context) {
        return !context.getPackageManager()
                .queryIntentActivities(new Intent(ACTION_LOGIN), PackageManager.MATCH_DEFAULT_ONLY)
                .isEmpty();
    }

    /** Whether the wearer should sign in: accounts are supported and none is signed in. */
    public static boolean shouldLogin(Context context) {
        return isAccountSupported(context)
                && !com.torsazo.wear.info.AccountInfo.getInstance(context).isLoggedIn();
    }

    /**
     * Opens the account app's sign-in. Returns false, and does nothing, when no account app is
     * installed.
     */
    public static boolean startLogin(Context context, boolean newTask) {
        if (!isAccountSupported(context)) {
            Log.w(TAG, "No account app on this watch: cannot sign in");
            return false;
        }
        Intent intent = new Intent(ACTION_LOGIN);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }
}
