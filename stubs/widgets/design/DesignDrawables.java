package widgets.design;

import com.torsazo.wear.health.aw.R;

/**
 * Stand-in for the design library's drawable ids; the drawables themselves are app resources.
 */
public final class DesignDrawables {
    public static final int tic_ic_btn_ok = R.drawable.tic_ic_btn_ok;
}
