/*
 * Holds named int constants for color entries. Each is a public static final int set to a literal,
 * and the class has no methods, no instance state and only the default constructor that Java
 * supplies. Values rise in the same order as the names sorted character by character, with gaps
 * between runs, such as 2131099719 to 2131099774. Because each field is a compile-time constant,
 * javac copies the number into every class that reads it, so a changed value reaches callers only
 * after they are recompiled. The same property lets the fields serve as switch case labels.
 */
package app.resources;

public final class ColorRes {
  /**
   * Several names here also appear in DrawableRes with other values:
   * common_google_signin_btn_text_dark is 2131099709 here and 2131230847 there. Every reference
   * therefore needs its class name, and statically importing both classes on demand and using the
   * bare name does not compile.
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
   * The count, step and time groups share one suffix set (progress_bg, progress_cicle,
   * progress_end, progress_start, text_normal, text_select). In each group the values jump after
   * progress_start, for example 2131099777 to 2131099781 for count and 2131099796 to 2131099798
   * for step.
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
   * The six heart_level values are consecutive, 2131099814 through 2131099819. StringRes has
   * matching heart_level names but calls the resting one heart_level_rest rather than
   * heart_level_resting, so the two classes cannot be paired by identical names for that level.
   */
  public static final int heart_level_aerobic = 2131099814;
  
  public static final int heart_level_anaerobic = 2131099815;
  
  public static final int heart_level_dangerous = 2131099816;
  
  public static final int heart_level_fat_burn = 2131099817;
  
  public static final int heart_level_resting = 2131099818;
  
  public static final int heart_level_warm_up = 2131099819;
  
  public static final int heart_rate_fourth = 2131099820;
  
  public static final int heart_rate_max_line = 2131099823;
  
  public static final int heart_rate_maximum = 2131099824;
  
  public static final int heart_rate_min_line = 2131099825;
  
  public static final int heart_rate_minimum = 2131099826;
  
  public static final int heart_rate_second = 2131099827;
  
  public static final int heart_rate_third = 2131099828;
  
  public static final int heart_rate_warning_bottom = 2131099829;
  
  public static final int heart_rate_warning_top = 2131099830;
  
  public static final int heart_step_background = 2131099832;
  
  public static final int heart_week_background = 2131099833;
  
  public static final int heart_zone_setting = 2131099834;
  
  /**
   * The notification_ entries start after a gap from 2131099834 and end at 2131099893; the names
   * that follow sort after "notification", so their values are higher again.
   */
  public static final int notification_action_color_filter = 2131099891;
  
  public static final int notification_icon_bg_color = 2131099892;
  
  public static final int notification_material_background_media_default_color = 2131099893;
  
  public static final int primary_text_default_material_dark = 2131099913;
  
  public static final int ripple_material_light = 2131099926;
  
  public static final int secondary_text_default_material_dark = 2131099930;
  
  public static final int secondary_text_default_material_light = 2131099931;
}
