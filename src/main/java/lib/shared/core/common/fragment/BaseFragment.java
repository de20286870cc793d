package lib.shared.core.common.fragment;

import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

/**
 * A fragment with a shortcut to the drawables of its context's theme.
 */
public class BaseFragment extends Fragment {

    /** The drawable of the resource, for the current theme. */
    public Drawable getDrawable(int resId) {
        return requireContext().getDrawable(resId);
    }
}
