/*
 * Holds named int constants for drawable entries as literal public static final int fields, with
 * no methods or state, valued 2131230837 through 2131231018 in ascending name order. As
 * compile-time constants they are inlined into readers at build time, so renumbering one requires
 * rebuilding every class that uses it.
 */
package app.resources;

public final class DrawableRes {
  public static final int common_full_open_on_phone = 2131230837;
  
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
   * These text_ names repeat names in ColorRes with different numbers. For example,
   * common_google_signin_btn_text_dark_focused is 2131230848 here and 2131099712 there, so each
   * reference must be qualified with its class.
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
  
  public static final int googleg_disabled_color_18 = 2131230887;
  
  public static final int googleg_standard_color_18 = 2131230888;
  
  public static final int health_progress_active = 2131230902;
  
  public static final int health_progress_exercise = 2131230903;
  
  public static final int health_progress_step = 2131230904;
  
  public static final int heart_rate_curve = 2131230912;
  
  public static final int heart_rate_max = 2131230913;
  
  public static final int heart_rate_min = 2131230914;
  
  public static final int heart_rate_step = 2131230915;
  
  public static final int ic_info_12dp = 2131230959;
  
  public static final int notification_action_background = 2131230989;
  
  /**
   * notification_bg comes before notification_bg_low (2131230990, 2131230991) because a name sorts
   * ahead of any longer name it prefixes. The whole notification run is consecutive up to
   * notify_panel_notification_icon_bg at 2131231000.
   */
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
  
  /**
   * ripple_oval_black is the highest value here, 2131231018, reached after a gap from 2131231000.
   */
  public static final int ripple_oval_black = 2131231018;
}
