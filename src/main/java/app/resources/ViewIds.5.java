package app.resources;

// This file is an excerpt of a larger class of view resource identifiers. It lists a run of
// int constants, some with fixed values and some assigned elsewhere in the class.
public final class ViewIds {

    /**
     * This field and every other field in this class declared without an initializer is a blank
     * static final. Java requires each one to be assigned exactly once, in a static initializer of
     * this class, or the class does not compile. Because it has no initializer, it is not a
     * compile-time constant. That means it cannot serve as a switch case label or an annotation
     * element value, and reading it from another class forces ViewIds to initialize first.
     */
    public static final int three_vline_line3;
    /**
     * Blank finals like this one are read from ViewIds at run time. The neighbouring fields with
     * literal values are constant variables, so their numbers are copied into every class that
     * reads them at compile time. Changing one of those literals has no effect on such a class
     * until it is recompiled.
     */
    public static final int til_address;
    public static final int til_name;
    public static final int til_phone;
    /**
     * Any code that reads this field during ViewIds initialization, before the static initializer
     * assigns it, sees the default int 0 rather than its final value.
     */
    public static final int til_phone_ex;
    // aapt resource value: 0x7f0907b7
    public static final int time = 0x7f0907b7;
    /**
     * The literal values in this run rise by one for each field in declaration order, counting
     * blank finals too. For example, time is 0x7f0907b7 and timepicker is 0x7f0907bb, a step of 4.
     * That leaves exactly three unused numbers for the three time_line_feed_* fields between them.
     * Inserting, removing or reordering a field here breaks that count for every literal that
     * follows.
     */
    public static final int time_line_feed_date;
    public static final int time_line_feed_detail;
    public static final int time_line_feed_title;
    // aapt resource value: 0x7f0907bb
    public static final int timepicker = 0x7f0907bb;
    /**
     * Between timepicker (0x7f0907bb) and tip_ll_online_pay (0x7f0907bd) there is one unused
     * number, matching this single blank field.
     */
    public static final int tip;
    // aapt resource value: 0x7f0907bd
    public static final int tip_ll_online_pay = 0x7f0907bd;
    // aapt resource value: 0x7f0907be
    public static final int tip_ll_yuejie_pay = 0x7f0907be;
    /**
     * The literals on either side are tip_ll_yuejie_pay (0x7f0907be) and titleView (0x7f0907c1), a
     * step of 3. That leaves two numbers for this field and titleDividerNoCustom.
     */
    public static final int title;
    public static final int titleDividerNoCustom;
    // aapt resource value: 0x7f0907c1
    public static final int titleView = 0x7f0907c1;
    // aapt resource value: 0x7f0907c2
    public static final int title_bar_back_button = 0x7f0907c2;
    // aapt resource value: 0x7f0907c3
    public static final int title_bar_more_button = 0x7f0907c3;
    // aapt resource value: 0x7f0907c4
    public static final int title_bar_progress = 0x7f0907c4;
    // aapt resource value: 0x7f0907c5
    public static final int title_bar_sub_title = 0x7f0907c5;
    // aapt resource value: 0x7f0907c6
    public static final int title_bar_title = 0x7f0907c6;
    // aapt resource value: 0x7f0907c7
    public static final int title_center = 0x7f0907c7;
    // aapt resource value: 0x7f0907c8
    public static final int title_center_container = 0x7f0907c8;
    /**
     * This field sits between title_center_container (0x7f0907c8) and title_image (0x7f0907ca),
     * the only gap of one in that stretch.
     */
    public static final int title_divider;
    // aapt resource value: 0x7f0907ca
    public static final int title_image = 0x7f0907ca;
    /**
     * The single number between title_image (0x7f0907ca) and title_left (0x7f0907cc) lines up with
     * this one field.
     */
    public static final int title_layout;
    // aapt resource value: 0x7f0907cc
    public static final int title_left = 0x7f0907cc;
    // aapt resource value: 0x7f0907cd
    public static final int title_right = 0x7f0907cd;
    /**
     * Eight blank fields run from here through tms_launch_view. The literals around them,
     * title_right at 0x7f0907cd and tms_line at 0x7f0907d6, differ by 9, which leaves exactly
     * eight numbers between.
     */
    public static final int title_rootview;
    public static final int title_template;
    public static final int title_view;
    public static final int titlebar;
    public static final int tms_error_view;
    public static final int tms_error_widget;
    public static final int tms_fragment_container;
    public static final int tms_launch_view;
    // aapt resource value: 0x7f0907d6
    public static final int tms_line = 0x7f0907d6;
    /**
     * These two blank fields fill the gap of two between tms_line (0x7f0907d6) and
     * tms_no_setting_desc (0x7f0907d9).
     */
    public static final int tms_loading_title_bar;
    public static final int tms_loading_view;
    // aapt resource value: 0x7f0907d9
    public static final int tms_no_setting_desc = 0x7f0907d9;
    // aapt resource value: 0x7f0907da
    public static final int tms_scope_list = 0x7f0907da;
    // aapt resource value: 0x7f0907db
    public static final int tms_scope_name = 0x7f0907db;
    public static final int tms_splash_container;
    // aapt resource value: 0x7f0907dd
    public static final int tms_subscribe_name = 0x7f0907dd;
    // aapt resource value: 0x7f0907de
    public static final int tms_switch_view = 0x7f0907de;
    /**
     * Three blank fields sit between tms_switch_view (0x7f0907de) and tms_top_split (0x7f0907e2),
     * a step of 4.
     */
    public static final int tms_tab_bar;
    public static final int tms_tab_content_view;
    public static final int tms_title_bar;
    // aapt resource value: 0x7f0907e2
    public static final int tms_top_split = 0x7f0907e2;
    // aapt resource value: 0x7f0907e3
    public static final int toast_root_view = 0x7f0907e3;
    /**
     * Four blank fields sit between toast_root_view (0x7f0907e3) and toolbar_layout_icon_linear
     * (0x7f0907e8). tool_bar and toolbar are separate fields with separate values, so code must
     * use the exact name its layout declares.
     */
    public static final int tool_bar;
    public static final int toolbar;
    public static final int toolbar_layout;
    public static final int toolbar_layout_custom;
    // aapt resource value: 0x7f0907e8
    public static final int toolbar_layout_icon_linear = 0x7f0907e8;
    // aapt resource value: 0x7f0907e9
    public static final int toolbar_layout_title = 0x7f0907e9;
    public static final int toolbar_progress_text;
    // aapt resource value: 0x7f0907eb
    public static final int top = 0x7f0907eb;
    // aapt resource value: 0x7f0907ec
    public static final int topLeft = 0x7f0907ec;
    public static final int topPanel;
    // aapt resource value: 0x7f0907ee
    public static final int topRight = 0x7f0907ee;
    public static final int top_arrow;
    // aapt resource value: 0x7f0907f0
    public static final int total_time = 0x7f0907f0;
    public static final int touch_outside;
    public static final int tp_takephoto_left;
    public static final int tp_takephoto_right;
    public static final int transfer_content;
    public static final int transfer_line;
    public static final int transition_current_scene;
    // aapt resource value: 0x7f0907f7
    public static final int transition_layout_save = 0x7f0907f7;
    // aapt resource value: 0x7f0907f8
    public static final int transition_position = 0x7f0907f8;
    // aapt resource value: 0x7f0907f9
    public static final int transition_scene_layoutid_cache = 0x7f0907f9;
    // aapt resource value: 0x7f0907fa
    public static final int transition_transform = 0x7f0907fa;
    /**
     * Four blank fields fill the step of 5 from transition_transform (0x7f0907fa) to
     * tvDownloadTime (0x7f0907ff).
     */
    public static final int trumpet;
    public static final int ts_weight_input;
    public static final int tvAlertMessage;
    public static final int tvAlertTitle;
    // aapt resource value: 0x7f0907ff
    public static final int tvDownloadTime = 0x7f0907ff;
    // aapt resource value: 0x7f090800
    public static final int tvErrorMessage = 0x7f090800;
    public static final int tvLoadMore;
    // aapt resource value: 0x7f090802
    public static final int tvLoadTime = 0x7f090802;
    // aapt resource value: 0x7f090803
    public static final int tvPreProcessTime = 0x7f090803;
    // aapt resource value: 0x7f090804
    public static final int tvPreRenderTime = 0x7f090804;
    // aapt resource value: 0x7f090805
    public static final int tvRenderTime = 0x7f090805;
    // aapt resource value: 0x7f090806
    public static final int tvTipBalance = 0x7f090806;
    /**
     * Seven blank fields run from here to tv_add_order_empty_textview. They sit between
     * tvTipBalance (0x7f090806) and tv_add_order_product_title (0x7f09080e), which differ by 8.
     */
    public static final int tvTitle;
    public static final int tvUpdatePercent;
    public static final int tv_account;
    public static final int tv_account_login;
    public static final int tv_add;
    public static final int tv_add_order;
    public static final int tv_add_order_empty_textview;
    // aapt resource value: 0x7f09080e
    public static final int tv_add_order_product_title = 0x7f09080e;
    public static final int tv_add_shop;
    public static final int tv_add_tip;
    // aapt resource value: 0x7f090811
    public static final int tv_add_tip_add = 0x7f090811;
    /**
     * Ten blank fields run from here through tv_amount_limit, between tv_add_tip_add (0x7f090811)
     * and tv_auth_content (0x7f09081c). That is a step of 11.
     */
    public static final int tv_add_tip_num;
    public static final int tv_addorder_origin_price;
    public static final int tv_addorder_price;
    public static final int tv_address;
    public static final int tv_album;
    public static final int tv_all_merchants;
    public static final int tv_all_merchants_arrow;
    public static final int tv_already_reply;
    public static final int tv_amount;
    public static final int tv_amount_limit;
    // aapt resource value: 0x7f09081c
    public static final int tv_auth_content = 0x7f09081c;
    // aapt resource value: 0x7f09081d
    public static final int tv_auth_title = 0x7f09081d;
    public static final int tv_balance;
    // aapt resource value: 0x7f09081f
    public static final int tv_balance_hint = 0x7f09081f;
    // aapt resource value: 0x7f090820
    public static final int tv_balance_layout = 0x7f090820;
    // aapt resource value: 0x7f090821
    public static final int tv_balance_title = 0x7f090821;
    /**
     * Eleven blank fields run from here through tv_check_in_check_out. They fill the step of 12
     * from tv_balance_title (0x7f090821) to tv_check_version (0x7f09082d).
     */
    public static final int tv_banner_tag;
    public static final int tv_bd;
    public static final int tv_bind_phone;
    public static final int tv_cancel;
    public static final int tv_cancel_hint;
    public static final int tv_certif;
    public static final int tv_chainStoreId;
    public static final int tv_change_phone;
    public static final int tv_charge_value;
    public static final int tv_check;
    public static final int tv_check_in_check_out;
    // aapt resource value: 0x7f09082d
    public static final int tv_check_version = 0x7f09082d;
    // aapt resource value: 0x7f09082e
    public static final int tv_choose_count = 0x7f09082e;
    /**
     * Seven blank fields fill the step of 8 from tv_choose_count (0x7f09082e) to tv_coupon
     * (0x7f090836).
     */
    public static final int tv_code;
    public static final int tv_code_info;
    public static final int tv_code_title;
    public static final int tv_complete;
    public static final int tv_confirm;
    public static final int tv_contact_info;
    public static final int tv_content;
    // aapt resource value: 0x7f090836
    public static final int tv_coupon = 0x7f090836;
    public static final int tv_coupon_count_text;
    public static final int tv_coupon_expiry;
    public static final int tv_coupon_hint;
    // aapt resource value: 0x7f09083a
    public static final int tv_coupon_layout = 0x7f09083a;
    // aapt resource value: 0x7f09083b
    public static final int tv_coupon_limit = 0x7f09083b;
    /**
     * Seven blank fields sit between tv_coupon_limit (0x7f09083b) and tv_delivery_name_desc
     * (0x7f090843).
     */
    public static final int tv_coupon_name;
    public static final int tv_coupon_num;
    public static final int tv_coupon_text_hint;
    public static final int tv_coupon_type;
    public static final int tv_coupon_value;
    public static final int tv_day;
    public static final int tv_debug_weex_info;
    // aapt resource value: 0x7f090843
    public static final int tv_delivery_name_desc = 0x7f090843;
    // aapt resource value: 0x7f090844
    public static final int tv_delivery_phone_desc = 0x7f090844;
    // aapt resource value: 0x7f090845
    public static final int tv_delivery_phone_required = 0x7f090845;
    public static final int tv_delivery_time;
    // aapt resource value: 0x7f090847
    public static final int tv_delivery_time_desc = 0x7f090847;
    // aapt resource value: 0x7f090848
    public static final int tv_des = 0x7f090848;
    public static final int tv_desc;
    // aapt resource value: 0x7f09084a
    public static final int tv_detail_address = 0x7f09084a;
    // aapt resource value: 0x7f09084b
    public static final int tv_detail_desc = 0x7f09084b;
    // aapt resource value: 0x7f09084c
    public static final int tv_detail_title = 0x7f09084c;
    // aapt resource value: 0x7f09084d
    public static final int tv_dialog_cancel = 0x7f09084d;
    // aapt resource value: 0x7f09084e
    public static final int tv_dialog_confirm = 0x7f09084e;
    public static final int tv_dialog_list_title;
    public static final int tv_dialog_title;
    public static final int tv_disable;
    // aapt resource value: 0x7f090852
    public static final int tv_disable_reason = 0x7f090852;
    /**
     * Six blank fields fill the step of 7 from tv_disable_reason (0x7f090852) to tv_eleme_desc
     * (0x7f090859).
     */
    public static final int tv_distance;
    public static final int tv_ebai;
    public static final int tv_ebai_new_shop;
    public static final int tv_ebai_verify_merchant_fast;
    public static final int tv_edit;
    public static final int tv_ele;
    // aapt resource value: 0x7f090859
    public static final int tv_eleme_desc = 0x7f090859;
    // aapt resource value: 0x7f09085a
    public static final int tv_eleme_label = 0x7f09085a;
    // aapt resource value: 0x7f09085b
    public static final int tv_eleme_retail_desc = 0x7f09085b;
    // aapt resource value: 0x7f09085c
    public static final int tv_eleme_retail_label = 0x7f09085c;
    public static final int tv_eleme_shop;
    // aapt resource value: 0x7f09085e
    public static final int tv_empty_error_text = 0x7f09085e;
    // aapt resource value: 0x7f09085f
    public static final int tv_empty_view = 0x7f09085f;
    public static final int tv_end;
    public static final int tv_fail_reason;
    // aapt resource value: 0x7f090862
    public static final int tv_finish = 0x7f090862;
    // aapt resource value: 0x7f090863
    public static final int tv_first = 0x7f090863;
    public static final int tv_flow_item;
    // aapt resource value: 0x7f090865
    public static final int tv_folder_name = 0x7f090865;
    // aapt resource value: 0x7f090866
    public static final int tv_fps = 0x7f090866;
    /**
     * Seventeen blank fields run from here through tv_key, between tv_fps (0x7f090866) and
     * tv_label (0x7f090878). That is a step of 0x12, or 18.
     */
    public static final int tv_gd;
    public static final int tv_goods_weight_value;
    public static final int tv_hint;
    public static final int tv_hint_info;
    public static final int tv_icp;
    public static final int tv_id;
    public static final int tv_identify;
    public static final int tv_identify_fail;
    public static final int tv_identify_fail_hint;
    public static final int tv_im_banner_detail;
    public static final int tv_im_banner_pay_address;
    public static final int tv_im_banner_pay_name_phone;
    public static final int tv_im_banner_pay_store_name;
    public static final int tv_im_banner_title;
    public static final int tv_indicator;
    public static final int tv_is_send;
    public static final int tv_key;
    // aapt resource value: 0x7f090878
    public static final int tv_label = 0x7f090878;
    /**
     * Six blank fields fill the step of 7 from tv_label (0x7f090878) to tv_license_info
     * (0x7f09087f).
     */
    public static final int tv_left;
    public static final int tv_left_back;
    public static final int tv_left_bottom;
    public static final int tv_left_top;
    public static final int tv_level_activity_msg_1;
    public static final int tv_level_activity_msg_2;
    // aapt resource value: 0x7f09087f
    public static final int tv_license_info = 0x7f09087f;
    /**
     * Six blank fields sit between tv_license_info (0x7f09087f) and tv_marker (0x7f090886).
     */
    public static final int tv_limit;
    public static final int tv_location;
    public static final int tv_location_name;
    public static final int tv_location_street;
    public static final int tv_logout;
    public static final int tv_manage_black_knight;
    // aapt resource value: 0x7f090886
    public static final int tv_marker = 0x7f090886;
    /**
     * Fifteen blank fields run from here through tv_month, between tv_marker (0x7f090886) and
     * tv_msg (0x7f090896). That is a step of 16.
     */
    public static final int tv_marker_input;
    public static final int tv_merchant;
    public static final int tv_merchantId;
    public static final int tv_middle;
    public static final int tv_mist;
    public static final int tv_mock_h5;
    public static final int tv_mock_loading;
    public static final int tv_mock_mtop_sse;
    public static final int tv_mock_push;
    public static final int tv_mock_scan;
    public static final int tv_mock_tts;
    public static final int tv_mock_weex_layer;
    public static final int tv_modify_phone;
    public static final int tv_modify_pwd;
    public static final int tv_month;
    // aapt resource value: 0x7f090896
    public static final int tv_msg = 0x7f090896;
    // aapt resource value: 0x7f090897
    public static final int tv_msg_time = 0x7f090897;
    /**
     * Six blank fields fill the step of 7 from tv_msg_time (0x7f090897) to tv_order_icon
     * (0x7f09089e).
     */
    public static final int tv_name;
    public static final int tv_name_title;
    public static final int tv_ocr_hint;
    public static final int tv_order;
    public static final int tv_order_detail_info;
    public static final int tv_order_distance;
    // aapt resource value: 0x7f09089e
    public static final int tv_order_icon = 0x7f09089e;
    // aapt resource value: 0x7f09089f
    public static final int tv_order_info = 0x7f09089f;
    public static final int tv_order_num;
    public static final int tv_order_price;
    public static final int tv_order_second_send;
    public static final int tv_order_source_name;
    public static final int tv_order_status;
    // aapt resource value: 0x7f0908a5
    public static final int tv_order_tips = 0x7f0908a5;
    /**
     * Twenty blank fields run from here through tv_phone_login. They sit between tv_order_tips
     * (0x7f0908a5) and tv_phone_number (0x7f0908ba), a step of 0x15, or 21.
     */
    public static final int tv_orders;
    public static final int tv_orders_all;
    public static final int tv_orientation;
    public static final int tv_out_tip_1;
    public static final int tv_out_tip_2;
    public static final int tv_page;
    public static final int tv_page_index;
    public static final int tv_password;
    public static final int tv_password_again;
    public static final int tv_paste_recognize;
    public static final int tv_path;
    public static final int tv_path_select;
    public static final int tv_pay_setting_line;
    public static final int tv_paytype;
    public static final int tv_paytype_arrow;
    public static final int tv_pendingOrder_arrow;
    public static final int tv_pending_order;
    public static final int tv_personal_info_collection_list;
    public static final int tv_phone;
    public static final int tv_phone_login;
    // aapt resource value: 0x7f0908ba
    public static final int tv_phone_number = 0x7f0908ba;
    // aapt resource value: 0x7f0908bb
    public static final int tv_photo_count = 0x7f0908bb;
    /**
     * Thirteen blank fields fill the step of 14 from tv_photo_count (0x7f0908bb) to
     * tv_receiver_info (0x7f0908c9).
     */
    public static final int tv_photo_hint;
    public static final int tv_photo_select;
    public static final int tv_photo_select_area;
    public static final int tv_price;
    public static final int tv_price_input;
    public static final int tv_price_origin;
    public static final int tv_price_real;
    public static final int tv_progress;
    public static final int tv_protocal;
    public static final int tv_protocol_agree;
    public static final int tv_qr_text;
    public static final int tv_quota;
    public static final int tv_read;
    // aapt resource value: 0x7f0908c9
    public static final int tv_receiver_info = 0x7f0908c9;
    /**
     * Twelve blank fields sit between tv_receiver_info (0x7f0908c9) and tv_second (0x7f0908d6).
     */
    public static final int tv_recently;
    public static final int tv_remark;
    public static final int tv_reorder_tip;
    public static final int tv_rephoto;
    public static final int tv_reservation_expect_time;
    public static final int tv_reservation_name;
    public static final int tv_reserve;
    public static final int tv_result;
    public static final int tv_retake_photo;
    public static final int tv_retry;
    public static final int tv_right;
    public static final int tv_safe_setting;
    // aapt resource value: 0x7f0908d6
    public static final int tv_second = 0x7f0908d6;
    // aapt resource value: 0x7f0908d7
    public static final int tv_seg = 0x7f0908d7;
    public static final int tv_select_tip;
    public static final int tv_self_delivery;
    public static final int tv_service_protocol;
    // aapt resource value: 0x7f0908db
    public static final int tv_setting = 0x7f0908db;
    /**
     * Eleven blank fields fill the step of 12 from tv_setting (0x7f0908db) to tv_social_title
     * (0x7f0908e8).
     */
    public static final int tv_shipping_store;
    public static final int tv_shop_address;
    public static final int tv_shop_address_hint;
    public static final int tv_shop_channel_name;
    public static final int tv_shop_name;
    public static final int tv_shop_name_hint;
    public static final int tv_shop_name_second;
    public static final int tv_shop_owner_info;
    public static final int tv_shop_service;
    public static final int tv_shop_set_sendorder;
    public static final int tv_shop_verify_status;
    public static final int tv_size;
    // aapt resource value: 0x7f0908e8
    public static final int tv_social_title = 0x7f0908e8;
    public static final int tv_start;
    public static final int tv_start_address;
    // aapt resource value: 0x7f0908eb
    public static final int tv_sub_title = 0x7f0908eb;
    public static final int tv_submit;
    public static final int tv_subtitle;
    public static final int tv_sug;
    public static final int tv_sug_address;
    public static final int tv_sum_price;
    // aapt resource value: 0x7f0908f1
    public static final int tv_supplement_des = 0x7f0908f1;
    public static final int tv_switch_baozhu;
    public static final int tv_tag;
    public static final int tv_take_again;
    public static final int tv_take_photo;
    public static final int tv_tel_and_name;
    public static final int tv_tel_suffix;
    // aapt resource value: 0x7f0908f8
    public static final int tv_template = 0x7f0908f8;
    // aapt resource value: 0x7f0908f9
    public static final int tv_text = 0x7f0908f9;
    // aapt resource value: 0x7f0908fa
    public static final int tv_text_hint = 0x7f0908fa;
    // aapt resource value: 0x7f0908fb
    public static final int tv_third = 0x7f0908fb;
    public static final int tv_third_party_collection_list;
    public static final int tv_time;
    public static final int tv_time_limit;
    // aapt resource value: 0x7f0908ff
    public static final int tv_tip = 0x7f0908ff;
    public static final int tv_tip_add;
    // aapt resource value: 0x7f090901
    public static final int tv_tip_add_layout = 0x7f090901;
    public static final int tv_tip_money;
    public static final int tv_tip_reduce;
    public static final int tv_tips;
    public static final int tv_title;
    // aapt resource value: 0x7f090906
    public static final int tv_title2 = 0x7f090906;
    // aapt resource value: 0x7f090907
    public static final int tv_title_edit_1 = 0x7f090907;
    public static final int tv_total_pay_price;
    public static final int tv_total_price;
    public static final int tv_total_price_content;
    public static final int tv_transport_name;
    public static final int tv_type;
    // aapt resource value: 0x7f09090d
    public static final int tv_unit = 0x7f09090d;
    public static final int tv_unread;
    public static final int tv_use_photo;
    // aapt resource value: 0x7f090910
    public static final int tv_use_protocol = 0x7f090910;
    public static final int tv_use_this;
    // aapt resource value: 0x7f090912
    public static final int tv_user_id_ahead = 0x7f090912;
    // aapt resource value: 0x7f090913
    public static final int tv_user_id_behind = 0x7f090913;
    // aapt resource value: 0x7f090914
    public static final int tv_user_info = 0x7f090914;
    /**
     * Twenty-seven blank fields run from here through tv_weex_layer_sse, the longest such stretch
     * in this class. They sit between tv_user_info (0x7f090914) and tv_weight (0x7f090930), a step
     * of 0x1c, or 28. The *_ng_* and plain fields with matching suffixes are distinct fields.
     */
    public static final int tv_user_phone;
    public static final int tv_user_real_name;
    public static final int tv_value;
    public static final int tv_verify_status_name;
    public static final int tv_version;
    public static final int tv_version_desc;
    public static final int tv_video_duration;
    public static final int tv_video_select;
    public static final int tv_video_size;
    public static final int tv_wait_reply;
    public static final int tv_webview_refresh_btn;
    public static final int tv_weex_activity_data;
    public static final int tv_weex_activity_mine;
    public static final int tv_weex_activity_msg;
    public static final int tv_weex_activity_ng_data;
    public static final int tv_weex_activity_ng_mine;
    public static final int tv_weex_activity_ng_msg;
    public static final int tv_weex_activity_ng_sse;
    public static final int tv_weex_activity_sse;
    public static final int tv_weex_layer_data;
    public static final int tv_weex_layer_mine;
    public static final int tv_weex_layer_msg;
    public static final int tv_weex_layer_ng_data;
    public static final int tv_weex_layer_ng_mine;
    public static final int tv_weex_layer_ng_msg;
    public static final int tv_weex_layer_ng_sse;
    public static final int tv_weex_layer_sse;
    // aapt resource value: 0x7f090930
    public static final int tv_weight = 0x7f090930;
    // aapt resource value: 0x7f090931
    public static final int tv_write_receipt = 0x7f090931;
    public static final int two_listview_top_cancel;
    public static final int two_listview_top_confirm;
    // aapt resource value: 0x7f090934
    public static final int txt_footer = 0x7f090934;
    // aapt resource value: 0x7f090935
    public static final int txt_header = 0x7f090935;
    // aapt resource value: 0x7f090936
    public static final int txt_name = 0x7f090936;
    // aapt resource value: 0x7f090937
    public static final int txt_red_dot = 0x7f090937;
    // aapt resource value: 0x7f090938
    public static final int txt_version = 0x7f090938;
    // aapt resource value: 0x7f090939
    public static final int uniform = 0x7f090939;
    // aapt resource value: 0x7f09093a
    public static final int unlabeled = 0x7f09093a;
    public static final int unread_dot;
    // aapt resource value: 0x7f09093c
    public static final int unread_dot_layout = 0x7f09093c;
    // aapt resource value: 0x7f09093d
    public static final int up = 0x7f09093d;
    /**
     * Six blank fields fill the step of 7 from up (0x7f09093d) to update_rootDialog (0x7f090944).
     */
    public static final int update_button_accept;
    public static final int update_button_cancel;
    public static final int update_contentDialog;
    public static final int update_dialog_content;
    public static final int update_dialog_rootView;
    public static final int update_message;
    // aapt resource value: 0x7f090944
    public static final int update_rootDialog = 0x7f090944;
    public static final int update_title;
    // aapt resource value: 0x7f090946
    public static final int useLogo = 0x7f090946;
    public static final int user_level_hint;
    public static final int user_level_info_layout;
    public static final int v_back;
    public static final int v_background;
    public static final int v_bottom;
    public static final int v_bottom_line;
    // aapt resource value: 0x7f09094d
    public static final int v_coupon = 0x7f09094d;
    // aapt resource value: 0x7f09094e
    public static final int v_day = 0x7f09094e;
    public static final int v_divider;
    // aapt resource value: 0x7f090950
    public static final int v_divider2 = 0x7f090950;
    // aapt resource value: 0x7f090951
    public static final int v_divider_1 = 0x7f090951;
    // aapt resource value: 0x7f090952
    public static final int v_divider_2 = 0x7f090952;
    // aapt resource value: 0x7f090953
    public static final int v_divider_3 = 0x7f090953;
    // aapt resource value: 0x7f090954
    public static final int v_divider_line = 0x7f090954;
    public static final int v_filter_content;
    public static final int v_gallery_split_line;
    public static final int v_gray_mask;
    // aapt resource value: 0x7f090958
    public static final int v_left_divider = 0x7f090958;
    // aapt resource value: 0x7f090959
    public static final int v_level_activity_anchor = 0x7f090959;
    // aapt resource value: 0x7f09095a
    public static final int v_limit_date = 0x7f09095a;
    public static final int v_loading;
    // aapt resource value: 0x7f09095c
    public static final int v_marker = 0x7f09095c;
    // aapt resource value: 0x7f09095d
    public static final int v_mid_divider = 0x7f09095d;
    // aapt resource value: 0x7f09095e
    public static final int v_minus = 0x7f09095e;
    public static final int v_multi_shop_item_divider;
    // aapt resource value: 0x7f090960
    public static final int v_phone = 0x7f090960;
    public static final int v_progress;
    // aapt resource value: 0x7f090962
    public static final int v_protocal = 0x7f090962;
    public static final int v_status_bar;
    // aapt resource value: 0x7f090964
    public static final int v_tel_divider = 0x7f090964;
    // aapt resource value: 0x7f090965
    public static final int v_top_line = 0x7f090965;
    // aapt resource value: 0x7f090966
    public static final int v_type = 0x7f090966;
    // aapt resource value: 0x7f090967
    public static final int v_unit = 0x7f090967;
    // aapt resource value: 0x7f090968
    public static final int v_weight = 0x7f090968;
    /**
     * Six blank fields sit between v_weight (0x7f090968) and verify_other_settle_account_hint
     * (0x7f09096f).
     */
    public static final int verification_code_fetch;
    public static final int verification_code_input;
    public static final int verify_other_settle;
    public static final int verify_other_settle_account;
    public static final int verify_other_settle_account_container;
    public static final int verify_other_settle_account_container_line;
    // aapt resource value: 0x7f09096f
    public static final int verify_other_settle_account_hint = 0x7f09096f;
    // aapt resource value: 0x7f090970
    public static final int verify_other_settle_account_red_hint = 0x7f090970;
    // aapt resource value: 0x7f090971
    public static final int verify_other_settle_account_right_hint = 0x7f090971;
    // aapt resource value: 0x7f090972
    public static final int verify_other_settle_hint = 0x7f090972;
    // aapt resource value: 0x7f090973
    public static final int verify_other_settle_red_hint = 0x7f090973;
    // aapt resource value: 0x7f090974
    public static final int verify_other_settle_right_hint = 0x7f090974;
    // aapt resource value: 0x7f090975
    public static final int version_layout = 0x7f090975;
    // aapt resource value: 0x7f090976
    public static final int version_textview = 0x7f090976;
    // aapt resource value: 0x7f090977
    public static final int vertical = 0x7f090977;
    /**
     * Ten blank fields run from here through view_move_detector, between vertical (0x7f090977) and
     * view_offset_helper (0x7f090982). That is a step of 11.
     */
    public static final int view_click_handle_time;
    public static final int view_clickable;
    public static final int view_cover;
    public static final int view_empty;
    public static final int view_empty_img;
    public static final int view_has_click_handler;
    public static final int view_last_animation;
    public static final int view_long_clickable;
    public static final int view_manual_calculate;
    public static final int view_move_detector;
    // aapt resource value: 0x7f090982
    public static final int view_offset_helper = 0x7f090982;
    public static final int view_on_click_listener;
    public static final int view_on_long_click_listener;
    public static final int view_on_touch_listener;
    public static final int view_oneclick_sendorder_titlelayout;
    public static final int view_pager;
    // aapt resource value: 0x7f090988
    public static final int view_red_dot = 0x7f090988;
    public static final int view_text_tip_content_textview;
    // aapt resource value: 0x7f09098a
    public static final int view_touchbt = 0x7f09098a;
    // aapt resource value: 0x7f09098b
    public static final int visible = 0x7f09098b;
    /**
     * Nine blank fields fill the step of 10 from visible (0x7f09098b) to webview_dialog_close
     * (0x7f090995).
     */
    public static final int voice_board;
    public static final int voice_content;
    public static final int voice_transfer_txt;
    public static final int vp_image_preview;
    public static final int vp_pager;
    public static final int vpf;
    public static final int vs_layout_first_hint;
    public static final int web_loading;
    public static final int web_loading_img;
    // aapt resource value: 0x7f090995
    public static final int webview_dialog_close = 0x7f090995;
    // aapt resource value: 0x7f090996
    public static final int webview_dialog_title = 0x7f090996;
    // aapt resource value: 0x7f090997
    public static final int webview_dialog_title_container = 0x7f090997;
    /**
     * Eight blank fields sit between webview_dialog_title_container (0x7f090997) and wide
     * (0x7f0909a0).
     */
    public static final int webview_root;
    public static final int welcome_verify_merchant_close;
    public static final int welcome_verify_merchant_coupon;
    public static final int welcome_verify_merchant_coupon_hint;
    public static final int welcome_verify_merchant_fast;
    public static final int welcome_verify_merchant_now;
    public static final int welcome_verify_merchant_ready;
    public static final int white_space;
    // aapt resource value: 0x7f0909a0
    public static final int wide = 0x7f0909a0;
    public static final int wish_deliver_time;
    // aapt resource value: 0x7f0909a2
    public static final int withText = 0x7f0909a2;
    // aapt resource value: 0x7f0909a3
    public static final int wrap = 0x7f0909a3;
    public static final int wrap_content;
    // aapt resource value: 0x7f0909a5
    public static final int wrap_reverse = 0x7f0909a5;
    public static final int wrapper;
    public static final int wv_content;
    // aapt resource value: 0x7f0909a8
    public static final int y_axis = 0x7f0909a8;
    // aapt resource value: 0x7f0909a9
    public static final int year = 0x7f0909a9;
    // aapt resource value: 0x7f0909aa
    public static final int z_axis = 0x7f0909aa;
    // aapt resource value: 0x7f0909ab
    public static final int zx_action_bar_container = 0x7f0909ab;
    /**
     * No literal follows these last two blank fields, so the one-per-field count cannot be checked
     * against a later value here. They still need the same single assignment in the static
     * initializer as every other blank final.
     */
    public static final int zx_action_bar_title;
    public static final int zx_iv_back;

}
