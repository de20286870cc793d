/*
 * Holds named int constants for string entries, the largest of the resource classes, as literal
 * public static final int fields with no methods or state. Values run from 2131755061 to
 * 2131755622 and rise with the names in character order, so a new name fixes where its number must
 * fall if that order is to hold. As compile-time constants they are copied into each class that
 * reads them. Their range overlaps none of ColorRes, DimenRes or DrawableRes, so a value
 * identifies its class as well as its entry.
 */
package app.resources;

public final class StringRes {
  public static final int alert_4g_title = 2131755061;

  public static final int android_wear_name = 2131755081;

  public static final int app_store_android_china = 2131755083;

  public static final int app_store_android_oversea = 2131755084;

  public static final int app_store_ios = 2131755085;

  public static final int calore_formatter = 2131755122;

  public static final int cancel = 2131755123;

  /**
   * The capability_ block is consecutive from 2131755125 to 2131755149, after a skipped
   * 2131755124. Entries are ordered by the full name, so the capability_health_ names precede
   * capability_heart_tracking because 'l' sorts before 'r'.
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

  public static final int cellular_data_usage_tips = 2131755152;

  /**
   * The bare cancel, confirm and ok constants (2131755123, 2131755204, 2131755423) are separate
   * from the common_btn_ forms, which have their own values, so the two sets are not
   * interchangeable by number.
   */
  public static final int common_btn_cancel = 2131755155;

  public static final int common_btn_confirm = 2131755156;

  public static final int common_btn_ok = 2131755157;

  public static final int common_check_on_phone = 2131755158;

  /**
   * The common_google_play_services_ entries form an unbroken run, 2131755159 through 2131755173,
   * between common_check_on_phone and common_no_bt_connect.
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

  public static final int confirm = 2131755204;

  /**
   * distance_formatter_miles follows distance_formatter by one, 2131755230 to 2131755231, since a
   * name sorts ahead of any longer name that starts with it.
   */
  public static final int distance_formatter = 2131755230;

  public static final int distance_formatter_miles = 2131755231;

  public static final int health_detail_item_calorie_unit = 2131755261;

  public static final int health_detail_item_de_unit = 2131755263;

  public static final int health_detail_item_distance_unit = 2131755265;

  public static final int health_detail_item_step_unit = 2131755267;

  public static final int health_detail_item_time_unit = 2131755269;

  /**
   * Each heart level has a short name and a _long name on adjacent values, short first:
   * heart_level_aerobic is 2131755296 and heart_level_aerobic_long is 2131755297. The resting
   * level is named heart_level_rest here but heart_level_resting in ColorRes.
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
   * heart_range sorts before heart_rate_heart_label because 'n' precedes 't', giving 2131755310
   * then 2131755312.
   */
  public static final int heart_range = 2131755310;

  public static final int heart_rate_heart_label = 2131755312;

  public static final int heart_rate_step_label = 2131755316;

  public static final int heart_unit = 2131755324;

  public static final int heart_week_dangerous = 2131755327;

  public static final int heart_week_no_data = 2131755328;

  public static final int heart_week_normal = 2131755329;

  public static final int heart_week_title = 2131755330;

  public static final int heart_zone_login_description = 2131755331;

  public static final int heart_zone_title = 2131755332;

  public static final int hr_max = 2131755342;

  public static final int hr_min = 2131755343;

  public static final int hr_resting_avg = 2131755347;

  public static final int ok = 2131755423;

  public static final int privacy_app_version_too_old = 2131755483;

  /**
   * The privacy_item_ run is consecutive, 2131755486 through 2131755492, with
   * privacy_item_step_sharing directly after privacy_item_step.
   */
  public static final int privacy_item_calendar = 2131755486;

  public static final int privacy_item_data_sync = 2131755487;

  public static final int privacy_item_gps = 2131755488;

  public static final int privacy_item_heart_rate = 2131755489;

  public static final int privacy_item_motion = 2131755490;

  public static final int privacy_item_step = 2131755491;

  public static final int privacy_item_step_sharing = 2131755492;

  public static final int privacy_settings = 2131755493;

  public static final int service_foreground = 2131755501;

  public static final int simplfy_hour = 2131755513;

  public static final int simplfy_minute = 2131755514;

  public static final int status_bar_notification_info_overflow = 2131755522;

  /**
   * The four ticwatch_ companion names occupy 2131755561 to 2131755564, ordered aw before tw, and
   * china before oversea within each.
   */
  public static final int ticwatch_aw_companion_name_china = 2131755561;

  public static final int ticwatch_aw_companion_name_oversea = 2131755562;

  public static final int ticwatch_tw_companion_name_china = 2131755563;

  public static final int ticwatch_tw_companion_name_oversea = 2131755564;

  public static final int tts_error = 2131755591;

  public static final int tts_init_failed = 2131755592;

  public static final int watch_capability_sensor_act_recognition = 2131755620;

  public static final int watch_capability_sensor_heart_rate = 2131755621;

  /**
   * At 2131755622, watch_capability_sensor_tic_motion holds the largest value in this class and in
   * all four resource classes, still well inside the int range.
   */
  public static final int watch_capability_sensor_tic_motion = 2131755622;
}
