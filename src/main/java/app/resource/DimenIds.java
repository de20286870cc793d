/*
 * Maps dimension names to fixed int ids in a final class that has only static fields, read as
 * DimenIds.name. Most fields are constant variables that are inlined into callers. Four are blank
 * finals set in the static block at the end, so reading them goes through this class and triggers
 * its initialization. The values rise in declaration order with gaps.
 */
package app.resource;

public final class DimenIds {

    /**
     * The seven compat_ ids are consecutive, from 2131165308 to 2131165314.
     */
    public static final int compat_button_inset_horizontal_material = 2131165308;
    public static final int compat_button_inset_vertical_material = 2131165309;
    public static final int compat_button_padding_horizontal_material = 2131165310;
    public static final int compat_button_padding_vertical_material = 2131165311;
    public static final int compat_control_corner_material = 2131165312;
    public static final int compat_notification_large_icon_max_height = 2131165313;
    public static final int compat_notification_large_icon_max_width = 2131165314;
    public static final int divide_line_height = 2131165401;
    /**
     * The health_detail_ ids run from 2131165427 to 2131165431 with no gaps.
     */
    public static final int health_detail_progress_single_size = 2131165427;
    public static final int health_detail_progress_size = 2131165428;
    public static final int health_detail_progress_space = 2131165429;
    public static final int health_detail_progress_text = 2131165430;
    public static final int health_detail_progress_text_bottom = 2131165431;
    public static final int morning_pulse_height = 2131165507;
    /**
     * The fifteen notification_ ids form one unbroken run from 2131165564 to 2131165578.
     */
    public static final int notification_action_icon_size = 2131165564;
    public static final int notification_action_text_size = 2131165565;
    public static final int notification_big_circle_margin = 2131165566;
    public static final int notification_content_margin_start = 2131165567;
    public static final int notification_large_icon_height = 2131165568;
    public static final int notification_large_icon_width = 2131165569;
    public static final int notification_main_column_padding_top = 2131165570;
    public static final int notification_media_narrow_margin = 2131165571;
    public static final int notification_right_icon_size = 2131165572;
    public static final int notification_right_side_padding_top = 2131165573;
    public static final int notification_small_icon_background_padding = 2131165574;
    public static final int notification_small_icon_size_as_large = 2131165575;
    public static final int notification_subtext_size = 2131165576;
    public static final int notification_top_pad = 2131165577;
    public static final int notification_top_pad_large_text = 2131165578;
    /**
     * The static block gives these three the values 2131165630 to 2131165632. They still fit the
     * rising order between notification_top_pad_large_text and subtitle_corner_radius.
     */
    public static final int sleep_depth_gap;
    public static final int sleep_depth_height_big;
    public static final int sleep_depth_height_small;
    public static final int subtitle_corner_radius = 2131165647;
    public static final int subtitle_outline_width = 2131165648;
    public static final int subtitle_shadow_offset = 2131165649;
    public static final int subtitle_shadow_radius = 2131165650;
    /**
     * Declared last and assigned last with 2131165651, one above subtitle_shadow_radius.
     */
    public static final int text_size;

    static {
        sleep_depth_gap = 2131165630;
        sleep_depth_height_big = 2131165631;
        sleep_depth_height_small = 2131165632;
        text_size = 2131165651;
    }
}
