/*
 * Checks through ContextCompat whether the context holds a runtime permission, true only when it
 * answers PERMISSION_GRANTED.
 */
package shared.common.wear.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Runtime permission checks.
 */
public final class Permissions {
    /**
     * Private, so the class is used only statically.
     */
    private Permissions() {
    }

    public static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED;
    }
}
