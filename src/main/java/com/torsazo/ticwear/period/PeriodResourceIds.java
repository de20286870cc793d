/*
 * Gives names to a fixed table of int identifiers and nothing else: there are no methods, no
 * fields that change, and no call order to respect. Each entry is a static final int set to a
 * literal, which makes it a constant variable, so javac copies the number into every class that
 * reads it instead of fetching it from here at run time. A changed value therefore reaches readers
 * only after they are recompiled too. The values rise strictly as the names rise in alphabetical
 * order, so no two names share a number, but the runs have gaps, and callers must refer to each
 * entry by its name, never by arithmetic on a neighbour.
 */
package com.torsazo.ticwear.period;

/**
 * Declared final, so no subclass can add entries or hide one with a field of the same name. No
 * constructor is written, so Java still supplies a public no-argument one, but an instance holds
 * no state and every member is read through the class.
 */
public final class PeriodResourceIds {

/**
 * Lowest value in the table, 2131755008; the next two names follow at +1 and +2 only because they
 * follow this one in sort order.
 */
public static final int a11y_no_data = 2131755008;

public static final int a11y_no_permission = 2131755009;

public static final int a11y_template_range = 2131755010;

/**
 * The sequence jumps from 2131755010 to 2131755050 here, a gap of 40, so only the three entries
 * above fall below 2131755050.
 */
public static final int account = 2131755050;

/**
 * The action_ entries run unbroken from 2131755051 to 2131755059, nine in a row, in the same order
 * as their suffixes sort.
 */
public static final int action_confirm = 2131755051;

public static final int action_delete = 2131755052;

public static final int action_detail = 2131755053;

public static final int action_dial_phone = 2131755054;

public static final int action_navigation = 2131755055;

public static final int action_open_on_phone = 2131755056;

public static final int action_reply = 2131755057;

public static final int action_reset = 2131755058;

public static final int action_setting = 2131755059;

public static final int alarm_sound_default = 2131755060;

public static final int alert_4g_title = 2131755061;

/**
 * Another jump, from 2131755061 to 2131755068, so this value is not the one above plus 1; a range
 * test spanning these two names covers six numbers that no constant here holds.
 */
public static final int alert_dialog_dont_show_me_again = 2131755068;

public static final int android_wear_name = 2131755081;

public static final int app_store_android_china = 2131755083;

public static final int app_store_android_oversea = 2131755084;

public static final int app_store_ios = 2131755085;

public static final int are_you_sure = 2131755087;

public static final int back_button_label = 2131755092;

/**
 * The rect and round groups together fill 2131755094 through 2131755121 with no gap, twelve rect
 * names then sixteen round names, since "rect" sorts before "round".
 */
public static final int buttons_rect_bottom_center = 2131755094;

public static final int buttons_rect_bottom_left = 2131755095;

public static final int buttons_rect_bottom_right = 2131755096;

public static final int buttons_rect_left_bottom = 2131755097;

public static final int buttons_rect_left_center = 2131755098;

public static final int buttons_rect_left_top = 2131755099;

public static final int buttons_rect_right_bottom = 2131755100;

public static final int buttons_rect_right_center = 2131755101;

public static final int buttons_rect_right_top = 2131755102;

public static final int buttons_rect_top_center = 2131755103;

public static final int buttons_rect_top_left = 2131755104;

public static final int buttons_rect_top_right = 2131755105;

public static final int buttons_round_bottom_center = 2131755106;

public static final int buttons_round_bottom_left = 2131755107;

/**
 * A name that extends another sorts right after it, so bottom_left (2131755107) comes just before
 * bottom_left_lower (2131755108) and bottom_left_upper (2131755109), and bottom_right picks up at
 * 2131755110.
 */
public static final int buttons_round_bottom_left_lower = 2131755108;

public static final int buttons_round_bottom_left_upper = 2131755109;

public static final int buttons_round_bottom_right = 2131755110;

public static final int buttons_round_bottom_right_lower = 2131755111;

public static final int buttons_round_bottom_right_upper = 2131755112;

public static final int buttons_round_center_left = 2131755113;

public static final int buttons_round_center_right = 2131755114;

public static final int buttons_round_top_center = 2131755115;

public static final int buttons_round_top_left = 2131755116;

public static final int buttons_round_top_left_lower = 2131755117;

public static final int buttons_round_top_left_upper = 2131755118;

public static final int buttons_round_top_right = 2131755119;

public static final int buttons_round_top_right_lower = 2131755120;

public static final int buttons_round_top_right_upper = 2131755121;

public static final int calore_formatter = 2131755122;

public static final int cancel = 2131755123;

public static final int cancel_btn = 2131755124;

/**
 * The capability_ entries occupy 2131755125 to 2131755149, twenty-five in a row, and capital_off
 * follows at 2131755150 because "capability" sorts before "capital".
 */
public static final int capability_account_fork = 2131755125;

public static final int capability_beijinghutong_bus = 2131755126;

public static final int capability_ble_heartbeat = 2131755127;

public static final int capability_chengdu_bus = 2131755128;

public static final int capability_fitness_auto_start = 2131755129;

public static final int capability_fitness_band_sport = 2131755130;

public static final int capability_fitness_cloud_sync = 2131755131;

public static final int capability_fitness_compressed_data = 2131755132;

public static final int capability_fitness_hr_warning = 2131755133;

public static final int capability_fitness_protocol_v2 = 2131755134;

public static final int capability_fitness_swimming = 2131755135;

public static final int capability_health_auto_motion = 2131755136;

public static final int capability_health_bind_wechat_sport = 2131755137;

public static final int capability_health_cloud_sync = 2131755138;

public static final int capability_health_data_reply = 2131755139;

public static final int capability_health_direct_mms = 2131755140;

public static final int capability_health_hr_warning = 2131755141;

public static final int capability_health_protocol_v2 = 2131755142;

public static final int capability_heart_tracking = 2131755143;

public static final int capability_privacy_cloud_sync = 2131755144;

public static final int capability_shanghai_bus = 2131755145;

public static final int capability_sleep_application = 2131755146;

public static final int capability_sleep_cloud_sync = 2131755147;

public static final int capability_wuhan_bus = 2131755148;

public static final int capability_yangchenghutong_bus = 2131755149;

public static final int capital_off = 2131755150;

public static final int capital_on = 2131755151;

public static final int cellular_data_usage_tips = 2131755152;

/**
 * Gap from 2131755152 to 2131755155; from here the entries run unbroken up to 2131755185.
 */
public static final int common_btn_cancel = 2131755155;

public static final int common_btn_confirm = 2131755156;

public static final int common_btn_ok = 2131755157;

public static final int common_check_on_phone = 2131755158;

/**
 * The common_google_play_services_ entries fill fifteen consecutive values, 2131755159 to
 * 2131755173, ordered by suffix.
 */
public static final int common_google_play_services_enable_button = 2131755159;

public static final int common_google_play_services_enable_text = 2131755160;

public static final int common_google_play_services_enable_title = 2131755161;

public static final int common_google_play_services_install_button = 2131755162;

public static final int common_google_play_services_install_text = 2131755163;

public static final int common_google_play_services_install_title = 2131755164;

public static final int common_google_play_services_notification_channel_name = 2131755165;

public static final int common_google_play_services_notification_ticker = 2131755166;

public static final int common_google_play_services_unknown_issue = 2131755167;

public static final int common_google_play_services_unsupported_text = 2131755168;

public static final int common_google_play_services_update_button = 2131755169;

public static final int common_google_play_services_update_text = 2131755170;

public static final int common_google_play_services_update_title = 2131755171;

public static final int common_google_play_services_updating_text = 2131755172;

public static final int common_google_play_services_wear_update_text = 2131755173;

public static final int common_no_bt_connect = 2131755174;

public static final int common_open_on_phone = 2131755175;

public static final int common_signin_button_text = 2131755176;

public static final int common_signin_button_text_long = 2131755177;

public static final int common_switch_off = 2131755178;

public static final int common_switch_on = 2131755179;

public static final int companion_android_no_exist = 2131755180;

public static final int companion_android_no_login = 2131755181;

public static final int companion_ios_no_exist = 2131755182;

/**
 * The three complicationDrawable_ names keep their mixed case; Java names are case-sensitive, so a
 * reference spelled in another case does not compile.
 */
public static final int complicationDrawable_noDataText = 2131755183;

public static final int complicationDrawable_textTypeface = 2131755184;

public static final int complicationDrawable_titleTypeface = 2131755185;

/**
 * The sequence jumps from 2131755185 to 2131755204 here, so confirm does not sit next to the entry
 * above it.
 */
public static final int confirm = 2131755204;

public static final int confirm_btn = 2131755205;

public static final int date_picker_dialog_title = 2131755215;

public static final int dismiss_overlay_button_label = 2131755229;

public static final int distance_formatter = 2131755230;

public static final int distance_formatter_miles = 2131755231;

public static final int generic_cancel = 2131755251;

public static final int generic_yes = 2131755252;

/**
 * These five values step by 2 (2131755261, 2131755263, 2131755265, 2131755267, 2131755269), so
 * adding 1 to any of them yields a number that no constant here holds.
 */
public static final int health_detail_item_calorie_unit = 2131755261;

public static final int health_detail_item_de_unit = 2131755263;

public static final int health_detail_item_distance_unit = 2131755265;

public static final int health_detail_item_step_unit = 2131755267;

public static final int health_detail_item_time_unit = 2131755269;

/**
 * Each heart_level_ name and its _long partner sit one apart, for example 2131755296 and
 * 2131755297, across all six pairs up to 2131755307; the pattern comes only from sort order, so
 * code should name both entries rather than add 1.
 */
public static final int heart_level_aerobic = 2131755296;

public static final int heart_level_aerobic_long = 2131755297;

public static final int heart_level_anaerobic = 2131755298;

public static final int heart_level_anaerobic_long = 2131755299;

public static final int heart_level_dangerous = 2131755300;

public static final int heart_level_dangerous_long = 2131755301;

public static final int heart_level_fat_burn = 2131755302;

public static final int heart_level_fat_burn_long = 2131755303;

public static final int heart_level_rest = 2131755304;

public static final int heart_level_rest_long = 2131755305;

public static final int heart_level_warm_up = 2131755306;

public static final int heart_level_warm_up_long = 2131755307;

public static final int heart_unit = 2131755324;

public static final int lose_data_description = 2131755402;

public static final int navigation_drawer_content_description = 2131755416;

public static final int next_button_label = 2131755417;

public static final int notification_sound_default = 2131755422;

public static final int ok = 2131755423;

public static final int open_on_phone_button = 2131755424;

public static final int open_on_phone_failed = 2131755425;

public static final int open_on_phone_success = 2131755426;

/**
 * The period_ entries form one unbroken run of 49 values, 2131755432 through 2131755480, between
 * open_on_phone_success at 2131755426 and privacy_app_version_too_old at 2131755483.
 */
public static final int period_app_label = 2131755432;

/**
 * A declaration split over two lines still holds a single literal; the line break changes nothing
 * about the value or about its being inlined by javac.
 */
public static final int period_cycle_btn_period_end =
        2131755433;

public static final int period_cycle_btn_period_record = 2131755434;

public static final int period_cycle_btn_period_start =
        2131755435;

public static final int period_cycle_in_phase =
        2131755436;

public static final int period_cycle_phase_end_count_down =
        2131755437;

public static final int period_cycle_phase_start_count_down =
        2131755438;

public static final int period_cycle_title_day_count =
        2131755439;

public static final int period_cycle_unknown_phase = 2131755440;

public static final int period_duration_days =
        2131755441;

public static final int period_info_avg_cycle_length_fallback =
        2131755442;

public static final int period_info_avg_cycle_length_msg =
        2131755443;

public static final int period_info_avg_menstruation_fallback =
        2131755444;

public static final int period_info_avg_menstruation_msg =
        2131755445;

public static final int period_info_button_forget =
        2131755446;

public static final int period_info_button_go_next =
        2131755447;

public static final int period_info_button_input =
        2131755448;

public static final int period_info_button_start_to_use =
        2131755449;

public static final int period_info_button_unknown =
        2131755450;

public static final int period_info_input_title_days =
        2131755451;

public static final int period_info_notice_content = 2131755452;

public static final int period_info_notice_title = 2131755453;

public static final int period_info_page_count =
        2131755454;

public static final int period_info_period_start_fallback =
        2131755455;

public static final int period_info_period_start_msg =
        2131755456;

public static final int period_info_welcome =
        2131755457;

public static final int period_notify_period_channel =
        2131755458;

public static final int period_notify_period_end_message =
        2131755459;

public static final int period_notify_period_start_message =
        2131755460;

/**
 * Being distinct constant variables, these four phase values can serve as case labels in one
 * switch; if two of them ever held the same number, such a switch would fail to compile with a
 * duplicate label.
 */
public static final int period_phase_menstruation = 2131755461;

public static final int period_phase_ovulation = 2131755462;

public static final int period_phase_ovulation_day = 2131755463;

public static final int period_phase_safe = 2131755464;

/**
 * Alphabetical order puts period_record_date_end (2131755465) before period_record_date_start
 * (2131755468), so numeric order says nothing about any order in which these entries are used.
 */
public static final int period_record_date_end =
        2131755465;

public static final int period_record_date_error_no_start = 2131755466;

public static final int period_record_date_hint = 2131755467;

public static final int period_record_date_start =
        2131755468;

public static final int period_record_date_today =
        2131755469;

public static final int period_record_date_unfinished =
        2131755470;

public static final int period_record_date_yesterday =
        2131755471;

public static final int period_settings_help = 2131755472;

public static final int period_settings_help_dict =
        2131755473;

public static final int period_settings_help_manual =
        2131755474;

/**
 * Each period_settings_notify_ name and its _desc partner are adjacent, 2131755476 with 2131755477
 * and 2131755478 with 2131755479, again only through sorting.
 */
public static final int period_settings_notification = 2131755475;

public static final int period_settings_notify_period_end = 2131755476;

public static final int period_settings_notify_period_end_desc = 2131755477;

public static final int period_settings_notify_period_start = 2131755478;

public static final int period_settings_notify_period_start_desc = 2131755479;

public static final int period_settings_title = 2131755480;

/**
 * The table resumes at 2131755483 after the period_ run ends at 2131755480, leaving two numbers
 * that no name here holds.
 */
public static final int privacy_app_version_too_old = 2131755483;

public static final int privacy_item_calendar = 2131755486;

public static final int privacy_item_data_sync = 2131755487;

public static final int privacy_item_gps = 2131755488;

public static final int privacy_item_heart_rate = 2131755489;

public static final int privacy_item_motion = 2131755490;

public static final int privacy_item_step = 2131755491;

public static final int privacy_item_step_sharing = 2131755492;

public static final int privacy_settings = 2131755493;

public static final int ringtone_default = 2131755496;

public static final int ringtone_picker_title = 2131755497;

public static final int ringtone_silent = 2131755498;

public static final int ringtone_unknown = 2131755499;

public static final int service_foreground = 2131755501;

public static final int session_action_login = 2131755502;

public static final int session_invalid_notify = 2131755503;

/**
 * Names are kept exactly as spelled, including simplfy_; the values jump from 2131755503 to
 * 2131755513 here.
 */
public static final int simplfy_hour = 2131755513;

public static final int simplfy_minute = 2131755514;

public static final int skip_button_label = 2131755516;

public static final int status_bar_notification_info_overflow = 2131755522;

/**
 * The tic_ and ticwatch_ entries run unbroken from 2131755543 to 2131755564, twenty-two in a row,
 * with every tic_ name first because "_" sorts before "w".
 */
public static final int tic_appbar_scrolling_view_behavior = 2131755543;

public static final int tic_font_family_body_1_ticwear = 2131755544;

public static final int tic_font_family_body_2_ticwear = 2131755545;

public static final int tic_font_family_button_ticwear = 2131755546;

public static final int tic_font_family_caption_ticwear = 2131755547;

public static final int tic_font_family_headline_ticwear = 2131755548;

public static final int tic_font_family_menu_ticwear = 2131755549;

public static final int tic_font_family_subhead_ticwear = 2131755550;

public static final int tic_font_family_ticwear = 2131755551;

public static final int tic_font_family_title_ticwear = 2131755552;

public static final int tic_svg_btn_check_on = 2131755553;

public static final int tic_svg_btn_enter = 2131755554;

public static final int tic_svg_btn_radio_on = 2131755555;

public static final int tic_svg_btn_switch_off = 2131755556;

public static final int tic_svg_btn_switch_on = 2131755557;

public static final int tic_svg_btn_two_state_bg = 2131755558;

public static final int tic_svg_btn_two_state_half_bg = 2131755559;

public static final int tic_svg_btn_two_state_zero_bg = 2131755560;

public static final int ticwatch_aw_companion_name_china = 2131755561;

public static final int ticwatch_aw_companion_name_oversea = 2131755562;

public static final int ticwatch_tw_companion_name_china = 2131755563;

public static final int ticwatch_tw_companion_name_oversea = 2131755564;

/**
 * Three consecutive values, 2131755569 to 2131755571, followed by a skip to 2131755573 for
 * time_picker_dialog_title.
 */
public static final int time_difference_now = 2131755569;

public static final int time_difference_short_days_and_hours = 2131755570;

public static final int time_difference_short_hours_and_minutes = 2131755571;

public static final int time_picker_dialog_title = 2131755573;

/**
 * The sequence jumps from 2131755573 to 2131755591, and the next entry jumps again to 2131755617.
 */
public static final int tts_error = 2131755591;

public static final int tts_init_failed = 2131755592;

public static final int upgrade_notify_companion = 2131755617;

public static final int watch_capability_sensor_act_recognition = 2131755620;

public static final int watch_capability_sensor_heart_rate = 2131755621;

/**
 * Highest value in the table. The 247 constants spread over the 615 numbers from 2131755008 to
 * 2131755622 inclusive, and all stay positive, 15728025 below Integer.MAX_VALUE.
 */
public static final int watch_capability_sensor_tic_motion = 2131755622;

}
