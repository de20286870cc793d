package android.support.wearable.activity;

import android.app.Activity;

/**
 * Stand-in for the Wear support library's WearableActivity (served only on Google's Maven), the
 * base of watch activities that can go ambient. This machine has no ambient mode, so it is a
 * plain Activity.
 */
public class WearableActivity extends Activity {
}
