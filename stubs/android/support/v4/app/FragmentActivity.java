package android.support.v4.app;

import android.app.Activity;

/**
 * Stand-in for the old support library's FragmentActivity (not on Maven Central), which Glide 3
 * names in its overloads and checks contexts against. This app's activities are androidx ones,
 * so Glide treats them as plain activities.
 */
public class FragmentActivity extends Activity {
}
