package support.core.app.common.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * An activity that shows one fragment at a time, filling its content area.
 */
public class BaseActivity extends FragmentActivity {

    /** The fragment shown now, also after the activity was recreated; null before the first. */
    public Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Replaces the shown fragment. */
    public void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment)
                .commit();
    }
}
