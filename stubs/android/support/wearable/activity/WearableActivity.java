package android.support.wearable.activity;

import android.app.Activity;

/**
 * Stand-in for the Wear support library's WearableActivity (not served on Maven Central). The
 * screens here use it as a plain Activity; there is no ambient mode on this host.
 */
public class WearableActivity extends Activity {
}
