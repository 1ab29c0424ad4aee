package app.resources;

// Resource IDs of views and menu items.
public final class ViewIds {
    public static final int cp_hot_list;
    public static final int cp_list_item_location;
    public static final int cp_list_item_location_layout;
    public static final int cp_list_item_name;
    public static final int cp_location;
    /**
     * Each ID packs three fields as 0xPPTTEEEE: a package byte, a type byte, then a 16-bit entry
     * index. Here 0x7f is the package byte Android gives an app's own resources, and 0x09 is the
     * type byte. The entry is 0x01ec, which is 492. Every value shown in this class shares the
     * 0x7f09 prefix, so only the low 16 bits tell two entries apart.
     */
    public static final int cp_location_type = 0x7f0901ec;
    public static final int cp_no_result_icon = 0x7f0901ed;
    public static final int cp_no_result_text = 0x7f0901ee;
    public static final int cp_overlay;
    public static final int cp_side_index_bar;
    /**
     * Values rise by one for each declared line, and lines without an initializer count too.
     * cp_location_type is 0x7f0901ec, and cropImageView, five lines further down, is 0x7f0901f1.
     * Adding or removing a line between two valued fields without renumbering would break this
     * match between position and value.
     */
    public static final int cropImageView = 0x7f0901f1;
    /**
     * Lines follow the character codes of the names, so capitals sort before the underscore and
     * the underscore sorts before lowercase letters. cropImageView comes ahead of
     * crop_image_menu_* because 'I' (0x49) is below '_' (0x5f). A new name has to go where this
     * order puts it for the value sequence to hold.
     */
    public static final int crop_image_menu_crop = 0x7f0901f2;
    public static final int crop_image_menu_flip = 0x7f0901f3;
    public static final int crop_image_menu_flip_horizontally = 0x7f0901f4;
    public static final int crop_image_menu_flip_vertically = 0x7f0901f5;
    public static final int crop_image_menu_rotate_left = 0x7f0901f6;
    public static final int crop_image_menu_rotate_right = 0x7f0901f7;
    public static final int ctv_cancel;
    /**
     * Each field with a constant initializer is a compile-time constant. Java copies the number
     * into every class that reads it, so a changed value reaches those classes only when they are
     * recompiled. Such constants can also serve as switch case labels.
     */
    public static final int currency_symbol = 0x7f0901f9;
    public static final int current_time = 0x7f0901fa;
    public static final int custom;
    public static final int customPanel;
    public static final int custom_two_listview_layout;
    public static final int custom_view_holder;
    public static final int dark = 0x7f0901ff;
    /**
     * dark is 0x7f0901ff and day is 0x7f090200. The count carries into the upper byte of the
     * 16-bit entry index, so it does not wrap at 0xff. The entry field has room for 65,536 IDs
     * under this type.
     */
    public static final int day = 0x7f090200;
    public static final int debug_view;
    public static final int decode;
    public static final int decode_failed;
    public static final int decode_succeeded;
    public static final int decor_content_parent;
    public static final int default_activity_button;
    public static final int delete_icon;
    public static final int deliver_info;
    public static final int deliver_insure;
    public static final int deliver_insure_title;
    public static final int deliver_type;
    public static final int delivery_area;
    public static final int design_bottom_sheet;
    public static final int design_menu_item_action_area = 0x7f09020e;
    public static final int design_menu_item_action_area_stub;
    public static final int design_menu_item_text;
    public static final int design_navigation_view = 0x7f090211;
    public static final int detail_content_view;
    public static final int detail_top_section = 0x7f090213;
    public static final int detail_view;
    public static final int device = 0x7f090215;
    public static final int dialog_agree_button;
    public static final int dialog_cancle;
    public static final int dialog_close;
    public static final int dialog_close_iv;
    public static final int dialog_content;
    public static final int dialog_contentlin;
    public static final int dialog_divier;
    public static final int dialog_expense_cancel;
    public static final int dialog_expense_list_price_rule;
    public static final int dialog_expense_list_title = 0x7f09021f;
    public static final int dialog_expense_listscrollview;
    public static final int dialog_iconimg;
    public static final int dialog_left_cancel_text;
    /**
     * These four dialog_login_type_select_* entries run 0x7f090223 through 0x7f090226 without a
     * gap only because their names sort next to each other. The values are not grouped by meaning.
     */
    public static final int dialog_login_type_select_cancle = 0x7f090223;
    public static final int dialog_login_type_select_ebai = 0x7f090224;
    public static final int dialog_login_type_select_ele = 0x7f090225;
    public static final int dialog_login_type_select_other = 0x7f090226;
    public static final int dialog_lv_weight_list;
    public static final int dialog_maxview;
    public static final int dialog_message;
    public static final int dialog_msg_activity_close;
    public static final int dialog_msg_activity_imageview;
    public static final int dialog_price_listview;
    public static final int dialog_right_done_text;
    public static final int dialog_sure;
    public static final int dialog_tip_content_textview;
    public static final int dialog_tip_done_textview;
    public static final int dialog_title;
    public static final int dialog_topimg;
    public static final int dialog_tv_dialog_title;
    public static final int dialog_view;
    public static final int dialog_warning;
    public static final int dialog_warning_layout;
    public static final int dimensions = 0x7f090237;
    public static final int direct = 0x7f090238;
    public static final int disableHome = 0x7f090239;
    public static final int divide_line;
    public static final int divider;
    public static final int divider_ee = 0x7f09023c;
    public static final int divider_line = 0x7f09023d;
    public static final int done;
    public static final int dot;
    public static final int down_tip;
    public static final int downloadBar = 0x7f090241;
    public static final int downloadImage = 0x7f090242;
    public static final int downloadProgress;
    public static final int downloadText = 0x7f090244;
    public static final int download_info_progress = 0x7f090245;
    public static final int drawback_arrow;
    public static final int drawback_container;
    public static final int drawback_detail;
    public static final int drawback_detail_list;
    public static final int drawback_hint = 0x7f09024a;
    public static final int drawback_text;
    public static final int easy_edit_text;
    public static final int easy_edit_text_clear;
    public static final int easy_edit_text_password_open;
    public static final int edit_query;
    public static final int edit_search_view;
    public static final int edit_select_view;
    public static final int eight = 0x7f090252;
    public static final int eleme_one_click_no_setting_layout;
    public static final int eleme_one_click_pull_listview;
    public static final int eleme_one_click_pull_size_hint;
    public static final int emoji_bottom_bar;
    public static final int emoticon_list;
    public static final int emoticon_loading_list;
    public static final int emoticon_panel_holder;
    public static final int emoticon_recently_list;
    public static final int empty_error_layout_button;
    public static final int empty_error_layout_img;
    public static final int empty_error_layout_text;
    public static final int empty_error_layout_view;
    public static final int empty_layout;
    public static final int enable_service_text = 0x7f090260;
    public static final int end = 0x7f090261;
    public static final int end_padder = 0x7f090262;
    public static final int ensure;
    /**
     * When one name is a prefix of another, the shorter name sorts first. enterAlways is
     * 0x7f090264 and enterAlwaysCollapsed is 0x7f090265. In the same way, end (0x7f090261) comes
     * just before end_padder (0x7f090262).
     */
    public static final int enterAlways = 0x7f090264;
    public static final int enterAlwaysCollapsed = 0x7f090265;
    public static final int error_layout;
    public static final int error_page;
    public static final int error_tip;
    /**
     * et_1 through et_6 hold 0x7f090269 through 0x7f09026e, one apart, in name order. Under the
     * order these lines follow, a name such as et_10 would sit between et_1 and et_2, because
     * "et_1" is its prefix and '1' is below '2'. Every later value in the run would then move up
     * by one.
     */
    public static final int et_1 = 0x7f090269;
    public static final int et_2 = 0x7f09026a;
    public static final int et_3 = 0x7f09026b;
    public static final int et_4 = 0x7f09026c;
    public static final int et_5 = 0x7f09026d;
    public static final int et_6 = 0x7f09026e;
    public static final int et_address;
    public static final int et_address_detail;
    public static final int et_cancel_reason;
    public static final int et_code;
    public static final int et_day;
    public static final int et_delivery_name;
    public static final int et_delivery_phone;
    public static final int et_full;
    public static final int et_idcard;
    public static final int et_input_hint;
    public static final int et_minus;
    public static final int et_name;
    public static final int et_phone;
    public static final int et_phone_ex;
    public static final int et_source_id;
    public static final int et_url;
    public static final int et_username;
    public static final int ev_db;
    public static final int exitUntilCollapsed = 0x7f090281;
    public static final int expand_activities_button;
    public static final int expand_order_desc;
    public static final int expanded_menu = 0x7f090284;
    public static final int extension_panel_holder;
    public static final int extra_info;
    public static final int extra_info_title = 0x7f090287;
    public static final int fab_crop;
    public static final int fab_label;
    public static final int fab_ok;
    public static final int fd_dialoglayout_permission_canceltv = 0x7f09028b;
    public static final int fd_dialoglayout_permission_container;
    public static final int fd_dialoglayout_permission_contentlin = 0x7f09028d;
    public static final int fd_dialoglayout_permission_opentv = 0x7f09028e;
    public static final int fd_dialoglayout_permission_scrollview = 0x7f09028f;
    public static final int fd_dialoglayout_permission_titletv = 0x7f090290;
    public static final int fd_dialoglayout_permissionsetting_canceltv = 0x7f090291;
    public static final int fd_dialoglayout_permissionsetting_contenttv = 0x7f090292;
    public static final int fd_dialoglayout_permissionsetting_opentv = 0x7f090293;
    public static final int fd_dialoglayout_permissionsetting_titletv = 0x7f090294;
    public static final int fd_itemlayout_permission_img = 0x7f090295;
    public static final int fd_itemlayout_permission_msgtv = 0x7f090296;
    public static final int fd_itemlayout_permission_titletv = 0x7f090297;
    public static final int fd_menu_default;
    public static final int fd_root_view = 0x7f090299;
    public static final int fd_webview_root_container_fl;
    public static final int fd_weex_root_container_fl;
    public static final int fill = 0x7f09029c;
    public static final int fill_horizontal = 0x7f09029d;
    public static final int fill_vertical = 0x7f09029e;
    public static final int filled = 0x7f09029f;
    /**
     * fitCenter (0x7f0902a0) and fit_center (0x7f0902a1) are two distinct IDs despite the similar
     * names. A view given one of them is not found by a lookup using the other. divider,
     * divider_line and divide_line are likewise three separate values.
     */
    public static final int fitCenter = 0x7f0902a0;
    public static final int fit_center = 0x7f0902a1;
    public static final int fit_end = 0x7f0902a2;
    public static final int fit_start = 0x7f0902a3;
    public static final int fit_xy = 0x7f0902a4;
    public static final int fixation = 0x7f0902a5;
    public static final int fixed = 0x7f0902a6;
    public static final int fl_container;
    public static final int fl_loading_view;
    public static final int flex_end = 0x7f0902a9;
    public static final int flex_start = 0x7f0902aa;
    public static final int float_layout;
    public static final int fnpt_loading_hint;
    public static final int fnpt_loading_imageview;
    public static final int fold_click_area;
    public static final int fold_icon;
    public static final int foot_layout;
    public static final int forever = 0x7f0902b1;
    public static final int forget_password;
    public static final int four = 0x7f0902b3;
    public static final int fragment_one_click_bind_setting_textview;
    public static final int friendly_tips = 0x7f0902b5;
    public static final int full_screen_btn = 0x7f0902b6;
    public static final int ghost_view = 0x7f0902b7;
    public static final int glide_custom_view_target_tag;
    public static final int global_loading_image = 0x7f0902b9;
    public static final int gone = 0x7f0902ba;
    public static final int grantAuth;
    public static final int grant_layout = 0x7f0902bc;
    public static final int gridView;
    public static final int group_divider;
    public static final int group_tag;
    public static final int groups = 0x7f0902c0;
    public static final int guid_enter_bussiness_user_btn;
    public static final int guide_mask_bg = 0x7f0902c2;
    public static final int guideline = 0x7f0902c3;
    public static final int gv_photo_list = 0x7f0902c4;
    public static final int hand_view;
    public static final int hasContentLoadingView = 0x7f0902c6;
    public static final int hb_dialog_cancle;
    public static final int hb_dialog_content;
    public static final int hb_dialog_message;
    public static final int hb_dialog_sure;
    public static final int hb_dialog_title;
    public static final int hb_loading_img;
    public static final int hb_loading_msg;
    public static final int hb_private_pop_contentview_id = 0x7f0902ce;
    public static final int hc_action_bar_center_bottom_panel;
    public static final int hc_action_bar_center_left_panel;
    public static final int hc_action_bar_center_panel;
    public static final int hc_action_bar_center_right_panel;
    public static final int hc_action_bar_left_panel;
    public static final int hc_action_bar_right_panel;
    public static final int hc_action_bar_titlebar;
    public static final int hc_hb_common_dialog_content;
    public static final int hc_hb_common_dialog_title;
    public static final int hc_web_toolbar;
    public static final int hc_web_top_anchor;
    public static final int head = 0x7f0902da;
    public static final int hint_confirm_password;
    public static final int hms_message_text = 0x7f0902dc;
    public static final int hms_progress_bar = 0x7f0902dd;
    public static final int hms_progress_text = 0x7f0902de;
    public static final int home = 0x7f0902df;
    public static final int homeAsUp = 0x7f0902e0;
    public static final int home_container_data;
    public static final int home_container_message;
    public static final int home_container_order;
    public static final int home_container_save_money;
    public static final int home_container_user;
    public static final int home_main_content;
    public static final int home_push_status_pop_cardview;
    public static final int home_push_status_pop_cardview_icon;
    public static final int home_push_status_pop_imageview;
    public static final int home_push_status_pop_textview_new;
    public static final int home_push_status_pop_title_textview;
    public static final int home_tab;
    public static final int home_tab_badge;
    public static final int home_tab_icon;
    public static final int home_tab_indicator;
    public static final int home_tab_text;
    public static final int homepage_add_order_textview;
    public static final int homepage_recceive_address_textview;
    public static final int homepage_receive_suffix_phone;
    public static final int homepage_receiver_detail_name;
    public static final int homepage_receiver_house_number_view;
    public static final int homepage_receiver_telphone_number;
    public static final int horizontal = 0x7f0902f7;
    public static final int hour = 0x7f0902f8;
    public static final int icon;
    public static final int icon_content_layout;
    public static final int icon_group = 0x7f0902fb;
    public static final int icon_only = 0x7f0902fc;
    public static final int icon_title_container;
    public static final int id_empty;
    public static final int id_magex_mist_view;
    public static final int id_progress;
    public static final int id_recyclerview;
    public static final int id_sticky_container = 0x7f090302;
    public static final int id_viewpager;
    public static final int ifRoom = 0x7f090304;
    public static final int im_error_tip;
    public static final int im_imageview_tag;
    public static final int im_nav_icon;
    public static final int im_nav_icon_dot;
    public static final int im_text_at_item_btn;
    public static final int im_video_bottom_gradient;
    public static final int image;
    public static final int image_button;
    public static final int image_choice = 0x7f09030d;
    public static final int image_content;
    public static final int image_hint;
    public static final int image_select_background;
    public static final int image_select_bottom = 0x7f090311;
    public static final int image_select_camera;
    public static final int image_select_cancel;
    public static final int image_select_gallery;
    public static final int image_share_ali;
    public static final int image_share_content;
    public static final int image_share_local;
    public static final int image_share_platform = 0x7f090318;
    public static final int image_share_title = 0x7f090319;
    public static final int image_share_wx;
    public static final int image_share_wx_friend;
    public static final int img;
    public static final int imgTitleBg;
    public static final int img_animate;
    public static final int img_avatar;
    public static final int img_content;
    public static final int img_indicator = 0x7f090321;
    public static final int indicator;
    public static final int indicatorInside = 0x7f090323;
    public static final int indicator_container;
    public static final int info = 0x7f090325;
    public static final int info_container = 0x7f090326;
    public static final int info_edit_arrow_right;
    public static final int info_edit_content;
    public static final int info_edit_title;
    public static final int info_item_empty;
    public static final int info_item_input;
    public static final int info_item_next;
    public static final int info_item_title;
    public static final int info_panel = 0x7f09032e;
    public static final int input_area;
    public static final int input_bar;
    public static final int input_holder;
    public static final int insurevalue_input_cancel;
    public static final int insurevalue_input_confirm;
    public static final int insurevalue_input_discard;
    public static final int insurevalue_input_value;
    public static final int invisible = 0x7f090336;
    public static final int ip_certif;
    public static final int ip_merchant;
    public static final int italic = 0x7f090339;
    public static final int item_black_knight_cancel_textview;
    public static final int item_black_knight_name_textview;
    public static final int item_black_knight_time_textview;
    public static final int item_body = 0x7f09033d;
    public static final int item_bulk_invoice_address_textview;
    public static final int item_bulk_invoice_order_category_textview;
    public static final int item_bulk_invoice_order_number_textview;
    public static final int item_bulk_invoice_result_category_textview;
    public static final int item_bulk_invoice_result_key_textview;
    public static final int item_bulk_invoice_result_value_textview;
    public static final int item_bulk_invoice_status_imageview;
    public static final int item_container = 0x7f090345;
    public static final int item_one_click_check_imageview;
    public static final int item_one_click_divider_root;
    public static final int item_one_click_divider_view = 0x7f090348;
    public static final int item_one_click_eleme_address_textview;
    public static final int item_one_click_eleme_customer_distance_textview;
    public static final int item_one_click_eleme_customer_name_layout;
    public static final int item_one_click_eleme_customer_name_textview;
    public static final int item_one_click_eleme_customer_phonenumber_textview;
    public static final int item_one_click_eleme_forward_time_textview;
    public static final int item_one_click_eleme_modify_imageview;
    public static final int item_one_click_eleme_order_create_time_textview;
    public static final int item_one_click_eleme_order_detail_info_textview;
    public static final int item_one_click_eleme_order_number_imageview;
    public static final int item_one_click_eleme_order_number_textview;
    public static final int item_touch_helper_previous_elevation = 0x7f090354;
    public static final int item_two_listview_first_text;
    public static final int item_two_listview_second_check_img;
    public static final int item_two_listview_second_text;
    public static final int ivAlertPic;
    public static final int ivBalanceSelect;
    public static final int ivOterSelect;
    public static final int ivSuccess;
    public static final int iv_add_order_map_refresh_view;
    public static final int iv_add_tip;
    public static final int iv_address;
    public static final int iv_address_arrow;
    public static final int iv_album;
    public static final int iv_arrow = 0x7f090361;
    public static final int iv_arrow_right = 0x7f090362;
    public static final int iv_back;
    public static final int iv_banner;
    public static final int iv_bg_logo;
    public static final int iv_btn_cancel;
    public static final int iv_cancel;
    public static final int iv_certif_circle;
    public static final int iv_certif_selected;
    public static final int iv_channel_icon;
    public static final int iv_check;
    public static final int iv_checkbox;
    public static final int iv_chooses;
    public static final int iv_clear;
    public static final int iv_close;
    public static final int iv_container = 0x7f090370;
    public static final int iv_content;
    public static final int iv_content_bg;
    public static final int iv_coupon_tip;
    public static final int iv_coupon_tip_title_textview = 0x7f090374;
    public static final int iv_cover = 0x7f090375;
    public static final int iv_crop;
    public static final int iv_crop_photo = 0x7f090377;
    public static final int iv_default_icon;
    public static final int iv_delete;
    public static final int iv_delete_icon = 0x7f09037a;
    public static final int iv_delivery_name_icon = 0x7f09037b;
    public static final int iv_delivery_phone_icon = 0x7f09037c;
    public static final int iv_delivery_time_icon = 0x7f09037d;
    public static final int iv_detail_back = 0x7f09037e;
    public static final int iv_dialog_list_icon;
    public static final int iv_emoticon;
    public static final int iv_emoticon_loading = 0x7f090381;
    public static final int iv_explain;
    public static final int iv_first = 0x7f090383;
    public static final int iv_folder_arrow;
    public static final int iv_folder_check = 0x7f090385;
    /**
     * iv_goodsIcon1 through iv_goodsIcon6 are consecutive, from 0x7f090386 to 0x7f09038b. The
     * difference from iv_goodsIcon1 equals the digit minus one, so iv_goodsIcon4 is 0x7f090386 +
     * 3. This holds only while nothing sorts in between.
     */
    public static final int iv_goodsIcon1 = 0x7f090386;
    public static final int iv_goodsIcon2 = 0x7f090387;
    public static final int iv_goodsIcon3 = 0x7f090388;
    public static final int iv_goodsIcon4 = 0x7f090389;
    public static final int iv_goodsIcon5 = 0x7f09038a;
    public static final int iv_goodsIcon6 = 0x7f09038b;
    public static final int iv_guide;
    public static final int iv_hint;
    public static final int iv_icon;
    public static final int iv_identify;
    public static final int iv_image;
    public static final int iv_input;
    public static final int iv_level_activity_close;
    public static final int iv_level_activity_icon;
    public static final int iv_light;
    public static final int iv_line_person;
    public static final int iv_location;
    public static final int iv_logo;
    public static final int iv_logo1 = 0x7f090398;
    public static final int iv_logo2 = 0x7f090399;
    public static final int iv_mask = 0x7f09039a;
    public static final int iv_mask_icon = 0x7f09039b;
    public static final int iv_mask_icon_point = 0x7f09039c;
    public static final int iv_mask_icon_root = 0x7f09039d;
    public static final int iv_merchan_selected;
    public static final int iv_merchant_circle;
    public static final int iv_merchant_line;
    public static final int iv_more;
    public static final int iv_mycenter_icon = 0x7f0903a2;
    public static final int iv_navi;
    public static final int iv_order_product_icon;
    public static final int iv_order_source_arrow = 0x7f0903a5;
    public static final int iv_orders = 0x7f0903a6;
    public static final int iv_orientation;
    public static final int iv_permission = 0x7f0903a8;
    public static final int iv_person_circle;
    public static final int iv_person_selected;
    public static final int iv_photo = 0x7f0903ab;
    public static final int iv_photo_pre;
    public static final int iv_pic;
    public static final int iv_player_control;
    public static final int iv_preview;
    public static final int iv_preview_bg;
    public static final int iv_profile;
    public static final int iv_qr;
    public static final int iv_question;
    public static final int iv_receive = 0x7f0903b4;
    public static final int iv_reorder_tip;
    public static final int iv_result;
    public static final int iv_retake_photo = 0x7f0903b7;
    public static final int iv_reupload;
    public static final int iv_rotate;
    public static final int iv_save;
    public static final int iv_second = 0x7f0903bb;
    public static final int iv_select;
    public static final int iv_source_photo = 0x7f0903bd;
    public static final int iv_splash = 0x7f0903be;
    public static final int iv_take_photo;
    public static final int iv_third = 0x7f0903c0;
    public static final int iv_thumb = 0x7f0903c1;
    public static final int iv_time_arrow;
    public static final int iv_tip = 0x7f0903c3;
    public static final int iv_torch;
    public static final int iv_transport_icon;
    public static final int iv_type_arrow;
    public static final int iv_unread_tip = 0x7f0903c7;
    public static final int iv_upload;
    public static final int iv_user_info_avatar = 0x7f0903c9;
    public static final int iv_user_info_nick = 0x7f0903ca;
    public static final int iv_verify_icon;
    public static final int iv_video_marker = 0x7f0903cc;
    public static final int iv_video_play;
    public static final int label_balance_not_enough;
    public static final int label_pay_thirdparty = 0x7f0903cf;
    public static final int label_status;
    public static final int labeled = 0x7f0903d1;
    public static final int largeLabel = 0x7f0903d2;
    public static final int layer_anchor = 0x7f0903d3;
}
