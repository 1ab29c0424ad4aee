package app.resources;

/**
 * Static int constants that hold resource identifiers for views.
 */
public final class ViewIds {
  /**
   * The values follow declaration order. The declarations are sorted by plain character code, so
   * every name starting in upper case comes before every name starting in lower case. ALT, at
   * position zero, holds 2131296256, and each initialized field holds 2131296256 plus its
   * position. For example, CTRL is at position five and holds 2131296261. Adding, removing or
   * reordering a field moves every later position, so each written value has to be kept in step
   * with where its field sits.
   */
  public static final int ALT = 2131296256;

  /**
   * The four BaseQuickAdapter_ fields sit side by side at 2131296257 to 2131296260. Each holds its
   * own value, so code that tells them apart must compare against the exact field.
   */
  public static final int BaseQuickAdapter_databinding_support = 2131296257;

  public static final int BaseQuickAdapter_dragging_support = 2131296258;

  public static final int BaseQuickAdapter_swiping_support = 2131296259;

  public static final int BaseQuickAdapter_viewholder_support = 2131296260;

  public static final int CTRL = 2131296261;

  /**
   * A field declared without an initializer is not a constant expression. It cannot be a switch
   * case label or an annotation value, and readers load it at run time instead of having the
   * number copied in.
   */
  public static final int CropOverlayView;

  public static final int CropProgressBar;

  public static final int FUNCTION = 2131296264;

  public static final int ImageView_image;

  public static final int META = 2131296266;

  public static final int SHIFT = 2131296267;

  public static final int SYM = 2131296268;

  public static final int UC_WEB_VIEW_CLIENT_DELEGATE = 2131296269;

  public static final int WEB_VIEW_CLIENT_DELEGATE = 2131296270;

  public static final int above = 2131296271;

  public static final int ac_activity_base_login_root = 2131296272;

  public static final int ac_activity_password_login;

  public static final int ac_activity_phone_login_account;

  public static final int ac_activity_phone_login_get_code;

  /**
   * The step from ac_activity_base_login_root at 2131296272 to this field at 2131296276 is four.
   * That matches the three declarations between them plus one, so the numbering counts every
   * declared field, not only the ones written with a value.
   */
  public static final int ac_change_service = 2131296276;

  public static final int ac_change_service_confirm = 2131296277;

  public static final int ac_change_service_dialog_content = 2131296278;

  public static final int ac_change_service_dialog_title = 2131296279;

  public static final int ac_compliance_hint;

  public static final int ac_input_set_password;

  public static final int ac_input_set_password_confirm;

  public static final int ac_lv_shop_list;

  public static final int ac_recharge_coupon_grid;

  public static final int ac_recharge_coupon_grid_item_count;

  public static final int ac_recharge_coupon_grid_item_root = 2131296286;

  public static final int ac_recharge_coupon_grid_item_rule;

  public static final int ac_recharge_coupon_grid_item_time;

  public static final int ac_recharge_coupon_grid_item_top = 2131296289;

  public static final int ac_recharge_coupon_grid_item_top_center = 2131296290;

  public static final int ac_recharge_coupon_grid_item_top_vline = 2131296291;

  public static final int ac_recharge_coupon_grid_item_use_hint;

  public static final int ac_recharge_coupon_grid_item_value;

  public static final int ac_service_select_bottom;

  public static final int ac_service_select_layout;

  public static final int ac_shop_list_top_container = 2131296296;

  public static final int ac_shop_list_top_left;

  public static final int ac_shop_service_all;

  public static final int account_info_cotainer;

  public static final int account_level_container;

  public static final int account_level_desc;

  public static final int account_level_desc_next;

  public static final int account_level_layout;

  public static final int account_level_rights;

  public static final int account_screen_name;

  public static final int account_screen_price;

  public static final int account_screen_sendshop;

  public static final int account_screen_sendshop_container;

  public static final int account_screen_user_level;

  public static final int account_screen_user_level_container;

  public static final int account_screen_verify;

  public static final int account_screen_verify_container;

  public static final int account_type_select_email;

  public static final int account_type_select_email_right_hint = 2131296314;

  public static final int account_type_select_phone;

  public static final int account_type_select_phone_right_hint = 2131296316;

  /**
   * action (2131296317) and actions (2131296339) are separate identifiers. A lookup by one never
   * finds a view tagged with the other.
   */
  public static final int action = 2131296317;

  public static final int action0 = 2131296318;

  public static final int action_bar;

  public static final int action_bar_activity_content;

  public static final int action_bar_container;

  public static final int action_bar_root = 2131296322;

  public static final int action_bar_spinner = 2131296323;

  public static final int action_bar_subtitle;

  public static final int action_bar_title;

  public static final int action_cancel = 2131296326;

  public static final int action_container = 2131296327;

  public static final int action_context_bar;

  public static final int action_divider = 2131296329;

  public static final int action_image = 2131296330;

  public static final int action_menu_divider = 2131296331;

  public static final int action_menu_presenter;

  public static final int action_mode_bar = 2131296333;

  public static final int action_mode_bar_stub;

  public static final int action_mode_close_button;

  public static final int action_open_alipay_sign = 2131296336;

  public static final int action_text = 2131296337;

  public static final int action_view;

  public static final int actions = 2131296339;

  public static final int activity_chooser_view_content;

  public static final int activity_image_display = 2131296341;

  public static final int activity_list_container;

  public static final int activity_location_choose_center_layout;

  public static final int activity_location_choose_ivAppendCity;

  public static final int activity_location_choose_mt_pic_url_imageview;

  public static final int activity_location_choose_search_editview;

  public static final int activity_location_choose_title_textview;

  public static final int activity_location_choose_total_center_layout;

  public static final int activity_order_timeline;

  public static final int activity_picture;

  public static final int activity_picture_container;

  public static final int activity_picture_mask = 2131296352;

  public static final int activity_safemode_btn_fix;

  public static final int activity_safemode_btn_skip;

  public static final int activity_weex_container;

  public static final int add = 2131296356;

  public static final int add_checkbox;

  public static final int add_order_bottom_distance_textview;

  public static final int add_order_bottom_error_view;

  public static final int add_order_bottom_layout;

  public static final int add_order_bottom_left_section;

  public static final int add_order_bottom_price_content_divider;

  public static final int add_order_bottom_price_content_layout = 2131296363;

  public static final int add_order_bottom_right_section = 2131296364;

  public static final int add_order_bottom_switch_imageview;

  public static final int add_order_empty_error_layout_view;

  public static final int add_order_empty_view;

  public static final int add_order_filterlayout;

  public static final int add_order_insurance_arrow;

  public static final int add_order_insurance_layout;

  public static final int add_order_insurance_text = 2131296371;

  public static final int add_order_insurance_value;

  public static final int add_order_kuajiang_order;

  public static final int add_order_map_view;

  public static final int add_order_product;

  public static final int add_order_product_name;

  public static final int add_order_product_nervous_close;

  public static final int add_order_product_nervous_layout;

  public static final int add_order_product_nervous_notice = 2131296379;

  public static final int add_order_product_nervous_text;

  public static final int add_order_receiver_address;

  public static final int add_order_receiver_address_select_layout;

  public static final int add_order_receiver_layout;

  public static final int add_order_receiver_phonenumber;

  public static final int add_order_receiver_right_icon;

  public static final int add_order_receiver_username;

  public static final int add_order_rootlayout;

  public static final int add_order_title_view;

  public static final int add_phrase;

  public static final int address_distance;

  public static final int address_list_search;

  public static final int address_search_no_result = 2131296392;

  public static final int address_suggestion_address;

  public static final int address_suggestion_address_icon;

  public static final int address_suggestion_name;

  public static final int adjust_height = 2131296396;

  public static final int adjust_width = 2131296397;

  public static final int album;

  public static final int alertTitle;

  public static final int alipayLogo = 2131296400;

  public static final int all = 2131296401;

  /**
   * allsize_textview and appsize_textview differ by one letter and hold different values,
   * 2131296402 and 2131296410.
   */
  public static final int allsize_textview = 2131296402;

  public static final int always = 2131296403;

  public static final int announcement_container = 2131296404;

  public static final int apm_page_root_view;

  public static final int apm_view_token;

  public static final int appLogo;

  public static final int app_info;

  public static final int app_name;

  public static final int appsize_textview = 2131296410;

  public static final int area_tv;

  public static final int async = 2131296412;

  public static final int audio_indicator;

  public static final int authAgreement;

  public static final int authAgreementLink;

  public static final int authAgreementList;

  public static final int authCloseBtn;

  public static final int authLogin;

  public static final int authLoginButton;

  public static final int auth_close;

  public static final int auto = 2131296421;

  public static final int avatar;

  public static final int back;

  public static final int back_arrow;

  public static final int back_arrow_error;

  public static final int background;

  public static final int badge_view_text;

  public static final int bank_promotion_activity_container;

  public static final int bank_promotion_checkbox = 2131296429;

  public static final int bannerContainer = 2131296430;

  public static final int bannerDefaultImage = 2131296431;

  public static final int bannerTitle = 2131296432;

  public static final int bannerViewPager = 2131296433;

  public static final int banner_indicator;

  public static final int banner_indicator_container;

  public static final int barrier = 2131296436;

  public static final int base_dialog_close_icon;

  public static final int base_dialog_imageView;

  public static final int base_dialog_one = 2131296439;

  public static final int base_dialog_one_button;

  public static final int base_dialog_one_content;

  public static final int base_dialog_one_content_title;

  public static final int base_dialog_one_imageView;

  public static final int base_dialog_root;

  public static final int base_dialog_three_button_vertical_bottom_button;

  public static final int base_dialog_two_button_horizontal_content;

  public static final int base_dialog_two_button_horizontal_left_view;

  public static final int base_dialog_two_button_horizontal_right_view;

  public static final int base_dialog_two_button_horizontal_title;

  public static final int base_dialog_two_button_vertical_bottom_button;

  public static final int base_dialog_two_button_vertical_content;

  public static final int base_dialog_two_button_vertical_mid_button;

  public static final int base_dialog_two_button_vertical_title;

  public static final int base_dialog_two_button_vertical_top_button;

  public static final int base_dialog_verify_content;

  public static final int base_dialog_verify_coupon;

  public static final int base_dialog_verify_one_button;

  public static final int base_dialog_verify_root = 2131296458;

  public static final int base_dialog_verify_shadow;

  public static final int base_dialog_verify_title;

  public static final int base_dialog_verify_two_button;

  public static final int base_ll;

  public static final int base_my_comLogic_recycler = 2131296463;

  public static final int base_sug_address_root;

  public static final int base_tag_takeout_view_key;

  public static final int base_title;

  public static final int base_toolbar;

  public static final int base_top_anchor;

  public static final int base_verify_result_verify_container;

  public static final int base_verify_result_verify_drop;

  public static final int base_verify_result_verify_imageview;

  public static final int base_verify_result_verify_text;

  public static final int base_verify_result_verify_time;

  public static final int baseline = 2131296474;

  public static final int bearImg = 2131296475;

  public static final int beginning = 2131296476;

  public static final int bg;

  public static final int bg_gray;

  public static final int bi_price_layout;

  public static final int bind_phone_input;

  public static final int bind_submit;

  public static final int bl_price_layout;

  public static final int black_knight_has_done;

  public static final int black_knight_has_done_layout;

  public static final int black_knight_layout;

  public static final int blew = 2131296486;

  public static final int blocking = 2131296487;

  public static final int blue_overlay;

  public static final int body;

  public static final int bold = 2131296490;

  public static final int bottom;

  public static final int bottomLeft = 2131296492;

  public static final int bottomRight = 2131296493;

  public static final int bottom_arrow;

  public static final int bottom_divider;

  public static final int bottom_layout = 2131296496;

  public static final int bottom_line;

  public static final int bottom_select_view;

  public static final int bottom_separator = 2131296499;

  public static final int bt_action;

  public static final int bt_addorder_recharge;

  public static final int bt_addorder_submit;

  public static final int bt_bulk_invoice_total_price_submit;

  public static final int bt_camera;

  public static final int bt_cancel;

  public static final int bt_clean_text;

  public static final int bt_clear;

  public static final int bt_clear_cache;

  public static final int bt_config;

  public static final int bt_confirm;

  public static final int bt_delete_db;

  public static final int bt_explain_1;

  public static final int bt_explain_2;

  public static final int bt_explain_3;

  public static final int bt_fetch;

  public static final int bt_file;

  public static final int bt_go_merchant;

  public static final int bt_go_person;

  public static final int bt_identify;

  public static final int bt_load;

  public static final int bt_navi;

  public static final int bt_order = 2131296522;

  public static final int bt_query_db;

  public static final int bt_refresh;

  public static final int bt_save;

  public static final int bt_send;

  public static final int bt_test = 2131296527;

  public static final int btnCancel = 2131296528;

  public static final int btnSubmit = 2131296529;

  public static final int btn_addorder_retry_view;

  public static final int btn_apply_recharge;

  public static final int btn_apply_recharge_container = 2131296532;

  public static final int btn_audio;

  public static final int btn_cancel;

  public static final int btn_clear = 2131296535;

  public static final int btn_close;

  public static final int btn_confirm;

  public static final int btn_emoticon;

  public static final int btn_extension;

  public static final int btn_i_know;

  public static final int btn_login;

  public static final int btn_next;

  public static final int btn_ok;

  public static final int btn_phrases;

  public static final int btn_pwd;

  public static final int btn_reload_emoji;

  public static final int btn_retry;

  public static final int btn_send;

  public static final int btn_send_sms;

  public static final int btn_size = 2131296550;

  public static final int btn_sms;

  public static final int btn_trans = 2131296552;

  public static final int bulk_invoice_bottom_total_layout;

  public static final int bulk_invoice_end_one_result_confim;

  public static final int bulk_invoice_end_one_result_content_textview;

  public static final int bulk_invoice_end_one_result_icon_imageview;

  public static final int bulk_invoice_end_one_result_recyclerview;

  public static final int bulk_invoice_end_one_result_title_textview;

  public static final int bulk_invoice_end_two_fail_result_recyclerview;

  public static final int bulk_invoice_end_two_fail_result_textview;

  public static final int bulk_invoice_end_two_success_result_confim;

  public static final int bulk_invoice_end_two_success_result_recyclerview;

  public static final int bulk_invoice_end_two_success_result_textview;

  public static final int bulk_invoice_progresss;

  public static final int bulk_invoice_recyclerview;

  public static final int bulk_invoice_result_content_textview;

  public static final int bulk_invoice_result_number_textview;

  public static final int bulk_invoice_total_price_bottom_relativelayout;

  public static final int bulk_invoice_total_price_content_textview;

  public static final int bulk_invoice_total_price_textview;

  public static final int buttonPanel;

  public static final int button_ll = 2131296572;

  public static final int calendar_grid;

  public static final int calendar_grid_item_tv;

  public static final int calendar_grid_item_tv_count;

  public static final int calendar_pop_bg = 2131296576;

  public static final int calendar_pop_calendar = 2131296577;

  public static final int calendar_title_clear;

  public static final int calendar_title_left_tv;

  public static final int calendar_title_left_wrapper;

  public static final int calendar_title_mid;

  public static final int calendar_title_optional;

  public static final int calendar_title_right_tv;

  public static final int calendar_title_right_wrapper;

  public static final int call_rider;

  public static final int call_rider_call;

  public static final int call_rider_cancel;

  public static final int call_rider_container;

  public static final int call_rider_image = 2131296589;

  public static final int call_rider_name;

  public static final int call_rider_station_leader;

  public static final int call_rider_station_leader_container;

  public static final int camera_view;

  public static final int cancel;

  public static final int cancel_action = 2131296595;

  public static final int cancel_bg = 2131296596;

  public static final int cancel_divider = 2131296597;

  public static final int cancel_imageview = 2131296598;

  public static final int cancel_order;

  public static final int capture_container;

  public static final int capture_crop_view;

  public static final int capture_mask_bottom = 2131296602;

  public static final int capture_mask_left = 2131296603;

  public static final int capture_mask_right = 2131296604;

  public static final int capture_mask_top = 2131296605;

  public static final int capture_preview;

  public static final int capture_scan_line = 2131296607;

  public static final int card_view;

  public static final int cb_protocal;

  /**
   * cb_protocal and cb_protocol are two distinct fields. Each lookup only matches the field it
   * names.
   */
  public static final int cb_protocol;

  public static final int cb_switch = 2131296611;

  public static final int cdb_again;

  public static final int center = 2131296613;

  /**
   * centerCrop (2131296614) and center_crop (2131296616) are different identifiers despite the
   * similar names. The same holds for centerInside (2131296615) and center_inside (2131296618).
   * Picking the wrong spelling compiles fine but refers to a different view.
   */
  public static final int centerCrop = 2131296614;

  public static final int centerInside = 2131296615;

  public static final int center_crop = 2131296616;

  public static final int center_horizontal = 2131296617;

  public static final int center_inside = 2131296618;

  public static final int center_left_panel;

  public static final int center_marker;

  public static final int center_panel;

  public static final int center_play = 2131296622;

  public static final int center_right_panel;

  public static final int center_vertical = 2131296624;

  public static final int chains = 2131296625;

  public static final int chainstore_info_container;

  public static final int chainstore_info_service_container;

  public static final int chainstore_verify_inner_photo_demo;

  public static final int chainstore_verify_license_photo_demo;

  public static final int change_account_bind_hint;

  public static final int change_account_bind_info;

  public static final int change_account_icon;

  public static final int change_actor;

  public static final int change_img_container;

  public static final int change_info_origin_hint;

  public static final int change_info_origin_value;

  public static final int change_info_submit;

  public static final int change_password_check_container;

  public static final int change_password_check_hint;

  public static final int change_password_check_info;

  public static final int change_password_container;

  public static final int change_password_email;

  public static final int change_password_input;

  public static final int change_password_input_again;

  public static final int change_password_input_submit;

  public static final int change_password_sms;

  public static final int change_photo_title;

  public static final int change_service_content = 2131296648;

  public static final int change_service_root_layout = 2131296649;

  public static final int change_service_select = 2131296650;

  public static final int change_service_title = 2131296651;

  public static final int change_text_container = 2131296652;

  public static final int change_text_info_changing_hint;

  public static final int change_text_info_changing_value;

  public static final int chaoshi_hint;

  public static final int charge_coupon_parent_layout;

  public static final int checkbox = 2131296657;

  public static final int choose_tab = 2131296658;

  public static final int chronometer = 2131296659;

  public static final int circle = 2131296660;

  public static final int circleIndicator = 2131296661;

  public static final int city_divider_view = 2131296662;

  public static final int city_listview;

  public static final int city_tv;

  public static final int civ_crop;

  public static final int cl_bottom_container = 2131296666;

  public static final int cl_container;

  public static final int cl_container_address = 2131296668;

  public static final int cl_container_detail_address = 2131296669;

  public static final int cl_container_name = 2131296670;

  public static final int cl_container_phone = 2131296671;

  public static final int cl_container_top = 2131296672;

  public static final int cl_ebai_new_shop = 2131296673;

  public static final int cl_eleme_shop = 2131296674;

  public static final int cl_invoice_container;

  public static final int cl_reorder_tip_bg;

  public static final int cl_verify_status_container;

  public static final int clamp = 2131296678;

  public static final int classic = 2131296679;

  public static final int clickGp;

  public static final int click_mask;

  public static final int clip_horizontal = 2131296682;

  public static final int clip_vertical = 2131296683;

  /**
   * close, close_btn and close_button are three independent identifiers.
   */
  public static final int close;

  public static final int close_btn;

  public static final int close_button;

  public static final int close_click_area;

  public static final int close_order_desc;

  public static final int close_view;

  public static final int code_pop_close;

  public static final int collapseActionView = 2131296691;

  public static final int column = 2131296692;

  public static final int column_reverse = 2131296693;

  public static final int common_action_title = 2131296694;

  public static final int common_action_title_wrapper = 2131296695;

  public static final int common_actionbar_action = 2131296696;

  public static final int common_actionbar_action_cancel = 2131296697;

  public static final int common_actionbar_action_ib = 2131296698;

  public static final int common_actionbar_back = 2131296699;

  public static final int complain_close;

  public static final int complain_radio_group;

  public static final int complain_rider;

  public static final int complain_submit;

  public static final int complain_title = 2131296704;

  public static final int conceal_permission_manager_layout;

  public static final int conceal_protocal_layout;

  public static final int contact_menu;

  public static final int contact_menu_error;

  public static final int container;

  public static final int container_horizontal_extension = 2131296710;

  public static final int container_layout;

  public static final int container_marker = 2131296712;

  public static final int container_order_desc = 2131296713;

  public static final int container_order_name;

  public static final int container_price = 2131296715;

  public static final int container_vertical_extension = 2131296716;

  public static final int container_weight = 2131296717;

  public static final int content;

  public static final int contentPanel;

  public static final int content_container;

  public static final int content_layout = 2131296721;

  public static final int content_textview = 2131296722;

  public static final int coordinator;

  public static final int counp_reason;

  public static final int counp_reduce;

  public static final int counp_select_content_container;

  public static final int counp_select_gray_back;

  public static final int counp_select_hint;

  public static final int counp_select_hint2;

  public static final int counp_select_ok;

  public static final int counp_select_other_hint;

  public static final int counp_select_other_hint_container;

  public static final int counp_select_type;

  public static final int counp_select_view;

  public static final int counp_title;

  public static final int count;

  public static final int coupon_info_textview;

  public static final int cover;

  public static final int cp_city_recyclerview;

  public static final int cp_empty_view;

  public static final int cp_gird_item_name;

  /**
   * All shown values lie between 2131296256 and 2131296722, well under the int maximum of
   * 2147483647, so none of them is negative. Sorting them as signed ints gives the same order as
   * the declarations.
   */
  public static final int cp_grid_item_layout;

}
