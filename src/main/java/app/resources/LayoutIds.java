/*
 * Maps layout names to fixed int ids through public static final fields, so other code can name a
 * layout instead of writing its number. Some fields get their value in the declaration and are
 * compile-time constants. The rest are blank finals that the static block assigns once, when the
 * class is initialized. Read in declaration order, the values go up by one from 2131492864 for the
 * first field to 2131493488 for the last. That gives 625 fields and 625 distinct ids. There are no
 * methods and no mutable state, so the only ordering is the language's own: class initialization
 * fills the blank finals before any outside read can see them.
 */
package app.resources;

/**
 * 布局资源id
 */

public final class LayoutIds {
	/**
	 * Blank final whose value, 2131492864, is set in the static block, so it is not a constant
	 * expression. Other classes read it at run time, and that read first initializes this class. A
	 * switch cannot use it as a case label. It is the smallest id here, and each field equals
	 * 2131492864 plus its zero-based position in this list.
	 */
	public static final int abc_action_bar_title_item;
	/**
	 * A value given in the declaration makes this a constant variable, so Java copies 2131492865
	 * into each class that uses it at compile time. Those classes keep the old number until they
	 * are recompiled. As the second field it is 2131492864 + 1, which is why the static block goes
	 * straight from abc_action_bar_title_item to abc_action_menu_item_layout at 2131492866.
	 */
	public static final int abc_action_bar_up_container = 2131492865;
	public static final int abc_action_menu_item_layout;
	public static final int abc_action_menu_layout;
	/**
	 * Set inline at 2131492868, between abc_action_menu_layout (2131492867) and
	 * abc_action_mode_close_item_material (2131492869), which both get their values in the static
	 * block. Assigning this field there as well would not compile, because a final field takes
	 * exactly one assignment.
	 */
	public static final int abc_action_mode_bar = 2131492868;
	public static final int abc_action_mode_close_item_material;
	public static final int abc_activity_chooser_view;
	public static final int abc_activity_chooser_view_list_item;
	/**
	 * This field and the next two hold 2131492872, 2131492873 and 2131492874 inline. So the static
	 * block moves from abc_activity_chooser_view_list_item at 2131492871 to
	 * abc_cascading_menu_item_layout at 2131492875 with nothing assigned in between.
	 */
	public static final int abc_alert_dialog_button_bar_material = 2131492872;
	public static final int abc_alert_dialog_material = 2131492873;
	public static final int abc_alert_dialog_title_material = 2131492874;
	public static final int abc_cascading_menu_item_layout;
	public static final int abc_dialog_title_material;
	public static final int abc_expanded_menu_layout;
	public static final int abc_list_menu_item_checkbox;
	public static final int abc_list_menu_item_icon;
	public static final int abc_list_menu_item_layout;
	public static final int abc_list_menu_item_radio;
	public static final int abc_popup_menu_header_item_layout;
	public static final int abc_popup_menu_item_layout;
	/**
	 * A worked check of the position rule: this is field number 20 counting from zero, and
	 * 2131492864 + 20 = 2131492884. The same sum for any field shows whether an inserted or
	 * removed declaration has shifted the run.
	 */
	public static final int abc_screen_content_include = 2131492884;
	public static final int abc_screen_simple;
	public static final int abc_screen_simple_overlay_action_mode;
	public static final int abc_screen_toolbar;
	public static final int abc_search_dropdown_item_icons_2line;
	public static final int abc_search_view;
	public static final int abc_select_dialog_material = 2131492890;
	public static final int abc_tooltip;
	/**
	 * Names starting with ac_ run from here, at 2131492892, to ac_view_upload_photo at 2131492956.
	 * That is 65 consecutive ids: ten are set inline and the other 55 are assigned in the static
	 * block.
	 */
	public static final int ac_activity_account_type_select;
	public static final int ac_activity_base_account;
	public static final int ac_activity_change_info_img;
	public static final int ac_activity_change_info_text;
	public static final int ac_activity_conceal;
	public static final int ac_activity_debug_tool;
	public static final int ac_activity_forget_password;
	public static final int ac_activity_login_code_verify;
	public static final int ac_activity_login_success;
	public static final int ac_activity_login_type_select;
	public static final int ac_activity_merchant_verify_first;
	public static final int ac_activity_merchant_verify_second;
	public static final int ac_activity_merchant_verify_three;
	public static final int ac_activity_mycenter;
	public static final int ac_activity_new_password;
	public static final int ac_activity_password_login;
	/**
	 * The only ac_activity_ field with an inline value. 2131492908 fits between
	 * ac_activity_password_login (2131492907) and ac_activity_personal_information (2131492909),
	 * whose values both come from the static block.
	 */
	public static final int ac_activity_password_setting = 2131492908;
	public static final int ac_activity_personal_information;
	public static final int ac_activity_phone_login;
	public static final int ac_activity_photo_pre;
	public static final int ac_activity_pt_apply_recharge;
	public static final int ac_activity_pt_check_phone;
	public static final int ac_activity_safe_set;
	public static final int ac_activity_shop_list;
	public static final int ac_activity_shop_verify;
	public static final int ac_activity_shop_verify_first;
	public static final int ac_activity_shop_verify_second;
	public static final int ac_activity_verify_other;
	public static final int ac_activity_verify_result_base;
	public static final int ac_activity_verify_result_merchant;
	public static final int ac_activity_verify_result_shop;
	/**
	 * Inline 2131492923 is the id the static block passes over after
	 * ac_activity_verify_result_shop (2131492922). Its next assignment, ac_dialog_ele_login_type,
	 * takes 2131492924.
	 */
	public static final int ac_dialog_change_service = 2131492923;
	public static final int ac_dialog_ele_login_type;
	public static final int ac_dialog_identify;
	public static final int ac_dialog_identify_multi_img;
	public static final int ac_dialog_identify_multi_img_item;
	/**
	 * ac_dialog_login_type_select at 2131492928 and, three fields on,
	 * ac_item_dialog_change_service at 2131492931 are both inline. The two ac_item_charge_coupon
	 * fields declared between them take 2131492929 and 2131492930 from the static block.
	 */
	public static final int ac_dialog_login_type_select = 2131492928;
	public static final int ac_item_charge_coupon_layout;
	public static final int ac_item_charge_coupon_layout_other;
	public static final int ac_item_dialog_change_service = 2131492931;
	public static final int ac_item_multi_shop_list;
	public static final int ac_item_service_select;
	/**
	 * Inline 2131492934 separates ac_item_service_select (2131492933) from
	 * ac_layout_at_me_header_rider_info (2131492935). So the two header fields, declared side by
	 * side, get their values in different places.
	 */
	public static final int ac_layout_at_me_header_balance_info = 2131492934;
	public static final int ac_layout_at_me_header_rider_info;
	public static final int ac_layout_change_account;
	public static final int ac_layout_charge_other_dialog;
	public static final int ac_layout_info_edit;
	public static final int ac_layout_info_item;
	public static final int ac_layout_login_protocol_view;
	/**
	 * Two inline ids, 2131492941 and 2131492942, are followed by one static-block field and then
	 * another inline id, 2131492944. The static block therefore assigns ac_layout_pinzd_service
	 * 2131492943 and resumes at ac_layout_three_vline with 2131492945.
	 */
	public static final int ac_layout_login_title = 2131492941;
	public static final int ac_layout_msg_list_item = 2131492942;
	public static final int ac_layout_pinzd_service;
	public static final int ac_layout_slip_menu_dot_item = 2131492944;
	public static final int ac_layout_three_vline;
	public static final int ac_layout_welcome_verify_merchant;
	/**
	 * Inline 2131492947 sits between ac_layout_welcome_verify_merchant (2131492946) and
	 * ac_recharge_coupon_grid_item (2131492948), both assigned in the static block.
	 */
	public static final int ac_popup_balance = 2131492947;
	public static final int ac_recharge_coupon_grid_item;
	public static final int ac_view_change_photo;
	public static final int ac_view_change_photo_with_lat;
	public static final int ac_view_image_item;
	public static final int ac_view_photo;
	public static final int ac_view_process_list;
	public static final int ac_view_shop_verify_process;
	/**
	 * ac_view_take_photo keeps 2131492955 inline, while its neighbours ac_view_shop_verify_process
	 * (2131492954) and ac_view_upload_photo (2131492956) are static-block fields.
	 */
	public static final int ac_view_take_photo = 2131492955;
	public static final int ac_view_upload_photo;
	public static final int activity_alipay_nopass;
	public static final int activity_clear_background_color_weex;
	/**
	 * Inline 2131492959 splits activity_confirm_password from activity_confirm_password_digit,
	 * which receives 2131492960 in the static block.
	 */
	public static final int activity_confirm_password = 2131492959;
	public static final int activity_confirm_password_digit;
	public static final int activity_endisable_service;
	public static final int activity_fast_open_auth;
	/**
	 * activity_main, activity_mist_list_page and activity_mist_simple_page take 2131492963 to
	 * 2131492965 inline. So the static block jumps from activity_fast_open_auth (2131492962) to
	 * activity_my_login_auth (2131492966).
	 */
	public static final int activity_main = 2131492963;
	public static final int activity_mist_list_page = 2131492964;
	public static final int activity_mist_simple_page = 2131492965;
	public static final int activity_my_login_auth;
	public static final int activity_pay;
	public static final int activity_safemode;
	public static final int activity_speedboat_debug;
	public static final int activity_speedboat_debug_web;
	public static final int activity_splash;
	public static final int activity_test;
	/**
	 * alibc_floating_layer_layout and alimus_video_control_view_layout hold 2131492973 and
	 * 2131492974. These are the ids between activity_test (2131492972) and
	 * alipay_ins_account_uniformity_layout (2131492975) in the static block.
	 */
	public static final int alibc_floating_layer_layout = 2131492973;
	public static final int alimus_video_control_view_layout = 2131492974;
	public static final int alipay_ins_account_uniformity_layout;
	public static final int alipay_ins_login_expire;
	public static final int app_dialog_net_safe;
	public static final int at_im_member_edit_item_view;
	public static final int at_im_member_item_view;
	public static final int at_im_view_sidebar_layout;
	public static final int at_member_bottom_item;
	public static final int at_member_bottom_layout;
	public static final int at_member_edit_select_layout;
	public static final int at_member_layout;
	public static final int at_message_hand_layout;
	/**
	 * banner, at 2131492986, is the inline id between at_message_hand_layout (2131492985) and
	 * base_activity_base_title (2131492987).
	 */
	public static final int banner = 2131492986;
	public static final int base_activity_base_title;
	public static final int base_activity_pt_pay_layout;
	public static final int base_badgeview_layout;
	public static final int base_balance_dialog_loading_bear;
	public static final int base_calendar_grid_item;
	/**
	 * Three inline ids, 2131492992 to 2131492994, sit between base_calendar_grid_item (2131492991)
	 * and base_cp_grid_item_layout (2131492995).
	 */
	public static final int base_calendar_popup = 2131492992;
	public static final int base_com_loading_view_layout = 2131492993;
	public static final int base_cp_empty_view = 2131492994;
	public static final int base_cp_grid_item_layout;
	public static final int base_cp_list_item_default_layout;
	public static final int base_cp_list_item_hot_layout;
	public static final int base_cp_list_item_location_layout;
	/**
	 * base_custom_dialog (2131492999), base_dialog_com (2131493001) and base_dialog_common
	 * (2131493002) are inline. base_dialog, declared among them, is assigned 2131493000 in the
	 * static block. The values are literals, so reordering these declarations would still compile
	 * but would break the one-id-per-position pattern.
	 */
	public static final int base_custom_dialog = 2131492999;
	public static final int base_dialog;
	public static final int base_dialog_com = 2131493001;
	public static final int base_dialog_common = 2131493002;
	public static final int base_dialog_hor_base_layout;
	public static final int base_dialog_list = 2131493004;
	public static final int base_dialog_msg_activity;
	public static final int base_dialog_new_three_button_vertical;
	public static final int base_dialog_new_two_button_horizontal;
	public static final int base_dialog_new_two_button_vertical;
	public static final int base_dialog_one;
	/**
	 * base_dialog_permission_description (2131493010) and base_dialog_pt_tips_layout (2131493012)
	 * are inline. The static block fills 2131493011 with base_dialog_progress_bar_horizontal.
	 */
	public static final int base_dialog_permission_description = 2131493010;
	public static final int base_dialog_progress_bar_horizontal;
	public static final int base_dialog_pt_tips_layout = 2131493012;
	public static final int base_dialog_rich_msg_two_button_horizontal;
	public static final int base_dialog_settle;
	public static final int base_dialog_take_photo_select;
	public static final int base_dialog_three_button_vertical;
	public static final int base_dialog_tip_com = 2131493017;
	public static final int base_dialog_tip_list;
	public static final int base_dialog_two_button_horizontal;
	public static final int base_dialog_two_button_vertical;
	public static final int base_dialog_two_list;
	public static final int base_dialog_verify;
	public static final int base_dialog_verify_merchant_coupon;
	public static final int base_dialog_welcome_verify_merchant;
	public static final int base_dot_textview;
	/**
	 * Inline 2131493026 falls between base_dot_textview (2131493025) and base_item_dialog_list
	 * (2131493027).
	 */
	public static final int base_global_actionbar = 2131493026;
	public static final int base_item_dialog_list;
	public static final int base_item_suglist;
	/**
	 * This field and the next three hold 2131493029 to 2131493032 inline. The static block goes
	 * from base_item_suglist (2131493028) to base_layout_pay_style_select (2131493033).
	 */
	public static final int base_item_template_list = 2131493029;
	public static final int base_item_wheel = 2131493030;
	public static final int base_layout_empty_page = 2131493031;
	public static final int base_layout_loading_page = 2131493032;
	public static final int base_layout_pay_style_select;
	/**
	 * base_layout_route_plan_toast and base_layout_tip_bottom_pay hold 2131493034 and 2131493035.
	 * They sit between base_layout_pay_style_select (2131493033) and base_num_textview
	 * (2131493036).
	 */
	public static final int base_layout_route_plan_toast = 2131493034;
	public static final int base_layout_tip_bottom_pay = 2131493035;
	public static final int base_num_textview;
	public static final int base_pager_calendar_view;
	public static final int base_permission_alert_info_top;
	public static final int base_push_message_toast;
	/**
	 * base_slidebutton (2131493040), base_transient_notification (2131493043),
	 * base_view_common_empty_error (2131493045) and base_widge_bear_progress_bar (2131493046) are
	 * inline. The static block fills 2131493041, 2131493042, 2131493044 and 2131493047 around
	 * them.
	 */
	public static final int base_slidebutton = 2131493040;
	public static final int base_swip_classic_footer;
	public static final int base_swip_twitter_header;
	public static final int base_transient_notification = 2131493043;
	public static final int base_view_calendar;
	public static final int base_view_common_empty_error = 2131493045;
	public static final int base_widge_bear_progress_bar = 2131493046;
	public static final int base_wl_title_view;
	public static final int complain_bottom_dialog;
	public static final int counp_type_select_dialog_list;
	/**
	 * Inline 2131493050 lies between counp_type_select_dialog_list (2131493049) and
	 * crop_image_view (2131493051).
	 */
	public static final int crop_image_activity = 2131493050;
	public static final int crop_image_view;
	public static final int custom_update_dialog;
	public static final int default_indicator;
	public static final int default_load_more_layout;
	public static final int default_main_layout;
	public static final int default_progress_layout;
	/**
	 * design_bottom_navigation_item (2131493057) and the two snackbar layouts (2131493059,
	 * 2131493060) are inline. design_bottom_sheet_dialog, declared among them, takes 2131493058 in
	 * the static block.
	 */
	public static final int design_bottom_navigation_item = 2131493057;
	public static final int design_bottom_sheet_dialog;
	public static final int design_layout_snackbar = 2131493059;
	public static final int design_layout_snackbar_include = 2131493060;
	public static final int design_layout_tab_icon;
	public static final int design_layout_tab_text;
	/**
	 * Six inline ids in a row, 2131493063 to 2131493068, end at design_navigation_menu. The static
	 * block steps from design_layout_tab_text (2131493062) to design_navigation_menu_item
	 * (2131493069).
	 */
	public static final int design_menu_item_action_area = 2131493063;
	public static final int design_navigation_item = 2131493064;
	public static final int design_navigation_item_header = 2131493065;
	public static final int design_navigation_item_separator = 2131493066;
	public static final int design_navigation_item_subheader = 2131493067;
	public static final int design_navigation_menu = 2131493068;
	public static final int design_navigation_menu_item;
	public static final int design_text_input_password_icon;
	/**
	 * dialog_alipay_not_pwd_promotion and dialog_permission_reject hold 2131493071 and 2131493072.
	 * They are bracketed by design_text_input_password_icon (2131493070) and
	 * dialog_protocol_change (2131493073).
	 */
	public static final int dialog_alipay_not_pwd_promotion = 2131493071;
	public static final int dialog_permission_reject = 2131493072;
	public static final int dialog_protocol_change;
	public static final int dy_view_common_oblevel;
	public static final int dy_view_oblevel_flag;
	public static final int fragment_guide;
	public static final int fragment_mus_page;
	public static final int fragment_pay;
	public static final int fragment_pay_detail;
	/**
	 * gf_activity_photo_edit (2131493080) is inline, gf_activity_photo_preview (2131493081) is a
	 * static-block field, and the next four gf_ fields take 2131493082 to 2131493085 inline.
	 */
	public static final int gf_activity_photo_edit = 2131493080;
	public static final int gf_activity_photo_preview;
	public static final int gf_activity_photo_select = 2131493082;
	public static final int gf_adapter_edit_list = 2131493083;
	public static final int gf_adapter_folder_list_item = 2131493084;
	public static final int gf_adapter_photo_list_item = 2131493085;
	public static final int gf_adapter_preview_viewpgaer_item;
	public static final int hb_activity_base;
	public static final int hb_activity_base_white_header;
	public static final int hb_activity_image_big_preview;
	public static final int hb_activity_image_select;
	public static final int hb_activity_images;
	public static final int hb_activity_muti_images;
	public static final int hb_custom_dialog;
	public static final int hb_dialog_base;
	public static final int hb_dialog_permission_top_alert;
	/**
	 * hb_dialog_permissionsettingview and hb_dialog_permissionview are inline at 2131493096 and
	 * 2131493097. They fall between hb_dialog_permission_top_alert (2131493095) and
	 * hb_hb_common_dialog_content (2131493098).
	 */
	public static final int hb_dialog_permissionsettingview = 2131493096;
	public static final int hb_dialog_permissionview = 2131493097;
	public static final int hb_hb_common_dialog_content;
	public static final int hb_hc_view_list_popup;
	public static final int hb_loading_fragment;
	public static final int hb_page_images;
	public static final int hb_permission_popup_txtdialog;
	public static final int hb_popup_txtdialog = 2131493103;
	public static final int hb_uikit_custom_dialog;
	public static final int hb_view_image_preview_item;
	/**
	 * hb_view_line (2131493106) is inline. From hb_view_permissiondialog_item through
	 * hbshare_item_share_target, eight more inline ids follow, 2131493108 to 2131493115. The
	 * static block goes from hb_view_permission_top_alert_item (2131493107) to
	 * hc_hb_activity_file_chooser (2131493116).
	 */
	public static final int hb_view_line = 2131493106;
	public static final int hb_view_permission_top_alert_item;
	public static final int hb_view_permissiondialog_item = 2131493108;
	public static final int hb_view_scroll_image = 2131493109;
	public static final int hb_view_scroll_image_item = 2131493110;
	public static final int hb_view_section_item = 2131493111;
	public static final int hb_view_section_item_with_checkbox_and_tip = 2131493112;
	public static final int hb_view_section_list = 2131493113;
	public static final int hbshare_dialog_share = 2131493114;
	public static final int hbshare_item_share_target = 2131493115;
	public static final int hc_hb_activity_file_chooser;
	public static final int hc_hb_activity_web;
	public static final int hc_hb_activity_weex;
	public static final int hc_hb_error_refresh_weex_view;
	public static final int hc_hb_error_view;
	public static final int hc_hb_web_title_bar;
	public static final int hc_hb_web_title_orientation;
	public static final int hc_hb_web_view;
	public static final int hc_layout_marker_view;
	/**
	 * Inline 2131493125 is why the static block passes from hc_layout_marker_view (2131493124) to
	 * home_activity_home (2131493126).
	 */
	public static final int hms_download_progress = 2131493125;
	public static final int home_activity_home;
	public static final int home_fragment_weex;
	public static final int home_widget_home_tab_layout;
	public static final int home_widget_home_tab_view;
	public static final int im_act_select_locate;
	public static final int im_act_show_locate;
	public static final int im_activity_edit_phrase;
	public static final int im_activity_image_preview;
	public static final int im_activity_lcamera;
	public static final int im_activity_member_list;
	public static final int im_activity_preview_picture;
	public static final int im_activity_preview_video;
	public static final int im_activity_select_image_path_view;
	public static final int im_activity_select_image_path_view_item;
	public static final int im_activity_select_picture;
	/**
	 * Inline 2131493141 sits between im_activity_select_picture (2131493140) and
	 * im_address_search_view (2131493142).
	 */
	public static final int im_activity_test = 2131493141;
	public static final int im_address_search_view;
	public static final int im_address_suggestion_item_with_icon;
	public static final int im_ap_address_search_view;
	public static final int im_card_location;
	public static final int im_deliver_address_search_content;
	public static final int im_dialog_add_phrase;
	public static final int im_dialog_leaveinfo_submit_phone;
	public static final int im_dialog_order_confirm;
	public static final int im_dialog_orderlist;
	public static final int im_fragment_read_status;
	/**
	 * Inline 2131493152 lies between im_fragment_read_status (2131493151) and im_item_emoticon
	 * (2131493153).
	 */
	public static final int im_item_debug_view = 2131493152;
	public static final int im_item_emoticon;
	public static final int im_item_emoticon_loading;
	public static final int im_item_leaveinfo_list_item;
	public static final int im_item_msg_window;
	public static final int im_item_nav_icon;
	public static final int im_item_order;
	public static final int im_item_order_info;
	public static final int im_item_phrase_menu;
	public static final int im_item_phrases;
	public static final int im_item_phrases_add;
	public static final int im_item_phrases_add_ex;
	public static final int im_item_phrases_editable;
	public static final int im_item_phrases_editable_ex;
	public static final int im_item_phrases_ex;
	public static final int im_item_read_status;
	public static final int im_item_shop_info;
	public static final int im_item_shop_info_card;
	public static final int im_item_shortcut;
	public static final int im_layout_hint_template_text;
	public static final int im_layout_hint_template_text_item;
	public static final int im_layout_navi_options;
	/**
	 * Inline and static-block fields alternate here. im_layout_navi_window 2131493174,
	 * im_layout_read_indicator 2131493176 and im_layout_read_status_first_hint 2131493178 are
	 * inline. im_layout_navi_window_2 (2131493175) and im_layout_read_status (2131493177) are
	 * assigned in the static block.
	 */
	public static final int im_layout_navi_window = 2131493174;
	public static final int im_layout_navi_window_2;
	public static final int im_layout_read_indicator = 2131493176;
	public static final int im_layout_read_status;
	public static final int im_layout_read_status_first_hint = 2131493178;
	public static final int im_panel_at;
	public static final int im_panel_emoticon;
	public static final int im_panel_emoticon_loading;
	public static final int im_panel_extension_grid_item_layout;
	public static final int im_panel_extension_grid_layout;
	public static final int im_panel_extension_view_pager_layout;
	public static final int im_panel_phrases;
	public static final int im_popup_menu_item;
	public static final int im_popup_menu_tips;
	/**
	 * im_search_address_no_result_view and im_search_deliver_address_empty_layout hold 2131493188
	 * and 2131493189. im_search_deliver_address_hint_layout, next in the static block, takes
	 * 2131493190.
	 */
	public static final int im_search_address_no_result_view = 2131493188;
	public static final int im_search_deliver_address_empty_layout = 2131493189;
	public static final int im_search_deliver_address_hint_layout;
	public static final int im_suggestion_address_result;
	public static final int im_text_at_item;
	public static final int im_view_input_bar;
	public static final int im_view_member_item;
	public static final int im_view_message_announcement_left;
	public static final int im_view_message_announcement_right;
	public static final int im_view_message_auto_consult_left;
	public static final int im_view_message_auto_consult_right;
	/**
	 * The avatar and nickname pair holds 2131493199 and 2131493200 inline, between
	 * im_view_message_auto_consult_right (2131493198) and im_view_message_image_left (2131493201).
	 */
	public static final int im_view_message_avatar_nickname_left = 2131493199;
	public static final int im_view_message_avatar_nickname_right = 2131493200;
	public static final int im_view_message_image_left;
	public static final int im_view_message_image_right;
	public static final int im_view_message_leave_info;
	public static final int im_view_message_local_view;
	/**
	 * In each of the location, shopinfo, template and template_text message groups, the _content
	 * field is inline: 2131493205, 2131493220, 2131493225 and 2131493228. The matching _left and
	 * _right fields are assigned in the static block.
	 */
	public static final int im_view_message_location_content = 2131493205;
	public static final int im_view_message_location_left;
	public static final int im_view_message_location_right;
	public static final int im_view_message_mist_holder_layout;
	public static final int im_view_message_mist_left;
	public static final int im_view_message_mist_left_tip;
	public static final int im_view_message_mist_middle;
	public static final int im_view_message_mist_middle_tip;
	public static final int im_view_message_mist_right;
	public static final int im_view_message_mist_right_tip;
	public static final int im_view_message_notice;
	public static final int im_view_message_red_packet_left;
	public static final int im_view_message_red_packet_right;
	public static final int im_view_message_reminder_left;
	public static final int im_view_message_reminder_right;
	public static final int im_view_message_shopinfo_content = 2131493220;
	public static final int im_view_message_shopinfo_left;
	public static final int im_view_message_shopinfo_right;
	/**
	 * im_view_message_status_left and im_view_message_status_right take 2131493223 and 2131493224
	 * inline. With the template content field right after them, three consecutive ids are missing
	 * from the static block.
	 */
	public static final int im_view_message_status_left = 2131493223;
	public static final int im_view_message_status_right = 2131493224;
	public static final int im_view_message_template_content = 2131493225;
	public static final int im_view_message_template_left;
	public static final int im_view_message_template_right;
	public static final int im_view_message_template_text_content = 2131493228;
	public static final int im_view_message_template_text_left;
	public static final int im_view_message_template_text_right;
	public static final int im_view_message_text_left;
	public static final int im_view_message_text_right;
	public static final int im_view_message_time;
	public static final int im_view_message_video_left;
	public static final int im_view_message_video_right;
	public static final int im_view_message_voice_left;
	public static final int im_view_message_voice_right;
	public static final int im_view_page_state;
	public static final int im_view_select_image_cell;
	public static final int im_view_sidebar_layout;
	public static final int im_view_toolbar_custom_icon;
	public static final int im_view_toolbar_custom_title;
	public static final int im_view_toolbar_custom_title2;
	public static final int im_view_toolbar_custom_title_legacy;
	public static final int im_view_voice_toast;
	public static final int im_window_coupon_confirm;
	public static final int im_window_coupon_edit;
	public static final int im_window_timeout_fix;
	/**
	 * include_pickerview_topbar (2131493249) and intro_layout (2131493250) are inline.
	 * intro_layout2 continues in the static block with 2131493251.
	 */
	public static final int include_pickerview_topbar = 2131493249;
	public static final int intro_layout = 2131493250;
	public static final int intro_layout2;
	public static final int item_im_order_banner;
	public static final int item_im_order_banner_container;
	/**
	 * layout, layout_auth_login and layout_basepickerview hold 2131493254 to 2131493256. They sit
	 * between item_im_order_banner_container (2131493253) and layout_change_actor (2131493257).
	 */
	public static final int layout = 2131493254;
	public static final int layout_auth_login = 2131493255;
	public static final int layout_basepickerview = 2131493256;
	public static final int layout_change_actor;
	/**
	 * Because these three have inline literals, they are constant variables that can serve as case
	 * labels. layout_oblevel_loadmore, declared right after them, is a blank final and cannot.
	 */
	public static final int layout_oblevel_activity = 2131493258;
	public static final int layout_oblevel_container_notoolbar = 2131493259;
	public static final int layout_oblevel_dev_card = 2131493260;
	public static final int layout_oblevel_loadmore;
	public static final int layout_lottie_animation;
	/**
	 * Inline 2131493263 falls between layout_lottie_animation (2131493262) and lim_activity_im
	 * (2131493264).
	 */
	public static final int layout_open_auth = 2131493263;
	public static final int lim_activity_im;
	/**
	 * Declaration order, not spelling, sets the ids. This field sits between lim_activity_im and
	 * loc_activity_city_choose and takes 2131493265, between their 2131493264 and 2131493266.
	 */
	public static final int oblevel_design_custom_dialog_main;
	public static final int loc_activity_city_choose;
	public static final int loc_activity_location_choose;
	public static final int loc_cp_dialog_city_picker;
	/**
	 * Inline 2131493269 lies between loc_cp_dialog_city_picker (2131493268) and
	 * loc_item_location_choose (2131493270).
	 */
	public static final int loc_cp_location_layout = 2131493269;
	public static final int loc_item_location_choose;
	/**
	 * From here the mtrl_, mus_ and notification_ fields are all inline, 2 + 5 + 15 = 22 ids from
	 * 2131493271 to 2131493292. So the static block jumps from loc_item_location_choose
	 * (2131493270) to or_activity_main (2131493293).
	 */
	public static final int mtrl_layout_snackbar = 2131493271;
	public static final int mtrl_layout_snackbar_include = 2131493272;
	public static final int mus_item_log = 2131493273;
	public static final int mus_item_view = 2131493274;
	public static final int mus_no_more_view = 2131493275;
	public static final int mus_view_fps_window = 2131493276;
	public static final int mus_view_log_window = 2131493277;
	/**
	 * Fifteen notification_ fields in a row, 2131493278 through 2131493292. None of them has a
	 * static-block assignment.
	 */
	public static final int notification_action = 2131493278;
	public static final int notification_action_tombstone = 2131493279;
	public static final int notification_media_action = 2131493280;
	public static final int notification_media_cancel_action = 2131493281;
	public static final int notification_template_big_media = 2131493282;
	public static final int notification_template_big_media_custom = 2131493283;
	public static final int notification_template_big_media_narrow = 2131493284;
	public static final int notification_template_big_media_narrow_custom = 2131493285;
	public static final int notification_template_custom_big = 2131493286;
	public static final int notification_template_icon_group = 2131493287;
	public static final int notification_template_lines_media = 2131493288;
	public static final int notification_template_media = 2131493289;
	public static final int notification_template_media_custom = 2131493290;
	public static final int notification_template_part_chronometer = 2131493291;
	public static final int notification_template_part_time = 2131493292;
	public static final int or_activity_main;
	/**
	 * The banner and toolbar content layouts take 2131493294 and 2131493295 inline. So
	 * or_activity_my_order is assigned 2131493296, right after or_activity_main's 2131493293.
	 */
	public static final int or_activity_main_banner_content = 2131493294;
	public static final int or_activity_main_toolbar_content = 2131493295;
	public static final int or_activity_my_order;
	public static final int or_activity_order_canceled_detail;
	public static final int or_activity_pt_order_detail;
	public static final int or_activity_search_order;
	public static final int or_activity_search_order_result;
	/**
	 * Inline 2131493301 separates or_activity_search_order_result (2131493300) from
	 * or_bulk_invoice_order_bottom_layout (2131493302).
	 */
	public static final int or_addtiphint_window_layout = 2131493301;
	public static final int or_bulk_invoice_order_bottom_layout;
	public static final int or_dialog_call_rider;
	public static final int or_dialog_cancel;
	public static final int or_dialog_shop_coupon_verify;
	public static final int or_item_address;
	public static final int or_item_banner;
	public static final int or_item_cancel_reason;
	public static final int or_item_dialog_coupon;
	public static final int or_item_filter_content;
	public static final int or_item_tag;
	public static final int or_layout_dialog_order_timeline;
	public static final int or_layout_dialog_time_line_node_layout;
	public static final int or_layout_filter_content;
	public static final int or_layout_level_activity_bubble_view;
	public static final int or_layout_list_item_pay_detail;
	public static final int or_layout_list_item_price_detail;
	public static final int or_layout_map_infowindow_comm;
	public static final int or_layout_map_infowindow_rider;
	public static final int or_layout_map_infowindow_wait;
	public static final int or_layout_order_detail_error_view;
	public static final int or_layout_order_detail_scroll_child;
	public static final int or_layout_rider_temperature_hint_view;
	/**
	 * or_layout_search_title (2131493324) and, five fields on, or_main_filter_view_layout
	 * (2131493329) are the only inline ids among the or_layout_ and or_main_ fields.
	 */
	public static final int or_layout_search_title = 2131493324;
	public static final int or_layout_view_detail_refresh_button;
	public static final int or_layout_view_order_detail_status;
	public static final int or_main_banner_effect_layout;
	public static final int or_main_banner_normal_layout;
	public static final int or_main_filter_view_layout = 2131493329;
	public static final int or_main_guide_one_order_layout;
	public static final int or_main_guide_one_order_layout_old;
	public static final int or_main_guide_order_layout;
	public static final int or_main_guide_user_layout;
	public static final int or_main_list_item_error_empty;
	public static final int or_main_new_order_list_item;
	public static final int or_main_order_list_item;
	public static final int or_main_tab_fragment;
	public static final int or_main_tab_fragment_new;
	public static final int or_order_calendar;
	public static final int or_order_calendar_item_day;
	public static final int or_order_calendar_item_month;
	public static final int or_view_main_hint_message;
	public static final int or_view_main_order_filter;
	public static final int password_edit_text_layout;
	public static final int pay_banner_view;
	public static final int pay_method_item;
	public static final int pay_methods_list;
	public static final int pay_v2_paymethod_info_view_layout;
	/**
	 * payv2_deskview_layout (2131493349) is inline and payv2_order_info_view_layout (2131493350)
	 * is a static-block field. The next five fields, through pickerview_time, take 2131493351 to
	 * 2131493355 inline.
	 */
	public static final int payv2_deskview_layout = 2131493349;
	public static final int payv2_order_info_view_layout;
	public static final int payv2_pay_promotion_view_layout = 2131493351;
	public static final int payv2_paymethod_view_layout = 2131493352;
	public static final int permission_dialog_wait = 2131493353;
	public static final int pickerview_options = 2131493354;
	public static final int pickerview_time = 2131493355;
	public static final int pop_jdcitypicker;
	public static final int pop_jdcitypicker_item;
	public static final int popup_announcement;
	public static final int progress_indicator = 2131493359;
	public static final int pt_activity_oblevel_container = 2131493360;
	public static final int pt_view_loading_refresh;
	/**
	 * Eight push_ fields take 2131493362 to 2131493369 inline. So the static block moves from
	 * pt_view_loading_refresh (2131493361) to sc_layout_screen_capture_dialog (2131493370).
	 */
	public static final int push_expandable_big_image_notification = 2131493362;
	public static final int push_expandable_big_text_notification = 2131493363;
	public static final int push_pure_pic_notification_f6 = 2131493364;
	public static final int push_pure_pic_notification_f7 = 2131493365;
	public static final int push_pure_pic_notification_f8 = 2131493366;
	public static final int push_pure_pic_notification_f9 = 2131493367;
	public static final int push_pure_pic_notification_f9_275 = 2131493368;
	public static final int push_pure_pic_notification_f9_337 = 2131493369;
	public static final int sc_layout_screen_capture_dialog;
	/**
	 * sc_layout_screen_capture_share and sc_layout_screen_share hold 2131493371 and 2131493372,
	 * between sc_layout_screen_capture_dialog (2131493370) and sc_lc_activity_hb_scan
	 * (2131493373).
	 */
	public static final int sc_layout_screen_capture_share = 2131493371;
	public static final int sc_layout_screen_share = 2131493372;
	public static final int sc_lc_activity_hb_scan;
	public static final int sc_lc_ali_scan_view_layout;
	public static final int sc_lc_multi_codes_layout;
	public static final int sc_screen_capture_bottom;
	public static final int sc_screen_capture_top;
	/**
	 * The three select_dialog_ layouts take 2131493378 to 2131493380 inline. share_activity_image
	 * then resumes the static block at 2131493381.
	 */
	public static final int select_dialog_item_material = 2131493378;
	public static final int select_dialog_multichoice_material = 2131493379;
	public static final int select_dialog_singlechoice_material = 2131493380;
	public static final int share_activity_image;
	public static final int sor_activity_add_order;
	public static final int sor_activity_camera;
	public static final int sor_activity_ebai_bind_phone;
	public static final int sor_activity_ocr_result;
	public static final int sor_activity_oneclick_sendorder;
	public static final int sor_activity_onekey_set;
	public static final int sor_activity_preview;
	public static final int sor_activity_pt_remark;
	public static final int sor_activity_send;
	public static final int sor_activity_send_order;
	public static final int sor_add_order_bottom_layout;
	public static final int sor_add_order_delivery_layout;
	public static final int sor_add_order_delivery_layout_x;
	public static final int sor_add_order_error_view;
	public static final int sor_add_order_filter_layout;
	public static final int sor_base_title_activity;
	public static final int sor_bulk_invoice_order_bottom_layout;
	public static final int sor_choose_product_price_bottom_layout;
	public static final int sor_counp_select_layout = 2131493400;
	public static final int sor_dialog_batch_product_choose;
	public static final int sor_dialog_batch_product_price_detail;
	public static final int sor_dialog_bulk_invoice_one_result_layout;
	public static final int sor_dialog_bulk_invoice_progress_layout;
	public static final int sor_dialog_bulk_invoice_two_result_layout;
	public static final int sor_dialog_expense_list_item;
	public static final int sor_dialog_item_batch_product;
	public static final int sor_dialog_item_product;
	public static final int sor_dialog_order_insure;
	public static final int sor_dialog_order_source;
	public static final int sor_dialog_pickup_time_layout;
	public static final int sor_dialog_price_item_info;
	public static final int sor_dialog_price_title_item;
	public static final int sor_dialog_product_choose;
	public static final int sor_dialog_product_price_detail;
	public static final int sor_dialog_product_price_detail_item;
	public static final int sor_dialog_self_delivery_confirm;
	public static final int sor_dialog_self_delivery_time_list_layout;
	public static final int sor_dialog_sendorder_check;
	public static final int sor_dialog_transport_info = 2131493420;
	public static final int sor_fragment_eleme_oneclick_layout;
	public static final int sor_item_bulk_invoice_list_layout;
	public static final int sor_item_bulk_invoice_result;
	public static final int sor_item_dialog_pre_left_list;
	public static final int sor_item_dialog_settle_list;
	public static final int sor_item_dialog_weight_list = 2131493426;
	public static final int sor_item_one_click_eleme_layout;
	public static final int sor_item_onekey_set_list;
	public static final int sor_item_two_listview_first;
	public static final int sor_item_two_listview_second;
	public static final int sor_layout_add_order_receive_detail_modify;
	public static final int sor_layout_addorder_info;
	public static final int sor_layout_delivery_guide = 2131493433;
	public static final int sor_layout_fetch_code_guide_mask = 2131493434;
	public static final int sor_layout_number_select;
	public static final int sor_layout_remark_item;
	public static final int sor_layout_reveive_history_list;
	public static final int sor_layout_reveive_history_list_item;
	public static final int sor_layout_time_two_listview;
	public static final int sor_layout_two_listview;
	public static final int sor_onekey_modify_layout;
	public static final int sor_select_product_tip_window_layout;
	public static final int sor_view_addorder_fullpage;
	public static final int sor_view_new_addorder_fullpage;
	public static final int sor_view_oneclick_sendorder_titlelayout = 2131493445;
	public static final int st_activity_manage_black_knight;
	public static final int st_activity_pay_set;
	public static final int st_activity_system_set;
	public static final int st_dialog_sms_code;
	public static final int st_item_black_knight;
	public static final int st_layout_change_password;
	public static final int st_layout_change_phone;
	public static final int st_layout_logout;
	public static final int st_layout_logout_success;
	public static final int support_simple_spinner_dropdown_item;
	public static final int text_seek_bar_layout;
	/**
	 * Inline 2131493457 is the id between text_seek_bar_layout (2131493456) and tms_activity_main
	 * (2131493458).
	 */
	public static final int title_bar = 2131493457;
	public static final int tms_activity_main;
	/**
	 * Four inline ids, 2131493459 to 2131493462, separate tms_activity_main (2131493458) from
	 * tms_tabbar_dot_badge (2131493463).
	 */
	public static final int tms_auth_cancel_tip_setting = 2131493459;
	public static final int tms_auth_dialog_single_item = 2131493460;
	public static final int tms_auth_pop_window = 2131493461;
	public static final int tms_dialog_auth = 2131493462;
	public static final int tms_tabbar_dot_badge;
	public static final int tms_tabbar_rounded_corner_badge;
	public static final int tms_tabbar_single_word_badge;
	public static final int tms_title_action;
	public static final int tms_titlebar;
	/**
	 * Seven inline ids, 2131493468 through toast_layout's 2131493474. The static block passes from
	 * tms_titlebar (2131493467) to uik_choice_divider (2131493475).
	 */
	public static final int tms_view_auth_setting = 2131493468;
	public static final int tms_view_authorize_item = 2131493469;
	public static final int tms_view_authorize_item_domain = 2131493470;
	public static final int tms_view_authorize_item_scope = 2131493471;
	public static final int tms_view_progress_dot = 2131493472;
	public static final int tms_view_subscribe_item = 2131493473;
	public static final int toast_layout = 2131493474;
	public static final int uik_choice_divider;
	public static final int uik_image_save_choice;
	public static final int uik_image_save_dialog;
	public static final int update_coerce;
	public static final int update_dialog;
	public static final int update_notification = 2131493480;
	public static final int upsdk_app_dl_progress_dialog = 2131493481;
	public static final int upsdk_ota_update_view = 2131493482;
	public static final int web_dialog_activity_zenlarex = 2131493483;
	public static final int web_websdk_activity_zenlarex;
	public static final int web_websdk_activity_zenlarex_webview;
	public static final int window_msg_long_click;
	/**
	 * Inline 2131493487 is one below zx_activity_capture, the last field.
	 */
	public static final int zx_actionbar_title = 2131493487;
	/**
	 * Last declared field, assigned 2131493488 in the static block. 2131493488 − 2131492864 = 624,
	 * so the run holds 625 ids for 625 fields. A layout appended after this one keeps the pattern
	 * only with 2131493489.
	 */
	public static final int zx_activity_capture;

	static {
		// Runs once during class initialization, before any other class can read a static-block
		// field. It is the only place these blank finals can be set. Each must be definitely
		// assigned exactly once, so deleting a line is a compile error, and so is assigning a
		// field that already has an inline value. Values changed here need only this class
		// recompiled, unlike the inline constants. Assignments follow declaration order and skip
		// ids already set inline.
		abc_action_bar_title_item = 2131492864;
		abc_action_menu_item_layout = 2131492866;
		abc_action_menu_layout = 2131492867;
		abc_action_mode_close_item_material = 2131492869;
		abc_activity_chooser_view = 2131492870;
		abc_activity_chooser_view_list_item = 2131492871;
		abc_cascading_menu_item_layout = 2131492875;
		abc_dialog_title_material = 2131492876;
		abc_expanded_menu_layout = 2131492877;
		abc_list_menu_item_checkbox = 2131492878;
		abc_list_menu_item_icon = 2131492879;
		abc_list_menu_item_layout = 2131492880;
		abc_list_menu_item_radio = 2131492881;
		abc_popup_menu_header_item_layout = 2131492882;
		abc_popup_menu_item_layout = 2131492883;
		abc_screen_simple = 2131492885;
		abc_screen_simple_overlay_action_mode = 2131492886;
		abc_screen_toolbar = 2131492887;
		abc_search_dropdown_item_icons_2line = 2131492888;
		abc_search_view = 2131492889;
		abc_tooltip = 2131492891;
		// First ac_ assignment. 2131492892 follows abc_tooltip (2131492891) directly, because no
		// inline id falls between these two.
		ac_activity_account_type_select = 2131492892;
		ac_activity_base_account = 2131492893;
		ac_activity_change_info_img = 2131492894;
		ac_activity_change_info_text = 2131492895;
		ac_activity_conceal = 2131492896;
		ac_activity_debug_tool = 2131492897;
		ac_activity_forget_password = 2131492898;
		ac_activity_login_code_verify = 2131492899;
		ac_activity_login_success = 2131492900;
		ac_activity_login_type_select = 2131492901;
		ac_activity_merchant_verify_first = 2131492902;
		ac_activity_merchant_verify_second = 2131492903;
		ac_activity_merchant_verify_three = 2131492904;
		ac_activity_mycenter = 2131492905;
		ac_activity_new_password = 2131492906;
		ac_activity_password_login = 2131492907;
		ac_activity_personal_information = 2131492909;
		ac_activity_phone_login = 2131492910;
		ac_activity_photo_pre = 2131492911;
		ac_activity_pt_apply_recharge = 2131492912;
		ac_activity_pt_check_phone = 2131492913;
		ac_activity_safe_set = 2131492914;
		ac_activity_shop_list = 2131492915;
		ac_activity_shop_verify = 2131492916;
		ac_activity_shop_verify_first = 2131492917;
		ac_activity_shop_verify_second = 2131492918;
		ac_activity_verify_other = 2131492919;
		ac_activity_verify_result_base = 2131492920;
		ac_activity_verify_result_merchant = 2131492921;
		ac_activity_verify_result_shop = 2131492922;
		ac_dialog_ele_login_type = 2131492924;
		ac_dialog_identify = 2131492925;
		ac_dialog_identify_multi_img = 2131492926;
		ac_dialog_identify_multi_img_item = 2131492927;
		ac_item_charge_coupon_layout = 2131492929;
		ac_item_charge_coupon_layout_other = 2131492930;
		ac_item_multi_shop_list = 2131492932;
		ac_item_service_select = 2131492933;
		ac_layout_at_me_header_rider_info = 2131492935;
		ac_layout_change_account = 2131492936;
		ac_layout_charge_other_dialog = 2131492937;
		ac_layout_info_edit = 2131492938;
		ac_layout_info_item = 2131492939;
		ac_layout_login_protocol_view = 2131492940;
		ac_layout_pinzd_service = 2131492943;
		ac_layout_three_vline = 2131492945;
		ac_layout_welcome_verify_merchant = 2131492946;
		ac_recharge_coupon_grid_item = 2131492948;
		ac_view_change_photo = 2131492949;
		ac_view_change_photo_with_lat = 2131492950;
		ac_view_image_item = 2131492951;
		ac_view_photo = 2131492952;
		ac_view_process_list = 2131492953;
		ac_view_shop_verify_process = 2131492954;
		ac_view_upload_photo = 2131492956;
		// activity_alipay_nopass takes 2131492957, directly after ac_view_upload_photo's
		// 2131492956, since no inline field sits between them.
		activity_alipay_nopass = 2131492957;
		activity_clear_background_color_weex = 2131492958;
		activity_confirm_password_digit = 2131492960;
		activity_endisable_service = 2131492961;
		activity_fast_open_auth = 2131492962;
		activity_my_login_auth = 2131492966;
		activity_pay = 2131492967;
		activity_safemode = 2131492968;
		activity_speedboat_debug = 2131492969;
		activity_speedboat_debug_web = 2131492970;
		activity_splash = 2131492971;
		activity_test = 2131492972;
		alipay_ins_account_uniformity_layout = 2131492975;
		alipay_ins_login_expire = 2131492976;
		app_dialog_net_safe = 2131492977;
		at_im_member_edit_item_view = 2131492978;
		at_im_member_item_view = 2131492979;
		at_im_view_sidebar_layout = 2131492980;
		at_member_bottom_item = 2131492981;
		at_member_bottom_layout = 2131492982;
		at_member_edit_select_layout = 2131492983;
		at_member_layout = 2131492984;
		at_message_hand_layout = 2131492985;
		base_activity_base_title = 2131492987;
		base_activity_pt_pay_layout = 2131492988;
		base_badgeview_layout = 2131492989;
		base_balance_dialog_loading_bear = 2131492990;
		base_calendar_grid_item = 2131492991;
		base_cp_grid_item_layout = 2131492995;
		base_cp_list_item_default_layout = 2131492996;
		base_cp_list_item_hot_layout = 2131492997;
		base_cp_list_item_location_layout = 2131492998;
		base_dialog = 2131493000;
		base_dialog_hor_base_layout = 2131493003;
		base_dialog_msg_activity = 2131493005;
		base_dialog_new_three_button_vertical = 2131493006;
		base_dialog_new_two_button_horizontal = 2131493007;
		base_dialog_new_two_button_vertical = 2131493008;
		base_dialog_one = 2131493009;
		base_dialog_progress_bar_horizontal = 2131493011;
		base_dialog_rich_msg_two_button_horizontal = 2131493013;
		base_dialog_settle = 2131493014;
		base_dialog_take_photo_select = 2131493015;
		base_dialog_three_button_vertical = 2131493016;
		base_dialog_tip_list = 2131493018;
		base_dialog_two_button_horizontal = 2131493019;
		base_dialog_two_button_vertical = 2131493020;
		base_dialog_two_list = 2131493021;
		base_dialog_verify = 2131493022;
		base_dialog_verify_merchant_coupon = 2131493023;
		base_dialog_welcome_verify_merchant = 2131493024;
		base_dot_textview = 2131493025;
		base_item_dialog_list = 2131493027;
		base_item_suglist = 2131493028;
		base_layout_pay_style_select = 2131493033;
		base_num_textview = 2131493036;
		base_pager_calendar_view = 2131493037;
		base_permission_alert_info_top = 2131493038;
		base_push_message_toast = 2131493039;
		base_swip_classic_footer = 2131493041;
		base_swip_twitter_header = 2131493042;
		base_view_calendar = 2131493044;
		// base_wl_title_view (2131493047) and complain_bottom_dialog (2131493048) are consecutive,
		// with base_widge_bear_progress_bar's inline 2131493046 just before them.
		base_wl_title_view = 2131493047;
		complain_bottom_dialog = 2131493048;
		counp_type_select_dialog_list = 2131493049;
		crop_image_view = 2131493051;
		custom_update_dialog = 2131493052;
		default_indicator = 2131493053;
		default_load_more_layout = 2131493054;
		default_main_layout = 2131493055;
		default_progress_layout = 2131493056;
		design_bottom_sheet_dialog = 2131493058;
		design_layout_tab_icon = 2131493061;
		design_layout_tab_text = 2131493062;
		design_navigation_menu_item = 2131493069;
		design_text_input_password_icon = 2131493070;
		dialog_protocol_change = 2131493073;
		dy_view_common_oblevel = 2131493074;
		dy_view_oblevel_flag = 2131493075;
		fragment_guide = 2131493076;
		fragment_mus_page = 2131493077;
		fragment_pay = 2131493078;
		fragment_pay_detail = 2131493079;
		gf_activity_photo_preview = 2131493081;
		gf_adapter_preview_viewpgaer_item = 2131493086;
		// hb_activity_base takes 2131493087, continuing directly from
		// gf_adapter_preview_viewpgaer_item at 2131493086.
		hb_activity_base = 2131493087;
		hb_activity_base_white_header = 2131493088;
		hb_activity_image_big_preview = 2131493089;
		hb_activity_image_select = 2131493090;
		hb_activity_images = 2131493091;
		hb_activity_muti_images = 2131493092;
		hb_custom_dialog = 2131493093;
		hb_dialog_base = 2131493094;
		hb_dialog_permission_top_alert = 2131493095;
		hb_hb_common_dialog_content = 2131493098;
		hb_hc_view_list_popup = 2131493099;
		hb_loading_fragment = 2131493100;
		hb_page_images = 2131493101;
		hb_permission_popup_txtdialog = 2131493102;
		hb_uikit_custom_dialog = 2131493104;
		hb_view_image_preview_item = 2131493105;
		hb_view_permission_top_alert_item = 2131493107;
		hc_hb_activity_file_chooser = 2131493116;
		hc_hb_activity_web = 2131493117;
		hc_hb_activity_weex = 2131493118;
		hc_hb_error_refresh_weex_view = 2131493119;
		hc_hb_error_view = 2131493120;
		hc_hb_web_title_bar = 2131493121;
		hc_hb_web_title_orientation = 2131493122;
		hc_hb_web_view = 2131493123;
		hc_layout_marker_view = 2131493124;
		home_activity_home = 2131493126;
		home_fragment_weex = 2131493127;
		home_widget_home_tab_layout = 2131493128;
		home_widget_home_tab_view = 2131493129;
		im_act_select_locate = 2131493130;
		im_act_show_locate = 2131493131;
		im_activity_edit_phrase = 2131493132;
		im_activity_image_preview = 2131493133;
		im_activity_lcamera = 2131493134;
		im_activity_member_list = 2131493135;
		im_activity_preview_picture = 2131493136;
		im_activity_preview_video = 2131493137;
		im_activity_select_image_path_view = 2131493138;
		im_activity_select_image_path_view_item = 2131493139;
		im_activity_select_picture = 2131493140;
		im_address_search_view = 2131493142;
		im_address_suggestion_item_with_icon = 2131493143;
		im_ap_address_search_view = 2131493144;
		im_card_location = 2131493145;
		im_deliver_address_search_content = 2131493146;
		im_dialog_add_phrase = 2131493147;
		im_dialog_leaveinfo_submit_phone = 2131493148;
		im_dialog_order_confirm = 2131493149;
		im_dialog_orderlist = 2131493150;
		im_fragment_read_status = 2131493151;
		im_item_emoticon = 2131493153;
		im_item_emoticon_loading = 2131493154;
		im_item_leaveinfo_list_item = 2131493155;
		im_item_msg_window = 2131493156;
		im_item_nav_icon = 2131493157;
		im_item_order = 2131493158;
		im_item_order_info = 2131493159;
		im_item_phrase_menu = 2131493160;
		im_item_phrases = 2131493161;
		im_item_phrases_add = 2131493162;
		im_item_phrases_add_ex = 2131493163;
		im_item_phrases_editable = 2131493164;
		im_item_phrases_editable_ex = 2131493165;
		im_item_phrases_ex = 2131493166;
		im_item_read_status = 2131493167;
		im_item_shop_info = 2131493168;
		im_item_shop_info_card = 2131493169;
		im_item_shortcut = 2131493170;
		im_layout_hint_template_text = 2131493171;
		im_layout_hint_template_text_item = 2131493172;
		im_layout_navi_options = 2131493173;
		im_layout_navi_window_2 = 2131493175;
		im_layout_read_status = 2131493177;
		im_panel_at = 2131493179;
		im_panel_emoticon = 2131493180;
		im_panel_emoticon_loading = 2131493181;
		im_panel_extension_grid_item_layout = 2131493182;
		im_panel_extension_grid_layout = 2131493183;
		im_panel_extension_view_pager_layout = 2131493184;
		im_panel_phrases = 2131493185;
		im_popup_menu_item = 2131493186;
		im_popup_menu_tips = 2131493187;
		im_search_deliver_address_hint_layout = 2131493190;
		im_suggestion_address_result = 2131493191;
		im_text_at_item = 2131493192;
		im_view_input_bar = 2131493193;
		im_view_member_item = 2131493194;
		// Within the im_view_message_ assignments, the static block skips 2131493199, 2131493200,
		// 2131493205, 2131493220, 2131493223 to 2131493225, and 2131493228. These are held by the
		// inline avatar, content and status fields.
		im_view_message_announcement_left = 2131493195;
		im_view_message_announcement_right = 2131493196;
		im_view_message_auto_consult_left = 2131493197;
		im_view_message_auto_consult_right = 2131493198;
		im_view_message_image_left = 2131493201;
		im_view_message_image_right = 2131493202;
		im_view_message_leave_info = 2131493203;
		im_view_message_local_view = 2131493204;
		im_view_message_location_left = 2131493206;
		im_view_message_location_right = 2131493207;
		im_view_message_mist_holder_layout = 2131493208;
		im_view_message_mist_left = 2131493209;
		im_view_message_mist_left_tip = 2131493210;
		im_view_message_mist_middle = 2131493211;
		im_view_message_mist_middle_tip = 2131493212;
		im_view_message_mist_right = 2131493213;
		im_view_message_mist_right_tip = 2131493214;
		im_view_message_notice = 2131493215;
		im_view_message_red_packet_left = 2131493216;
		im_view_message_red_packet_right = 2131493217;
		im_view_message_reminder_left = 2131493218;
		im_view_message_reminder_right = 2131493219;
		im_view_message_shopinfo_left = 2131493221;
		im_view_message_shopinfo_right = 2131493222;
		im_view_message_template_left = 2131493226;
		im_view_message_template_right = 2131493227;
		im_view_message_template_text_left = 2131493229;
		im_view_message_template_text_right = 2131493230;
		im_view_message_text_left = 2131493231;
		im_view_message_text_right = 2131493232;
		im_view_message_time = 2131493233;
		im_view_message_video_left = 2131493234;
		im_view_message_video_right = 2131493235;
		im_view_message_voice_left = 2131493236;
		im_view_message_voice_right = 2131493237;
		im_view_page_state = 2131493238;
		im_view_select_image_cell = 2131493239;
		im_view_sidebar_layout = 2131493240;
		im_view_toolbar_custom_icon = 2131493241;
		im_view_toolbar_custom_title = 2131493242;
		im_view_toolbar_custom_title2 = 2131493243;
		im_view_toolbar_custom_title_legacy = 2131493244;
		im_view_voice_toast = 2131493245;
		im_window_coupon_confirm = 2131493246;
		im_window_coupon_edit = 2131493247;
		im_window_timeout_fix = 2131493248;
		intro_layout2 = 2131493251;
		item_im_order_banner = 2131493252;
		item_im_order_banner_container = 2131493253;
		layout_change_actor = 2131493257;
		// The sequence jumps from 2131493257 to 2131493261. The ids 2131493258 to 2131493260 are
		// the three inline layout_oblevel_ fields.
		layout_oblevel_loadmore = 2131493261;
		// The id between this field's 2131493262 and lim_activity_im's 2131493264 is 2131493263,
		// held inline by layout_open_auth.
		layout_lottie_animation = 2131493262;
		lim_activity_im = 2131493264;
		oblevel_design_custom_dialog_main = 2131493265;
		loc_activity_city_choose = 2131493266;
		loc_activity_location_choose = 2131493267;
		loc_cp_dialog_city_picker = 2131493268;
		loc_item_location_choose = 2131493270;
		// Resumes at 2131493293 after loc_item_location_choose's 2131493270, the 22 ids between
		// being inline.
		or_activity_main = 2131493293;
		or_activity_my_order = 2131493296;
		or_activity_order_canceled_detail = 2131493297;
		or_activity_pt_order_detail = 2131493298;
		or_activity_search_order = 2131493299;
		or_activity_search_order_result = 2131493300;
		or_bulk_invoice_order_bottom_layout = 2131493302;
		or_dialog_call_rider = 2131493303;
		or_dialog_cancel = 2131493304;
		or_dialog_shop_coupon_verify = 2131493305;
		or_item_address = 2131493306;
		or_item_banner = 2131493307;
		or_item_cancel_reason = 2131493308;
		or_item_dialog_coupon = 2131493309;
		or_item_filter_content = 2131493310;
		or_item_tag = 2131493311;
		or_layout_dialog_order_timeline = 2131493312;
		or_layout_dialog_time_line_node_layout = 2131493313;
		or_layout_filter_content = 2131493314;
		or_layout_level_activity_bubble_view = 2131493315;
		or_layout_list_item_pay_detail = 2131493316;
		or_layout_list_item_price_detail = 2131493317;
		or_layout_map_infowindow_comm = 2131493318;
		or_layout_map_infowindow_rider = 2131493319;
		or_layout_map_infowindow_wait = 2131493320;
		or_layout_order_detail_error_view = 2131493321;
		or_layout_order_detail_scroll_child = 2131493322;
		or_layout_rider_temperature_hint_view = 2131493323;
		or_layout_view_detail_refresh_button = 2131493325;
		or_layout_view_order_detail_status = 2131493326;
		or_main_banner_effect_layout = 2131493327;
		or_main_banner_normal_layout = 2131493328;
		or_main_guide_one_order_layout = 2131493330;
		or_main_guide_one_order_layout_old = 2131493331;
		or_main_guide_order_layout = 2131493332;
		or_main_guide_user_layout = 2131493333;
		or_main_list_item_error_empty = 2131493334;
		or_main_new_order_list_item = 2131493335;
		or_main_order_list_item = 2131493336;
		or_main_tab_fragment = 2131493337;
		or_main_tab_fragment_new = 2131493338;
		or_order_calendar = 2131493339;
		or_order_calendar_item_day = 2131493340;
		or_order_calendar_item_month = 2131493341;
		or_view_main_hint_message = 2131493342;
		or_view_main_order_filter = 2131493343;
		password_edit_text_layout = 2131493344;
		pay_banner_view = 2131493345;
		pay_method_item = 2131493346;
		pay_methods_list = 2131493347;
		pay_v2_paymethod_info_view_layout = 2131493348;
		payv2_order_info_view_layout = 2131493350;
		pop_jdcitypicker = 2131493356;
		pop_jdcitypicker_item = 2131493357;
		popup_announcement = 2131493358;
		// 2131493359 and 2131493360 are skipped. They belong to progress_indicator and
		// pt_activity_oblevel_container.
		pt_view_loading_refresh = 2131493361;
		sc_layout_screen_capture_dialog = 2131493370;
		sc_lc_activity_hb_scan = 2131493373;
		sc_lc_ali_scan_view_layout = 2131493374;
		sc_lc_multi_codes_layout = 2131493375;
		sc_screen_capture_bottom = 2131493376;
		sc_screen_capture_top = 2131493377;
		share_activity_image = 2131493381;
		// The sor_ assignments run from 2131493382 to 2131493444. Along the way they pass over the
		// inline ids 2131493400, 2131493420, 2131493426, 2131493433 and 2131493434.
		sor_activity_add_order = 2131493382;
		sor_activity_camera = 2131493383;
		sor_activity_ebai_bind_phone = 2131493384;
		sor_activity_ocr_result = 2131493385;
		sor_activity_oneclick_sendorder = 2131493386;
		sor_activity_onekey_set = 2131493387;
		sor_activity_preview = 2131493388;
		sor_activity_pt_remark = 2131493389;
		sor_activity_send = 2131493390;
		sor_activity_send_order = 2131493391;
		sor_add_order_bottom_layout = 2131493392;
		sor_add_order_delivery_layout = 2131493393;
		sor_add_order_delivery_layout_x = 2131493394;
		sor_add_order_error_view = 2131493395;
		sor_add_order_filter_layout = 2131493396;
		sor_base_title_activity = 2131493397;
		sor_bulk_invoice_order_bottom_layout = 2131493398;
		sor_choose_product_price_bottom_layout = 2131493399;
		sor_dialog_batch_product_choose = 2131493401;
		sor_dialog_batch_product_price_detail = 2131493402;
		sor_dialog_bulk_invoice_one_result_layout = 2131493403;
		sor_dialog_bulk_invoice_progress_layout = 2131493404;
		sor_dialog_bulk_invoice_two_result_layout = 2131493405;
		sor_dialog_expense_list_item = 2131493406;
		sor_dialog_item_batch_product = 2131493407;
		sor_dialog_item_product = 2131493408;
		sor_dialog_order_insure = 2131493409;
		sor_dialog_order_source = 2131493410;
		sor_dialog_pickup_time_layout = 2131493411;
		sor_dialog_price_item_info = 2131493412;
		sor_dialog_price_title_item = 2131493413;
		sor_dialog_product_choose = 2131493414;
		sor_dialog_product_price_detail = 2131493415;
		sor_dialog_product_price_detail_item = 2131493416;
		sor_dialog_self_delivery_confirm = 2131493417;
		sor_dialog_self_delivery_time_list_layout = 2131493418;
		sor_dialog_sendorder_check = 2131493419;
		sor_fragment_eleme_oneclick_layout = 2131493421;
		sor_item_bulk_invoice_list_layout = 2131493422;
		sor_item_bulk_invoice_result = 2131493423;
		sor_item_dialog_pre_left_list = 2131493424;
		sor_item_dialog_settle_list = 2131493425;
		sor_item_one_click_eleme_layout = 2131493427;
		sor_item_onekey_set_list = 2131493428;
		sor_item_two_listview_first = 2131493429;
		sor_item_two_listview_second = 2131493430;
		sor_layout_add_order_receive_detail_modify = 2131493431;
		sor_layout_addorder_info = 2131493432;
		sor_layout_number_select = 2131493435;
		sor_layout_remark_item = 2131493436;
		sor_layout_reveive_history_list = 2131493437;
		sor_layout_reveive_history_list_item = 2131493438;
		sor_layout_time_two_listview = 2131493439;
		sor_layout_two_listview = 2131493440;
		sor_onekey_modify_layout = 2131493441;
		sor_select_product_tip_window_layout = 2131493442;
		sor_view_addorder_fullpage = 2131493443;
		sor_view_new_addorder_fullpage = 2131493444;
		// All nine st_ fields are assigned here, consecutively from 2131493446 to 2131493454, with
		// no inline id among them.
		st_activity_manage_black_knight = 2131493446;
		st_activity_pay_set = 2131493447;
		st_activity_system_set = 2131493448;
		st_dialog_sms_code = 2131493449;
		st_item_black_knight = 2131493450;
		st_layout_change_password = 2131493451;
		st_layout_change_phone = 2131493452;
		st_layout_logout = 2131493453;
		st_layout_logout_success = 2131493454;
		// support_simple_spinner_dropdown_item and text_seek_bar_layout take 2131493455 and
		// 2131493456. Then title_bar's inline 2131493457 is skipped before tms_activity_main.
		support_simple_spinner_dropdown_item = 2131493455;
		text_seek_bar_layout = 2131493456;
		// Only the tms_ fields without inline values appear here: tms_activity_main at 2131493458,
		// then the badge and title fields at 2131493463 to 2131493467.
		tms_activity_main = 2131493458;
		tms_tabbar_dot_badge = 2131493463;
		tms_tabbar_rounded_corner_badge = 2131493464;
		tms_tabbar_single_word_badge = 2131493465;
		tms_title_action = 2131493466;
		tms_titlebar = 2131493467;
		// The three uik_ fields, update_coerce and update_dialog fill 2131493475 to 2131493479
		// without a gap.
		uik_choice_divider = 2131493475;
		uik_image_save_choice = 2131493476;
		uik_image_save_dialog = 2131493477;
		update_coerce = 2131493478;
		update_dialog = 2131493479;
		// The sequence jumps from 2131493479 to 2131493484. The ids 2131493480 to 2131493483 are
		// held inline by update_notification, the two upsdk_ fields and
		// web_dialog_activity_zenlarex.
		web_websdk_activity_zenlarex = 2131493484;
		// Consecutive with web_websdk_activity_zenlarex: 2131493485, then window_msg_long_click at
		// 2131493486.
		web_websdk_activity_zenlarex_webview = 2131493485;
		window_msg_long_click = 2131493486;
		// This final assignment sets the last declared field. Once the block completes, every
		// field in the class holds its one value, and no code here can change it afterwards.
		zx_activity_capture = 2131493488;
	}
}
