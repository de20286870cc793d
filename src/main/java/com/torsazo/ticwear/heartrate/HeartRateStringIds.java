/*
 * Holds a flat table of named int constants that other code reads by name; the class has no
 * methods, no changing state and no required call order. Every field is public, static, final and
 * set from an int literal, so each is a compile-time constant: javac copies the literal into every
 * class that reads it, and those classes keep the old number until they are recompiled. Going down
 * the listing, each value is strictly greater than the one before, so all values are distinct,
 * though neighbours often differ by more than one.
 */
package com.torsazo.ticwear.heartrate;

/**
 * Final, so it cannot be subclassed; with no declared constructor Java still supplies a public
 * no-argument one, yet no instance is needed because every member is static. Since the fields are
 * compile-time constants they can also appear as switch case labels or annotation arguments, where
 * a non-constant value would not compile.
 */
public final class HeartRateStringIds {
    /**
     * The three a11y_ fields take the consecutive values 2131755008 to 2131755010; the next field,
     * account, jumps by 40 to 2131755050, so a new entry that keeps the ascending order has to
     * take a value inside such a gap.
     */
    public static final int a11y_no_data = 2131755008;
    public static final int a11y_no_permission = 2131755009;
    public static final int a11y_template_range = 2131755010;
    public static final int account = 2131755050;
    /**
     * The nine action_ names use the unbroken run 2131755051 to 2131755059, one value per name.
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
    /**
     * Here and in the next field the step is one, but alert_4g_title at 2131755061 is followed by
     * alert_dialog_dont_show_me_again at 2131755068, a gap of seven numbers with no field.
     */
    public static final int alarm_sound_default = 2131755060;
    public static final int alert_4g_title = 2131755061;
    public static final int alert_dialog_dont_show_me_again = 2131755068;
    public static final int android_wear_name = 2131755081;
    public static final int app_store_android_china = 2131755083;
    public static final int app_store_android_oversea = 2131755084;
    public static final int app_store_ios = 2131755085;
    public static final int are_you_sure = 2131755087;
    public static final int back_button_label = 2131755092;
    /**
     * The twelve buttons_rect_ fields take 2131755094 to 2131755105 and the sixteen buttons_round_
     * fields continue straight on with 2131755106 to 2131755121, so the two groups share one
     * unbroken range.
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
    /**
     * Several cancel-like names hold different numbers: cancel is 2131755123, cancel_btn
     * 2131755124, common_btn_cancel 2131755155 and generic_cancel 2131755251. Code that compares
     * these values treats them as four separate ids, not one.
     */
    public static final int cancel = 2131755123;
    public static final int cancel_btn = 2131755124;
    /**
     * The twenty-five capability_ fields occupy 2131755125 to 2131755149 without gaps, and the run
     * carries straight on into capital_off and capital_on.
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
    /**
     * Off comes one below on here (2131755150 and 2131755151), and the same holds for
     * common_switch_off and common_switch_on, hr_warning_off and hr_warning_on, and
     * tic_svg_btn_switch_off and tic_svg_btn_switch_on.
     */
    public static final int capital_off = 2131755150;
    public static final int capital_on = 2131755151;
    public static final int cellular_data_usage_tips = 2131755152;
    public static final int common_btn_cancel = 2131755155;
    public static final int common_btn_confirm = 2131755156;
    public static final int common_btn_ok = 2131755157;
    public static final int common_check_on_phone = 2131755158;
    /**
     * The fifteen fields that share this common_ middle segment run unbroken from 2131755159 to
     * 2131755173.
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
     * These names mix camelCase with underscores; Java identifiers are case-sensitive, so
     * references must match this exact spelling.
     */
    public static final int complicationDrawable_noDataText = 2131755183;
    public static final int complicationDrawable_textTypeface = 2131755184;
    public static final int complicationDrawable_titleTypeface = 2131755185;
    /**
     * confirm and confirm_btn are two distinct constants, 2131755204 and 2131755205, just as
     * common_btn_confirm (2131755156) is a third.
     */
    public static final int confirm = 2131755204;
    public static final int confirm_btn = 2131755205;
    public static final int date_picker_dialog_title = 2131755215;
    public static final int dismiss_overlay_button_label = 2131755229;
    public static final int distance_formatter = 2131755230;
    public static final int distance_formatter_miles = 2131755231;
    public static final int fitness_hr_warning_title = 2131755249;
    public static final int generic_cancel = 2131755251;
    public static final int generic_yes = 2131755252;
    /**
     * The health_detail_item_ values step by two, from 2131755261 to 2131755269. The odd numbers
     * between them belong to no field here, so a number falling between two fields does not mean a
     * constant exists for it.
     */
    public static final int health_detail_item_calorie_unit = 2131755261;
    public static final int health_detail_item_de_unit = 2131755263;
    public static final int health_detail_item_distance_unit = 2131755265;
    public static final int health_detail_item_step_unit = 2131755267;
    public static final int health_detail_item_time_unit = 2131755269;
    public static final int heart_app_label = 2131755292;
    public static final int heart_background_tracking_closed = 2131755293;
    public static final int heart_background_tracking_influence = 2131755294;
    public static final int heart_invalid = 2131755295;
    /**
     * The six heart_level_ names come in pairs, each short name followed by its _long form one
     * value higher; for example heart_level_aerobic is 2131755296 and heart_level_aerobic_long is
     * 2131755297. The twelve fields together span 2131755296 to 2131755307.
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
    /**
     * heart_range sits at 2131755310, three above the last heart_level_ value, and
     * heart_rate_heart_label at 2131755312 leaves 2131755311 unnamed.
     */
    public static final int heart_range = 2131755310;
    public static final int heart_rate_heart_label = 2131755312;
    public static final int heart_rate_step_label = 2131755316;
    /**
     * The five heart_rate_test_ fields and heart_rate_testing form the run 2131755317 to
     * 2131755322.
     */
    public static final int heart_rate_test_failure = 2131755317;
    public static final int heart_rate_test_hours_before = 2131755318;
    public static final int heart_rate_test_just_now = 2131755319;
    public static final int heart_rate_test_minutes_before = 2131755320;
    public static final int heart_rate_test_tip = 2131755321;
    public static final int heart_rate_testing = 2131755322;
    public static final int heart_setting = 2131755323;
    public static final int heart_unit = 2131755324;
    /**
     * The four heart_week_ fields take 2131755327 to 2131755330, followed directly by the two
     * heart_zone_ fields.
     */
    public static final int heart_week_dangerous = 2131755327;
    public static final int heart_week_no_data = 2131755328;
    public static final int heart_week_normal = 2131755329;
    public static final int heart_week_title = 2131755330;
    public static final int heart_zone_login_description = 2131755331;
    public static final int heart_zone_title = 2131755332;
    /**
     * From hr_24_disable_msg to hr_warning_upper_description, thirty-nine hr_ fields fill
     * 2131755336 to 2131755374 with no gaps.
     */
    public static final int hr_24_disable_msg = 2131755336;
    public static final int hr_about = 2131755337;
    public static final int hr_advice_title = 2131755338;
    public static final int hr_data_upload_status = 2131755339;
    public static final int hr_high = 2131755340;
    public static final int hr_low = 2131755341;
    public static final int hr_max = 2131755342;
    public static final int hr_min = 2131755343;
    public static final int hr_more = 2131755344;
    public static final int hr_more_advice = 2131755345;
    public static final int hr_reference_only = 2131755346;
    public static final int hr_resting_avg = 2131755347;
    public static final int hr_suggestion = 2131755348;
    public static final int hr_tile_description = 2131755349;
    public static final int hr_tile_permission_off_description = 2131755350;
    /**
     * The twenty-four names starting with hr_warning take 2131755351 to 2131755374; those ending
     * in _description or _complete keep their upper and lower forms as separate values, such as
     * 2131755360 for lower and 2131755374 for upper.
     */
    public static final int hr_warning = 2131755351;
    public static final int hr_warning_attention = 2131755352;
    public static final int hr_warning_avg = 2131755353;
    public static final int hr_warning_description = 2131755354;
    public static final int hr_warning_fitness_type = 2131755355;
    public static final int hr_warning_history_loading = 2131755356;
    public static final int hr_warning_list_default = 2131755357;
    public static final int hr_warning_list_title = 2131755358;
    public static final int hr_warning_lower_complete = 2131755359;
    public static final int hr_warning_lower_description = 2131755360;
    public static final int hr_warning_more = 2131755361;
    public static final int hr_warning_msg = 2131755362;
    public static final int hr_warning_notification_des = 2131755363;
    public static final int hr_warning_off = 2131755364;
    public static final int hr_warning_on = 2131755365;
    public static final int hr_warning_power_reminder = 2131755366;
    public static final int hr_warning_rest_type = 2131755367;
    public static final int hr_warning_show_description = 2131755368;
    public static final int hr_warning_suggestion = 2131755369;
    public static final int hr_warning_thi_no = 2131755370;
    public static final int hr_warning_title = 2131755371;
    public static final int hr_warning_today_no = 2131755372;
    public static final int hr_warning_upper_complete = 2131755373;
    public static final int hr_warning_upper_description = 2131755374;
    /**
     * After the hr_ run the numbering jumps by 28, from 2131755374 to 2131755402.
     */
    public static final int lose_data_description = 2131755402;
    /**
     * lower_limit_summary and lower_limit_title (2131755403, 2131755404) pair with
     * upper_limit_summary and upper_limit_title (2131755618, 2131755619) in the same
     * summary-then-title order.
     */
    public static final int lower_limit_summary = 2131755403;
    public static final int lower_limit_title = 2131755404;
    public static final int navigation_drawer_content_description = 2131755416;
    public static final int next_button_label = 2131755417;
    public static final int no_hr_sensor = 2131755418;
    public static final int notification_sound_default = 2131755422;
    public static final int ok = 2131755423;
    public static final int open_on_phone_button = 2131755424;
    public static final int open_on_phone_failed = 2131755425;
    public static final int open_on_phone_success = 2131755426;
    /**
     * Another large gap: open_on_phone_success ends at 2131755426 and this field starts at
     * 2131755481, 55 higher.
     */
    public static final int permission_rationale_notify = 2131755481;
    public static final int permission_setting_explain = 2131755482;
    public static final int privacy_app_version_too_old = 2131755483;
    public static final int privacy_deny_tip = 2131755484;
    public static final int privacy_description = 2131755485;
    /**
     * The seven privacy_item_ fields take the unbroken run 2131755486 to 2131755492, bracketed by
     * privacy_description and privacy_settings.
     */
    public static final int privacy_item_calendar = 2131755486;
    public static final int privacy_item_data_sync = 2131755487;
    public static final int privacy_item_gps = 2131755488;
    public static final int privacy_item_heart_rate = 2131755489;
    public static final int privacy_item_motion = 2131755490;
    public static final int privacy_item_step = 2131755491;
    public static final int privacy_item_step_sharing = 2131755492;
    public static final int privacy_settings = 2131755493;
    public static final int resting_hr_warning_title = 2131755495;
    /**
     * The four ringtone_ fields hold 2131755496 to 2131755499.
     */
    public static final int ringtone_default = 2131755496;
    public static final int ringtone_picker_title = 2131755497;
    public static final int ringtone_silent = 2131755498;
    public static final int ringtone_unknown = 2131755499;
    public static final int service_foreground = 2131755501;
    public static final int session_action_login = 2131755502;
    public static final int session_invalid_notify = 2131755503;
    /**
     * settings_24_hours_tracking at 2131755505 and settings_version at 2131755511 share a prefix
     * but are six apart.
     */
    public static final int settings_24_hours_tracking = 2131755505;
    public static final int settings_version = 2131755511;
    public static final int simplfy_hour = 2131755513;
    public static final int simplfy_minute = 2131755514;
    public static final int skip_button_label = 2131755516;
    public static final int status_bar_notification_info_overflow = 2131755522;
    public static final int tic_appbar_scrolling_view_behavior = 2131755543;
    /**
     * The nine tic_font_family_ fields run from 2131755544 to 2131755552, and the eight
     * tic_svg_btn_ fields carry straight on from 2131755553 to 2131755560.
     */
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
    /**
     * The four companion-name fields take 2131755561 to 2131755564, covering both halves of each
     * name pair.
     */
    public static final int ticwatch_aw_companion_name_china = 2131755561;
    public static final int ticwatch_aw_companion_name_oversea = 2131755562;
    public static final int ticwatch_tw_companion_name_china = 2131755563;
    public static final int ticwatch_tw_companion_name_oversea = 2131755564;
    /**
     * time_difference_ spans 2131755569 to 2131755571; time_picker_dialog_title at 2131755573
     * leaves 2131755572 unnamed.
     */
    public static final int time_difference_now = 2131755569;
    public static final int time_difference_short_days_and_hours = 2131755570;
    public static final int time_difference_short_hours_and_minutes = 2131755571;
    public static final int time_picker_dialog_title = 2131755573;
    /**
     * tts_error and tts_init_failed are adjacent at 2131755591 and 2131755592.
     */
    public static final int tts_error = 2131755591;
    public static final int tts_init_failed = 2131755592;
    public static final int upgrade_notify_companion = 2131755617;
    public static final int upper_limit_summary = 2131755618;
    public static final int upper_limit_title = 2131755619;
    /**
     * The last three fields end the table at 2131755622, its highest value. The 615 numbers from
     * 2131755008 to here hold 270 fields, so 345 numbers in that span have no name in this class.
     */
    public static final int watch_capability_sensor_act_recognition = 2131755620;
    public static final int watch_capability_sensor_heart_rate = 2131755621;
    public static final int watch_capability_sensor_tic_motion = 2131755622;
}
