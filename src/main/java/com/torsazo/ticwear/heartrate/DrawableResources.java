/*
 * Gives each named graphic a fixed int identifier, so other code can refer to an image by name
 * instead of by raw number. The class holds nothing but these constants and has no methods or
 * mutable state. Each field is a compile-time constant, so the Java compiler copies its literal
 * into every class that reads it: a changed value reaches callers only once they are recompiled,
 * and the fields can serve as switch case labels. Values rise from top to bottom with no repeats,
 * spanning 2131230816 to 2131231097, below every value in the layout and string identifier
 * classes.
 */
package com.torsazo.ticwear.heartrate;

/**
 * Declared final so no subclass can extend the set; the fields are static, so reading them needs
 * no instance.
 */
public final class DrawableResources {
  /**
   * The negative and positive dialog backgrounds sit on adjacent values, 2131230816 and
   * 2131230817, and are chosen by name rather than by that adjacency.
   */
  public static final int accept_deny_dialog_negative_bg = 2131230816;
  public static final int accept_deny_dialog_positive_bg = 2131230817;
  public static final int action_item_background = 2131230818;
  public static final int action_item_icon_background = 2131230819;
  public static final int action_item_ripple = 2131230820;
  /**
   * The jump from 2131230820 to 2131230823 leaves two values unassigned in this class. A constant
   * added in such a gap must not repeat a value already listed, because two equal constants used
   * as case labels in one switch would not compile.
   */
  public static final int bg_action_item = 2131230823;
  public static final int cancel = 2131230824;
  public static final int cancel_button = 2131230825;
  public static final int cancel_selector = 2131230826;
  public static final int cancelpress = 2131230827;
  public static final int card_background = 2131230828;
  public static final int card_frame = 2131230829;
  public static final int card_frame_pressed = 2131230830;
  public static final int check_a = 2131230831;
  public static final int check_b = 2131230832;
  public static final int check_w = 2131230833;
  public static final int close_b_m = 2131230834;
  public static final int close_button = 2131230835;
  public static final int close_w_m = 2131230836;
  public static final int common_full_open_on_phone = 2131230837;
  /**
   * The sign-in button icons form a run of nine values, 2131230838 to 2131230846. Dark and light
   * each have a plain form and focused, normal and normal_background forms, and one disabled entry
   * sits between the two groups.
   */
  public static final int common_google_signin_btn_icon_dark = 2131230838;
  public static final int common_google_signin_btn_icon_dark_focused = 2131230839;
  public static final int common_google_signin_btn_icon_dark_normal = 2131230840;
  public static final int common_google_signin_btn_icon_dark_normal_background = 2131230841;
  public static final int common_google_signin_btn_icon_disabled = 2131230842;
  public static final int common_google_signin_btn_icon_light = 2131230843;
  public static final int common_google_signin_btn_icon_light_focused = 2131230844;
  public static final int common_google_signin_btn_icon_light_normal = 2131230845;
  public static final int common_google_signin_btn_icon_light_normal_background = 2131230846;
  /**
   * The text run mirrors the icon run entry for entry, from 2131230847 to 2131230855, so each text
   * constant is exactly 9 above its icon counterpart; for example, icon_dark is 2131230838 and
   * text_dark is 2131230847.
   */
  public static final int common_google_signin_btn_text_dark = 2131230847;
  public static final int common_google_signin_btn_text_dark_focused = 2131230848;
  public static final int common_google_signin_btn_text_dark_normal = 2131230849;
  public static final int common_google_signin_btn_text_dark_normal_background = 2131230850;
  public static final int common_google_signin_btn_text_disabled = 2131230851;
  public static final int common_google_signin_btn_text_light = 2131230852;
  public static final int common_google_signin_btn_text_light_focused = 2131230853;
  public static final int common_google_signin_btn_text_light_normal = 2131230854;
  public static final int common_google_signin_btn_text_light_normal_background = 2131230855;
  public static final int confirm_b = 2131230856;
  public static final int confirm_button = 2131230857;
  public static final int confirm_w = 2131230858;
  public static final int corner_round_background = 2131230860;
  /**
   * delete_b and delete_w take consecutive values, 2131230862 and 2131230863. That is not true of
   * every such pair: confirm_b and confirm_w are 2 apart because confirm_button lies between them.
   */
  public static final int delete_b = 2131230862;
  public static final int delete_w = 2131230863;
  public static final int details_b = 2131230870;
  public static final int details_w = 2131230871;
  public static final int diver = 2131230872;
  public static final int dot_selected = 2131230873;
  public static final int dot_unselected = 2131230874;
  public static final int generic_confirmation = 2131230882;
  public static final int generic_confirmation_animation = 2131230883;
  public static final int googleg_disabled_color_18 = 2131230887;
  public static final int googleg_standard_color_18 = 2131230888;
  /**
   * The three health_progress entries are consecutive, 2131230902 to 2131230904.
   */
  public static final int health_progress_active = 2131230902;
  public static final int health_progress_exercise = 2131230903;
  public static final int health_progress_step = 2131230904;
  /**
   * Nine heart_ entries fill 2131230910 to 2131230918 with no gap.
   */
  public static final int heart_anim = 2131230910;
  public static final int heart_ic_launcher = 2131230911;
  public static final int heart_rate_curve = 2131230912;
  public static final int heart_rate_max = 2131230913;
  public static final int heart_rate_min = 2131230914;
  public static final int heart_rate_step = 2131230915;
  public static final int heart_replay = 2131230916;
  public static final int heart_scale = 2131230917;
  public static final int heart_warning = 2131230918;
  public static final int ic_add_white_24dp = 2131230923;
  public static final int ic_cc_cancel = 2131230927;
  public static final int ic_cc_checkmark = 2131230928;
  public static final int ic_cc_clear = 2131230929;
  /**
   * The four ic_cc_settings_button entries run from 2131230930 to 2131230933, with the stem ending
   * in bottom, center, e and top in that order.
   */
  public static final int ic_cc_settings_button_bottom = 2131230930;
  public static final int ic_cc_settings_button_center = 2131230931;
  public static final int ic_cc_settings_button_e = 2131230932;
  public static final int ic_cc_settings_button_top = 2131230933;
  public static final int ic_expand_less_white_22 = 2131230942;
  public static final int ic_expand_more_white_22 = 2131230943;
  public static final int ic_failure = 2131230944;
  public static final int ic_full_cancel = 2131230951;
  public static final int ic_full_sad = 2131230952;
  /**
   * ic_heart_down is 2131230954 and ic_heart_up is 2131230956, leaving 2131230955 unassigned here.
   */
  public static final int ic_heart_down = 2131230954;
  public static final int ic_heart_up = 2131230956;
  public static final int ic_heartrate_small = 2131230957;
  public static final int ic_help = 2131230958;
  public static final int ic_info_12dp = 2131230959;
  /**
   * Entries follow value order, not strict name order. ic_torsazo_logo at 2131230961 comes before
   * ic_more_horiz_24dp_wht at 2131230963 even though its name sorts later, so find an entry by
   * searching for its name rather than relying on alphabetical position.
   */
  public static final int ic_torsazo_logo = 2131230961;
  public static final int ic_more_horiz_24dp_wht = 2131230963;
  public static final int ic_more_vert_24dp_wht = 2131230964;
  public static final int ic_next = 2131230968;
  public static final int ic_setting = 2131230970;
  public static final int ic_setting_help = 2131230971;
  public static final int indicator_dot_selected = 2131230980;
  public static final int indicator_dot_unselected = 2131230981;
  public static final int loading = 2131230982;
  public static final int nav_b = 2131230985;
  public static final int nav_w = 2131230986;
  public static final int navi_a = 2131230987;
  /**
   * Eleven notification_ entries fill 2131230989 to 2131230999 without a gap, and
   * notify_panel_notification_icon_bg follows at 2131231000.
   */
  public static final int notification_action_background = 2131230989;
  public static final int notification_bg = 2131230990;
  public static final int notification_bg_low = 2131230991;
  public static final int notification_bg_low_normal = 2131230992;
  public static final int notification_bg_low_pressed = 2131230993;
  public static final int notification_bg_normal = 2131230994;
  public static final int notification_bg_normal_pressed = 2131230995;
  public static final int notification_icon_background = 2131230996;
  public static final int notification_template_icon_bg = 2131230997;
  public static final int notification_template_icon_low_bg = 2131230998;
  public static final int notification_tile_bg = 2131230999;
  public static final int notify_panel_notification_icon_bg = 2131231000;
  public static final int number_picker_divider_ticwear = 2131231001;
  public static final int open_on_phone = 2131231002;
  public static final int open_on_phone_animation = 2131231003;
  public static final int phone_a = 2131231008;
  public static final int phone_b = 2131231009;
  public static final int phone_w = 2131231010;
  public static final int preference_wrapped_icon = 2131231011;
  public static final int progress1 = 2131231012;
  public static final int qc_a = 2131231013;
  public static final int reply_b = 2131231014;
  public static final int reply_w = 2131231015;
  public static final int reset_b = 2131231016;
  public static final int reset_w = 2131231017;
  public static final int ripple_oval_black = 2131231018;
  public static final int setting_b = 2131231023;
  public static final int setting_background = 2131231024;
  public static final int setting_w = 2131231025;
  public static final int share_b_m = 2131231026;
  public static final int share_w_m = 2131231027;
  public static final int successful = 2131231028;
  /**
   * The three button icons for cancel, next and ok are consecutive, 2131231029 to 2131231031.
   */
  public static final int tic_ic_btn_cancel = 2131231029;
  public static final int tic_ic_btn_next = 2131231030;
  public static final int tic_ic_btn_ok = 2131231031;
  /**
   * The check, radio and switch families each list the same eight suffixes in the same order:
   * plain, anim_to_off, anim_to_on, full, off, off_disabled, on, on_disabled. Each small family
   * directly follows its full-size one, so tic_ic_check_small_on at 2131231046 is 8 above
   * tic_ic_check_on at 2131231038.
   */
  public static final int tic_ic_check = 2131231032;
  public static final int tic_ic_check_anim_to_off = 2131231033;
  public static final int tic_ic_check_anim_to_on = 2131231034;
  public static final int tic_ic_check_full = 2131231035;
  public static final int tic_ic_check_off = 2131231036;
  public static final int tic_ic_check_off_disabled = 2131231037;
  public static final int tic_ic_check_on = 2131231038;
  public static final int tic_ic_check_on_disabled = 2131231039;
  public static final int tic_ic_check_small = 2131231040;
  public static final int tic_ic_check_small_anim_to_off = 2131231041;
  public static final int tic_ic_check_small_anim_to_on = 2131231042;
  public static final int tic_ic_check_small_full = 2131231043;
  public static final int tic_ic_check_small_off = 2131231044;
  public static final int tic_ic_check_small_off_disabled = 2131231045;
  public static final int tic_ic_check_small_on = 2131231046;
  public static final int tic_ic_check_small_on_disabled = 2131231047;
  public static final int tic_ic_enter = 2131231048;
  public static final int tic_ic_enter_disabled = 2131231049;
  public static final int tic_ic_enter_normal = 2131231050;
  public static final int tic_ic_minus_32px = 2131231051;
  public static final int tic_ic_plus_32px = 2131231052;
  /**
   * The radio family occupies 2131231053 to 2131231060, and its small variant follows at
   * 2131231061 to 2131231068, again 8 apart entry for entry.
   */
  public static final int tic_ic_radio = 2131231053;
  public static final int tic_ic_radio_anim_to_off = 2131231054;
  public static final int tic_ic_radio_anim_to_on = 2131231055;
  public static final int tic_ic_radio_full = 2131231056;
  public static final int tic_ic_radio_off = 2131231057;
  public static final int tic_ic_radio_off_disabled = 2131231058;
  public static final int tic_ic_radio_on = 2131231059;
  public static final int tic_ic_radio_on_disabled = 2131231060;
  public static final int tic_ic_radio_small = 2131231061;
  public static final int tic_ic_radio_small_anim_to_off = 2131231062;
  public static final int tic_ic_radio_small_anim_to_on = 2131231063;
  public static final int tic_ic_radio_small_full = 2131231064;
  public static final int tic_ic_radio_small_off = 2131231065;
  public static final int tic_ic_radio_small_off_disabled = 2131231066;
  public static final int tic_ic_radio_small_on = 2131231067;
  public static final int tic_ic_radio_small_on_disabled = 2131231068;
  /**
   * The switch family has no small variant; its eight entries end at 2131231076, and the next
   * constant, tic_ic_volumenone_32px, continues from 2131231077.
   */
  public static final int tic_ic_switch = 2131231069;
  public static final int tic_ic_switch_anim_to_off = 2131231070;
  public static final int tic_ic_switch_anim_to_on = 2131231071;
  public static final int tic_ic_switch_full = 2131231072;
  public static final int tic_ic_switch_off = 2131231073;
  public static final int tic_ic_switch_off_disabled = 2131231074;
  public static final int tic_ic_switch_on = 2131231075;
  public static final int tic_ic_switch_on_disabled = 2131231076;
  public static final int tic_ic_volumenone_32px = 2131231077;
  public static final int tic_ic_volumeup_32px = 2131231078;
  public static final int tic_round_accent = 2131231079;
  public static final int tic_round_item_icon_background = 2131231080;
  public static final int tic_rounded_rect_accent = 2131231081;
  public static final int tic_rounded_rect_secondary = 2131231082;
  public static final int tic_selectable_rect_item_accent = 2131231083;
  public static final int tic_selectable_rect_item_secondary = 2131231084;
  public static final int tic_selectable_round_item_background = 2131231085;
  public static final int tic_separator_horizontal = 2131231086;
  public static final int tic_splash = 2131231087;
  public static final int tic_window_bg = 2131231088;
  public static final int time_picker_header_ticwear = 2131231089;
  public static final int timeline_hover = 2131231090;
  public static final int voice_b_m = 2131231093;
  public static final int voice_w_m = 2131231094;
  /**
   * warning_lower and warning_upper are adjacent, at 2131231095 and 2131231096.
   */
  public static final int warning_lower = 2131231095;
  public static final int warning_upper = 2131231096;
  /**
   * zone_setting_background holds the largest value in this class, 2131231097.
   */
  public static final int zone_setting_background = 2131231097;
}
