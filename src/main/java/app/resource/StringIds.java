/*
 * Pairs string names with fixed int ids in a final class made only of static fields, read as
 * StringIds.name. Most fields are constant variables, so javac copies their values into callers.
 * Six are blank finals that take their values in the static block at the end; reading one of those
 * loads and initializes this class, and none of them can be a switch case label. The values rise
 * with field order and leave gaps, so an id is only ever obtained through its field.
 */
package app.resource;

/**
 * Final prevents subclassing. The implicit public constructor remains, but all members are static
 * and nothing needs an instance.
 */
public final class StringIds {

    /**
     * The first entries are spread out, from 2131755061 to 2131755123, with gaps between most of
     * them.
     */
    public static final int alert_4g_title = 2131755061;
    public static final int android_wear_name = 2131755081;
    public static final int app_store_android_china = 2131755083;
    public static final int app_store_android_oversea = 2131755084;
    public static final int app_store_ios = 2131755085;
    public static final int calore_formatter = 2131755122;
    public static final int cancel = 2131755123;
    /**
     * The 25 capability_ ids run without a break from 2131755125 to 2131755149.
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
     * After cellular_data_usage_tips at 2131755152, the 25 common_ ids run without a break from
     * 2131755155 to 2131755179.
     */
    public static final int cellular_data_usage_tips = 2131755152;
    public static final int common_btn_cancel = 2131755155;
    public static final int common_btn_confirm = 2131755156;
    public static final int common_btn_ok = 2131755157;
    public static final int common_check_on_phone = 2131755158;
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
    /**
     * confirm, ok and cancel are separate entries from common_btn_confirm, common_btn_ok and
     * common_btn_cancel, and they have different values. Using one name in place of the other
     * changes which entry is looked up.
     */
    public static final int confirm = 2131755204;
    public static final int data_invalid = 2131755207;
    /**
     * The plain formatter is 2131755230 and the miles variant follows it at 2131755231.
     */
    public static final int distance_formatter = 2131755230;
    public static final int distance_formatter_miles = 2131755231;
    /**
     * These five ids rise by 2 each, from 2131755261 to 2131755269. No field in this class uses
     * the numbers between them.
     */
    public static final int health_detail_item_calorie_unit = 2131755261;
    public static final int health_detail_item_de_unit = 2131755263;
    public static final int health_detail_item_distance_unit = 2131755265;
    public static final int health_detail_item_step_unit = 2131755267;
    public static final int health_detail_item_time_unit = 2131755269;
    /**
     * Twelve consecutive ids from 2131755296 to 2131755307. Each level's short name comes directly
     * before its _long form.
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
     * heart_rate is 2131755311, its highest and lowest variants follow at 2131755313 and
     * 2131755314, and heart_unit sits apart at 2131755324.
     */
    public static final int heart_rate = 2131755311;
    public static final int heart_rate_highest = 2131755313;
    public static final int heart_rate_lowest = 2131755314;
    public static final int heart_unit = 2131755324;
    /**
     * The ten morning_pulse ids run without a break from 2131755405 to 2131755414. The degree_
     * suffixes here are fast, general, good, low and sharp, while the degree_ colors in ColorIds
     * use rapid instead of sharp, so matching a string to a color by suffix works for only four of
     * the five.
     */
    public static final int morning_pulse = 2131755405;
    public static final int morning_pulse_degree_fast = 2131755406;
    public static final int morning_pulse_degree_general = 2131755407;
    public static final int morning_pulse_degree_good = 2131755408;
    public static final int morning_pulse_degree_low = 2131755409;
    public static final int morning_pulse_degree_sharp = 2131755410;
    public static final int morning_pulse_fluctuation = 2131755411;
    public static final int morning_pulse_fluctuation_high = 2131755412;
    public static final int morning_pulse_fluctuation_low = 2131755413;
    public static final int morning_pulse_frequency = 2131755414;
    public static final int ok = 2131755423;
    /**
     * privacy_app_version_too_old at 2131755483 stands alone. The eight privacy_item_ ids and
     * privacy_settings then run from 2131755486 to 2131755493.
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
    public static final int service_foreground = 2131755501;
    public static final int simplfy_hour = 2131755513;
    public static final int simplfy_minute = 2131755514;
    /**
     * These two are blank finals set to 2131755517 and 2131755518 in the static block. That still
     * keeps them in order between simplfy_minute and status_bar_notification_info_overflow.
     */
    public static final int sleep_in_hour_minutes;
    public static final int sleep_in_minutes;
    public static final int status_bar_notification_info_overflow = 2131755522;
    /**
     * The four companion_name ids run consecutively from 2131755561 to 2131755564.
     */
    public static final int ticwatch_aw_companion_name_china = 2131755561;
    public static final int ticwatch_aw_companion_name_oversea = 2131755562;
    public static final int ticwatch_tw_companion_name_china = 2131755563;
    public static final int ticwatch_tw_companion_name_oversea = 2131755564;
    /**
     * Four of the seven time_type_desc_ fields are blank finals and three have inline values.
     * Together they still form one unbroken run from 2131755574 to 2131755580.
     */
    public static final int time_type_desc_awake;
    public static final int time_type_desc_deep_sleep;
    public static final int time_type_desc_fall_asleep = 2131755576;
    public static final int time_type_desc_in_bed = 2131755577;
    public static final int time_type_desc_in_sleep = 2131755578;
    public static final int time_type_desc_light_sleep;
    public static final int time_type_desc_rem;
    /**
     * The tts_ pair is 2131755591 and 2131755592, and the three watch_capability_sensor_ ids below
     * run from 2131755620 to 2131755622.
     */
    public static final int tts_error = 2131755591;
    public static final int tts_init_failed = 2131755592;
    public static final int watch_capability_sensor_act_recognition = 2131755620;
    public static final int watch_capability_sensor_heart_rate = 2131755621;
    public static final int watch_capability_sensor_tic_motion = 2131755622;

    static {
        // The two sleep_in_ ids and the four time_type_desc_ blank finals are each assigned
        // exactly once here. Removing an assignment, or repeating one, stops the class from
        // compiling.
        sleep_in_hour_minutes = 2131755517;
        sleep_in_minutes = 2131755518;
        // awake and deep_sleep take 2131755574 and 2131755575, just below fall_asleep at
        // 2131755576. light_sleep and rem take 2131755579 and 2131755580, just above in_sleep at
        // 2131755578, which closes the time_type_desc_ run.
        time_type_desc_awake = 2131755574;
        time_type_desc_deep_sleep = 2131755575;
        time_type_desc_light_sleep = 2131755579;
        time_type_desc_rem = 2131755580;
    }
}
