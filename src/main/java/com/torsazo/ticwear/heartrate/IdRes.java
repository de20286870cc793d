/*
 * Gathers the R.id values that the heart-rate screens bind into one class of int constants, so
 * code in this package refers to them as IdRes fields instead of through the shared resource
 * class. Each field holds the value R.id gives for the same name; the class keeps no other state
 * and has no methods.
 */
package com.torsazo.ticwear.heartrate;

import com.torsazo.wear.health.aw.R;

/**
 * View ids of the heart-rate layouts that the code binds.
 */
public final class IdRes {
    /**
     * Each name must equal an android:id in the layouts, since the R.id field is generated from
     * it; renaming only one side breaks the build. The fields are kept sorted by name.
     */
    public static final int advice = R.id.advice;
    public static final int avg = R.id.avg;
    public static final int chart = R.id.chart;
    public static final int description = R.id.description;
    public static final int during = R.id.during;
    public static final int goto_heart = R.id.goto_heart;
    public static final int heart_chart = R.id.heart_chart;
    public static final int heart_icon = R.id.heart_icon;
    public static final int heart_level = R.id.heart_level;
    public static final int heart_level_during = R.id.heart_level_during;
    public static final int heart_level_name = R.id.heart_level_name;
    public static final int heart_level_range = R.id.heart_level_range;
    public static final int heart_max_value = R.id.heart_max_value;
    public static final int heart_min_value = R.id.heart_min_value;
    public static final int heart_rest_value = R.id.heart_rest_value;
    public static final int heart_state = R.id.heart_state;
    public static final int heart_upload_text = R.id.heart_upload_text;
    public static final int heart_upload_time = R.id.heart_upload_time;
    public static final int heart_value = R.id.heart_value;
    public static final int heart_week = R.id.heart_week;
    public static final int heart_zone_percent = R.id.heart_zone_percent;
    public static final int heart_zone_percent_bar = R.id.heart_zone_percent_bar;
    public static final int heart_zone_setting = R.id.heart_zone_setting;
    public static final int heart_zone_setting_title = R.id.heart_zone_setting_title;
    public static final int heart_zone_title = R.id.heart_zone_title;
    public static final int history = R.id.history;
    public static final int hr_avg = R.id.hr_avg;
    public static final int indicator = R.id.indicator;
    public static final int monitor = R.id.monitor;
    public static final int pager = R.id.pager;
    public static final int setting = R.id.setting;
    /**
     * The names time and type here are view ids, a separate resource namespace from attributes of
     * the same name.
     */
    public static final int time = R.id.time;
    public static final int track_close = R.id.track_close;
    public static final int type = R.id.type;
    public static final int typeArrow = R.id.typeArrow;
    public static final int value = R.id.value;
    public static final int waring_loading = R.id.waring_loading;
    public static final int warning_list = R.id.warning_list;
    public static final int warning_list_today_empty = R.id.warning_list_today_empty;
    public static final int warning_more = R.id.warning_more;
    public static final int warning_more_today = R.id.warning_more_today;
    public static final int warning_today_no_data = R.id.warning_today_no_data;
    /**
     * A new view id needs both a layout entry and a field here.
     */
    public static final int warning_zone = R.id.warning_zone;
}
