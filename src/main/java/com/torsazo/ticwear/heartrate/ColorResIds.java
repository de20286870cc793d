/*
 * Holds named int constants and no code, so other classes read them directly, such as
 * ColorResIds.white. Each field is a static final int set from a literal, so javac copies the
 * value into any class that reads it. Changing a value here therefore takes effect only after
 * those classes are rebuilt. Down the file the values rise in the same order as the names sort,
 * from 0x7f06001a for action_button_background to 0x7f060174 for white, and no value appears
 * twice.
 */
package com.torsazo.ticwear.heartrate;

/**
 * Declared final and holds only static constants, so no behaviour depends on an instance.
 */
public final class ColorResIds {
    /**
     * Neighbours often differ by one, as in this run from 0x7f06001a to 0x7f06001d, but later runs
     * jump. No id can be found by adding an offset to another.
     */
    public static final int action_button_background = 0x7f06001a;
    public static final int action_name_black = 0x7f06001b;
    public static final int action_name_white = 0x7f06001c;
    public static final int ambient_mode_text = 0x7f06001d;

    public static final int bg_white = 0x7f060022;
    public static final int black = 0x7f060023;
    /**
     * black_54p (0x7f060024) and black_86p (0x7f060025) come right after black (0x7f060023)
     * because a suffix only lengthens the name, so a suffixed form sorts next to its base name in
     * both name and value.
     */
    public static final int black_54p = 0x7f060024;
    public static final int black_86p = 0x7f060025;
    public static final int blue_a400 = 0x7f060026;


    /**
     * The step from blue_a400 at 0x7f060026 to this 0x7f060029 is three. Walking a range of values
     * one by one would hit numbers that this class gives no name.
     */
    public static final int bright_foreground_disabled_ticwear_dark = 0x7f060029;

    public static final int btn_colored_background_material = 0x7f06002e;

    public static final int button_icon_color = 0x7f06002f;

    public static final int card_default_background = 0x7f060032;
    public static final int card_grey_text_color = 0x7f060033;

    public static final int card_text_color = 0x7f060034;

    /**
     * The four circular_button constants take the consecutive values 0x7f060039 to 0x7f06003c, the
     * bare name first because it sorts before its suffixed forms.
     */
    public static final int circular_button = 0x7f060039;
    public static final int circular_button_disabled = 0x7f06003a;
    public static final int circular_button_normal = 0x7f06003b;
    public static final int circular_button_pressed = 0x7f06003c;

    /**
     * The eleven common_google_signin_btn constants are consecutive, 0x7f06003d through
     * 0x7f060047: the five _dark names, then the five _light names, with tint last.
     */
    public static final int common_google_signin_btn_text_dark = 0x7f06003d;
    public static final int common_google_signin_btn_text_dark_default = 0x7f06003e;
    public static final int common_google_signin_btn_text_dark_disabled = 0x7f06003f;
    public static final int common_google_signin_btn_text_dark_focused = 0x7f060040;
    public static final int common_google_signin_btn_text_dark_pressed = 0x7f060041;
    public static final int common_google_signin_btn_text_light = 0x7f060042;
    public static final int common_google_signin_btn_text_light_default = 0x7f060043;
    public static final int common_google_signin_btn_text_light_disabled = 0x7f060044;
    public static final int common_google_signin_btn_text_light_focused = 0x7f060045;
    public static final int common_google_signin_btn_text_light_pressed = 0x7f060046;
    public static final int common_google_signin_btn_tint = 0x7f060047;
    /**
     * The complicationDrawable names put capital letters in the suffix, but the values still
     * follow name order, from backgroundColor at 0x7f060048 through titleColor at 0x7f06004f,
     * eight in a row.
     */
    public static final int complicationDrawable_backgroundColor = 0x7f060048;

    public static final int complicationDrawable_borderColor = 0x7f060049;
    public static final int complicationDrawable_highlightColor = 0x7f06004a;
    public static final int complicationDrawable_iconColor = 0x7f06004b;
    public static final int complicationDrawable_rangedValuePrimaryColor = 0x7f06004c;

    public static final int complicationDrawable_rangedValueSecondaryColor = 0x7f06004d;
    public static final int complicationDrawable_textColor = 0x7f06004e;
    public static final int complicationDrawable_titleColor = 0x7f06004f;
    public static final int config_scrim_color = 0x7f060050;

    public static final int cw_dark_gray = 0x7f060052;
    public static final int dark_blue = 0x7f060053;
    public static final int dark_grey = 0x7f060054;

    public static final int dark_red = 0x7f060056;

    /**
     * From dark_red (0x7f060056) to dialog_background (0x7f060069) the value jumps by 19, the
     * widest step in the first part of the file.
     */
    public static final int dialog_background = 0x7f060069;

    public static final int dialog_shade_background = 0x7f06006a;

    public static final int disabled_text_light = 0x7f06006f;
    public static final int dismiss_close = 0x7f060070;
    public static final int dismiss_close_pressed = 0x7f060071;
    public static final int dismiss_overlay_bg = 0x7f060072;


    public static final int green = 0x7f06007a;
    public static final int grey = 0x7f06007b;

    /**
     * Within the health_count group, the progress entries run from 0x7f06007e to 0x7f060081, but
     * text_normal is 0x7f060085. Even ids that share a prefix are not evenly spaced.
     */
    public static final int health_count_progress_bg = 0x7f06007e;
    public static final int health_count_progress_cicle = 0x7f06007f;
    public static final int health_count_progress_end = 0x7f060080;
    public static final int health_count_progress_start = 0x7f060081;
    public static final int health_count_text_normal = 0x7f060085;
    public static final int health_count_text_select = 0x7f060086;

    public static final int health_heart_rate_end = 0x7f06008c;

    public static final int health_heart_rate_start = 0x7f06008d;
    public static final int health_sleep_progress_bg = 0x7f06008e;
    public static final int health_sleep_today_progress = 0x7f06008f;
    public static final int health_sleep_week_progress = 0x7f060090;
    public static final int health_step_progress_bg = 0x7f060091;
    public static final int health_step_progress_cicle = 0x7f060092;
    public static final int health_step_progress_end = 0x7f060093;
    public static final int health_step_progress_start = 0x7f060094;

    public static final int health_step_text_normal = 0x7f060096;
    public static final int health_step_text_select = 0x7f060097;

    public static final int health_tile_pressed = 0x7f06009b;
    public static final int health_time_progress_bg = 0x7f06009c;
    public static final int health_time_progress_cicle = 0x7f06009d;
    public static final int health_time_progress_end = 0x7f06009e;
    public static final int health_time_progress_start = 0x7f06009f;
    public static final int health_time_text_normal = 0x7f0600a1;
    public static final int health_time_text_select = 0x7f0600a2;
    public static final int heart_corner_round_background = 0x7f0600a5;
    /**
     * The six heart_level values rise with the alphabetical order of their suffixes, from aerobic
     * at 0x7f0600a6 to warm_up at 0x7f0600ab. Comparing two of these ids tells only that order.
     */
    public static final int heart_level_aerobic = 0x7f0600a6;
    public static final int heart_level_anaerobic = 0x7f0600a7;
    public static final int heart_level_dangerous = 0x7f0600a8;
    public static final int heart_level_fat_burn = 0x7f0600a9;
    public static final int heart_level_resting = 0x7f0600aa;
    public static final int heart_level_warm_up = 0x7f0600ab;
    public static final int heart_rate_fourth = 0x7f0600ac;

    /**
     * heart_rate_max_line (0x7f0600af) comes before heart_rate_maximum (0x7f0600b0) because the
     * underscore character sorts before the letter i. min_line and minimum follow the same rule at
     * 0x7f0600b1 and 0x7f0600b2.
     */
    public static final int heart_rate_max_line = 0x7f0600af;
    public static final int heart_rate_maximum = 0x7f0600b0;
    public static final int heart_rate_min_line = 0x7f0600b1;
    public static final int heart_rate_minimum = 0x7f0600b2;
    public static final int heart_rate_second = 0x7f0600b3;
    public static final int heart_rate_third = 0x7f0600b4;
    public static final int heart_rate_warning_bottom = 0x7f0600b5;
    public static final int heart_rate_warning_top = 0x7f0600b6;
    public static final int heart_setting_background = 0x7f0600b7;
    public static final int heart_step_background = 0x7f0600b8;
    public static final int heart_week_background = 0x7f0600b9;
    public static final int heart_zone_setting = 0x7f0600ba;

    public static final int hint_foreground_ticwear_dark = 0x7f0600bf;
    public static final int indicator_selected_color = 0x7f0600c0;
    public static final int indicator_unselected_color = 0x7f0600c1;

    public static final int light_grey = 0x7f0600c2;

    /**
     * From light_grey at 0x7f0600c2 to not_action_icon_bg at 0x7f0600f2 the value jumps by 48, the
     * largest step in this file. not_action sorts before notification because the underscore sorts
     * before i.
     */
    public static final int not_action_icon_bg = 0x7f0600f2;
    public static final int notification_action_color_filter = 0x7f0600f3;
    public static final int notification_icon_bg_color = 0x7f0600f4;
    public static final int notification_material_background_media_default_color = 0x7f0600f5;
    public static final int orange = 0x7f0600f7;

    /**
     * primary_text_dark (0x7f060108) sorts before primary_text_default_material_dark (0x7f060109)
     * because "da" sorts before "de". The secondary_text names further down follow the same
     * pattern.
     */
    public static final int primary_text_dark = 0x7f060108;
    public static final int primary_text_default_material_dark = 0x7f060109;

    public static final int primary_text_default_ticwear_dark = 0x7f06010b;

    public static final int primary_text_light = 0x7f06010e;
    public static final int primary_text_ticwear_dark = 0x7f06010f;
    public static final int progress_bg_color = 0x7f060110;
    public static final int progress_color = 0x7f060111;

    public static final int red = 0x7f060113;
    public static final int red_a200= 0x7f060114;
    public static final int ripple_material_light= 0x7f060116;
    public static final int round_progress_green = 0x7f060117;

    public static final int round_scroll_progress_bg_color = 0x7f060118;
    public static final int round_scroll_progress_color = 0x7f060119;
    public static final int secondary_text_default_material_dark= 0x7f06011a;
    public static final int secondary_text_default_material_light = 0x7f06011b;
    public static final int secondary_text_default_ticwear_dark = 0x7f06011c;

    public static final int secondary_text_light = 0x7f06011f;
    public static final int secondary_text_ticwear_dark= 0x7f060120;
    public static final int semitransparent_grey = 0x7f060121;

    public static final int success_text_color = 0x7f06012b;

    public static final int text_color_black = 0x7f060132;
    public static final int text_color_red = 0x7f060133;
    /**
     * The tic_basic entries come in threes: the base name, then _darken, then _lighten. The 16
     * triples fill 48 consecutive values, from tic_basic_amber at 0x7f060135 to
     * tic_basic_yellow_lighten at 0x7f060164.
     */
    public static final int tic_background_mask_dark = 0x7f060134;
    public static final int tic_basic_amber = 0x7f060135;
    public static final int tic_basic_amber_darken = 0x7f060136;
    public static final int tic_basic_amber_lighten = 0x7f060137;
    public static final int tic_basic_brown = 0x7f060138;
    public static final int tic_basic_brown_darken = 0x7f060139;
    public static final int tic_basic_brown_lighten = 0x7f06013a;
    public static final int tic_basic_cyan = 0x7f06013b;
    public static final int tic_basic_cyan_darken = 0x7f06013c;
    public static final int tic_basic_cyan_lighten = 0x7f06013d;
    public static final int tic_basic_dark_cyan = 0x7f06013e;
    public static final int tic_basic_dark_cyan_darken = 0x7f06013f;
    public static final int tic_basic_dark_cyan_lighten = 0x7f060140;
    public static final int tic_basic_deep_blue = 0x7f060141;
    public static final int tic_basic_deep_blue_darken = 0x7f060142;
    public static final int tic_basic_deep_blue_lighten = 0x7f060143;
    public static final int tic_basic_deep_orange = 0x7f060144;
    public static final int tic_basic_deep_orange_darken= 0x7f060145;
    public static final int tic_basic_deep_orange_lighten = 0x7f060146;
    public static final int tic_basic_deep_purple = 0x7f060147;
    public static final int tic_basic_deep_purple_darken= 0x7f060148;
    public static final int tic_basic_deep_purple_lighten = 0x7f060149;
    public static final int tic_basic_gold_grey = 0x7f06014a;
    public static final int tic_basic_gold_grey_darken = 0x7f06014b;
    public static final int tic_basic_gold_grey_lighten = 0x7f06014c;
    public static final int tic_basic_green = 0x7f06014d;
    public static final int tic_basic_green_darken = 0x7f06014e;
    public static final int tic_basic_green_lighten = 0x7f06014f;
    public static final int tic_basic_indigo = 0x7f060150;
    public static final int tic_basic_indigo_darken = 0x7f060151;
    public static final int tic_basic_indigo_lighten = 0x7f060152;
    public static final int tic_basic_light_green = 0x7f060153;
    public static final int tic_basic_light_green_darken = 0x7f060154;
    public static final int tic_basic_light_green_lighten = 0x7f060155;
    public static final int tic_basic_orange = 0x7f060156;
    public static final int tic_basic_orange_darken = 0x7f060157;
    public static final int tic_basic_orange_lighten= 0x7f060158;
    public static final int tic_basic_pink = 0x7f060159;
    public static final int tic_basic_pink_darken = 0x7f06015a;

    public static final int tic_basic_pink_lighten = 0x7f06015b;
    public static final int tic_basic_red = 0x7f06015c;
    public static final int tic_basic_red_darken = 0x7f06015d;
    public static final int tic_basic_red_lighten = 0x7f06015e;
    public static final int tic_basic_warm_grey = 0x7f06015f;
    public static final int tic_basic_warm_grey_darken= 0x7f060160;

    public static final int tic_basic_warm_grey_lighten = 0x7f060161;
    public static final int tic_basic_yellow = 0x7f060162;
    public static final int tic_basic_yellow_darken = 0x7f060163;
    public static final int tic_basic_yellow_lighten = 0x7f060164;
    public static final int tic_color_accent= 0x7f060165;
    public static final int tic_color_control_normal = 0x7f060166;
    public static final int tic_color_edge_effect = 0x7f060167;
    public static final int tic_color_ripple_brighter = 0x7f060168;

    public static final int tic_color_ripple_default = 0x7f060169;
    /**
     * tic_separator_background_dark (0x7f06016a) sorts before tic_separator_background_edge_dark
     * (0x7f06016b) because "dark" sorts before "edge".
     */
    public static final int tic_separator_background_dark= 0x7f06016a;
    public static final int tic_separator_background_edge_dark = 0x7f06016b;
    public static final int tic_widget_background_dark= 0x7f06016c;
    public static final int tic_widget_foreground_dark = 0x7f06016d;
    /**
     * The two toggle_button constants are ordered by the word after toggle_button_, giving
     * 0x7f06016e for background_color and 0x7f06016f for button_color.
     */
    public static final int toggle_button_background_color = 0x7f06016e;
    public static final int toggle_button_button_color = 0x7f06016f;

    /**
     * The last three constants, warning_text, warning_thirty_day_empty and white, take 0x7f060172
     * to 0x7f060174, the highest values in this class.
     */
    public static final int warning_text = 0x7f060172;
    public static final int warning_thirty_day_empty = 0x7f060173;
    public static final int white = 0x7f060174;
}
