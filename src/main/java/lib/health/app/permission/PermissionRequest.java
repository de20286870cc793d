package lib.health.app.permission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

/**
 * Asks for runtime permissions from an activity and hands the answer to a callback. Before asking
 * it shows the rationale when the system says one is due; when a permission is refused for good
 * it shows where to allow it in the settings. The request runs in a headless fragment added to
 * the activity, which receives the system's answer.
 */
public class PermissionRequest {
    private static final String TAG = "permission_request";

    /** Gets the grant results of the request, in the order of the permissions asked. */
    public interface Callback {
        void onResult(int[] grantResults);
    }

    private final Activity activity;
    private int rationaleId;
    private int settingExplainId;

    private PermissionRequest(Activity activity) {
        this.activity = activity;
    }

    public static PermissionRequest with(Activity activity) {
        return new PermissionRequest(activity);
    }

    /** Whether every permission is held. */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Whether the user answered the request; an interrupted request gives no results. */
    public static boolean isResolved(int[] grantResults) {
        return grantResults.length > 0;
    }

    /** Whether the user answered and granted every permission. */
    public static boolean isAllGranted(int[] grantResults) {
        if (!isResolved(grantResults)) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** The text shown before asking again for a permission the user refused once. */
    public void setRationale(int stringId) {
        rationaleId = stringId;
    }

    /** The text shown when a permission is refused for good: where to allow it. */
    public void setSettingExplain(int stringId) {
        settingExplainId = stringId;
    }

    /** Asks for the permissions; the callback gets the answer on the main thread. */
    public void request(String[] permissions, Callback callback) {
        if (rationaleId != 0 && showsRationale(permissions)) {
            Toast.makeText(activity, rationaleId, Toast.LENGTH_LONG).show();
        }
        RequestFragment fragment = new RequestFragment();
        fragment.request = this;
        fragment.permissions = permissions;
        fragment.callback = callback;
        FragmentManager manager = activity.getFragmentManager();
        manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    private boolean showsRationale(String[] permissions) {
        for (String permission : permissions) {
            if (activity.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    private void onResult(String[] permissions, int[] grantResults, Callback callback) {
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED && settingExplainId != 0
                    && !activity.shouldShowRequestPermissionRationale(permissions[i])) {
                Toast.makeText(activity, settingExplainId, Toast.LENGTH_LONG).show();
                break;
            }
        }
        callback.onResult(grantResults);
    }

    /** Headless fragment that asks the system and receives its answer. */
    public static class RequestFragment extends Fragment {
        PermissionRequest request;
        String[] permissions;
        Callback callback;

        @Override
        public void onStart() {
            super.onStart();
            if (permissions != null) {
                requestPermissions(permissions, 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] asked, int[] grantResults) {
            String[] permissions = this.permissions;
            this.permissions = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (request != null) {
                request.onResult(permissions, grantResults, callback);
            }
        }
    }
}
