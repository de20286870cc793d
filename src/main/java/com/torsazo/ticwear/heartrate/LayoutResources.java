/*
 * Gives each named screen or view layout a fixed int identifier, so other code can refer to it by
 * name. The fields are compile-time constants that the compiler copies into every reading class,
 * so a changed value reaches callers only once they are recompiled. Values rise from top to bottom
 * with no repeats, spanning 2131558428 to 2131558593, between the ranges of the drawable and
 * string identifier classes.
 */
package com.torsazo.ticwear.heartrate;

/**
 * Final and holding only static fields, so reading an identifier needs no instance.
 */
public final class LayoutResources {
  /**
   * Values 2131558434 to 2131558436 are unassigned here, so the run breaks after activity_actions
   * at 2131558433.
   */
  public static final int accept_deny_dialog = 2131558428;
  public static final int action_drawer_item_view = 2131558429;
  public static final int action_drawer_peek_view = 2131558430;
  public static final int action_drawer_title_view = 2131558431;
  public static final int action_view = 2131558432;
  public static final int activity_actions = 2131558433;
  public static final int alert_dialog_icon_buttons = 2131558437;
  public static final int alert_dialog_text_buttons = 2131558438;
  public static final int alert_dialog_ticwear = 2131558439;
  public static final int alert_dialog_wearable = 2131558440;
  /**
   * confirm_activity is followed directly by its rect and round variants, 2131558441 to
   * 2131558443; error_activity repeats that order at 2131558472 to 2131558474.
   */
  public static final int confirm_activity = 2131558441;
  public static final int confirm_activity_layout_rect = 2131558442;
  public static final int confirm_activity_layout_round = 2131558443;
  public static final int confirm_dialog_ticwear = 2131558444;
  public static final int confirmation_activity_layout = 2131558445;
  public static final int confirmation_dialog_rect = 2131558446;
  public static final int confirmation_dialog_round = 2131558447;
  public static final int custom_dialog = 2131558448;
  public static final int date_picker_ticwear = 2131558449;
  public static final int decomposition_config_activity = 2131558450;
  /**
   * Sixteen values, 2131558451 to 2131558466, are unassigned between decomposition_config_activity
   * and the four dialog picker entries.
   */
  public static final int dialog_date_picker = 2131558467;
  public static final int dialog_datetime_picker = 2131558468;
  public static final int dialog_number_picker = 2131558469;
  public static final int dialog_time_picker = 2131558470;
  public static final int dismiss_overlay = 2131558471;
  public static final int error_activity = 2131558472;
  public static final int error_activity_layout_rect = 2131558473;
  public static final int error_activity_layout_round = 2131558474;
  /**
   * The five fragment_ layouts are consecutive, 2131558477 to 2131558481.
   */
  public static final int fragment_heart = 2131558477;
  public static final int fragment_heart_first_start = 2131558478;
  public static final int fragment_hr_warning = 2131558479;
  public static final int fragment_hr_warning_detail = 2131558480;
  public static final int fragment_hr_warning_list = 2131558481;
  /**
   * Eight heart_ entries fill 2131558490 to 2131558497 without a gap.
   */
  public static final int heart_act_main = 2131558490;
  public static final int heart_level_item = 2131558491;
  public static final int heart_tile_hrm_off = 2131558492;
  public static final int heart_tile_hrm_on = 2131558493;
  public static final int heart_tile_hrm_permission_off = 2131558494;
  public static final int heart_view_data = 2131558495;
  public static final int heart_view_monitor = 2131558496;
  public static final int heart_view_tile_monitor = 2131558497;
  public static final int indicator_imageview = 2131558498;
  public static final int list_content_ticklable = 2131558518;
  public static final int menu_floating_layout_ticwear = 2131558521;
  public static final int menu_item_view_ticwear = 2131558522;
  public static final int menu_list_item_close_ticwear = 2131558523;
  public static final int menu_list_item_view_ticwear = 2131558524;
  public static final int navigation_drawer_item_view = 2131558527;
  public static final int navigation_drawer_view = 2131558528;
  public static final int not_action_item = 2131558529;
  /**
   * Fifteen notification_ layouts run unbroken from 2131558530 to 2131558544.
   */
  public static final int notification_action = 2131558530;
  public static final int notification_action_tombstone = 2131558531;
  public static final int notification_media_action = 2131558532;
  public static final int notification_media_cancel_action = 2131558533;
  public static final int notification_template_big_media = 2131558534;
  public static final int notification_template_big_media_custom = 2131558535;
  public static final int notification_template_big_media_narrow = 2131558536;
  public static final int notification_template_big_media_narrow_custom = 2131558537;
  public static final int notification_template_custom_big = 2131558538;
  public static final int notification_template_icon_group = 2131558539;
  public static final int notification_template_lines_media = 2131558540;
  public static final int notification_template_media = 2131558541;
  public static final int notification_template_media_custom = 2131558542;
  public static final int notification_template_part_chronometer = 2131558543;
  public static final int notification_template_part_time = 2131558544;
  public static final int number_picker_ticwear = 2131558545;
  public static final int number_picker_with_selector_wheel_ticwear = 2131558546;
  public static final int overlay_confirmation = 2131558547;
  public static final int preference_activity_list_layout = 2131558548;
  public static final int preference_centered_ticwear = 2131558549;
  public static final int preference_fragment_list_layout = 2131558550;
  public static final int preference_information_ticwear = 2131558551;
  public static final int preference_list_content = 2131558552;
  public static final int preference_list_content_single = 2131558553;
  public static final int preference_list_fragment = 2131558554;
  public static final int preference_ticwear = 2131558555;
  public static final int preference_volume = 2131558556;
  public static final int preference_widget_checkbox = 2131558557;
  public static final int preference_widget_enter = 2131558558;
  public static final int preference_widget_switch = 2131558559;
  public static final int progress_cancel_dialog_round = 2131558560;
  /**
   * The select_dialog item, multichoice and singlechoice entries sit at 2131558562, 2131558564 and
   * 2131558566, one value apart each time.
   */
  public static final int select_dialog_item_ticwear = 2131558562;
  public static final int select_dialog_multichoice_ticwear = 2131558564;
  public static final int select_dialog_singlechoice_ticwear = 2131558566;
  public static final int select_dialog_ticwear = 2131558567;
  /**
   * In the seven numbered drawer entries, each value equals 2131558567 plus the digit in its name;
   * for example, 3 gives 2131558570.
   */
  public static final int single_page_nav_drawer_1_item = 2131558568;
  public static final int single_page_nav_drawer_2_item = 2131558569;
  public static final int single_page_nav_drawer_3_item = 2131558570;
  public static final int single_page_nav_drawer_4_item = 2131558571;
  public static final int single_page_nav_drawer_5_item = 2131558572;
  public static final int single_page_nav_drawer_6_item = 2131558573;
  public static final int single_page_nav_drawer_7_item = 2131558574;
  public static final int single_page_nav_drawer_peek_view = 2131558575;
  public static final int swipe_todo_view_ticwear = 2131558577;
  public static final int tic_view_document = 2131558578;
  public static final int time_picker_ticwear = 2131558579;
  /**
   * The seven values 2131558580 to 2131558586 are unassigned, so volume_bar_ticwear follows
   * time_picker_ticwear after a gap.
   */
  public static final int volume_bar_ticwear = 2131558587;
  public static final int warning_item = 2131558588;
  /**
   * The two empty-state warning layouts are adjacent, 2131558589 and 2131558590.
   */
  public static final int warning_thirty_day_empty = 2131558589;
  public static final int warning_today_empty = 2131558590;
  public static final int watch_card_content = 2131558591;
  public static final int watch_preference_list = 2131558592;
  /**
   * wearable_drawer_view holds the largest value in this class, 2131558593.
   */
  public static final int wearable_drawer_view = 2131558593;
}
