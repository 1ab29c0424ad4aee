/*
 * Holds a flat table of public static final int constants, one per name, with no methods, no state
 * beyond the constants and no order of calls to respect. The 327 values run from 2131165184 to
 * 2131165510 in steps of exactly one. Declaration order follows the raw character codes of the
 * names, so each value equals 2131165184 plus the field's zero-based position. Every field is a
 * compile-time constant, so Java copies the literal into any class that reads it, and a changed
 * value reaches such a class only when that class is recompiled too.
 */
package app.resources;

/**
 * The class is final, so it cannot be subclassed. All members are static, so code reads each value
 * as Dimens.name and never needs an instance.
 */
public final class Dimens {
	/**
	 * First and lowest value of the table. Every later field is this number plus its zero-based
	 * position, so abc_action_bar_elevation_material, the sixth field, is 2131165184 + 5 =
	 * 2131165189.
	 */
	public static final int abc_action_bar_content_inset_material = 2131165184;
	public static final int abc_action_bar_content_inset_with_nav = 2131165185;
	public static final int abc_action_bar_default_height_material = 2131165186;
	public static final int abc_action_bar_default_padding_end_material = 2131165187;
	public static final int abc_action_bar_default_padding_start_material = 2131165188;
	public static final int abc_action_bar_elevation_material = 2131165189;
	public static final int abc_action_bar_icon_vertical_padding_material = 2131165190;
	public static final int abc_action_bar_overflow_padding_end_material = 2131165191;
	public static final int abc_action_bar_overflow_padding_start_material = 2131165192;
	public static final int abc_action_bar_stacked_max_height = 2131165193;
	public static final int abc_action_bar_stacked_tab_max_width = 2131165194;
	public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165195;
	public static final int abc_action_bar_subtitle_top_margin_material = 2131165196;
	public static final int abc_action_button_min_height_material = 2131165197;
	public static final int abc_action_button_min_width_material = 2131165198;
	public static final int abc_action_button_min_width_overflow_material = 2131165199;
	public static final int abc_alert_dialog_button_bar_height = 2131165200;
	public static final int abc_alert_dialog_button_dimen = 2131165201;
	public static final int abc_button_inset_horizontal_material = 2131165202;
	public static final int abc_button_inset_vertical_material = 2131165203;
	public static final int abc_button_padding_horizontal_material = 2131165204;
	public static final int abc_button_padding_vertical_material = 2131165205;
	public static final int abc_cascading_menus_min_smallest_width = 2131165206;
	public static final int abc_config_prefDialogWidth = 2131165207;
	public static final int abc_control_corner_material = 2131165208;
	public static final int abc_control_inset_material = 2131165209;
	public static final int abc_control_padding_material = 2131165210;
	public static final int abc_dialog_corner_radius_material = 2131165211;
	public static final int abc_dialog_fixed_height_major = 2131165212;
	public static final int abc_dialog_fixed_height_minor = 2131165213;
	public static final int abc_dialog_fixed_width_major = 2131165214;
	public static final int abc_dialog_fixed_width_minor = 2131165215;
	public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165216;
	public static final int abc_dialog_list_padding_top_no_title = 2131165217;
	public static final int abc_dialog_min_width_major = 2131165218;
	public static final int abc_dialog_min_width_minor = 2131165219;
	public static final int abc_dialog_padding_material = 2131165220;
	public static final int abc_dialog_padding_top_material = 2131165221;
	public static final int abc_dialog_title_divider_material = 2131165222;
	/**
	 * The name mentions alpha, but the field holds only the next number in the sequence,
	 * 2131165223, not an alpha amount. The same holds for every field here, whatever its name
	 * suggests.
	 */
	public static final int abc_disabled_alpha_material_dark = 2131165223;
	public static final int abc_disabled_alpha_material_light = 2131165224;
	public static final int abc_dropdownitem_icon_width = 2131165225;
	public static final int abc_dropdownitem_text_padding_left = 2131165226;
	public static final int abc_dropdownitem_text_padding_right = 2131165227;
	public static final int abc_edit_text_inset_bottom_material = 2131165228;
	public static final int abc_edit_text_inset_horizontal_material = 2131165229;
	public static final int abc_edit_text_inset_top_material = 2131165230;
	public static final int abc_floating_window_z = 2131165231;
	public static final int abc_list_item_padding_horizontal_material = 2131165232;
	public static final int abc_panel_menu_list_width = 2131165233;
	public static final int abc_progress_bar_height_material = 2131165234;
	public static final int abc_search_view_preferred_height = 2131165235;
	public static final int abc_search_view_preferred_width = 2131165236;
	public static final int abc_seekbar_track_background_height_material = 2131165237;
	public static final int abc_seekbar_track_progress_height_material = 2131165238;
	public static final int abc_select_dialog_padding_start_material = 2131165239;
	public static final int abc_switch_padding = 2131165240;
	public static final int abc_text_size_body_1_material = 2131165241;
	public static final int abc_text_size_body_2_material = 2131165242;
	public static final int abc_text_size_button_material = 2131165243;
	public static final int abc_text_size_caption_material = 2131165244;
	public static final int abc_text_size_display_1_material = 2131165245;
	public static final int abc_text_size_display_2_material = 2131165246;
	public static final int abc_text_size_display_3_material = 2131165247;
	public static final int abc_text_size_display_4_material = 2131165248;
	public static final int abc_text_size_headline_material = 2131165249;
	public static final int abc_text_size_large_material = 2131165250;
	public static final int abc_text_size_medium_material = 2131165251;
	public static final int abc_text_size_menu_header_material = 2131165252;
	public static final int abc_text_size_menu_material = 2131165253;
	public static final int abc_text_size_small_material = 2131165254;
	public static final int abc_text_size_subhead_material = 2131165255;
	public static final int abc_text_size_subtitle_material_toolbar = 2131165256;
	public static final int abc_text_size_title_material = 2131165257;
	public static final int abc_text_size_title_material_toolbar = 2131165258;
	/**
	 * The 75 abc_ fields take 2131165184 through 2131165258. ac_ident_result_rail_height sorts
	 * after all of them because its second character, c, comes after b.
	 */
	public static final int ac_ident_result_rail_height = 2131165259;
	public static final int activity_horizontal_margin = 2131165260;
	public static final int activity_vertical_margin = 2131165261;
	/**
	 * appIntro2BottomBarHeight comes before appIntroBottomBarHeight because the digit 2 has a
	 * lower character code than the capital B. The order is by raw character codes, not by
	 * case-insensitive or natural-number comparison.
	 */
	public static final int appIntro2BottomBarHeight = 2131165262;
	public static final int appIntroBottomBarHeight = 2131165263;
	public static final int cardview_compat_inset_shadow = 2131165264;
	public static final int cardview_default_elevation = 2131165265;
	public static final int cardview_default_radius = 2131165266;
	public static final int compat_button_inset_horizontal_material = 2131165267;
	public static final int compat_button_inset_vertical_material = 2131165268;
	public static final int compat_button_padding_horizontal_material = 2131165269;
	public static final int compat_button_padding_vertical_material = 2131165270;
	public static final int compat_control_corner_material = 2131165271;
	public static final int compat_notification_large_icon_max_height = 2131165272;
	public static final int compat_notification_large_icon_max_width = 2131165273;
	public static final int cp_default_padding = 2131165274;
	public static final int cp_grid_item_padding = 2131165275;
	public static final int cp_grid_item_space = 2131165276;
	public static final int cp_index_bar_width = 2131165277;
	public static final int default_banner_indicator_radius = 2131165278;
	public static final int default_banner_indicator_stroke_width = 2131165279;
	public static final int default_corner_radius = 2131165280;
	public static final int default_shadow_radius = 2131165281;
	public static final int design_appbar_elevation = 2131165282;
	public static final int design_bottom_navigation_active_item_max_width = 2131165283;
	public static final int design_bottom_navigation_active_item_min_width = 2131165284;
	public static final int design_bottom_navigation_active_text_size = 2131165285;
	public static final int design_bottom_navigation_elevation = 2131165286;
	public static final int design_bottom_navigation_height = 2131165287;
	public static final int design_bottom_navigation_icon_size = 2131165288;
	public static final int design_bottom_navigation_item_max_width = 2131165289;
	public static final int design_bottom_navigation_item_min_width = 2131165290;
	public static final int design_bottom_navigation_margin = 2131165291;
	public static final int design_bottom_navigation_shadow_height = 2131165292;
	public static final int design_bottom_navigation_text_size = 2131165293;
	public static final int design_bottom_sheet_modal_elevation = 2131165294;
	public static final int design_bottom_sheet_peek_height_min = 2131165295;
	public static final int design_fab_border_width = 2131165296;
	public static final int design_fab_elevation = 2131165297;
	public static final int design_fab_image_size = 2131165298;
	/**
	 * design_fab_size_mini and design_fab_size_normal sort by their first differing letter, m
	 * before n, and so hold 2131165299 and 2131165300 in that order.
	 */
	public static final int design_fab_size_mini = 2131165299;
	public static final int design_fab_size_normal = 2131165300;
	public static final int design_fab_translation_z_hovered_focused = 2131165301;
	public static final int design_fab_translation_z_pressed = 2131165302;
	public static final int design_navigation_elevation = 2131165303;
	public static final int design_navigation_icon_padding = 2131165304;
	public static final int design_navigation_icon_size = 2131165305;
	public static final int design_navigation_item_horizontal_padding = 2131165306;
	public static final int design_navigation_item_icon_padding = 2131165307;
	public static final int design_navigation_max_width = 2131165308;
	public static final int design_navigation_padding_bottom = 2131165309;
	public static final int design_navigation_separator_vertical_padding = 2131165310;
	public static final int design_snackbar_action_inline_max_width = 2131165311;
	public static final int design_snackbar_background_corner_radius = 2131165312;
	public static final int design_snackbar_elevation = 2131165313;
	public static final int design_snackbar_extra_spacing_horizontal = 2131165314;
	public static final int design_snackbar_max_width = 2131165315;
	public static final int design_snackbar_min_width = 2131165316;
	public static final int design_snackbar_padding_horizontal = 2131165317;
	public static final int design_snackbar_padding_vertical = 2131165318;
	public static final int design_snackbar_padding_vertical_2lines = 2131165319;
	public static final int design_snackbar_text_size = 2131165320;
	public static final int design_tab_max_width = 2131165321;
	public static final int design_tab_scrollable_min_width = 2131165322;
	public static final int design_tab_text_size = 2131165323;
	public static final int design_tab_text_size_2line = 2131165324;
	public static final int design_textinput_caption_translate_y = 2131165325;
	public static final int dialog_confirm_password_horizontal_margin = 2131165326;
	/**
	 * dimen_10dp holds 2131165327, not 10, because the digits in a name take no part in the value.
	 * The dimen_ group also shows character-code order: dimen_5dp is placed after dimen_40dp
	 * because 5 sorts after 4.
	 */
	public static final int dimen_10dp = 2131165327;
	public static final int dimen_16dp = 2131165328;
	public static final int dimen_18dp = 2131165329;
	public static final int dimen_20dp = 2131165330;
	public static final int dimen_40dp = 2131165331;
	public static final int dimen_5dp = 2131165332;
	public static final int dimen_line = 2131165333;
	public static final int dimen_tab_height = 2131165334;
	/**
	 * These two match the earlier abc_disabled_alpha pair except for the prefix, but they are
	 * distinct fields. Their values, 2131165335 and 2131165336, differ from the earlier 2131165223
	 * and 2131165224, so reading one pair in place of the other yields different numbers.
	 */
	public static final int disabled_alpha_material_dark = 2131165335;
	public static final int disabled_alpha_material_light = 2131165336;
	/**
	 * The dp_ group follows the same rule. dp_5 comes after dp_35 and before dp_50, because a name
	 * that is a prefix of a longer one sorts first and 5 sorts after 3.
	 */
	public static final int dp_10 = 2131165337;
	public static final int dp_15 = 2131165338;
	public static final int dp_18 = 2131165339;
	public static final int dp_30 = 2131165340;
	public static final int dp_35 = 2131165341;
	public static final int dp_5 = 2131165342;
	public static final int dp_50 = 2131165343;
	public static final int fab_icon_size = 2131165344;
	public static final int fab_shadow_offset = 2131165345;
	public static final int fab_shadow_radius = 2131165346;
	/**
	 * fab_size_normal and design_fab_size_normal share a suffix but are separate constants: this
	 * one is 2131165347, the other 2131165300.
	 */
	public static final int fab_size_normal = 2131165347;
	public static final int fab_stroke_width = 2131165348;
	public static final int fastscroll_default_thickness = 2131165349;
	public static final int fastscroll_margin = 2131165350;
	public static final int fastscroll_minimum_range = 2131165351;
	public static final int gf_title_bar_height = 2131165352;
	public static final int hc_web_top_anchor_height = 2131165353;
	public static final int highlight_alpha_material_colored = 2131165354;
	public static final int highlight_alpha_material_dark = 2131165355;
	public static final int highlight_alpha_material_light = 2131165356;
	public static final int hint_alpha_material_dark = 2131165357;
	public static final int hint_alpha_material_light = 2131165358;
	public static final int hint_pressed_alpha_material_dark = 2131165359;
	public static final int hint_pressed_alpha_material_light = 2131165360;
	public static final int im_activity_horizontal_margin = 2131165361;
	public static final int im_activity_vertical_margin = 2131165362;
	public static final int im_content_padding = 2131165363;
	public static final int im_dimen_fontsize1 = 2131165364;
	public static final int im_dimen_fontsize2 = 2131165365;
	public static final int im_dimen_fontsize3 = 2131165366;
	public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165367;
	public static final int item_touch_helper_swipe_escape_max_velocity = 2131165368;
	public static final int item_touch_helper_swipe_escape_velocity = 2131165369;
	public static final int load_more_footer_height_classic = 2131165370;
	public static final int mb_corner_radius_2 = 2131165371;
	/**
	 * mtrl_bottomappbar_fabOffsetEndMode comes before mtrl_bottomappbar_fab_cradle_margin because
	 * the capital O has a lower character code than the underscore. The ascending order of
	 * mixed-case names depends on that comparison.
	 */
	public static final int mtrl_bottomappbar_fabOffsetEndMode = 2131165372;
	public static final int mtrl_bottomappbar_fab_cradle_margin = 2131165373;
	public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 2131165374;
	public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 2131165375;
	public static final int mtrl_bottomappbar_height = 2131165376;
	public static final int mtrl_btn_corner_radius = 2131165377;
	public static final int mtrl_btn_dialog_btn_min_width = 2131165378;
	public static final int mtrl_btn_disabled_elevation = 2131165379;
	public static final int mtrl_btn_disabled_z = 2131165380;
	public static final int mtrl_btn_elevation = 2131165381;
	public static final int mtrl_btn_focused_z = 2131165382;
	public static final int mtrl_btn_hovered_z = 2131165383;
	public static final int mtrl_btn_icon_btn_padding_left = 2131165384;
	public static final int mtrl_btn_icon_padding = 2131165385;
	public static final int mtrl_btn_inset = 2131165386;
	public static final int mtrl_btn_letter_spacing = 2131165387;
	public static final int mtrl_btn_padding_bottom = 2131165388;
	public static final int mtrl_btn_padding_left = 2131165389;
	public static final int mtrl_btn_padding_right = 2131165390;
	public static final int mtrl_btn_padding_top = 2131165391;
	public static final int mtrl_btn_pressed_z = 2131165392;
	public static final int mtrl_btn_stroke_size = 2131165393;
	public static final int mtrl_btn_text_btn_icon_padding = 2131165394;
	public static final int mtrl_btn_text_btn_padding_left = 2131165395;
	public static final int mtrl_btn_text_btn_padding_right = 2131165396;
	public static final int mtrl_btn_text_size = 2131165397;
	public static final int mtrl_btn_z = 2131165398;
	public static final int mtrl_card_elevation = 2131165399;
	public static final int mtrl_card_spacing = 2131165400;
	public static final int mtrl_chip_pressed_translation_z = 2131165401;
	public static final int mtrl_chip_text_size = 2131165402;
	public static final int mtrl_fab_elevation = 2131165403;
	public static final int mtrl_fab_translation_z_hovered_focused = 2131165404;
	public static final int mtrl_fab_translation_z_pressed = 2131165405;
	public static final int mtrl_navigation_elevation = 2131165406;
	public static final int mtrl_navigation_item_horizontal_padding = 2131165407;
	public static final int mtrl_navigation_item_icon_padding = 2131165408;
	public static final int mtrl_snackbar_background_corner_radius = 2131165409;
	public static final int mtrl_snackbar_margin = 2131165410;
	public static final int mtrl_textinput_box_bottom_offset = 2131165411;
	public static final int mtrl_textinput_box_corner_radius_medium = 2131165412;
	public static final int mtrl_textinput_box_corner_radius_small = 2131165413;
	public static final int mtrl_textinput_box_label_cutout_padding = 2131165414;
	public static final int mtrl_textinput_box_padding_end = 2131165415;
	public static final int mtrl_textinput_box_stroke_width_default = 2131165416;
	public static final int mtrl_textinput_box_stroke_width_focused = 2131165417;
	public static final int mtrl_textinput_outline_box_expanded_padding = 2131165418;
	public static final int mtrl_toolbar_default_height = 2131165419;
	public static final int mus_divider = 2131165420;
	public static final int mus_fps_size = 2131165421;
	public static final int mus_fps_stroke_width = 2131165422;
	public static final int mus_fps_ts = 2131165423;
	public static final int mus_log_margin = 2131165424;
	public static final int mus_log_tag_height = 2131165425;
	public static final int mus_log_tools_height = 2131165426;
	public static final int mus_log_ts = 2131165427;
	public static final int mus_log_window_height = 2131165428;
	public static final int mus_margin = 2131165429;
	public static final int notification_action_icon_size = 2131165430;
	public static final int notification_action_text_size = 2131165431;
	public static final int notification_big_circle_margin = 2131165432;
	public static final int notification_content_margin_start = 2131165433;
	public static final int notification_large_icon_height = 2131165434;
	public static final int notification_large_icon_width = 2131165435;
	public static final int notification_main_column_padding_top = 2131165436;
	public static final int notification_media_narrow_margin = 2131165437;
	public static final int notification_right_icon_size = 2131165438;
	public static final int notification_right_side_padding_top = 2131165439;
	public static final int notification_small_icon_background_padding = 2131165440;
	public static final int notification_small_icon_size_as_large = 2131165441;
	public static final int notification_subtext_size = 2131165442;
	public static final int notification_top_pad = 2131165443;
	public static final int notification_top_pad_large_text = 2131165444;
	public static final int or_main_bottom_new_order_layout_height = 2131165445;
	public static final int or_main_bottom_new_order_layout_width = 2131165446;
	public static final int or_main_order_radius = 2131165447;
	public static final int or_md_action_corner_radius = 2131165448;
	public static final int or_md_button_inset_horizontal = 2131165449;
	public static final int or_md_button_inset_vertical = 2131165450;
	public static final int or_md_button_padding_horizontal = 2131165451;
	public static final int or_md_button_padding_vertical = 2131165452;
	public static final int pay_method_item_icon_margin = 2131165453;
	public static final int pay_method_item_icon_size = 2131165454;
	public static final int pay_method_item_padding_horizontal = 2131165455;
	public static final int pay_method_item_padding_vertical = 2131165456;
	public static final int pay_method_item_text_margin_left = 2131165457;
	public static final int pay_method_item_text_size_message = 2131165458;
	public static final int pay_method_item_text_size_name = 2131165459;
	public static final int pay_method_item_text_size_name_large = 2131165460;
	public static final int pay_method_item_text_spacing = 2131165461;
	public static final int pickerview_textsize = 2131165462;
	public static final int pickerview_topbar_btn_textsize = 2131165463;
	public static final int pickerview_topbar_height = 2131165464;
	public static final int pickerview_topbar_padding = 2131165465;
	public static final int pickerview_topbar_title_textsize = 2131165466;
	public static final int popup_6 = 2131165467;
	public static final int pt_com_title_height = 2131165468;
	public static final int pt_com_title_right_text_size = 2131165469;
	public static final int pt_com_title_text_size = 2131165470;
	/**
	 * px_1 is 2131165471, which is 2131165184 + 287, its zero-based position. The 1 in the name is
	 * not the value.
	 */
	public static final int px_1 = 2131165471;
	public static final int refresh_header_height_twitter = 2131165472;
	public static final int sc_ma_pos_width = 2131165473;
	public static final int sor_add_order_address_delivery_distance = 2131165474;
	public static final int sor_add_order_address_min_height = 2131165475;
	public static final int sor_add_order_address_padding_bottom = 2131165476;
	public static final int sor_add_order_delivery_min_margin_top = 2131165477;
	public static final int sor_one_click_tab_padding_bottom = 2131165478;
	public static final int sor_one_click_tab_padding_top = 2131165479;
	public static final int subtitle_corner_radius = 2131165480;
	public static final int subtitle_outline_width = 2131165481;
	public static final int subtitle_shadow_offset = 2131165482;
	public static final int subtitle_shadow_radius = 2131165483;
	/**
	 * The text_ fields that carry digits sort before text_tab, because every digit has a lower
	 * character code than any letter. Their values climb 2131165484, 2131165485, 2131165486,
	 * 2131165487 before text_tab's 2131165488.
	 */
	public static final int text_12sp = 2131165484;
	public static final int text_14sp = 2131165485;
	public static final int text_15sp = 2131165486;
	public static final int text_16sp = 2131165487;
	public static final int text_tab = 2131165488;
	/**
	 * title_view_height, tms_pub_title_bar_height, pt_com_title_height and gf_title_bar_height are
	 * four separate constants with four different values. A reader has to pick one by its exact
	 * name.
	 */
	public static final int title_view_height = 2131165489;
	public static final int tms_pub_title_bar_height = 2131165490;
	public static final int toast_y_offset = 2131165491;
	public static final int tooltip_corner_radius = 2131165492;
	public static final int tooltip_horizontal_padding = 2131165493;
	public static final int tooltip_margin = 2131165494;
	public static final int tooltip_precise_anchor_extra_offset = 2131165495;
	public static final int tooltip_precise_anchor_threshold = 2131165496;
	public static final int tooltip_vertical_padding = 2131165497;
	public static final int tooltip_y_offset_non_touch = 2131165498;
	public static final int tooltip_y_offset_touch = 2131165499;
	public static final int uik_choice_height = 2131165500;
	public static final int uik_choice_padding = 2131165501;
	public static final int uik_choice_text_size = 2131165502;
	public static final int uik_choice_width = 2131165503;
	public static final int uik_divider_height = 2131165504;
	public static final int uik_immersive_action_bar_height = 2131165505;
	public static final int upsdk_margin_l = 2131165506;
	public static final int upsdk_margin_m = 2131165507;
	public static final int upsdk_margin_xs = 2131165508;
	public static final int upsdk_master_body_2 = 2131165509;
	/**
	 * Last and highest value, 2131165510. The span from 2131165184 is 326, plus one gives 327,
	 * which matches the field count and confirms that no value in the table is skipped or
	 * repeated.
	 */
	public static final int upsdk_master_subtitle = 2131165510;
}
