/*
 * Holds named int constants for dimension entries in the same shape as ColorRes: literal public
 * static final int fields only, with no methods or state. Their values, 2131165308 through
 * 2131165751, lie in a range that no constant in ColorRes, DrawableRes or StringRes falls into.
 * They ascend with the names in character order.
 */
package app.resources;

public final class DimenRes {
  /**
   * The compat_ block runs without gaps from 2131165308 to 2131165314, and the next block starts
   * at 2131165427. A new entry placed between them has to keep the character order of the names
   * for the values to stay sorted.
   */
  public static final int compat_button_inset_horizontal_material = 2131165308;
  
  public static final int compat_button_inset_vertical_material = 2131165309;
  
  public static final int compat_button_padding_horizontal_material = 2131165310;
  
  public static final int compat_button_padding_vertical_material = 2131165311;
  
  public static final int compat_control_corner_material = 2131165312;
  
  public static final int compat_notification_large_icon_max_height = 2131165313;
  
  public static final int compat_notification_large_icon_max_width = 2131165314;
  
  public static final int health_detail_progress_single_size = 2131165427;
  
  public static final int health_detail_progress_size = 2131165428;
  
  public static final int health_detail_progress_space = 2131165429;
  
  public static final int health_detail_progress_text = 2131165430;
  
  public static final int health_detail_progress_text_bottom = 2131165431;
  
  public static final int heart_view_circle_radius = 2131165474;
  
  public static final int heart_view_image_text_gap = 2131165475;
  
  public static final int heart_view_inner_drawable_size = 2131165476;
  
  public static final int heart_view_line_width = 2131165477;
  
  /**
   * The notification_ constants are consecutive, 2131165564 through 2131165578, fifteen entries
   * with no gap.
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
  
  public static final int subtitle_corner_radius = 2131165647;
  
  public static final int subtitle_outline_width = 2131165648;
  
  public static final int subtitle_shadow_offset = 2131165649;
  
  public static final int subtitle_shadow_radius = 2131165650;
  
  /**
   * The warning_ and week_ circle radii each come as a _large and _small pair, with the large one
   * a single value below the small one, matching the character order of the suffixes.
   */
  public static final int warning_circle_radius_large = 2131165741;
  
  public static final int warning_circle_radius_small = 2131165742;
  
  public static final int week_circle_radius_large = 2131165745;
  
  public static final int week_circle_radius_small = 2131165746;
  
  public static final int week_text_size_small = 2131165747;
  
  public static final int zone_level_text_size = 2131165749;
  
  public static final int zone_range_text_size = 2131165750;
  
  public static final int zone_title_text_size = 2131165751;
}
