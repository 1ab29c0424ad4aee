package app.resources;

/**
 * Resource identifier constants for layouts, views and related UI elements.
 * Fields declared here without an initializer are assigned elsewhere in the class.
 */
public final class ViewIds {
  /**
   * Each initialized field copies the R.id entry of the same name when the class is initialized.
   * Renaming an id in a layout therefore means renaming it here too, along with every reference to
   * the field. If the R.id field is itself a compile-time constant, callers get the number inlined
   * and must be recompiled when resource ids change.
   */
  public static final int layer_back_ground = R.id.layer_back_ground;

  public static final int layer_content = R.id.layer_content;

  public static final int layer_drag = R.id.layer_drag;

  public static final int layer_hidepart = R.id.layer_hidepart;

  public static final int layer_showpart = R.id.layer_showpart;

  /**
   * Every field declared without an initializer is a blank final. A static initializer in this
   * class must assign each one exactly once on every path, or the class does not compile. Until
   * that initializer has run, another class that reads ViewIds.name during a circular static
   * initialization sees 0. Android treats 0 as no resource (Resources.ID_NULL), so such a lookup
   * finds nothing and does not fail at that point. These fields are also not constant expressions,
   * so callers read them at run time and cannot use them as switch case labels.
   */
  public static final int layoutBackground;

  /**
   * layoutRoot and layout_root are separate fields and need not hold the same value. Choose by the
   * exact name of the view in the layout being searched.
   */
  public static final int layoutRoot;

  public static final int layoutSticky;

  /**
   * The camelCase and snake_case fields in this class follow whatever spelling the matching id
   * has. Changing the style of a name here breaks the pairing with its id.
   */
  public static final int layoutFooter;

  public static final int layoutFloat;

  public static final int layoutObleVelPopup;

  public static final int layoutWrapper;
  public static final int layoutHeader;

  public static final int layout_auth = R.id.layout_auth;

  public static final int layout_auth_detail = R.id.layout_auth_detail;

  public static final int layout_auth_go_setting = R.id.layout_auth_go_setting;

  public static final int layout_auth_positive = R.id.layout_auth_positive;

  public static final int layout_avatar = R.id.layout_avatar;

  public static final int layout_complete_ok;
  public static final int layout_container = R.id.layout_container;

  /**
   * layout_content and ll_content are distinct fields with possibly distinct values. Using one
   * where the other is expected makes the view lookup come back empty rather than fail loudly.
   */
  public static final int layout_content;
  public static final int layout_first_hint;
  public static final int layout_fix_reply;

  public static final int layout_input_hint = R.id.layout_input_hint;
  public static final int layout_item_container;

  public static final int layout_loading;
  public static final int layout_map_container;

  public static final int layout_open_auth = R.id.layout_open_auth;

  public static final int layout_phone = R.id.layout_phone;
  public static final int layout_price = R.id.layout_price;
  public static final int layout_resource = R.id.layout_resource;
  /**
   * This is a blank final like layoutRoot, so its value comes from the static initializer and not
   * from an R.id expression on this line.
   */
  public static final int layout_root;


  public static final int layout_scope = R.id.layout_scope;
  public static final int layout_time_out_complete;
  public static final int layout_title = R.id.layout_title;
  public static final int layout_two_listview_first;

  public static final int layout_two_listview_second;

  public static final int layout_user_protocol = R.id.layout_user_protocol;
  public static final int layout_wait_reply_fix;

  public static final int leave_info_body = R.id.leave_info_body;
  public static final int left;
  public static final int left_extra;
  public static final int left_panel;
  public static final int letter;


  public static final int light = R.id.light;
  public static final int limit;
  public static final int lin_at_me_header;

  public static final int line;
  public static final int line1 = R.id.line1;
  public static final int line3 = R.id.line3;
  public static final int line_bottom;
  public static final int line_top;

  public static final int linear_layout = R.id.linear_layout;

  /**
   * listMode is a view id like every other field here. Its value carries no meaning as a mode or
   * flag.
   */
  public static final int listMode = R.id.listMode;
  public static final int list_ip;
  public static final int list_item;

  public static final int llBalancePay;
  public static final int ll_add_img;

  public static final int ll_addorder;

  public static final int ll_addorder_delivery;

  public static final int ll_address_click_view;

  public static final int ll_album;
  public static final int ll_balance = R.id.ll_balance;

  public static final int ll_bind_ebai;

  public static final int ll_bind_ele;

  public static final int ll_bottom_buttons = R.id.ll_bottom_buttons;

  public static final int ll_cancel;
  public static final int ll_check_version;
  public static final int ll_container;

  public static final int ll_container_user_name = R.id.ll_container_user_name;
  public static final int ll_content = R.id.ll_content;
  public static final int ll_coupon_layout;

  public static final int ll_deliver_insure_section;

  public static final int ll_edit_container;

  public static final int ll_empty_container;

  public static final int ll_empty_error_container = R.id.ll_empty_error_container;
  public static final int ll_end_card = R.id.ll_end_card;
  public static final int ll_fail_hint;

  public static final int ll_fail_reason_container;
  public static final int ll_folder_panel = R.id.ll_folder_panel;
  public static final int ll_gallery = R.id.ll_gallery;

  public static final int ll_goods_weight;
  public static final int ll_goods_weight_textview = R.id.ll_goods_weight_textview;
  public static final int ll_home_level_activity_container;

  public static final int ll_icon_container;
  public static final int ll_im_banner_container = R.id.ll_im_banner_container;
  public static final int ll_im_banner_content = R.id.ll_im_banner_content;

  public static final int ll_image_container = R.id.ll_image_container;

  public static final int ll_indicator_image_preview;

  public static final int ll_item_calendar;
  public static final int ll_light;
  public static final int ll_name = R.id.ll_name;
  public static final int ll_online_pay;

  public static final int ll_order_status_tag = R.id.ll_order_status_tag;
  public static final int ll_orders;

  public static final int ll_paytype;
  public static final int ll_progress_controller;
  public static final int ll_remark;

  public static final int ll_remark_arrow = R.id.ll_remark_arrow;
  public static final int ll_remark_textView = R.id.ll_remark_textView;

  public static final int ll_remark_top_section;

  public static final int ll_root_container;
  public static final int ll_start_card = R.id.ll_start_card;

  public static final int ll_submit_container;


  public static final int ll_sug_list_view;


  public static final int ll_text = R.id.ll_text;
  public static final int ll_text_container = R.id.ll_text_container;

  public static final int ll_tip;

  public static final int ll_tip_textview = R.id.ll_tip_textview;

  public static final int ll_title;

  public static final int ll_verify_status_container;
  public static final int ll_webview_network_error;

  public static final int ll_write_receipt;
  public static final int loading_bear_iv = R.id.loading_bear_iv;

  public static final int loading_layout;
  public static final int loading_progress = R.id.loading_progress;
  public static final int loading_status = R.id.loading_status;
  public static final int loading_text = R.id.loading_text;
  public static final int loading_view;


  public static final int location_choose_top_search_layout;

  public static final int location_choose_top_search_title;

  public static final int location_retry;
  public static final int loginAccountImg;

  public static final int loginAccountPhone;
  public static final int login_type_ele;
  public static final int login_type_phone;

  public static final int login_type_protocal_check;

  public static final int login_type_protocal_text;
  public static final int lottieAnimation;

  public static final int lottieLeft;

  public static final int lottieMid;
  public static final int lottieRight;

  public static final int lottie_layer_name = R.id.lottie_layer_name;

  public static final int lv_first;

  public static final int lv_folder_list;
  public static final int lv_gallery = R.id.lv_gallery;

  public static final int lv_popup;
  public static final int lv_receive_history;

  public static final int lv_second;

  public static final int lv_weight_list = R.id.lv_weight_list;
  public static final int main_layout;

  public static final int main_text;
  public static final int manage_black_knight_pull_listview;

  public static final int map_request_location;

  public static final int map_top_cover;
  public static final int map_view;

  public static final int marker_info;
  public static final int marker_layout_root = R.id.marker_layout_root;
  public static final int marker_shadow;
  public static final int mask;
  public static final int maskView;
  public static final int mask_root = R.id.mask_root;
  public static final int masked = R.id.masked;
  public static final int matrix = R.id.matrix;
  public static final int maxHeightScrollView;

  public static final int media_actions = R.id.media_actions;

  public static final int media_progress;
  public static final int member_list;
  public static final int menu;
  public static final int menu_bg = R.id.menu_bg;
  public static final int menu_container;

  public static final int merchant_address;
  public static final int merchant_city;
  public static final int merchant_coupon_name;
  public static final int merchant_coupon_num;
  public static final int merchant_email;
  public static final int merchant_name;
  public static final int merchant_phone;
  public static final int merchant_special_food_container;

  public static final int merchant_type;
  public static final int merchant_user_bcode;

  public static final int merchant_user_code;

  public static final int merchant_user_id;

  public static final int merchant_user_idphoto;

  public static final int merchant_user_name;
  public static final int merchant_verify_address;
  public static final int merchant_verify_address_hint = R.id.merchant_verify_address_hint;
  public static final int merchant_verify_address_red_hint = R.id.merchant_verify_address_red_hint;

  public static final int merchant_verify_city;
  public static final int merchant_verify_city_hint = R.id.merchant_verify_city_hint;
  public static final int merchant_verify_city_red_hint = R.id.merchant_verify_city_red_hint;

  public static final int merchant_verify_city_right_hint = R.id.merchant_verify_city_right_hint;

  public static final int merchant_verify_door_photo;
  public static final int merchant_verify_email;
  public static final int merchant_verify_email_hint = R.id.merchant_verify_email_hint;

  public static final int merchant_verify_email_red_hint = R.id.merchant_verify_email_red_hint;

  public static final int merchant_verify_food_container;

  public static final int merchant_verify_inner_photo_demo;

  public static final int merchant_verify_license_photo;

  public static final int merchant_verify_license_photo_demo;
  public static final int merchant_verify_name;
  public static final int merchant_verify_name_container = R.id.merchant_verify_name_container;

  public static final int merchant_verify_name_hint = R.id.merchant_verify_name_hint;
  public static final int merchant_verify_name_red_hint = R.id.merchant_verify_name_red_hint;
  public static final int merchant_verify_out_number;

  public static final int merchant_verify_phone;
  public static final int merchant_verify_phone_hint = R.id.merchant_verify_phone_hint;

  public static final int merchant_verify_phone_red_hint = R.id.merchant_verify_phone_red_hint;

  public static final int merchant_verify_result_container;
  public static final int merchant_verify_shopAddress;

  public static final int merchant_verify_shopAddress_hint = R.id.merchant_verify_shopAddress_hint;

  public static final int merchant_verify_shopAddress_red_hint = R.id.merchant_verify_shopAddress_red_hint;

  public static final int merchant_verify_shopAddress_right_hint = R.id.merchant_verify_shopAddress_right_hint;

  public static final int merchant_verify_shopContact;

  public static final int merchant_verify_shopContact_hint = R.id.merchant_verify_shopContact_hint;

  public static final int merchant_verify_shopContact_red_hint = R.id.merchant_verify_shopContact_red_hint;

  public static final int merchant_verify_shopDoor;

  public static final int merchant_verify_shopDoor_hint = R.id.merchant_verify_shopDoor_hint;

  public static final int merchant_verify_shopDoor_red_hint = R.id.merchant_verify_shopDoor_red_hint;


  public static final int merchant_verify_shopName;
  public static final int merchant_verify_shopName_hint = R.id.merchant_verify_shopName_hint;

  public static final int merchant_verify_shopName_red_hint = R.id.merchant_verify_shopName_red_hint;

  public static final int merchant_verify_social_credit_code;

  public static final int merchant_verify_type;
  public static final int merchant_verify_type_hint = R.id.merchant_verify_type_hint;

  public static final int merchant_verify_type_red_hint = R.id.merchant_verify_type_red_hint;

  public static final int merchant_verify_type_right_hint = R.id.merchant_verify_type_right_hint;
  public static final int message;
  public static final int message_body;
  public static final int message_bubble;
  public static final int message_list;
  public static final int message_next;
  public static final int message_scrollView;
  public static final int message_tips;
  public static final int message_up;

  public static final int mh_net_safe_sv;
  public static final int mid;
  public static final int middle = R.id.middle;
  public static final int min = R.id.min;
  public static final int mini = R.id.mini;
  public static final int mirror = R.id.mirror;
  public static final int mist_holder_layout = R.id.mist_holder_layout;
  public static final int mode_forever = R.id.mode_forever;
  public static final int mode_once = R.id.mode_once;

  public static final int modify_tip_icon;
  public static final int modify_tip_text;
  public static final int month = R.id.month;
  public static final int msg_bottom_left;

  public static final int msg_bottom_right;
  public static final int msg_content;
  public static final int msg_content_1;
  public static final int msg_content_2;
  public static final int msg_title;

  public static final int mtrl_child_content_container;
  public static final int mtrl_internal_children_alpha_tag;

  public static final int multi_codes_container;

  public static final int multiply = R.id.multiply;
  public static final int mus_dynamic_container = R.id.mus_dynamic_container;
  /**
   * Wrapping the initializer across two lines does not change it. The value is the R.id entry,
   * read once when the class is initialized.
   */
  public static final int mus_recycler_layout_view_tag =
          R.id.mus_recycler_layout_view_tag;

  public static final int mus_recycler_sticky_holder =
          R.id.mus_recycler_sticky_holder;

  public static final int mus_recycler_sticky_key =
          R.id.mus_recycler_sticky_key;

  public static final int mute_btn = R.id.mute_btn;

  public static final int my_center_banlance;
  public static final int my_center_consume;
  public static final int my_center_couponnumb;
  public static final int my_center_feedback;
  public static final int my_center_helpcenter;
  public static final int my_center_orders;
  public static final int my_center_protocal;
  public static final int my_center_reduce;
  public static final int my_center_settings;
  public static final int my_center_shop_manage;
  public static final int my_center_shop_manage_tips;
  public static final int my_center_today;

  public static final int my_center_tools = R.id.my_center_tools;
  public static final int my_center_validorder;
  public static final int my_center_yue;
  public static final int mycenter_banner;
  public static final int mzbanner_vp;
  /**
   * name, nick_name and nickname are three separate fields with no shared value implied. Match the
   * exact id used in the layout.
   */
  public static final int name;
  public static final int name_layout = R.id.name_layout;
  public static final int name_textview = R.id.name_textview;

  public static final int navigation_bar;
  public static final int navigation_header_container =
          R.id.navigation_header_container;

  public static final int negative_layout;
  public static final int negative_text;
  public static final int net_safe_no_accept_textview;
  public static final int net_safe_url_textview;

  public static final int net_safe_yes_accept_textview;
  /**
   * never, none, normal, off, on, min and similar short names hold view ids, not enum or attribute
   * values. Comparing them with option constants or using them as flags has no defined meaning.
   */
  public static final int never = R.id.never;
  public static final int next;
  /**
   * nick_name and nickname differ only by the underscore and are two distinct fields.
   */
  public static final int nick_name;

  public static final int nickname;
  public static final int none = R.id.none;
  public static final int normal = R.id.normal;
  public static final int notification_background =
          R.id.notification_background;

  public static final int notification_main_column =
          R.id.notification_main_column;

  public static final int notification_main_column_container =
          R.id.notification_main_column_container;

  public static final int nowrap = R.id.nowrap;
  public static final int numIndicator = R.id.numIndicator;
  public static final int numIndicatorInside = R.id.numIndicatorInside;
  public static final int number;
  /**
   * The ten digit keys are declared in order 0 to 9, but nothing here makes their values
   * consecutive. Code that maps a digit to its key must list the fields explicitly and not compute
   * number_input_0 + digit.
   */
  public static final int number_input_0;
  public static final int number_input_1;

  public static final int number_input_2;
  public static final int number_input_3;
  public static final int number_input_4;
  public static final int number_input_5;
  public static final int number_input_6;
  public static final int number_input_7;
  public static final int number_input_8;
  public static final int number_input_9;
  /**
   * The confirm and delete keys are separate fields from the digit keys. The numeric order of
   * their values says nothing about their position on any keypad.
   */
  public static final int number_input_confirm;
  public static final int number_input_delete;
  public static final int ocv_time;
  public static final int od_detail_track_dot;
  public static final int off = R.id.off;
  public static final int ok = R.id.ok;
  public static final int on = R.id.on;
  public static final int onTouch = R.id.onTouch;
  public static final int one_click_bulk_invoice_default_transport_textview;

  public static final int one_click_bulk_invoice_price_layout;

  public static final int one_click_filter_controll_view;

  public static final int one_click_filter_tip_layout;

  public static final int one_click_modify_layout_textview;

  public static final int one_click_modify_layout_totalview;

  public static final int one_click_send_order_bulk_invoice_home_layout;

  public static final int one_click_send_order_bulk_invoice_item_order_choose;

  public static final int one_click_send_order_bulk_invoice_item_order_choose_maskview;

  public static final int one_click_send_order_bulk_invoice_rightview_maskview;

  public static final int one_click_send_order_bulk_invoice_rightview_tooltip;

  public static final int one_click_send_order_right_relativelayout;

  public static final int one_click_send_order_right_textview;

  public static final int one_click_send_order_root_view;

  public static final int one_click_send_order_tab_back;

  public static final int one_click_send_order_tab_back_layout;

  public static final int one_click_send_order_top_tab_strip;

  public static final int one_click_send_order_viewpager_layout;

  public static final int one_more;
  public static final int onekey_set_is_main_shop;
  public static final int onekey_set_list_pull_listview;

  public static final int onekey_set_model_main_name;

  public static final int onekey_set_parent_layout;
  public static final int online_paymethod_checkbox;

  public static final int online_paymethod_icon;

  public static final int online_paymethod_message;
  public static final int online_paymethod_name;
  public static final int open_auth_app_icon = R.id.open_auth_app_icon;
  public static final int open_auth_btn_grant = R.id.open_auth_btn_grant;
  public static final int open_auth_btn_grant_cancel = R.id.open_auth_btn_grant_cancel;
  public static final int open_auth_desc_cancel_btn = R.id.open_auth_desc_cancel_btn;
  public static final int open_auth_grant_title = R.id.open_auth_grant_title;
  public static final int open_auth_keep = R.id.open_auth_keep;

  public static final int open_auth_pop_desc_header = R.id.open_auth_pop_desc_header;

  public static final int open_auth_pop_sep = R.id.open_auth_pop_sep;
  public static final int open_auth_title = R.id.open_auth_title;
  public static final int open_auth_webview = R.id.open_auth_webview;
  public static final int options1 = R.id.options1;
  public static final int options2 = R.id.options2;
  public static final int options3 = R.id.options3;
  public static final int optionspicker = R.id.optionspicker;

  public static final int or_banner_user_treaty;

  public static final int or_coupon_dialog_shadow;

  public static final int or_coupon_dialog_shop_order_btn;

  public static final int or_coupon_dialog_shop_verify_btn;

  public static final int or_coupon_dialog_shop_verify_close_imageview;

  public static final int or_coupon_dialog_shop_verify_content_textview;

  public static final int or_coupon_dialog_shop_verify_title_textview;

  public static final int or_coupon_rv_coupon;

  public static final int or_dialog_cancel_bottom_right_view;

  public static final int or_dialog_cancel_content;

  public static final int or_dialog_cancel_imageView;

  public static final int or_dialog_cancel_left_view;
  public static final int or_dialog_cancel_price;

  public static final int or_dialog_cancel_title;
  public static final int or_header_hint;
  public static final int or_header_progressbar;

  public static final int or_main_all_order;
  public static final int or_main_banner;
  public static final int or_main_banner_timer;
  public static final int or_main_guide_guide_imageview =
          R.id.or_main_guide_guide_imageview;

  public static final int or_main_guide_user_imageview = R.id.or_main_guide_user_imageview;
  public static final int or_main_hint_message_audio = R.id.or_main_hint_message_audio;

  public static final int or_main_hint_message_close;
  public static final int or_main_hint_message_text;

  public static final int or_main_list_unread;
  public static final int or_main_message_hint;

  public static final int or_main_new_order;
  public static final int or_main_new_order_layout;
  public static final int or_main_order_filter;
  public static final int or_main_order_guide_layout =
          R.id.or_main_order_guide_layout;

  public static final int or_main_pop_window_container;

  public static final int or_main_send_shop_full_name;
  public static final int or_main_tabLayout;
  public static final int or_main_tab_recycler_view =
          R.id.or_main_tab_recycler_view;

  public static final int or_main_titile_banner_icon;
  public static final int or_main_title_banner;
  public static final int or_main_title_banner_layout;
  public static final int or_main_title_layout = R.id.or_main_title_layout;

  public static final int or_main_title_message;
  public static final int or_main_title_message_icon =
          R.id.or_main_title_message_icon;

  public static final int or_main_title_message_layout;

  public static final int or_main_title_search;
  public static final int or_main_title_user;
  public static final int or_main_viewpager;
  public static final int or_map_overlay_layer;

  public static final int or_result_ll_search_result =
          R.id.or_result_ll_search_result;

  public static final int or_search_et_search;

  public static final int or_search_iv_delete;
  public static final int or_search_iv_left;

  public static final int or_search_result_iv_search;

  public static final int or_search_result_ll_empty;

  public static final int or_search_result_ll_search_result;

  public static final int or_search_result_rv_search_result;

  public static final int or_search_result_tv_empty_text =
          R.id.or_search_result_tv_empty_text;

  public static final int or_search_result_tv_empty_title;

  public static final int or_search_result_tv_search_result;

  public static final int or_search_rl_result_history;

  public static final int or_search_rl_title;
  public static final int or_search_tag_cloud_view;

  public static final int or_search_tv_history;
  public static final int or_search_tv_search;



  public static final int or_title_banner_view = R.id.or_title_banner_view;

  public static final int order_detail_rider_info_close;
  public static final int order_detail_rider_info_notice = R.id.order_detail_rider_info_notice;
  public static final int order_detail_rider_info_text;
  public static final int order_fee;
  public static final int order_fee_section;
  public static final int order_from_section = R.id.order_from_section;

  public static final int order_id;
  public static final int order_id_copy;
  public static final int order_list_item;

  public static final int order_list_item_addtip;

  public static final int order_list_item_addtip_hint;

  public static final int order_list_item_addtip_hint_close;

  public static final int order_list_item_addtip_hint_text;

  public static final int order_list_item_call_rider;
  public static final int order_list_item_gray = R.id.order_list_item_gray;
  public static final int order_list_item_new_order;
  public static final int order_list_item_num;

  public static final int order_list_item_origin_predict_time;
  public static final int order_list_item_pickup_code;
  public static final int order_list_item_pickup_code_layout;
  public static final int order_list_item_pickup_img;
  public static final int order_list_item_predict_time;

  public static final int order_list_item_second_send;
  public static final int order_list_item_send_addr;
  public static final int order_list_item_send_name;
  public static final int order_list_item_send_phone;
  public static final int order_list_item_source;

  public static final int order_list_item_status;
  public static final int order_list_item_status_hint;
  public static final int order_list_item_time;
  public static final int order_list_message = R.id.order_list_message;
  public static final int order_map_view;
  public static final int order_memo_reason;
  public static final int order_rider_info;
  public static final int order_source_num;
  public static final int order_source_type;

  public static final int order_status_tag;
  public static final int order_status_tip;
  public static final int order_status_view;
  public static final int order_title;
  public static final int other_info_change;

  public static final int outline = R.id.outline;

  public static final int outmost_container = R.id.outmost_container;

  public static final int oval = R.id.oval;

  public static final int overtime_container;

  public static final int overtime_text;

  public static final int packed = R.id.packed;
  public static final int page_container = R.id.page_container;

  public static final int page_error_refresh;
  public static final int page_error_text;
  public static final int pager;
  public static final int pager_tab = R.id.pager_tab;

  public static final int pager_view = R.id.pager_view;

  public static final int panel_at_recyclerview;
  public static final int panel_holder;
  public static final int panel_viewPager;
  public static final int parallax = R.id.parallax;
  /**
   * parent, parentPanel and parent_matrix are unrelated fields despite the shared prefix. Only
   * parent, parent_matrix and the other fields with an initializer on their own line get their
   * value from R.id at this point.
   */
  public static final int parent = R.id.parent;
  public static final int parent_matrix = R.id.parent_matrix;
  /**
   * parentPanel is a blank final, so it is only valid once the static initializer has completed.
   */
  public static final int parentPanel;
  public static final int password;
  public static final int path_list;
  public static final int pay_action_show_others;

  public static final int pay_again_hint;
  public static final int pay_again_hint_2;
  public static final int pay_alipay_nopass_disabled;

  public static final int pay_alipay_nopass_enabled;
  public static final int pay_alipay_nopass_title = R.id.pay_alipay_nopass_title;
  public static final int pay_alipay_nopass_view;
  public static final int pay_amount;
  public static final int pay_amount_hint;
  public static final int pay_arrow;
  public static final int pay_banner;
  /**
   * Fields may be added in any order, but any new blank final also needs exactly one assignment in
   * the static initializer, or the class stops compiling.
   */
  public static final int pay_click_delegate;
}
