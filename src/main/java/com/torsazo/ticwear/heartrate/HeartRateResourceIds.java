/*
 * Holds a table of static final int fields, grouped by name prefix and declared in ascending value
 * order with no two fields sharing a value. Most fields get their value in their own declaration,
 * which makes them compile-time constants. Five are declared without a value and assigned in the
 * static block at the end of the class. Those five are ordinary static fields: code in other
 * classes reads them at run time when the class initializes, and none of them can serve as a case
 * label in a switch statement.
 */
package com.torsazo.ticwear.heartrate;

/**
 * The class is final and has no instance fields or methods, so all state lives in its static
 * fields and is reached through the class name.
 */
public final class HeartRateResourceIds {
    /**
     * The action_chooser group runs from 2131165259 to 2131165264, one apart each, and its first
     * field holds the lowest value in the class. Every later field keeps the ascending order, so a
     * new entry placed by value goes between its neighbours.
     */
    public static final int action_chooser_base_radius_percent = 2131165259;
    public static final int action_chooser_bounce_in_percent = 2131165260;
    public static final int action_chooser_icon_height_percent = 2131165261;
    public static final int action_chooser_max_radius_percent = 2131165262;
    public static final int action_chooser_min_drag_select_percent = 2131165263;
    public static final int action_chooser_min_swipe_select_percent = 2131165264;
    /**
     * The action_drawer fields continue the run with no skipped values, 2131165265 through
     * 2131165273.
     */
    public static final int action_drawer_expand_icon_top_margin = 2131165265;
    public static final int action_drawer_item_bottom_padding = 2131165266;
    public static final int action_drawer_item_icon_padding = 2131165267;
    public static final int action_drawer_item_icon_right_margin = 2131165268;
    public static final int action_drawer_item_icon_size = 2131165269;
    public static final int action_drawer_item_text_size = 2131165270;
    public static final int action_drawer_item_top_padding = 2131165271;
    public static final int action_drawer_peek_top_padding = 2131165272;
    public static final int action_drawer_peek_view_height = 2131165273;
    /**
     * The action_icon, action_item, action_name and action_success fields take 2131165274 through
     * 2131165286 with no break. The five size fields with suffixes 1 to 5 hold consecutive values,
     * 2131165276 to 2131165280.
     */
    public static final int action_icon_percentage = 2131165274;
    public static final int action_item_icon_padding = 2131165275;
    public static final int action_item_size_1 = 2131165276;
    public static final int action_item_size_2 = 2131165277;
    public static final int action_item_size_3 = 2131165278;
    public static final int action_item_size_4 = 2131165279;
    public static final int action_item_size_5 = 2131165280;
    public static final int action_name_margin_bottom = 2131165281;
    public static final int action_name_margin_top = 2131165282;
    public static final int action_name_text_size = 2131165283;
    public static final int action_success_animation_padding_right = 2131165284;
    public static final int action_success_message_margin_bottom = 2131165285;
    public static final int action_success_message_text_size = 2131165286;
    /**
     * The alert_dialog group takes 2131165287 through 2131165297, one apart each.
     */
    public static final int alert_dialog_button_text_space_relative = 2131165287;
    public static final int alert_dialog_button_translate_horizontal = 2131165288;
    public static final int alert_dialog_button_translate_vertical = 2131165289;
    public static final int alert_dialog_message_padding_horizontal = 2131165290;
    public static final int alert_dialog_round_button_padding_horizontal_full = 2131165291;
    public static final int alert_dialog_round_button_padding_horizontal_pair = 2131165292;
    public static final int alert_dialog_round_padding = 2131165293;
    public static final int alert_dialog_round_padding_bottom = 2131165294;
    public static final int alert_dialog_skip_button_height = 2131165295;
    public static final int alert_dialog_skip_button_padding = 2131165296;
    public static final int alert_dialog_skip_text_space_relative = 2131165297;
    /**
     * After card_content_padding_rect_top at 2131165301, the circular_button fields start at
     * 2131165305, so 2131165302 to 2131165304 are used by no field here.
     */
    public static final int blank_config_dash_gap = 2131165298;
    public static final int blank_config_dash_width = 2131165299;
    public static final int cancel_processbar_radius = 2131165300;
    public static final int card_content_padding_rect_top = 2131165301;
    public static final int circular_button_elevation = 2131165305;
    public static final int circular_button_elevation_pressed = 2131165306;
    public static final int close_button_diameter = 2131165307;
    /**
     * The compat fields take 2131165308 through 2131165314, right after close_button_diameter at
     * 2131165307.
     */
    public static final int compat_button_inset_horizontal_material = 2131165308;
    public static final int compat_button_inset_vertical_material = 2131165309;
    public static final int compat_button_padding_horizontal_material = 2131165310;
    public static final int compat_button_padding_vertical_material = 2131165311;
    public static final int compat_control_corner_material = 2131165312;
    public static final int compat_notification_large_icon_max_height = 2131165313;
    public static final int compat_notification_large_icon_max_width = 2131165314;
    /**
     * The seven complicationDrawable fields are consecutive, 2131165315 to 2131165321. Their
     * camelCase names differ from the underscore style of the rest of the class, and the order by
     * value still holds.
     */
    public static final int complicationDrawable_borderDashGap = 2131165315;
    public static final int complicationDrawable_borderDashWidth = 2131165316;
    public static final int complicationDrawable_borderRadius = 2131165317;
    public static final int complicationDrawable_borderWidth = 2131165318;
    public static final int complicationDrawable_rangedValueRingWidth = 2131165319;
    public static final int complicationDrawable_textSize = 2131165320;
    public static final int complicationDrawable_titleSize = 2131165321;
    /**
     * The config and confirm fields take 2131165322 through 2131165331. The next field,
     * design_over_scroll_limit, jumps to 2131165361, leaving 29 values unused here.
     */
    public static final int config_margin = 2131165322;
    public static final int confirm_button_margin_bottom = 2131165323;
    public static final int confirm_button_margin_left_right = 2131165324;
    public static final int confirm_dialog_button_diameter = 2131165325;
    public static final int confirm_dialog_margin_circular = 2131165326;
    public static final int confirm_dialog_title_margin_top = 2131165327;
    public static final int confirm_dialog_title_size = 2131165328;
    public static final int confirmation_error_message_text_size = 2131165329;
    public static final int confirmation_overlay_image_size = 2131165330;
    public static final int confirmation_overlay_text_size = 2131165331;
    public static final int design_over_scroll_limit = 2131165361;
    /**
     * The diag group takes 2131165377 through 2131165392 with no break; the values between
     * 2131165361 and 2131165377 are skipped.
     */
    public static final int diag_button_bottom_padding = 2131165377;
    public static final int diag_button_bottom_padding_round = 2131165378;
    public static final int diag_button_padding_bottom = 2131165379;
    public static final int diag_button_padding_horizontal = 2131165380;
    public static final int diag_button_side_padding_right_round = 2131165381;
    public static final int diag_button_size = 2131165382;
    public static final int diag_content_bottom_padding = 2131165383;
    public static final int diag_content_side_padding = 2131165384;
    public static final int diag_content_side_padding_round = 2131165385;
    public static final int diag_content_top_padding = 2131165386;
    public static final int diag_content_top_padding_round = 2131165387;
    public static final int diag_floating_height = 2131165388;
    public static final int diag_icon_margin_top = 2131165389;
    public static final int diag_preferred_padding = 2131165390;
    public static final int diag_shade_height_rect = 2131165391;
    public static final int diag_shade_height_round = 2131165392;
    /**
     * The ordering jumps from 2131165392 to 2131165396. The following fields run to 2131165400,
     * and drawer_view_edge_size then skips 2131165401 to sit at 2131165402.
     */
    public static final int disabled_alpha_ticwear_dark = 2131165396;
    public static final int dismiss_overlay_explain_margin_left_right = 2131165397;
    public static final int dismiss_overlay_explain_margin_top_bottom = 2131165398;
    public static final int dismiss_overlay_explain_padding = 2131165399;
    public static final int dismiss_padding = 2131165400;
    public static final int drawer_view_edge_size = 2131165402;
    public static final int error_description_text_size = 2131165403;
    public static final int error_message_text_size = 2131165404;
    /**
     * The fastscroll fields hold 2131165405 to 2131165407. The graph padding fields that follow
     * continue from 2131165408.
     */
    public static final int fastscroll_default_thickness = 2131165405;
    public static final int fastscroll_margin = 2131165406;
    public static final int fastscroll_minimum_range = 2131165407;
    /**
     * Only three of the four graph padding fields are compile-time constants; graph_paddingright
     * gets its value later.
     */
    public static final int graph_paddingbottom = 2131165408;
    public static final int graph_paddingleft = 2131165409;
    /**
     * This blank final gets 2131165410 in the static block, which fills the slot between
     * graph_paddingleft (2131165409) and graph_paddingtop (2131165411). Java requires a static
     * blank final to be assigned exactly once in a static initializer, so removing that assignment
     * or adding a second one stops the class from compiling.
     */
    public static final int graph_paddingright;
    public static final int graph_paddingtop = 2131165411;
    /**
     * The health_detail fields take 2131165427 through 2131165431, after a skip from 2131165411.
     */
    public static final int health_detail_progress_single_size = 2131165427;
    public static final int health_detail_progress_size = 2131165428;
    public static final int health_detail_progress_space = 2131165429;
    public static final int health_detail_progress_text = 2131165430;
    public static final int health_detail_progress_text_bottom = 2131165431;
    /**
     * The heart group spans 2131165458 through 2131165479 once the three blank finals in it are
     * counted at their assigned values. Because the remaining values fill every step, the group
     * has no gaps.
     */
    public static final int heart_icon_margin_left = 2131165458;
    public static final int heart_icon_size = 2131165459;
    public static final int heart_label_width = 2131165460;
    public static final int heart_monitor_height = 2131165461;
    public static final int heart_monitor_large_gap = 2131165462;
    public static final int heart_monitor_min_gap = 2131165463;
    /**
     * Assigned 2131165464 in the static block, between heart_monitor_min_gap at 2131165463 and
     * heart_rate_chart_height at 2131165465.
     */
    public static final int heart_monitor_top;
    public static final int heart_rate_chart_height = 2131165465;
    public static final int heart_rate_chart_padding = 2131165466;
    /**
     * Assigned 2131165467 in the static block, so the run goes 2131165466, then this field, then
     * heart_rate_max_width at 2131165468.
     */
    public static final int heart_rate_chart_tile_height;
    public static final int heart_rate_max_width = 2131165468;
    public static final int heart_rate_tile_padding_left = 2131165469;
    public static final int heart_rate_week_height = 2131165470;
    public static final int heart_rate_zone_setting_margin = 2131165471;
    public static final int heart_tile_chart_bottom = 2131165472;
    public static final int heart_tile_text_size = 2131165473;
    public static final int heart_view_circle_radius = 2131165474;
    public static final int heart_view_image_text_gap = 2131165475;
    public static final int heart_view_inner_drawable_size = 2131165476;
    public static final int heart_view_line_width = 2131165477;
    public static final int heartrate_listitem_height = 2131165478;
    /**
     * Assigned 2131165479 in the static block, one past heartrate_listitem_height at 2131165478.
     * That makes it the largest value in the heart group.
     */
    public static final int heartrate_value_width;
    /**
     * The hr fields run 2131165487 through 2131165495. hr_info_padding fills 2131165489 from the
     * static block, between hr_info_app_icon and hr_margin_top.
     */
    public static final int hr_corner_round = 2131165487;
    public static final int hr_info_app_icon = 2131165488;
    /**
     * A blank final like this one cannot be inlined into other classes, so a change to its value
     * in the static block takes effect without recompiling the classes that read it.
     */
    public static final int hr_info_padding;
    public static final int hr_margin_top = 2131165490;
    public static final int hr_more_button_height = 2131165491;
    public static final int hr_warning_chart_height = 2131165492;
    public static final int hr_warning_margin = 2131165493;
    public static final int hr_warning_padding = 2131165494;
    public static final int hr_warning_value_text_size = 2131165495;
    /**
     * The indicator fields take 2131165496 through 2131165502. The item_touch_helper fields then
     * skip 2131165503 and occupy 2131165504 to 2131165506.
     */
    public static final int indicator_gap = 2131165496;
    public static final int indicator_icon_gap = 2131165497;
    public static final int indicator_icon_size = 2131165498;
    public static final int indicator_selected_current_icon_size = 2131165499;
    public static final int indicator_selected_current_size = 2131165500;
    public static final int indicator_size = 2131165501;
    public static final int indicator_view_padding_bottom = 2131165502;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165504;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131165505;
    public static final int item_touch_helper_swipe_escape_velocity = 2131165506;
    /**
     * The nav_drawer group starts at 2131165556, a jump of 50 from 2131165506, and holds four
     * consecutive values through 2131165559.
     */
    public static final int nav_drawer_single_page_circle_radius = 2131165556;
    public static final int nav_drawer_single_page_icon_padding = 2131165557;
    public static final int nav_drawer_single_page_icon_size = 2131165558;
    public static final int nav_drawer_text_size = 2131165559;
    /**
     * The not_ fields take 2131165560 through 2131165563. The notification fields continue
     * directly from 2131165564 to 2131165578 with no break.
     */
    public static final int not_action_item_size = 2131165560;
    public static final int not_action_item_title_size = 2131165561;
    public static final int not_item_icon_padding = 2131165562;
    public static final int not_item_title_margin_top = 2131165563;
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
    /**
     * The number_picker field sits at 2131165579. The peek_view fields skip 2131165580 and
     * 2131165581 and take 2131165582 to 2131165584.
     */
    public static final int number_picker_dialog_unit_text_margin_left = 2131165579;
    public static final int peek_view_bottom_padding = 2131165582;
    public static final int peek_view_icon_size = 2131165583;
    public static final int peek_view_top_padding = 2131165584;
    /**
     * The preference fields take 2131165592 through 2131165600. The progress fields follow at
     * 2131165601 to 2131165603, then progress_strok_width skips 2131165604 to land on 2131165605.
     */
    public static final int preference_fragment_padding_bottom_ticwear = 2131165592;
    public static final int preference_fragment_padding_side_ticwear = 2131165593;
    public static final int preference_icon_frame_margin_diff = 2131165594;
    public static final int preference_icon_frame_margin_end = 2131165595;
    public static final int preference_padding_vertical = 2131165596;
    public static final int preference_screen_header_padding_side_ticwear = 2131165597;
    public static final int preference_screen_header_vertical_padding_ticwear = 2131165598;
    public static final int preference_screen_side_margin_negative_ticwear = 2131165599;
    public static final int preference_screen_side_margin_ticwear = 2131165600;
    public static final int progress_margin_bottom = 2131165601;
    public static final int progress_margin_left = 2131165602;
    public static final int progress_round_width = 2131165603;
    public static final int progress_strok_width = 2131165605;
    /**
     * The rect and round fields form one unbroken run from 2131165608 to 2131165622; the rect
     * entries hold the lower values.
     */
    public static final int rect_confirm_animation_padding_right = 2131165608;
    public static final int rect_confirm_message_margin_bottom = 2131165609;
    public static final int rect_confirm_message_text_size = 2131165610;
    public static final int rect_error_animation_margin_top = 2131165611;
    public static final int rect_error_animation_padding_right = 2131165612;
    public static final int rect_error_description_margin_top = 2131165613;
    public static final int rect_error_message_margin_top = 2131165614;
    public static final int round_confirm_animation_margin_bottom = 2131165615;
    public static final int round_confirm_animation_padding_right = 2131165616;
    public static final int round_confirm_message_margin_bottom = 2131165617;
    public static final int round_confirm_message_text_size = 2131165618;
    public static final int round_error_animation_margin_top = 2131165619;
    public static final int round_error_animation_padding_right = 2131165620;
    public static final int round_error_description_margin_top = 2131165621;
    public static final int round_error_message_margin_top = 2131165622;
    /**
     * The four screen_percentage fields hold consecutive values 2131165623 to 2131165626. Their
     * values do not follow the number in each name: the 05 field is 2131165623 and the 15 field is
     * 2131165626.
     */
    public static final int screen_percentage_05 = 2131165623;
    public static final int screen_percentage_10 = 2131165624;
    public static final int screen_percentage_12 = 2131165625;
    public static final int screen_percentage_15 = 2131165626;
    /**
     * The values skip 2131165627 here. scroll_bar_strokeWidth and setting_button_size hold
     * 2131165628 and 2131165629.
     */
    public static final int scroll_bar_strokeWidth = 2131165628;
    public static final int setting_button_size = 2131165629;
    /**
     * The subtitle fields take 2131165647 through 2131165650, after a skip of seventeen values.
     */
    public static final int subtitle_corner_radius = 2131165647;
    public static final int subtitle_outline_width = 2131165648;
    public static final int subtitle_shadow_offset = 2131165649;
    public static final int subtitle_shadow_radius = 2131165650;
    /**
     * The tic_ group is the longest unbroken run in the class, eighty fields from 2131165652
     * through 2131165731, one apart each. Inserting a value inside it would break the ascending
     * order unless every later entry moved.
     */
    public static final int tic_alert_dialog_button_alpha = 2131165652;
    public static final int tic_compound_button_drawable_size = 2131165653;
    public static final int tic_compound_button_drawable_size_small = 2131165654;
    public static final int tic_design_appbar_elevation = 2131165655;
    public static final int tic_design_fab_border_width = 2131165656;
    public static final int tic_design_fab_elevation = 2131165657;
    public static final int tic_design_fab_image_size = 2131165658;
    public static final int tic_design_fab_size_mini = 2131165659;
    public static final int tic_design_fab_size_normal = 2131165660;
    public static final int tic_design_fab_translation_z_pressed = 2131165661;
    public static final int tic_disabled_alpha = 2131165662;
    public static final int tic_list_item_icon_frame_size_large = 2131165663;
    public static final int tic_list_item_icon_frame_size_normal = 2131165664;
    public static final int tic_list_item_icon_frame_size_small = 2131165665;
    public static final int tic_list_item_icon_src_size = 2131165666;
    public static final int tic_list_item_padding_horizontal_large_ticwear = 2131165667;
    public static final int tic_list_item_padding_horizontal_ticwear = 2131165668;
    public static final int tic_list_item_status_box_size_large = 2131165669;
    public static final int tic_list_item_status_box_size_normal = 2131165670;
    public static final int tic_list_item_status_box_size_small = 2131165671;
    public static final int tic_list_item_text_margin_normal = 2131165672;
    public static final int tic_list_padding_bottom_ticwear = 2131165673;
    public static final int tic_list_padding_top_ticwear = 2131165674;
    public static final int tic_list_title_padding_top_ticwear = 2131165675;
    public static final int tic_menu_item_content_margin_large = 2131165676;
    public static final int tic_menu_item_content_margin_small = 2131165677;
    public static final int tic_menu_item_icon_padding_1 = 2131165678;
    public static final int tic_menu_item_icon_padding_2 = 2131165679;
    public static final int tic_menu_item_icon_padding_3 = 2131165680;
    public static final int tic_menu_item_icon_size_1 = 2131165681;
    public static final int tic_menu_item_icon_size_2 = 2131165682;
    public static final int tic_menu_item_icon_size_3 = 2131165683;
    public static final int tic_menu_item_margin_horizontal_large = 2131165684;
    public static final int tic_menu_item_margin_horizontal_small = 2131165685;
    public static final int tic_menu_item_title_size_1 = 2131165686;
    public static final int tic_menu_item_title_size_2 = 2131165687;
    public static final int tic_menu_item_title_size_3 = 2131165688;
    public static final int tic_page_bottom_padding = 2131165689;
    public static final int tic_page_horizontal_padding_normal = 2131165690;
    public static final int tic_page_horizontal_padding_small = 2131165691;
    public static final int tic_primary_button_height = 2131165692;
    public static final int tic_primary_button_width = 2131165693;
    public static final int tic_round_button_size_large = 2131165694;
    public static final int tic_round_button_size_mini = 2131165695;
    public static final int tic_round_button_size_normal = 2131165696;
    public static final int tic_round_button_src_padding_large = 2131165697;
    public static final int tic_round_button_src_padding_mini = 2131165698;
    public static final int tic_round_button_src_padding_normal = 2131165699;
    public static final int tic_text_line_spacing_extra = 2131165700;
    public static final int tic_text_line_spacing_multiplier = 2131165701;
    public static final int tic_text_size_body_1_ticwear = 2131165702;
    public static final int tic_text_size_body_2_ticwear = 2131165703;
    public static final int tic_text_size_button_ticwear = 2131165704;
    public static final int tic_text_size_caption_ticwear = 2131165705;
    public static final int tic_text_size_extra_extra_large = 2131165706;
    public static final int tic_text_size_extra_large = 2131165707;
    public static final int tic_text_size_extra_small = 2131165708;
    public static final int tic_text_size_headline_ticwear = 2131165709;
    public static final int tic_text_size_large_1 = 2131165710;
    public static final int tic_text_size_large_2 = 2131165711;
    public static final int tic_text_size_large_ticwear = 2131165712;
    public static final int tic_text_size_medium_1 = 2131165713;
    public static final int tic_text_size_medium_2 = 2131165714;
    public static final int tic_text_size_medium_ticwear = 2131165715;
    public static final int tic_text_size_small_1 = 2131165716;
    public static final int tic_text_size_small_2 = 2131165717;
    public static final int tic_text_size_small_ticwear = 2131165718;
    public static final int tic_text_size_subhead_ticwear = 2131165719;
    public static final int tic_text_size_title_ticwear = 2131165720;
    public static final int tic_timepicker_ampm_horizontal_padding = 2131165721;
    public static final int tic_timepicker_ampm_label_size = 2131165722;
    public static final int tic_timepicker_ampm_vertical_padding = 2131165723;
    public static final int tic_timepicker_extra_time_label_margin = 2131165724;
    public static final int tic_timepicker_header_height = 2131165725;
    public static final int tic_timepicker_minimum_margin_sides = 2131165726;
    public static final int tic_timepicker_minimum_margin_top_bottom = 2131165727;
    public static final int tic_timepicker_pm_top_padding = 2131165728;
    public static final int tic_timepicker_radial_picker_dimen = 2131165729;
    public static final int tic_timepicker_separator_padding = 2131165730;
    public static final int tic_timepicker_time_label_size = 2131165731;
    /**
     * timer_cancel_margin_right takes 2131165732, and the warning_circle fields then jump to
     * 2131165741 and 2131165742.
     */
    public static final int timer_cancel_margin_right = 2131165732;
    public static final int warning_circle_radius_large = 2131165741;
    public static final int warning_circle_radius_small = 2131165742;
    public static final int watch_card_content_title_drawable_padding = 2131165743;
    public static final int wearable_drawer_view_elevation = 2131165744;
    /**
     * The last run, from watch_card through the zone fields, climbs from 2131165743 to 2131165751,
     * the highest value in the class.
     */
    public static final int week_circle_radius_large = 2131165745;
    public static final int week_circle_radius_small = 2131165746;
    public static final int week_text_size_small = 2131165747;
    public static final int wrv_curve_default_x_offset = 2131165748;
    public static final int zone_level_text_size = 2131165749;
    public static final int zone_range_text_size = 2131165750;
    public static final int zone_title_text_size = 2131165751;

    static {
        // Fills 2131165410, the one value missing between 2131165409 and 2131165411 in the graph
        // padding fields.
        graph_paddingright = 2131165410;
        // Fills 2131165464 between 2131165463 and 2131165465.
        heart_monitor_top = 2131165464;
        // Fills 2131165467 between 2131165466 and 2131165468.
        heart_rate_chart_tile_height = 2131165467;
        // Fills 2131165479, which ends the heart group one past 2131165478.
        heartrate_value_width = 2131165479;
        // Fills 2131165489 between 2131165488 and 2131165490.
        hr_info_padding = 2131165489;
    }
}
