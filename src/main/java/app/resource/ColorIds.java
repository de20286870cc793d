/*
 * Holds named int ids in one final class of static fields with no methods, read elsewhere as
 * ColorIds.name. Nothing here changes at run time. Most fields are constant variables that javac
 * copies into each caller at compile time. The last four are blank finals given values in the
 * static block, so reading them goes through this class and makes it initialize first. The values
 * rise in the same order as the fields, with gaps, inside one narrow band that does not overlap
 * the dimension or string tables.
 */
package app.resource;

/**
 * Being final stops subclassing. No constructor is declared, so the default public one still
 * exists, but every member is static and no instance is ever needed.
 */
public final class ColorIds {

    /**
     * The eleven common_ entries run from 2131099709 to 2131099719 with no gaps. The dark group
     * comes first, then the light group, and each group lists its base name before default,
     * disabled, focused and pressed.
     */
    public static final int common_google_signin_btn_text_dark = 2131099709;
    public static final int common_google_signin_btn_text_dark_default = 2131099710;
    public static final int common_google_signin_btn_text_dark_disabled = 2131099711;
    public static final int common_google_signin_btn_text_dark_focused = 2131099712;
    public static final int common_google_signin_btn_text_dark_pressed = 2131099713;
    public static final int common_google_signin_btn_text_light = 2131099714;
    public static final int common_google_signin_btn_text_light_default = 2131099715;
    public static final int common_google_signin_btn_text_light_disabled = 2131099716;
    public static final int common_google_signin_btn_text_light_focused = 2131099717;
    public static final int common_google_signin_btn_text_light_pressed = 2131099718;
    public static final int common_google_signin_btn_tint = 2131099719;
    /**
     * These five ids run from 2131099735 to 2131099739. Their numeric order follows the
     * alphabetical order of the suffixes (fast, general, good, low, rapid), not any ranking by
     * level.
     */
    public static final int degree_fast = 2131099735;
    public static final int degree_general = 2131099736;
    public static final int degree_good = 2131099737;
    public static final int degree_low = 2131099738;
    public static final int degree_rapid = 2131099739;
    public static final int divide_line = 2131099763;
    /**
     * The health_ ids have gaps, for example from 2131099777 to 2131099781. One id therefore
     * cannot be worked out from a neighbour by adding an offset; each must be read by its field
     * name.
     */
    public static final int health_count_progress_bg = 2131099774;
    public static final int health_count_progress_cicle = 2131099775;
    public static final int health_count_progress_end = 2131099776;
    public static final int health_count_progress_start = 2131099777;
    public static final int health_count_text_normal = 2131099781;
    public static final int health_count_text_select = 2131099782;
    public static final int health_heart_rate_end = 2131099788;
    public static final int health_heart_rate_start = 2131099789;
    public static final int health_sleep_progress_bg = 2131099790;
    public static final int health_sleep_today_progress = 2131099791;
    public static final int health_sleep_week_progress = 2131099792;
    public static final int health_step_progress_bg = 2131099793;
    public static final int health_step_progress_cicle = 2131099794;
    public static final int health_step_progress_end = 2131099795;
    public static final int health_step_progress_start = 2131099796;
    public static final int health_step_text_normal = 2131099798;
    public static final int health_step_text_select = 2131099799;
    public static final int health_tile_pressed = 2131099803;
    public static final int health_time_progress_bg = 2131099804;
    public static final int health_time_progress_cicle = 2131099805;
    public static final int health_time_progress_end = 2131099806;
    public static final int health_time_progress_start = 2131099807;
    public static final int health_time_text_normal = 2131099809;
    public static final int health_time_text_select = 2131099810;
    /**
     * These share names with heart_level_ fields in StringIds but hold other values: aerobic is
     * 2131099814 here and 2131755296 there. The class qualifier decides which table an id comes
     * from.
     */
    public static final int heart_level_aerobic = 2131099814;
    public static final int heart_level_anaerobic = 2131099815;
    public static final int heart_level_dangerous = 2131099816;
    public static final int heart_level_fat_burn = 2131099817;
    public static final int heart_level_resting = 2131099818;
    public static final int heart_level_warm_up = 2131099819;
    public static final int heart_rate_high = 2131099821;
    public static final int heart_rate_low = 2131099822;
    public static final int notification_action_color_filter = 2131099891;
    public static final int notification_icon_bg_color = 2131099892;
    public static final int notification_material_background_media_default_color = 2131099893;
    public static final int primary_text_default_material_dark = 2131099913;
    public static final int ripple_material_light = 2131099926;
    public static final int secondary_text_default_material_dark = 2131099930;
    public static final int secondary_text_default_material_light = 2131099931;
    public static final int sleep_circle_bg = 2131099938;
    public static final int sleep_score_below = 2131099939;
    public static final int sleep_score_high = 2131099940;
    public static final int sleep_score_middle = 2131099941;
    /**
     * Declared without a value and assigned once in the static block below. Java requires every
     * static blank final to be definitely assigned by the end of class initialization, or the
     * class does not compile.
     */
    public static final int sleep_type_awake;
    public static final int sleep_type_deep;
    public static final int sleep_type_light;
    public static final int sleep_type_rem;

    static {
        // The run continues from sleep_score_middle's 2131099941, giving 2131099942 through
        // 2131099945 in the order awake, deep, light, rem.
        sleep_type_awake = 2131099942;
        sleep_type_deep = 2131099943;
        sleep_type_light = 2131099944;
        sleep_type_rem = 2131099945;
    }
}
