package app.resources;

// View ID constants for payment, pricing, pickup, shop verification, push notifications
// and related screens.
public final class ViewIds {

  /**
   * Every value shown here is distinct. Code that maps an ID back to a widget or a name matches on
   * equality, so reusing a number would make two names refer to the same thing.
   */
  public static final int pay_title_tv = 2131297747;
  public static final int pay_order_info = 2131297739;
  public static final int pay_type = 2131297751;
  public static final int pay_img = 2131297731;
  public static final int pay_total_prefix = 2131297750;
  /**
   * A static final field with no initializer is not a constant expression. It cannot be a switch
   * case label, and reading it loads and initializes ViewIds instead of being inlined at compile
   * time.
   */
  public static final int pay_detail_list;
  public static final int pay_detail_section;
  public static final int pay_detail_name;
  public static final int pay_detail_unit;
  public static final int pay_detail_value;
  public static final int pay_count_down;
  public static final int pay_order_name;
  public static final int pay_order_desc;
  /**
   * pay_type_select_yue is 2131297753, two above pay_type at 2131297751. The numbered values in
   * this class rise with the byte order of their names.
   */
  public static final int pay_type_select_yue = 2131297753;
  public static final int pay_type_select_yue_hint;
  public static final int pay_type_select_order_price;
  public static final int pay_type_select_yue_recharge;
  public static final int pay_type_select_yue_recharge_container;
  public static final int pay_total;
  public static final int pay_methods_thirdparty;
  public static final int pay_thirdparty;
  public static final int pay_top_pay_card;
  public static final int pay_others_pay_card;
  public static final int pay_method_container;
  public static final int pay_method_status;
  public static final int pay_method_extra_title;
  public static final int pay_method_list = 2131297734;
  public static final int pay_switch;
  public static final int pay_style_alipay;
  public static final int pay_confirm;
  public static final int pay_style_alipay_select;
  public static final int pay_order_detail_name;
  public static final int pay_timeout;
  public static final int pay_distance;
  public static final int photo_add;
  public static final int photo_del;
  public static final int photo_del_icon;
  public static final int photo_viewPager;
  public static final int photo_view_title;
  public static final int photo_add_hint;
  public static final int photo_add_demo;
  public static final int phone_protect_info_textview;
  public static final int select_from_phone;
  public static final int status_arrow;
  public static final int status_text;
  public static final int status_container;
  public static final int phont_content_bg;
  public static final int photo_container;
  public static final int photo_content;
  public static final int photo_take_again;
  public static final int pickup_photo_full;
  public static final int photo_view_container;
  /**
   * rect (2131297881) and rectangle (2131297882) are separate IDs. A shared prefix never makes two
   * names interchangeable.
   */
  public static final int rect = 2131297881;
  public static final int remove_select_view = 2131297889;
  public static final int rail_view_holder;
  /**
   * In name order this sits between push_big_pic_default_Content (2131297847) and
   * push_pure_bigview_banner (2131297849). That is why it lies apart from the
   * push_big_notification group.
   */
  public static final int push_big_text_notification_area = 2131297848;
  public static final int protocol_view;
  public static final int sb_quota;
  public static final int phone_number_show;
  public static final int phone_number_modify;
  public static final int seekbar;
  public static final int tab_top_divider = 2131298186;
  public static final int tab_order;
  public static final int tab_data;
  public static final int tab_save_money;
  public static final int tab_message;
  public static final int tab_user;
  public static final int scroll_layout = 2131298000;
  public static final int rv_list;
  public static final int share_dialog_channels = 2131298045;
  public static final int share_target_icon = 2131298047;
  public static final int share_target_name = 2131298048;
  public static final int share_dialog_cancel = 2131298044;
  public static final int progress;
  public static final int shortcut;
  public static final int rl_close;
  public static final int rl_bubble_root;
  public static final int rl_item;
  public static final int rl_layout;
  public static final int sub_title;
  public static final int select_dialog_listview = 2131298028;
  public static final int text_holder;
  public static final int phrase_panel_holder;
  public static final int pick_up_code_pop_section;
  public static final int pick_up_code;
  public static final int pick_up_photo_section;
  public static final int pick_up_photo;
  public static final int push_big_notification_icon = 2131297844;
  public static final int push_big_notification_content = 2131297842;
  /**
   * push_big_notification through push_big_notification_title run without a gap: 2131297841,
   * content 842, date 843, icon 844, icon2 845, title 846. A value placed between these neighbours
   * would have to collide with one of them.
   */
  public static final int push_big_notification = 2131297841;
  public static final int push_pure_bigview_banner = 2131297849;
  public static final int qde_name;
  public static final int qde_tel;
  public static final int send_indicator;
  public static final int read_indicator;
  public static final int pt_check_phone_content_textview;
  public static final int pt_check_phone_password_layout;
  public static final int pt_check_phone_countdown_button;
  public static final int progressbar;
  public static final int recyclerView;
  /**
   * The three default views take 2131297838, 2131297839 and 2131297840, in the order bigtext,
   * bigview, plain.
   */
  public static final int push_big_bigtext_defaultView = 2131297838;
  public static final int push_big_bigview_defaultView = 2131297839;
  public static final int push_big_defaultView = 2131297840;
  public static final int pt_remark_source_quick_input_textview = 2131297833;
  public static final int photo_content_bg;
  public static final int promotion_activity_indicator;
  public static final int rider_real_temperature;
  public static final int pin = 2131297788;
  public static final int receive_address;
  public static final int take_goods_time_arrow = 2131298196;
  public static final int promotion_bank_activity_text = 2131297816;
  public static final int promotion;
  public static final int right;
  public static final int send_address;
  public static final int rl_my_order_item;
  public static final int split_action_bar;
  public static final int shop_inner_photo;
    public static final int three_vline_line1;
          public static final int three_vline_line2;
          public static final int progress_video_bar = 2131297812;
          public static final int shop_verify_social_credit_name;
          public static final int shop_verify_user_name;
          public static final int shop_verify_user_id;
            public static final int shop_verify_license_photo;
            public static final int shop_verify_user_id_ahead;
            public static final int shop_verify_user_id_behind;

            public static final int pb_webview_loading;
          public static final int pb_webview_progressbar;
          public static final int rl_webview_container;
            public static final int progress_horizontal = 2131297810;
            public static final int rl_cancel;

            public static final int scrollable = 2131298009;

            public static final int show_thirdparty_pay_methods_divider;

      public static final int take_photo_divider;
      public static final int pinzd_service_start;
      public static final int switch_anonymous_radiobutton;
      public static final int switch_anonymous_linearylayout;
      public static final int sl_sendorder;
      public static final int take_goods_time_layout;
      public static final int price_detail_name;
      public static final int price_detail_value;

      public static final int pbLoadMore;

          public static final int progressTxt = 2131297805;
          public static final int third_app_warn_text = 2131298223;
            public static final int promotion_bank_icon = 2131297817;
            public static final int recharge_hint;
                public static final int skip;

  public static final int pb1;
  public static final int pb_loading;
  public static final int percent = 2131297762;
  public static final int phone_number = 2131297763;
  public static final int phrases_list;
  public static final int pick_up_code_section;
  public static final int place_order_time;
  public static final int play_btn = 2131297791;
  public static final int positive_layout;
  public static final int positive_text;
  public static final int prepareLoadLottie;
  public static final int prepareLoadView;
  public static final int price_detail_list;
  public static final int price_detail_unit;
  public static final int price_item_info_coupon;
  public static final int price_item_info_hint;
  public static final int price_item_info_value;
  public static final int price_title_hint;
  public static final int progress_circular = 2131297806;
  /**
   * The dots are consecutive, 2131297807 to 2131297809. They still have to be referenced by name,
   * because this class gives no guarantee of that spacing.
   */
  public static final int progress_dot1 = 2131297807;
  public static final int progress_dot2 = 2131297808;
  public static final int progress_dot3 = 2131297809;
  public static final int progress_indicator;
  public static final int promotion_bank_name = 2131297818;
  public static final int protocol_list_layout = 2131297819;
  public static final int province_tv;
  public static final int pt_edit_remark;
  public static final int pt_location_choose_address_list_recyleview;
  public static final int pt_location_choose_address_list_suglistview;
  public static final int pt_location_choose_location;
  public static final int pt_location_choose_mapview;
  public static final int pt_pay_activity_layout;
  public static final int pt_remark_input_editview;
  public static final int pt_remark_save_textview;
  public static final int pt_remark_source_text_radiogroup;
  public static final int pt_remark_text_count_view;
  public static final int ptwvwb_webview;
  public static final int pull_note = 2131297837;
  public static final int push_big_notification_date = 2131297843;
  public static final int push_big_notification_icon2 = 2131297845;
  public static final int push_big_notification_title = 2131297846;
  public static final int push_big_pic_default_Content = 2131297847;
  public static final int push_pure_bigview_expanded = 2131297850;
  public static final int push_pure_close = 2131297851;
  public static final int pwl_sms_code;
  public static final int pzd_service_layout_container;
  public static final int pzd_service_protocal;
  public static final int pzd_service_protocal_checkbox;
  public static final int pzd_service_protocal_container = 2131297856;
  public static final int question_mark;
  public static final int quit;
  /**
   * radio and its six suffixed variants occupy 2131297861 to 2131297867 with no gap. Each suffix
   * is its own constant and must be used as spelled.
   */
  public static final int radio = 2131297861;
  public static final int radio_baokong = 2131297862;
  public static final int radio_dubo = 2131297863;
  public static final int radio_qita = 2131297864;
  public static final int radio_seqing = 2131297865;
  public static final int radio_weifa = 2131297866;
  public static final int radio_zhengzhi = 2131297867;
  public static final int receive_name;
  public static final int recharge_coupon_hint;
  public static final int recharge_hint_container;
  public static final int recharge_hint_container_arrow = 2131297875;
  public static final int recharge_hint_container_hint;
  public static final int recharge_hint_layout;
  public static final int recharge_hint_title;
  public static final int recharge_value_hint_textview;
  public static final int recharge_value_textview;
  public static final int rectangle = 2131297882;
  /**
   * refreshLayout and refresh_layout are two distinct fields, because Java names are
   * case-sensitive and the underscore counts. Choosing the other one addresses a different view.
   */
  public static final int refreshLayout;
  public static final int refresh_button;
  public static final int refresh_error_page;
  public static final int refresh_layout;
  public static final int reminder_bt;
  public static final int render_container;
  public static final int repeat = 2131297891;
  public static final int restart = 2131297892;
  public static final int restart_preview;
  public static final int retry_btn;
  public static final int return_scan_result;
  public static final int reverse = 2131297896;
  public static final int rg_source_custom;
  public static final int rg_type;
  public static final int rider_name;
  public static final int rider_photo;
  public static final int rider_status_layout = 2131297902;
  public static final int rider_status_layout_right = 2131297903;
  public static final int rider_temperature_layout;
  public static final int rider_time_layout = 2131297905;
  public static final int rider_type;
  public static final int right_icon = 2131297908;
  public static final int right_left;
  public static final int right_panel;
  public static final int right_side = 2131297911;
  public static final int rl_add_tip;
  public static final int rl_add_tip_bg;
  public static final int rl_address;
  public static final int rl_album;
  public static final int rl_amount = 2131297916;
  public static final int rl_balance_info_banner;
  public static final int rl_bottom;
  public static final int rl_bottom_bt;
  public static final int rl_bottom_text;
  /**
   * The three rl_bt_explain values are 2131297921, 2131297922 and 2131297923. These are not the
   * same fields as rl_explain_1 to rl_explain_3 further down.
   */
  public static final int rl_bt_explain_1 = 2131297921;
  public static final int rl_bt_explain_2 = 2131297922;
  public static final int rl_bt_explain_3 = 2131297923;
  public static final int rl_cancel_reason;
  public static final int rl_change_actor;
  public static final int rl_container;
  public static final int rl_empty_error_root = 2131297930;
  public static final int rl_empty_view;
  public static final int rl_explain_1;
  public static final int rl_explain_2;
  public static final int rl_explain_3;
  public static final int rl_header_top = 2131297935;
  public static final int rl_identify_input;
  public static final int rl_input;
  public static final int rl_input_region;
  public static final int rl_level_activity_bubble_view;
  public static final int rl_level_activity_msg;
  public static final int rl_map_container;
  public static final int rl_ocr_hint;
  public static final int rl_order_hint;
  public static final int rl_order_source;
  public static final int rl_receive_code;
  public static final int rl_retake_photo;
  public static final int rl_reupload;
  public static final int rl_root;
  public static final int rl_sendorder = 2131297952;
  public static final int rl_shop_edit_section = 2131297953;
  public static final int rl_sms_code;
  public static final int rl_take_photo;
  public static final int rl_title = 2131297956;
  public static final int rl_upload;
  public static final int rl_web_root;
  public static final int rl_webview_loading_layout;
  /**
   * root and root_layout are distinct fields. Only root_layout carries an initializer here
   * (2131297962).
   */
  public static final int root;
  public static final int root_layout = 2131297962;
  public static final int roundRectShape = 2131297963;
  public static final int roundShape = 2131297964;
  public static final int round_rectangle = 2131297965;
  public static final int row = 2131297966;
  public static final int row_reverse = 2131297967;
  public static final int rv_auth_list = 2131297968;
  public static final int rv_function;
  public static final int rv_log = 2131297971;
  public static final int rv_play;
  public static final int rv_reason;
  public static final int rv_recycler_view;
  public static final int rv_topbar = 2131297975;
  public static final int rv_video_info;
  public static final int safemode_detail;
  public static final int save_image_matrix = 2131297978;
  public static final int save_non_transition_alpha;
  public static final int save_scale_type = 2131297980;
  public static final int sc_close;
  public static final int sc_help_and_feedback_tv;
  public static final int sc_screen_capture_image_iv;
  public static final int sc_screen_capture_timer_tip_tv;
  public static final int sc_share_cancel_tv = 2131297986;
  public static final int sc_share_container_ll = 2131297987;
  public static final int sc_share_mask_view = 2131297988;
  public static final int sc_share_root_view_fl = 2131297989;
  public static final int sc_share_wechat_friend_ll = 2131297990;
  public static final int sc_share_wechat_moments_ll = 2131297991;
  public static final int scale = 2131297992;
  public static final int scan_finder_view;
  public static final int screen = 2131297994;
  public static final int scroll = 2131297995;
  public static final int scrollIndicatorDown;
  public static final int scrollIndicatorUp;
  /**
   * scrollView, scroll_view and scrollview are three separate constants that differ only in case
   * and underscore.
   */
  public static final int scrollView;
  public static final int scroll_body = 2131297999;
  public static final int scroll_view;
  /**
   * The seven scroll_view_* values from here down are consecutive, 2131298002 to 2131298008. They
   * sort after scroll_view, which has no initializer in this class.
   */
  public static final int scroll_view_old_scroll_x = 2131298002;
  /**
   * scroll_view_old_scroll_y is 2131298003, one above scroll_view_old_scroll_x.
   */
  public static final int scroll_view_old_scroll_y = 2131298003;
  public static final int scroll_view_scroll_into_view = 2131298004;
  public static final int scroll_view_scroll_left = 2131298005;
  public static final int scroll_view_scroll_top = 2131298006;
  public static final int scroll_view_scroll_x = 2131298007;
  public static final int scroll_view_scroll_y = 2131298008;
  public static final int scrollview;
  public static final int search_address_container = 2131298011;
  public static final int search_address_view;
  public static final int search_badge = 2131298013;
  public static final int search_bar = 2131298014;
  public static final int search_button;
  public static final int search_close_btn;
  public static final int search_deliver_address;
  public static final int search_edit_frame;
  public static final int search_go_btn;
  public static final int search_mag_icon;
  public static final int search_member_view;
  public static final int search_plate;
  public static final int search_src_text;
  public static final int search_view;
  public static final int search_voice_btn;
  public static final int second = 2131298026;
  public static final int select_member_list;
  public static final int selected = 2131298031;
  public static final int selected_line;
  public static final int send_name;
  public static final int send_status = 2131298036;
  public static final int service_select_root;
  public static final int service_select_service_check;
  public static final int service_select_service_name;
  public static final int setting_desc = 2131298040;
  public static final int settle_content = 2131298041;
  public static final int settle_list;
  public static final int shape_bacground;
  public static final int share_dialog_title = 2131298046;
  public static final int shield_rider;
  public static final int shop_address;
  public static final int shop_business_license;
  public static final int shop_card_bottom_text;
  public static final int shop_card_container;
  public static final int shop_city;
  public static final int shop_contact;
  public static final int shop_credit_code;
  public static final int shop_door;
  public static final int shop_info_holder;
  public static final int shop_main_name;
  public static final int shop_out_number;
  public static final int shop_poi;
  public static final int shop_poi_source;
  public static final int shop_second_name;
  public static final int shop_settle;
  public static final int shop_special_food_container;
  public static final int shop_type;
  public static final int shop_user_id;
  public static final int shop_user_id_photo;
  public static final int shop_user_name;
  public static final int shop_verify_address;
  public static final int shop_verify_address_hint = 2131298072;
  public static final int shop_verify_address_red_hint = 2131298073;
  public static final int shop_verify_address_right_hint = 2131298074;
  public static final int shop_verify_city;
  public static final int shop_verify_city_container;
  public static final int shop_verify_city_hint = 2131298077;
  public static final int shop_verify_city_line;
  public static final int shop_verify_city_red_hint = 2131298079;
  public static final int shop_verify_city_right_hint = 2131298080;
  public static final int shop_verify_door;
  public static final int shop_verify_door_hint = 2131298082;
  public static final int shop_verify_door_red_hint = 2131298083;
  public static final int shop_verify_food_container;
  public static final int shop_verify_food_line;
  public static final int shop_verify_name;
  public static final int shop_verify_name_hint = 2131298088;
  public static final int shop_verify_name_red_hint = 2131298089;
  public static final int shop_verify_out_number;
  public static final int shop_verify_phone;
  public static final int shop_verify_phone_hint = 2131298092;
  public static final int shop_verify_phone_red_hint = 2131298093;
  public static final int shop_verify_result_container;
  public static final int shop_verify_secondname;
  public static final int shop_verify_secondname_hint = 2131298096;
  public static final int shop_verify_secondname_red_hint = 2131298097;
  public static final int shop_verify_settle;
  public static final int shop_verify_social_credit_code;
  public static final int shop_verify_type;
  public static final int shop_verify_type_hint = 2131298102;
  public static final int shop_verify_type_red_hint = 2131298103;
  public static final int shop_verify_type_right_hint = 2131298104;
  public static final int short_cut_bg;
  /**
   * Uppercase letters sort before lowercase ones. So showCustom, showHome and showTitle
   * (2131298111 to 2131298113) precede show_thirdparty_pay_methods in name order.
   */
  public static final int showCustom = 2131298111;
  public static final int showHome = 2131298112;
  public static final int showTitle = 2131298113;
  public static final int show_thirdparty_pay_methods;
  public static final int sidebarLayout;
  public static final int sidebarTip;
  public static final int sidebarView;
  public static final int sign = 2131298119;
  public static final int six = 2131298120;
  public static final int size_layout = 2131298121;
  public static final int slidebt_loading = 2131298124;
  public static final int smallLabel = 2131298125;
  public static final int snackbar_action;
  public static final int snackbar_text;
  public static final int snap = 2131298128;
  public static final int snapMargins = 2131298129;
  public static final int sor_dialog_sendorder_check_hint;
  public static final int sor_dialog_sendorder_check_ok;
  public static final int sor_dialog_sendorder_scroll;
  public static final int sor_dialog_transport_info_close = 2131298133;
  public static final int sor_dialog_transport_info_recycleview = 2131298134;
  public static final int sor_dialog_transport_info_title_textview = 2131298135;
  public static final int space = 2131298136;
  public static final int space_around = 2131298137;
  public static final int space_between = 2131298138;
  public static final int space_evenly = 2131298139;
  public static final int spacer;
  public static final int spread = 2131298142;
  public static final int spread_inside = 2131298143;
  public static final int src_atop = 2131298144;
  public static final int src_in = 2131298145;
  public static final int src_over = 2131298146;
  public static final int standard = 2131298147;
  public static final int stars = 2131298148;
  public static final int start = 2131298149;
  public static final int status_bar_latest_event_content = 2131298151;
  public static final int status_label = 2131298153;
  public static final int stretch = 2131298155;
  public static final int submenuarrow;
  public static final int submit;
  public static final int submit_area;
  public static final int suggestion_address;
  public static final int suggestion_address_list;
  public static final int surfaceView;
  public static final int surround = 2131298163;
  public static final int surround_h = 2131298164;
  public static final int surround_v = 2131298165;
  public static final int sv_cancel_deatil;
  public static final int sv_main;
  public static final int sv_result;
  public static final int sv_root;
  public static final int swipeToLoadLayout;
  public static final int swipe_load_more_footer = 2131298171;
  public static final int swipe_refresh_header = 2131298172;
  public static final int swipe_to_load_address;
  public static final int swipe_to_load_service;
  public static final int switch_message;
  public static final int switch_sound;
  public static final int switch_zfb_open;
  /**
   * Uppercase letters also sort before the underscore. That puts tabMode at 2131298180, below
   * tab_top_divider at 2131298186.
   */
  public static final int tabMode = 2131298180;
  public static final int tab_placeholder;
  /**
   * Keeps the oblevel and magex spellings exactly as they stand. They are different names, and the
   * values 2131298188 and 2131298191 are not interchangeable.
   */
  public static final int tag_oblevel_image_load = 2131298188;
  public static final int tag_oblevel_sticky_item;
  public static final int tag_magex_container_monitor;
  public static final int tag_magex_mist_item = 2131298191;
  public static final int tag_magex_popup = 2131298192;
  public static final int tag_transition_group = 2131298193;
  public static final int tag_unhandled_key_event_manager;
  public static final int tag_unhandled_key_listeners;
  public static final int take_goods_time_hint = 2131298197;
  public static final int take_goods_time_value;
  public static final int take_photo;
  public static final int take_video;
  public static final int take_video_divider;
  public static final int template_text_root;
  public static final int text;
  public static final int text2 = 2131298206;
  public static final int textSpacerNoButtons;
  public static final int textSpacerNoTitle;
  public static final int textStart = 2131298209;
  /**
   * textView (2131298210) and textView1 (2131298211) are adjacent but separate. text_title, at
   * 2131298215, sorts after both because of the underscore.
   */
  public static final int textView = 2131298210;
  public static final int textView1 = 2131298211;
  public static final int text_content;
  /**
   * text_input_password_toggle (2131298214) is a different field from the textinput_* names below,
   * which have no underscore after "text".
   */
  public static final int text_input_password_toggle = 2131298214;
  public static final int text_title = 2131298215;
  public static final int textinput_counter;
  public static final int textinput_error;
  public static final int textinput_helper_text;
  public static final int textureView;
  public static final int tfl_flowlayout;
  public static final int third_app_dl_progress_text = 2131298221;
  /**
   * The highest value shown is third_app_warn_text at 2131298223. That is about 16.2 million below
   * Integer.MAX_VALUE (2147483647), so every value here is positive and fits an int.
   */
  public static final int third_app_dl_progressbar = 2131298222;

}
