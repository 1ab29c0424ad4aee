/*
 * Holds int identifiers for views as static final fields that other code reads as ViewIds.name;
 * the class has no methods and cannot be instantiated. Each field gets its value in one of three
 * ways: an int literal (decimal or hex) at the declaration, a reference to the matching R.id
 * field, or no initializer at all, in which case the static block at the end assigns it exactly
 * once. Literal fields are compile-time constants, so readers compile the number into their own
 * code and may use it as a switch case label, while blank fields are read from this class at run
 * time once it has initialized. Taken in name order, the literal and static-block values run
 * upward, mostly one apart, from 2131296256 (ALT) to 2131298733 (zx_iv_back), with gaps where the
 * R.id-backed fields sort.
 */
package app.resources;

import me.ele.shopcenter.R;

/**
 * Static int constants that hold resource identifiers for views.
 */
public final class ViewIds {
  /**
   * Smallest value in the class. Reading the literal and static-block values in name order, each
   * one is this number plus the field's rank, so CTRL, sixth in that order, is 2131296256 + 5 =
   * 2131296261.
   */
  public static final int ALT = 2131296256;

  /**
   * The four BaseQuickAdapter_ fields take 2131296257 to 2131296260 in suffix order databinding,
   * dragging, swiping, viewholder. Because they are literals, any class that reads them compiles
   * the number into itself, so changing a value here only takes effect in classes that are
   * recompiled too.
   */
  public static final int BaseQuickAdapter_databinding_support = 2131296257;

  public static final int BaseQuickAdapter_dragging_support = 2131296258;

  public static final int BaseQuickAdapter_swiping_support = 2131296259;

  public static final int BaseQuickAdapter_viewholder_support = 2131296260;

  public static final int CTRL = 2131296261;

  /**
   * Declared without a value, so the static block must assign it exactly once or the class will
   * not compile. It gets 2131296262, which fills the slot between CTRL (2131296261) and FUNCTION
   * (2131296264), next to CropProgressBar at 2131296263.
   */
  public static final int CropOverlayView;

  /**
   * Also blank, and set to 2131296263 in the static block. Because a blank final is not a constant
   * expression, it cannot be used as a case label in a switch, unlike FUNCTION below, and readers
   * fetch it from this class at run time.
   */
  public static final int CropProgressBar;

  /**
   * Compile-time constant 2131296264. The next value, 2131296265, belongs to ImageView_image,
   * which takes it from the static block rather than from a literal here.
   */
  public static final int FUNCTION = 2131296264;

  /**
   * Blank and set to 2131296265. Its name sorts between FUNCTION and META because upper-case 'I'
   * falls between 'F' and 'M', which is why its value sits between theirs.
   */
  public static final int ImageView_image;

  public static final int META = 2131296266;

  public static final int SHIFT = 2131296267;

  public static final int SYM = 2131296268;

  /**
   * UC_WEB_VIEW_CLIENT_DELEGATE (2131296269) and WEB_VIEW_CLIENT_DELEGATE (2131296270) are
   * separate values one apart, so anything stored under one is not found under the other.
   */
  public static final int UC_WEB_VIEW_CLIENT_DELEGATE = 2131296269;

  public static final int WEB_VIEW_CLIENT_DELEGATE = 2131296270;

  /**
   * Gets 2131296271, one past WEB_VIEW_CLIENT_DELEGATE. Names that start with an upper-case letter
   * sort ahead of lower-case ones in character order, so the lower-case run begins here.
   */
  public static final int above = 2131296271;

  public static final int ac_activity_base_login_root = 2131296272;

  /**
   * Blank; the static block gives it 2131296273, and the two phone_login fields after it get
   * 2131296274 and 2131296275, so the values run unbroken from ac_activity_base_login_root
   * (2131296272) to ac_change_service (2131296276).
   */
  public static final int ac_activity_password_login;

  public static final int ac_activity_phone_login_account;

  public static final int ac_activity_phone_login_get_code;

  /**
   * Four literals in a row, 2131296276 to 2131296279, for the ac_change_service fields. The next
   * value, 2131296280, is ac_compliance_hint's and comes from the static block.
   */
  public static final int ac_change_service = 2131296276;

  public static final int ac_change_service_confirm = 2131296277;

  public static final int ac_change_service_dialog_content = 2131296278;

  public static final int ac_change_service_dialog_title = 2131296279;

  public static final int ac_compliance_hint;

  /**
   * ac_input_set_password (2131296281) and ac_input_set_password_confirm (2131296282) are distinct
   * values one apart, both assigned in the static block.
   */
  public static final int ac_input_set_password;

  public static final int ac_input_set_password_confirm;

  /**
   * Blank, set to 2131296283; together with ac_recharge_coupon_grid (2131296284) and its
   * item_count (2131296285) it continues the run of static-block values begun by
   * ac_compliance_hint.
   */
  public static final int ac_lv_shop_list;

  public static final int ac_recharge_coupon_grid;

  public static final int ac_recharge_coupon_grid_item_count;

  /**
   * A literal between two blank neighbours: grid_item_count gets 2131296285 and grid_item_rule
   * 2131296287 from the static block, so this 2131296286 keeps the sequence unbroken even though
   * the three are set in different places.
   */
  public static final int ac_recharge_coupon_grid_item_root = 2131296286;

  public static final int ac_recharge_coupon_grid_item_rule;

  public static final int ac_recharge_coupon_grid_item_time;

  /**
   * Three literals, 2131296289 to 2131296291, sit between blanks: grid_item_time is 2131296288 and
   * grid_item_use_hint 2131296292, both set by the static block.
   */
  public static final int ac_recharge_coupon_grid_item_top = 2131296289;

  public static final int ac_recharge_coupon_grid_item_top_center = 2131296290;

  public static final int ac_recharge_coupon_grid_item_top_vline = 2131296291;

  public static final int ac_recharge_coupon_grid_item_use_hint;

  public static final int ac_recharge_coupon_grid_item_value;

  public static final int ac_service_select_bottom;

  public static final int ac_service_select_layout;

  /**
   * Literal 2131296296 between ac_service_select_layout (2131296295) and ac_shop_list_top_left
   * (2131296297), both blank and assigned in the static block.
   */
  public static final int ac_shop_list_top_container = 2131296296;

  public static final int ac_shop_list_top_left;

  public static final int ac_shop_service_all;

  /**
   * Name used as written. Blank, set to 2131296299, the first of fourteen blank account_ fields
   * whose static-block values run to account_screen_verify_container at 2131296312.
   */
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

  /**
   * Literal 2131296314 alternating with blank fields: account_type_select_email before it is
   * 2131296313 and account_type_select_phone after it 2131296315, both set in the static block,
   * and the phone right hint is the literal 2131296316.
   */
  public static final int account_type_select_email_right_hint = 2131296314;

  public static final int account_type_select_phone;

  public static final int account_type_select_phone_right_hint = 2131296316;

  /**
   * action (2131296317) and action0 (2131296318) are two distinct literal ids, and actions further
   * down is a third, 2131296339.
   */
  public static final int action = 2131296317;

  public static final int action0 = 2131296318;

  /**
   * The three blank action_bar fields take 2131296319 to 2131296321 from the static block;
   * action_bar_root and action_bar_spinner after them are the literals 2131296322 and 2131296323.
   */
  public static final int action_bar;

  public static final int action_bar_activity_content;

  public static final int action_bar_container;

  /**
   * Literal between blanks action_bar_container (2131296321) and action_bar_subtitle (2131296324);
   * only fields set by a literal like this one can appear as switch case labels.
   */
  public static final int action_bar_root = 2131296322;

  public static final int action_bar_spinner = 2131296323;

  public static final int action_bar_subtitle;

  public static final int action_bar_title;

  /**
   * action_cancel (2131296326) and action_container (2131296327) are literals, while
   * action_context_bar after them gets 2131296328 in the static block.
   */
  public static final int action_cancel = 2131296326;

  public static final int action_container = 2131296327;

  public static final int action_context_bar;

  public static final int action_divider = 2131296329;

  public static final int action_image = 2131296330;

  public static final int action_menu_divider = 2131296331;

  /**
   * Blank, set to 2131296332, sitting between the literals action_menu_divider (2131296331) and
   * action_mode_bar (2131296333).
   */
  public static final int action_menu_presenter;

  public static final int action_mode_bar = 2131296333;

  public static final int action_mode_bar_stub;

  public static final int action_mode_close_button;

  /**
   * Literal 2131296336, just after action_mode_close_button (2131296335, static block) and before
   * action_text (2131296337).
   */
  public static final int action_open_alipay_sign = 2131296336;

  public static final int action_text = 2131296337;

  public static final int action_view;

  public static final int actions = 2131296339;

  public static final int activity_chooser_view_content;

  /**
   * Literal 2131296341 between two blank activity_ fields: activity_chooser_view_content is
   * 2131296340 and activity_list_container 2131296342.
   */
  public static final int activity_image_display = 2131296341;

  public static final int activity_list_container;

  public static final int activity_location_choose_center_layout;

  /**
   * Mixed-case name kept as written; it is one of six blank activity_location_choose_ fields that
   * take 2131296343 to 2131296348 from the static block.
   */
  public static final int activity_location_choose_ivAppendCity;

  public static final int activity_location_choose_mt_pic_url_imageview;

  public static final int activity_location_choose_search_editview;

  public static final int activity_location_choose_title_textview;

  public static final int activity_location_choose_total_center_layout;

  public static final int activity_order_timeline;

  public static final int activity_picture;

  public static final int activity_picture_container;

  /**
   * Literal 2131296352; activity_picture (2131296350) and activity_picture_container (2131296351)
   * before it are blank and set in the static block.
   */
  public static final int activity_picture_mask = 2131296352;

  public static final int activity_safemode_btn_fix;

  public static final int activity_safemode_btn_skip;

  public static final int activity_weex_container;

  /**
   * Literal 2131296356. add_checkbox, next in name order, is 2131296357, because add sorts before
   * every longer add_ name.
   */
  public static final int add = 2131296356;

  public static final int add_checkbox;

  public static final int add_order_bottom_distance_textview;

  public static final int add_order_bottom_error_view;

  public static final int add_order_bottom_layout;

  public static final int add_order_bottom_left_section;

  public static final int add_order_bottom_price_content_divider;

  /**
   * Two literals, 2131296363 and 2131296364, sit inside a run of blank add_order_bottom_ fields:
   * the divider before them is 2131296362 and add_order_bottom_switch_imageview after is
   * 2131296365.
   */
  public static final int add_order_bottom_price_content_layout = 2131296363;

  public static final int add_order_bottom_right_section = 2131296364;

  public static final int add_order_bottom_switch_imageview;

  public static final int add_order_empty_error_layout_view;

  public static final int add_order_empty_view;

  public static final int add_order_filterlayout;

  public static final int add_order_insurance_arrow;

  public static final int add_order_insurance_layout;

  /**
   * Literal 2131296371 between blank add_order_insurance_layout (2131296370) and
   * add_order_insurance_value (2131296372).
   */
  public static final int add_order_insurance_text = 2131296371;

  public static final int add_order_insurance_value;

  public static final int add_order_kuajiang_order;

  public static final int add_order_map_view;

  public static final int add_order_product;

  public static final int add_order_product_name;

  public static final int add_order_product_nervous_close;

  public static final int add_order_product_nervous_layout;

  /**
   * Literal 2131296379 among the blank nervous fields: _close is 2131296377, _layout 2131296378,
   * _text 2131296380.
   */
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

  /**
   * Literal 2131296392 between address_list_search (2131296391) and address_suggestion_address
   * (2131296393), both blank.
   */
  public static final int address_search_no_result = 2131296392;

  public static final int address_suggestion_address;

  public static final int address_suggestion_address_icon;

  public static final int address_suggestion_name;

  /**
   * adjust_height (2131296396) and adjust_width (2131296397) are both literals.
   */
  public static final int adjust_height = 2131296396;

  public static final int adjust_width = 2131296397;

  /**
   * Blank, set to 2131296398; alertTitle follows at 2131296399, also from the static block.
   */
  public static final int album;

  public static final int alertTitle;

  /**
   * alipayLogo (2131296400), all (2131296401), allsize_textview (2131296402), always (2131296403)
   * and announcement_container (2131296404) are five literals in a row.
   */
  public static final int alipayLogo = 2131296400;

  public static final int all = 2131296401;

  public static final int allsize_textview = 2131296402;

  public static final int always = 2131296403;

  public static final int announcement_container = 2131296404;

  /**
   * apm_page_root_view (2131296405) and apm_view_token (2131296406) are blank and come from the
   * static block.
   */
  public static final int apm_page_root_view;

  public static final int apm_view_token;

  /**
   * appLogo (2131296407) sorts before app_info (2131296408) and app_name (2131296409) because 'L'
   * precedes '_' in character order.
   */
  public static final int appLogo;

  public static final int app_info;

  public static final int app_name;

  public static final int appsize_textview = 2131296410;

  public static final int area_tv;

  /**
   * Literal 2131296412 between area_tv (2131296411) and audio_indicator (2131296413), both blank.
   */
  public static final int async = 2131296412;

  public static final int audio_indicator;

  /**
   * First of seven blank auth fields; authAgreement through authLoginButton take 2131296414 to
   * 2131296419 and auth_close 2131296420, since upper-case letters after auth sort before '_'.
   */
  public static final int authAgreement;

  public static final int authAgreementLink;

  public static final int authAgreementList;

  public static final int authCloseBtn;

  public static final int authLogin;

  public static final int authLoginButton;

  public static final int auth_close;

  /**
   * Literal 2131296421; auto sorts after auth_close because 'o' follows 'h'.
   */
  public static final int auto = 2131296421;

  /**
   * First of seven blank fields, avatar through bank_promotion_activity_container, which take
   * 2131296422 to 2131296428 from the static block.
   */
  public static final int avatar;

  public static final int back;

  public static final int back_arrow;

  public static final int back_arrow_error;

  public static final int background;

  public static final int badge_view_text;

  public static final int bank_promotion_activity_container;

  /**
   * Five literals in a row, bank_promotion_checkbox at 2131296429 to bannerViewPager at
   * 2131296433.
   */
  public static final int bank_promotion_checkbox = 2131296429;

  public static final int bannerContainer = 2131296430;

  public static final int bannerDefaultImage = 2131296431;

  public static final int bannerTitle = 2131296432;

  public static final int bannerViewPager = 2131296433;

  /**
   * banner_indicator (2131296434) and banner_indicator_container (2131296435) are blank; their
   * names sort after the bannerX literals because '_' follows upper-case letters.
   */
  public static final int banner_indicator;

  public static final int banner_indicator_container;

  public static final int barrier = 2131296436;

  public static final int base_dialog_close_icon;

  public static final int base_dialog_imageView;

  /**
   * base_dialog_one is its own literal, 2131296439, separate from the blank base_dialog_one_button
   * (2131296440) and base_dialog_one_imageView (2131296443).
   */
  public static final int base_dialog_one = 2131296439;

  public static final int base_dialog_one_button;

  public static final int base_dialog_one_content;

  public static final int base_dialog_one_content_title;

  public static final int base_dialog_one_imageView;

  public static final int base_dialog_root;

  /**
   * First of ten blank base_dialog_ button fields, base_dialog_three_button_vertical_bottom_button
   * through base_dialog_two_button_vertical_top_button, which take 2131296445 to 2131296454.
   */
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

  /**
   * Literal 2131296458 in the middle of blank base_dialog_verify_ fields: _one_button is
   * 2131296457 and _shadow 2131296459.
   */
  public static final int base_dialog_verify_root = 2131296458;

  public static final int base_dialog_verify_shadow;

  public static final int base_dialog_verify_title;

  public static final int base_dialog_verify_two_button;

  public static final int base_ll;

  /**
   * Mixed-case name kept as written; literal 2131296463 between blank base_ll (2131296462) and
   * base_sug_address_root (2131296464).
   */
  public static final int base_my_comLogic_recycler = 2131296463;

  public static final int base_sug_address_root;

  public static final int base_tag_takeout_view_key;

  public static final int base_title;

  public static final int base_toolbar;

  public static final int base_top_anchor;

  /**
   * Five blank base_verify_result_verify_ fields take 2131296469 to 2131296473, in suffix order
   * container, drop, imageview, text, time.
   */
  public static final int base_verify_result_verify_container;

  public static final int base_verify_result_verify_drop;

  public static final int base_verify_result_verify_imageview;

  public static final int base_verify_result_verify_text;

  public static final int base_verify_result_verify_time;

  /**
   * Three literals, baseline, bearImg and beginning, take 2131296474 to 2131296476 right after the
   * blank base_verify_result fields end at 2131296473.
   */
  public static final int baseline = 2131296474;

  public static final int bearImg = 2131296475;

  public static final int beginning = 2131296476;

  /**
   * First of nine blank fields, bg through black_knight_layout, set to 2131296477 to 2131296485 in
   * the static block.
   */
  public static final int bg;

  public static final int bg_gray;

  public static final int bi_price_layout;

  public static final int bind_phone_input;

  public static final int bind_submit;

  public static final int bl_price_layout;

  public static final int black_knight_has_done;

  public static final int black_knight_has_done_layout;

  public static final int black_knight_layout;

  /**
   * blew (2131296486) and blocking (2131296487) are literals.
   */
  public static final int blew = 2131296486;

  public static final int blocking = 2131296487;

  public static final int blue_overlay;

  public static final int body;

  public static final int bold = 2131296490;

  /**
   * bottom is blank and gets 2131296491 in the static block, while bottomLeft and bottomRight
   * right after are the literals 2131296492 and 2131296493, so only those two are compile-time
   * constants.
   */
  public static final int bottom;

  public static final int bottomLeft = 2131296492;

  public static final int bottomRight = 2131296493;

  public static final int bottom_arrow;

  public static final int bottom_divider;

  /**
   * Literal 2131296496 between blank bottom_divider (2131296495) and bottom_line (2131296497).
   */
  public static final int bottom_layout = 2131296496;

  public static final int bottom_line;

  public static final int bottom_select_view;

  /**
   * Literal 2131296499, after blank bottom_select_view (2131296498) and before the bt_ run that
   * starts at 2131296500.
   */
  public static final int bottom_separator = 2131296499;

  /**
   * First of twenty-two blank bt_ fields, bt_action through bt_navi, set to 2131296500 to
   * 2131296521 in the static block.
   */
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

  /**
   * The only literal among the bt_ names before bt_test: 2131296522, directly after bt_navi
   * (2131296521) and before bt_query_db (2131296523).
   */
  public static final int bt_order = 2131296522;

  public static final int bt_query_db;

  public static final int bt_refresh;

  public static final int bt_save;

  public static final int bt_send;

  /**
   * bt_test (2131296527), btnCancel (2131296528) and btnSubmit (2131296529) are literals.
   * btnCancel is not bt_cancel (2131296505), btn_cancel (2131296534) or tv_cancel (2131298341);
   * each spelling is its own id.
   */
  public static final int bt_test = 2131296527;

  public static final int btnCancel = 2131296528;

  public static final int btnSubmit = 2131296529;

  /**
   * btn_addorder_retry_view (2131296530) and btn_apply_recharge (2131296531) are blank;
   * btn_apply_recharge_container after them is the literal 2131296532.
   */
  public static final int btn_addorder_retry_view;

  public static final int btn_apply_recharge;

  public static final int btn_apply_recharge_container = 2131296532;

  public static final int btn_audio;

  public static final int btn_cancel;

  /**
   * btn_clear is the literal 2131296535 and is distinct from bt_clear (2131296507) and
   * bt_clear_cache (2131296508).
   */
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

  /**
   * Literal 2131296550 between blank btn_send_sms (2131296549) and btn_sms (2131296551).
   */
  public static final int btn_size = 2131296550;

  public static final int btn_sms;

  /**
   * Literal 2131296552; the eighteen blank bulk_invoice_ fields after it take 2131296553 to
   * 2131296570.
   */
  public static final int btn_trans = 2131296552;

  public static final int bulk_invoice_bottom_total_layout;

  /**
   * Name used as written; blank, set to 2131296554, the second of the bulk_invoice_ run.
   */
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

  /**
   * buttonPanel (blank, 2131296571) sorts before button_ll (literal, 2131296572) because 'P'
   * precedes '_'.
   */
  public static final int buttonPanel;

  public static final int button_ll = 2131296572;

  /**
   * The three blank calendar_grid fields take 2131296573 to 2131296575; calendar_pop_bg and
   * calendar_pop_calendar are the literals 2131296576 and 2131296577.
   */
  public static final int calendar_grid;

  public static final int calendar_grid_item_tv;

  public static final int calendar_grid_item_tv_count;

  public static final int calendar_pop_bg = 2131296576;

  public static final int calendar_pop_calendar = 2131296577;

  /**
   * First of seven blank calendar_title_ fields, set to 2131296578 to 2131296584.
   */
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

  /**
   * Literal 2131296589 among blank call_rider_ fields: call_rider_container is 2131296588 and
   * call_rider_name 2131296590.
   */
  public static final int call_rider_image = 2131296589;

  public static final int call_rider_name;

  public static final int call_rider_station_leader;

  public static final int call_rider_station_leader_container;

  public static final int camera_view;

  public static final int cancel;

  public static final int cancel_action = 2131296595;

  public static final int cancel_bg = 2131296596;

  public static final int cancel_divider = 2131296597;

  /**
   * Literal 2131296598; cancel_action, cancel_bg and cancel_divider before it are literals
   * 2131296595 to 2131296597, and cancel_order after it is blank at 2131296599.
   */
  public static final int cancel_imageview = 2131296598;

  public static final int cancel_order;

  public static final int capture_container;

  public static final int capture_crop_view;

  /**
   * Four literal capture_mask_ fields take 2131296602 to 2131296605 in suffix order bottom, left,
   * right, top, between blank capture_crop_view (2131296601) and capture_preview (2131296606).
   */
  public static final int capture_mask_bottom = 2131296602;

  public static final int capture_mask_left = 2131296603;

  public static final int capture_mask_right = 2131296604;

  public static final int capture_mask_top = 2131296605;

  public static final int capture_preview;

  public static final int capture_scan_line = 2131296607;

  public static final int card_view;

  /**
   * cb_protocal (2131296609) and cb_protocol (2131296610) are separate fields with separate
   * values; the spelling decides which id is used.
   */
  public static final int cb_protocal;

  public static final int cb_protocol;

  /**
   * Literal 2131296611 between blank cb_protocol (2131296610) and cdb_again (2131296612).
   */
  public static final int cb_switch = 2131296611;

  public static final int cdb_again;

  public static final int center = 2131296613;

  /**
   * centerCrop (2131296614) and center_crop (2131296616) are different ids, as are centerInside
   * (2131296615) and center_inside (2131296618).
   */
  public static final int centerCrop = 2131296614;

  public static final int centerInside = 2131296615;

  public static final int center_crop = 2131296616;

  public static final int center_horizontal = 2131296617;

  public static final int center_inside = 2131296618;

  public static final int center_left_panel;

  public static final int center_marker;

  public static final int center_panel;

  /**
   * Literal 2131296622 between blank center_panel (2131296621) and center_right_panel
   * (2131296623).
   */
  public static final int center_play = 2131296622;

  public static final int center_right_panel;

  public static final int center_vertical = 2131296624;

  public static final int chains = 2131296625;

  /**
   * First of twenty-two blank fields, chainstore_info_container through change_photo_title, which
   * the static block sets to 2131296626 to 2131296647.
   */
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

  /**
   * Five literals in a row, change_service_content through change_text_container, 2131296648 to
   * 2131296652.
   */
  public static final int change_service_content = 2131296648;

  public static final int change_service_root_layout = 2131296649;

  public static final int change_service_select = 2131296650;

  public static final int change_service_title = 2131296651;

  public static final int change_text_container = 2131296652;

  /**
   * change_text_info_changing_hint (2131296653) and _value (2131296654) are blank and come right
   * after the literal change_text_container.
   */
  public static final int change_text_info_changing_hint;

  public static final int change_text_info_changing_value;

  public static final int chaoshi_hint;

  public static final int charge_coupon_parent_layout;

  /**
   * Six literals in a row, checkbox through city_divider_view, 2131296657 to 2131296662.
   */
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

  /**
   * cl_container is blank (2131296667), while the seven cl_ fields after it, cl_container_address
   * to cl_eleme_shop, are literals 2131296668 to 2131296674.
   */
  public static final int cl_container;

  public static final int cl_container_address = 2131296668;

  public static final int cl_container_detail_address = 2131296669;

  public static final int cl_container_name = 2131296670;

  public static final int cl_container_phone = 2131296671;

  public static final int cl_container_top = 2131296672;

  public static final int cl_ebai_new_shop = 2131296673;

  public static final int cl_eleme_shop = 2131296674;

  /**
   * Three blank cl_ fields after the literals, cl_invoice_container, cl_reorder_tip_bg and
   * cl_verify_status_container, take 2131296675 to 2131296677.
   */
  public static final int cl_invoice_container;

  public static final int cl_reorder_tip_bg;

  public static final int cl_verify_status_container;

  /**
   * clamp (2131296678) and classic (2131296679) are literals; clickGp and click_mask after them
   * are blank, 2131296680 and 2131296681.
   */
  public static final int clamp = 2131296678;

  public static final int classic = 2131296679;

  public static final int clickGp;

  public static final int click_mask;

  public static final int clip_horizontal = 2131296682;

  public static final int clip_vertical = 2131296683;

  /**
   * First of seven blank fields, close through code_pop_close, set to 2131296684 to 2131296690.
   */
  public static final int close;

  public static final int close_btn;

  public static final int close_button;

  public static final int close_click_area;

  public static final int close_order_desc;

  public static final int close_view;

  public static final int code_pop_close;

  /**
   * Nine literals in a row, collapseActionView at 2131296691 through common_actionbar_back at
   * 2131296699.
   */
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

  /**
   * Literal 2131296704 after four blank complain_ fields at 2131296700 to 2131296703.
   */
  public static final int complain_title = 2131296704;

  public static final int conceal_permission_manager_layout;

  public static final int conceal_protocal_layout;

  public static final int contact_menu;

  public static final int contact_menu_error;

  /**
   * container (2131296709) alternates with literal container_ ids: container_layout (2131296711)
   * and container_order_name (2131296714) are blank, the rest from 2131296710 to 2131296717 are
   * literals.
   */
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

  /**
   * content_layout (2131296721) and content_textview (2131296722) are literals after three blank
   * fields, content, contentPanel and content_container, at 2131296718 to 2131296720.
   */
  public static final int content_layout = 2131296721;

  public static final int content_textview = 2131296722;

  public static final int coordinator;

  /**
   * Names used as written. First of twelve blank counp_ fields, counp_reason through counp_title,
   * set to 2131296724 to 2131296735.
   */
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

  /**
   * Name used as written; blank, 2131296741, distinct from cp_grid_item_layout (2131296742).
   */
  public static final int cp_gird_item_name;

  public static final int cp_grid_item_layout;

    /**
     * From here on the literals are written in hex, which denotes the same int values as decimal.
     * This field is blank and set to 2131296743 in the static block.
     */
    public static final int cp_hot_list;
    public static final int cp_list_item_location;
    public static final int cp_list_item_location_layout;
    public static final int cp_list_item_name;
    public static final int cp_location;
    /**
     * 0x7f0901ec is 2131296748 in decimal, one past cp_location (2131296747 from the static
     * block); cp_no_result_icon and _text follow at 2131296749 and 2131296750.
     */
    public static final int cp_location_type = 0x7f0901ec;
    public static final int cp_no_result_icon = 0x7f0901ed;
    public static final int cp_no_result_text = 0x7f0901ee;
    public static final int cp_overlay;
    public static final int cp_side_index_bar;
    /**
     * 0x7f0901f1 is 2131296753, one past cp_side_index_bar (2131296752 in the static block).
     */
    public static final int cropImageView = 0x7f0901f1;
    /**
     * The six crop_image_menu_ literals run from 0x7f0901f2 to 0x7f0901f7, i.e. 2131296754 to
     * 2131296759, with ctv_cancel next at 2131296760.
     */
    public static final int crop_image_menu_crop = 0x7f0901f2;
    public static final int crop_image_menu_flip = 0x7f0901f3;
    public static final int crop_image_menu_flip_horizontally = 0x7f0901f4;
    public static final int crop_image_menu_flip_vertically = 0x7f0901f5;
    public static final int crop_image_menu_rotate_left = 0x7f0901f6;
    public static final int crop_image_menu_rotate_right = 0x7f0901f7;
    public static final int ctv_cancel;
    /**
     * 0x7f0901f9 is 2131296761, one past blank ctv_cancel (2131296760); current_time at 0x7f0901fa
     * is 2131296762.
     */
    public static final int currency_symbol = 0x7f0901f9;
    public static final int current_time = 0x7f0901fa;
    public static final int custom;
    public static final int customPanel;
    public static final int custom_two_listview_layout;
    public static final int custom_view_holder;
    /**
     * dark at 0x7f0901ff and day at 0x7f090200 are consecutive values, 2131296767 and 2131296768;
     * only the hex digits carry over.
     */
    public static final int dark = 0x7f0901ff;
    public static final int day = 0x7f090200;
    /**
     * First of thirteen blank fields, debug_view through design_bottom_sheet, set to 2131296769 to
     * 2131296781.
     */
    public static final int debug_view;
    /**
     * decode (2131296770), decode_failed (2131296771) and decode_succeeded (2131296772) are three
     * separate ids.
     */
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
    /**
     * 0x7f09020e is 2131296782; the blank stub after it is 2131296783.
     */
    public static final int design_menu_item_action_area = 0x7f09020e;
    public static final int design_menu_item_action_area_stub;
    public static final int design_menu_item_text;
    /**
     * 0x7f090211 is 2131296785, between blank design_menu_item_text (2131296784) and
     * detail_content_view (2131296786).
     */
    public static final int design_navigation_view = 0x7f090211;
    public static final int detail_content_view;
    public static final int detail_top_section = 0x7f090213;
    public static final int detail_view;
    public static final int device = 0x7f090215;
    /**
     * First of nine blank dialog_ fields, dialog_agree_button through
     * dialog_expense_list_price_rule, at 2131296790 to 2131296798.
     */
    public static final int dialog_agree_button;
    /**
     * Name used as written; blank, 2131296791, and a separate id from dialog_close (2131296792).
     */
    public static final int dialog_cancle;
    public static final int dialog_close;
    public static final int dialog_close_iv;
    public static final int dialog_content;
    public static final int dialog_contentlin;
    public static final int dialog_divier;
    public static final int dialog_expense_cancel;
    public static final int dialog_expense_list_price_rule;
    /**
     * 0x7f09021f is 2131296799, between blank dialog_expense_list_price_rule (2131296798) and
     * dialog_expense_listscrollview (2131296800).
     */
    public static final int dialog_expense_list_title = 0x7f09021f;
    public static final int dialog_expense_listscrollview;
    public static final int dialog_iconimg;
    public static final int dialog_left_cancel_text;
    /**
     * The four dialog_login_type_select_ literals, 0x7f090223 to 0x7f090226, are 2131296803 to
     * 2131296806.
     */
    public static final int dialog_login_type_select_cancle = 0x7f090223;
    public static final int dialog_login_type_select_ebai = 0x7f090224;
    public static final int dialog_login_type_select_ele = 0x7f090225;
    public static final int dialog_login_type_select_other = 0x7f090226;
    /**
     * First of sixteen blank fields, dialog_lv_weight_list through dialog_warning_layout, at
     * 2131296807 to 2131296822.
     */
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
    /**
     * dimensions, direct and disableHome are 0x7f090237 to 0x7f090239, i.e. 2131296823 to
     * 2131296825.
     */
    public static final int dimensions = 0x7f090237;
    public static final int direct = 0x7f090238;
    public static final int disableHome = 0x7f090239;
    /**
     * divide_line (2131296826) and divider_line (0x7f09023d, 2131296829) differ by one letter and
     * three values.
     */
    public static final int divide_line;
    public static final int divider;
    public static final int divider_ee = 0x7f09023c;
    public static final int divider_line = 0x7f09023d;
    public static final int done;
    public static final int dot;
    public static final int down_tip;
    /**
     * downloadBar (2131296833) and downloadImage (2131296834) are literals, downloadProgress is
     * blank at 2131296835, and downloadText is again a literal, 2131296836.
     */
    public static final int downloadBar = 0x7f090241;
    public static final int downloadImage = 0x7f090242;
    public static final int downloadProgress;
    public static final int downloadText = 0x7f090244;
    public static final int download_info_progress = 0x7f090245;
    public static final int drawback_arrow;
    public static final int drawback_container;
    public static final int drawback_detail;
    public static final int drawback_detail_list;
    /**
     * 0x7f09024a is 2131296842, between blank drawback_detail_list (2131296841) and drawback_text
     * (2131296843).
     */
    public static final int drawback_hint = 0x7f09024a;
    public static final int drawback_text;
    public static final int easy_edit_text;
    public static final int easy_edit_text_clear;
    public static final int easy_edit_text_password_open;
    public static final int edit_query;
    public static final int edit_search_view;
    public static final int edit_select_view;
    /**
     * 0x7f090252 is 2131296850, between blank edit_select_view (2131296849) and
     * eleme_one_click_no_setting_layout (2131296851).
     */
    public static final int eight = 0x7f090252;
    /**
     * First of thirteen blank fields, through empty_layout, set to 2131296851 to 2131296863.
     */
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
    /**
     * Blank, 2131296867, between the literals end_padder (2131296866) and enterAlways
     * (2131296868).
     */
    public static final int ensure;
    public static final int enterAlways = 0x7f090264;
    public static final int enterAlwaysCollapsed = 0x7f090265;
    public static final int error_layout;
    public static final int error_page;
    public static final int error_tip;
    /**
     * The six numbered et_ literals, 0x7f090269 to 0x7f09026e, are 2131296873 to 2131296878, in
     * digit order.
     */
    public static final int et_1 = 0x7f090269;
    public static final int et_2 = 0x7f09026a;
    public static final int et_3 = 0x7f09026b;
    public static final int et_4 = 0x7f09026c;
    public static final int et_5 = 0x7f09026d;
    public static final int et_6 = 0x7f09026e;
    /**
     * First of eighteen blank fields, et_address through ev_db, set to 2131296879 to 2131296896.
     */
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
    /**
     * expand_activities_button (2131296898) and expand_order_desc (2131296899) come before
     * expanded_menu (0x7f090284, 2131296900) because '_' precedes 'e'.
     */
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
    /**
     * The only blank field among the fd_dialoglayout_ and fd_itemlayout_ names: 2131296908 from
     * the static block, while its neighbours are hex literals from 0x7f09028b to 0x7f090297.
     */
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
    /**
     * 0x7f090299 is 2131296921, between blank fd_menu_default (2131296920) and
     * fd_webview_root_container_fl (2131296922).
     */
    public static final int fd_root_view = 0x7f090299;
    public static final int fd_webview_root_container_fl;
    public static final int fd_weex_root_container_fl;
    /**
     * Eleven hex literals in a row, fill through fixed, cover 2131296924 to 2131296934.
     */
    public static final int fill = 0x7f09029c;
    public static final int fill_horizontal = 0x7f09029d;
    public static final int fill_vertical = 0x7f09029e;
    public static final int filled = 0x7f09029f;
    /**
     * fitCenter (2131296928) and fit_center (2131296929) are distinct ids one apart.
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
    /**
     * flex_end (0x7f0902a9) and flex_start (0x7f0902aa) are 2131296937 and 2131296938.
     */
    public static final int flex_end = 0x7f0902a9;
    public static final int flex_start = 0x7f0902aa;
    /**
     * First of six blank fields, float_layout through foot_layout, at 2131296939 to 2131296944.
     */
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
    /**
     * Blank, set to 2131296952, between ghost_view (0x7f0902b7, 2131296951) and
     * global_loading_image (0x7f0902b9, 2131296953).
     */
    public static final int glide_custom_view_target_tag;
    public static final int global_loading_image = 0x7f0902b9;
    public static final int gone = 0x7f0902ba;
    public static final int grantAuth;
    public static final int grant_layout = 0x7f0902bc;
    public static final int gridView;
    public static final int group_divider;
    /**
     * group_tag (blank, 2131296959) and groups (0x7f0902c0, 2131296960) are different ids.
     */
    public static final int group_tag;
    public static final int groups = 0x7f0902c0;
    /**
     * Name used as written; blank, 2131296961.
     */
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
    /**
     * 0x7f0902ce is 2131296974, between blank hb_loading_msg (2131296973) and
     * hc_action_bar_center_bottom_panel (2131296975).
     */
    public static final int hb_private_pop_contentview_id = 0x7f0902ce;
    /**
     * First of eleven blank hc_ fields, set to 2131296975 to 2131296985.
     */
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
    /**
     * The three hms_ literals, 0x7f0902dc to 0x7f0902de, are 2131296988 to 2131296990.
     */
    public static final int hms_message_text = 0x7f0902dc;
    public static final int hms_progress_bar = 0x7f0902dd;
    public static final int hms_progress_text = 0x7f0902de;
    public static final int home = 0x7f0902df;
    public static final int homeAsUp = 0x7f0902e0;
    /**
     * First of twenty-two blank fields, home_container_data through
     * homepage_receiver_telphone_number, set to 2131296993 to 2131297014.
     */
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
    /**
     * Four blank id_ fields take 2131297022 to 2131297025; id_sticky_container at 0x7f090302 is
     * 2131297026.
     */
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
    /**
     * 0x7f09030d is 2131297037, between blank image_button (2131297036) and image_content
     * (2131297038).
     */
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
    /**
     * image_share_platform (0x7f090318) and image_share_title (0x7f090319) are 2131297048 and
     * 2131297049, between blank image_share_local (2131297047) and image_share_wx (2131297050).
     */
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
    /**
     * Blank indicator (2131297058), literal indicatorInside (0x7f090323, 2131297059) and blank
     * indicator_container (2131297060) alternate.
     */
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
    /**
     * 0x7f09032e is 2131297070, between blank info_item_title (2131297069) and input_area
     * (2131297071).
     */
    public static final int info_panel = 0x7f09032e;
    public static final int input_area;
    public static final int input_bar;
    public static final int input_holder;
    public static final int insurevalue_input_cancel;
    public static final int insurevalue_input_confirm;
    public static final int insurevalue_input_discard;
    public static final int insurevalue_input_value;
    /**
     * 0x7f090336 is 2131297078, just before blank ip_certif (2131297079).
     */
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
    /**
     * 0x7f090348 is 2131297096, between blank item_one_click_divider_root (2131297095) and
     * item_one_click_eleme_address_textview (2131297097).
     */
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
    /**
     * 0x7f090354 is 2131297108, between blank item_one_click_eleme_order_number_textview
     * (2131297107) and item_two_listview_first_text (2131297109).
     */
    public static final int item_touch_helper_previous_elevation = 0x7f090354;
    public static final int item_two_listview_first_text;
    public static final int item_two_listview_second_check_img;
    public static final int item_two_listview_second_text;
    /**
     * ivAlertPic, ivBalanceSelect, ivOterSelect and ivSuccess take 2131297112 to 2131297115 and
     * sort before every iv_ name, since upper-case letters precede '_'.
     */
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
    /**
     * First of thirteen blank fields, iv_back through iv_close, set to 2131297123 to 2131297135.
     */
    public static final int iv_back;
    public static final int iv_banner;
    public static final int iv_bg_logo;
    /**
     * iv_btn_cancel (2131297126) and iv_cancel (2131297127) are separate blank fields one apart.
     */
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
    /**
     * 0x7f090374 is 2131297140, between blank iv_coupon_tip (2131297139) and literal iv_cover
     * (2131297141).
     */
    public static final int iv_coupon_tip_title_textview = 0x7f090374;
    public static final int iv_cover = 0x7f090375;
    public static final int iv_crop;
    public static final int iv_crop_photo = 0x7f090377;
    public static final int iv_default_icon;
    /**
     * iv_delete is blank at 2131297145; iv_delete_icon after it is the literal 0x7f09037a,
     * 2131297146.
     */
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
     * The six iv_goodsIcon literals, 0x7f090386 to 0x7f09038b, are 2131297158 to 2131297163 in
     * digit order.
     */
    public static final int iv_goodsIcon1 = 0x7f090386;
    public static final int iv_goodsIcon2 = 0x7f090387;
    public static final int iv_goodsIcon3 = 0x7f090388;
    public static final int iv_goodsIcon4 = 0x7f090389;
    public static final int iv_goodsIcon5 = 0x7f09038a;
    public static final int iv_goodsIcon6 = 0x7f09038b;
    /**
     * First of twelve blank fields, iv_guide through iv_logo, at 2131297164 to 2131297175.
     */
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
    /**
     * iv_logo1 (0x7f090398, 2131297176) and iv_logo2 (2131297177) follow blank iv_logo
     * (2131297175); all three are separate ids.
     */
    public static final int iv_logo1 = 0x7f090398;
    public static final int iv_logo2 = 0x7f090399;
    public static final int iv_mask = 0x7f09039a;
    public static final int iv_mask_icon = 0x7f09039b;
    public static final int iv_mask_icon_point = 0x7f09039c;
    public static final int iv_mask_icon_root = 0x7f09039d;
    /**
     * Name used as written; blank, 2131297182, and not the same id as iv_merchant_circle
     * (2131297183).
     */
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
    /**
     * 0x7f0903a8 is 2131297192, between blank iv_orientation (2131297191) and iv_person_circle
     * (2131297193).
     */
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
    /**
     * iv_first (2131297155), iv_second (0x7f0903bb, 2131297211) and iv_third (0x7f0903c0,
     * 2131297216) are far apart because their values follow name order, not number order.
     */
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
    /**
     * 0x7f0903c7 is 2131297223, between blank iv_type_arrow (2131297222) and iv_upload
     * (2131297224).
     */
    public static final int iv_unread_tip = 0x7f0903c7;
    public static final int iv_upload;
    public static final int iv_user_info_avatar = 0x7f0903c9;
    public static final int iv_user_info_nick = 0x7f0903ca;
    public static final int iv_verify_icon;
    public static final int iv_video_marker = 0x7f0903cc;
    public static final int iv_video_play;
    public static final int label_balance_not_enough;
    /**
     * 0x7f0903cf is 2131297231, between blank label_balance_not_enough (2131297230) and
     * label_status (2131297232).
     */
    public static final int label_pay_thirdparty = 0x7f0903cf;
    public static final int label_status;
    public static final int labeled = 0x7f0903d1;
    public static final int largeLabel = 0x7f0903d2;
    /**
     * 0x7f0903d3 is 2131297235. No literal or static-block value in this class falls between it
     * and layoutBackground (2131297241), and the five layer_ fields after it take their values
     * from R.id.
     */
    public static final int layer_anchor = 0x7f0903d3;

  /**
   * Set from R.id.layer_back_ground. If R declares that field as a literal constant, this one is a
   * compile-time constant too; otherwise it is read from R when this class initializes and cannot
   * be a switch case label.
   */
  public static final int layer_back_ground = R.id.layer_back_ground;

  public static final int layer_content = R.id.layer_content;

  public static final int layer_drag = R.id.layer_drag;

  public static final int layer_hidepart = R.id.layer_hidepart;

  public static final int layer_showpart = R.id.layer_showpart;

  /**
   * The layout fields here are declared out of value order: the static block sets layoutBackground
   * to 2131297241, layoutFloat 2131297242, layoutFooter 2131297243, layoutHeader 2131297244,
   * layoutObleVelPopup 2131297245, layoutRoot 2131297246, layoutSticky 2131297247 and
   * layoutWrapper 2131297248.
   */
  public static final int layoutBackground;

  public static final int layoutRoot;

  public static final int layoutSticky;

  public static final int layoutFooter;

  public static final int layoutFloat;

  public static final int layoutObleVelPopup;

  public static final int layoutWrapper;
  public static final int layoutHeader;

  /**
   * The five R.id-backed fields from here to layout_avatar sort between layoutWrapper (2131297248)
   * and layout_complete_ok (2131297254); the static block leaves exactly five values, 2131297249
   * to 2131297253, unused there.
   */
  public static final int layout_auth = R.id.layout_auth;

  public static final int layout_auth_detail = R.id.layout_auth_detail;

  public static final int layout_auth_go_setting = R.id.layout_auth_go_setting;

  public static final int layout_auth_positive = R.id.layout_auth_positive;

  public static final int layout_avatar = R.id.layout_avatar;

  /**
   * Blank, set to 2131297254; layout_container after it comes from R.id, and layout_content
   * resumes the static-block values at 2131297256.
   */
  public static final int layout_complete_ok;
  public static final int layout_container = R.id.layout_container;

  public static final int layout_content;
  public static final int layout_first_hint;
  public static final int layout_fix_reply;

  /**
   * From R.id; the static-block values around it, layout_fix_reply at 2131297258 and
   * layout_item_container at 2131297260, leave one number free.
   */
  public static final int layout_input_hint = R.id.layout_input_hint;
  public static final int layout_item_container;

  public static final int layout_loading;
  public static final int layout_map_container;

  /**
   * layout_open_auth, layout_phone, layout_price and layout_resource come from R.id and sort
   * between layout_map_container (2131297262) and layout_root (2131297267), a span of four unused
   * numbers.
   */
  public static final int layout_open_auth = R.id.layout_open_auth;

  public static final int layout_phone = R.id.layout_phone;
  public static final int layout_price = R.id.layout_price;
  public static final int layout_resource = R.id.layout_resource;
  public static final int layout_root;


  /**
   * From R.id, between layout_root (2131297267) and layout_time_out_complete (2131297269);
   * layout_title after it also comes from R.id, before layout_two_listview_first at 2131297271.
   */
  public static final int layout_scope = R.id.layout_scope;
  public static final int layout_time_out_complete;
  public static final int layout_title = R.id.layout_title;
  public static final int layout_two_listview_first;

  public static final int layout_two_listview_second;

  /**
   * From R.id, between blank layout_two_listview_second (2131297272) and layout_wait_reply_fix
   * (2131297274).
   */
  public static final int layout_user_protocol = R.id.layout_user_protocol;
  public static final int layout_wait_reply_fix;

  /**
   * From R.id; the blank left after it is set to 2131297276, two past layout_wait_reply_fix.
   */
  public static final int leave_info_body = R.id.leave_info_body;
  public static final int left;
  public static final int left_extra;
  public static final int left_panel;
  public static final int letter;


  /**
   * From R.id, between blank letter (2131297279) and limit (2131297281).
   */
  public static final int light = R.id.light;
  public static final int limit;
  public static final int lin_at_me_header;

  public static final int line;
  /**
   * line1 and line3 come from R.id; the blank fields around them, line at 2131297283 and
   * line_bottom at 2131297286, leave two numbers free in this class.
   */
  public static final int line1 = R.id.line1;
  public static final int line3 = R.id.line3;
  public static final int line_bottom;
  public static final int line_top;

  /**
   * linear_layout and listMode come from R.id and sort between line_top (2131297287) and list_ip
   * (2131297290).
   */
  public static final int linear_layout = R.id.linear_layout;

  public static final int listMode = R.id.listMode;
  public static final int list_ip;
  public static final int list_item;

  /**
   * Blank, 2131297292; it sorts before every ll_ name because upper-case 'B' precedes '_'.
   */
  public static final int llBalancePay;
  public static final int ll_add_img;

  public static final int ll_addorder;

  public static final int ll_addorder_delivery;

  public static final int ll_address_click_view;

  public static final int ll_album;
  /**
   * From R.id, between ll_album (2131297297) and ll_bind_ebai (2131297299).
   */
  public static final int ll_balance = R.id.ll_balance;

  public static final int ll_bind_ebai;

  public static final int ll_bind_ele;

  /**
   * From R.id, between ll_bind_ele (2131297300) and ll_cancel (2131297302).
   */
  public static final int ll_bottom_buttons = R.id.ll_bottom_buttons;

  public static final int ll_cancel;
  public static final int ll_check_version;
  public static final int ll_container;

  /**
   * ll_container_user_name and ll_content come from R.id and sort between ll_container
   * (2131297304) and ll_coupon_layout (2131297307).
   */
  public static final int ll_container_user_name = R.id.ll_container_user_name;
  public static final int ll_content = R.id.ll_content;
  public static final int ll_coupon_layout;

  public static final int ll_deliver_insure_section;

  public static final int ll_edit_container;

  public static final int ll_empty_container;

  /**
   * ll_empty_error_container and ll_end_card come from R.id and sort between ll_empty_container
   * (2131297310) and ll_fail_hint (2131297313).
   */
  public static final int ll_empty_error_container = R.id.ll_empty_error_container;
  public static final int ll_end_card = R.id.ll_end_card;
  public static final int ll_fail_hint;

  public static final int ll_fail_reason_container;
  /**
   * ll_folder_panel and ll_gallery come from R.id and sort between ll_fail_reason_container
   * (2131297314) and ll_goods_weight (2131297317).
   */
  public static final int ll_folder_panel = R.id.ll_folder_panel;
  public static final int ll_gallery = R.id.ll_gallery;

  public static final int ll_goods_weight;
  public static final int ll_goods_weight_textview = R.id.ll_goods_weight_textview;
  public static final int ll_home_level_activity_container;

  public static final int ll_icon_container;
  /**
   * ll_im_banner_container, ll_im_banner_content and ll_image_container come from R.id and sort
   * between ll_icon_container (2131297320) and ll_indicator_image_preview (2131297324).
   */
  public static final int ll_im_banner_container = R.id.ll_im_banner_container;
  public static final int ll_im_banner_content = R.id.ll_im_banner_content;

  public static final int ll_image_container = R.id.ll_image_container;

  public static final int ll_indicator_image_preview;

  public static final int ll_item_calendar;
  public static final int ll_light;
  public static final int ll_name = R.id.ll_name;
  public static final int ll_online_pay;

  /**
   * From R.id, between ll_online_pay (2131297328) and ll_orders (2131297330); ll_name above is the
   * same case, between ll_light (2131297326) and ll_online_pay.
   */
  public static final int ll_order_status_tag = R.id.ll_order_status_tag;
  public static final int ll_orders;

  public static final int ll_paytype;
  public static final int ll_progress_controller;
  public static final int ll_remark;

  /**
   * ll_remark_arrow and ll_remark_textView come from R.id and sort between ll_remark (2131297333)
   * and ll_remark_top_section (2131297336).
   */
  public static final int ll_remark_arrow = R.id.ll_remark_arrow;
  public static final int ll_remark_textView = R.id.ll_remark_textView;

  public static final int ll_remark_top_section;

  public static final int ll_root_container;
  public static final int ll_start_card = R.id.ll_start_card;

  public static final int ll_submit_container;


  public static final int ll_sug_list_view;


  /**
   * ll_text and ll_text_container come from R.id and sort between ll_sug_list_view (2131297340)
   * and ll_tip (2131297343).
   */
  public static final int ll_text = R.id.ll_text;
  public static final int ll_text_container = R.id.ll_text_container;

  public static final int ll_tip;

  public static final int ll_tip_textview = R.id.ll_tip_textview;

  public static final int ll_title;

  public static final int ll_verify_status_container;
  public static final int ll_webview_network_error;

  public static final int ll_write_receipt;
  /**
   * From R.id, between ll_write_receipt (2131297348) and loading_layout (2131297350).
   */
  public static final int loading_bear_iv = R.id.loading_bear_iv;

  public static final int loading_layout;
  /**
   * loading_progress, loading_status and loading_text come from R.id and sort between
   * loading_layout (2131297350) and loading_view (2131297354).
   */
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

  /**
   * From R.id, between lottieRight (2131297367) and lv_first (2131297369).
   */
  public static final int lottie_layer_name = R.id.lottie_layer_name;

  public static final int lv_first;

  public static final int lv_folder_list;
  public static final int lv_gallery = R.id.lv_gallery;

  public static final int lv_popup;
  public static final int lv_receive_history;

  public static final int lv_second;

  /**
   * From R.id, between lv_second (2131297374) and main_layout (2131297376); lv_gallery above sits
   * the same way between lv_folder_list (2131297370) and lv_popup (2131297372).
   */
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
  /**
   * mask_root, masked and matrix come from R.id and sort between maskView (2131297386) and
   * maxHeightScrollView (2131297390).
   */
  public static final int mask_root = R.id.mask_root;
  public static final int masked = R.id.masked;
  public static final int matrix = R.id.matrix;
  public static final int maxHeightScrollView;

  public static final int media_actions = R.id.media_actions;

  public static final int media_progress;
  public static final int member_list;
  public static final int menu;
  /**
   * From R.id, between menu (2131297394) and menu_container (2131297396); media_actions above sits
   * between maxHeightScrollView (2131297390) and media_progress (2131297392).
   */
  public static final int menu_bg = R.id.menu_bg;
  public static final int menu_container;

  /**
   * First of fourteen blank merchant_ fields, merchant_address through merchant_user_name, set to
   * 2131297397 to 2131297410.
   */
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
  /**
   * Each merchant_verify_ base field is blank and set in the static block, while its _hint,
   * _red_hint and _right_hint companions come from R.id; this one is 2131297411 and
   * merchant_verify_city is 2131297414, leaving two numbers for the address hints.
   */
  public static final int merchant_verify_address;
  public static final int merchant_verify_address_hint = R.id.merchant_verify_address_hint;
  public static final int merchant_verify_address_red_hint = R.id.merchant_verify_address_red_hint;

  /**
   * Blank, 2131297414; its three R.id companions sort before merchant_verify_door_photo at
   * 2131297418.
   */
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
  /**
   * Blank, 2131297426; merchant_verify_name_container and the two name hints come from R.id and
   * sort before merchant_verify_out_number at 2131297430.
   */
  public static final int merchant_verify_name;
  public static final int merchant_verify_name_container = R.id.merchant_verify_name_container;

  public static final int merchant_verify_name_hint = R.id.merchant_verify_name_hint;
  public static final int merchant_verify_name_red_hint = R.id.merchant_verify_name_red_hint;
  public static final int merchant_verify_out_number;

  public static final int merchant_verify_phone;
  public static final int merchant_verify_phone_hint = R.id.merchant_verify_phone_hint;

  public static final int merchant_verify_phone_red_hint = R.id.merchant_verify_phone_red_hint;

  public static final int merchant_verify_result_container;
  /**
   * Blank, 2131297435; its three R.id hints sort before merchant_verify_shopContact at 2131297439.
   */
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


  /**
   * Blank, 2131297445; its two R.id hints sort before merchant_verify_social_credit_code at
   * 2131297448.
   */
  public static final int merchant_verify_shopName;
  public static final int merchant_verify_shopName_hint = R.id.merchant_verify_shopName_hint;

  public static final int merchant_verify_shopName_red_hint = R.id.merchant_verify_shopName_red_hint;

  public static final int merchant_verify_social_credit_code;

  /**
   * Blank, 2131297449; its three R.id hints sort before message at 2131297453.
   */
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
  /**
   * middle through mode_once are seven R.id-backed fields sorting between mid (2131297462) and
   * modify_tip_icon (2131297470), a span of seven unused numbers.
   */
  public static final int middle = R.id.middle;
  public static final int min = R.id.min;
  public static final int mini = R.id.mini;
  public static final int mirror = R.id.mirror;
  public static final int mist_holder_layout = R.id.mist_holder_layout;
  public static final int mode_forever = R.id.mode_forever;
  public static final int mode_once = R.id.mode_once;

  public static final int modify_tip_icon;
  public static final int modify_tip_text;
  /**
   * From R.id, between modify_tip_text (2131297471) and msg_bottom_left (2131297473).
   */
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

  /**
   * multiply through mute_btn are six R.id-backed fields sorting between multi_codes_container
   * (2131297481) and my_center_banlance (2131297488).
   */
  public static final int multiply = R.id.multiply;
  public static final int mus_dynamic_container = R.id.mus_dynamic_container;
  /**
   * The initializer continues on the next line; it is still a single R.id reference.
   */
  public static final int mus_recycler_layout_view_tag =
          R.id.mus_recycler_layout_view_tag;

  public static final int mus_recycler_sticky_holder =
          R.id.mus_recycler_sticky_holder;

  public static final int mus_recycler_sticky_key =
          R.id.mus_recycler_sticky_key;

  public static final int mute_btn = R.id.mute_btn;

  /**
   * Names used as written. First of twelve blank my_center_ fields set to 2131297488 to
   * 2131297499; my_center_tools from R.id sorts between them and my_center_validorder
   * (2131297501).
   */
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
   * Blank, 2131297505; name_layout and name_textview from R.id sort before navigation_bar at
   * 2131297508.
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
   * From R.id, between net_safe_yes_accept_textview (2131297514) and next (2131297516).
   */
  public static final int never = R.id.never;
  public static final int next;
  public static final int nick_name;

  public static final int nickname;
  /**
   * none through numIndicatorInside are eight R.id-backed fields sorting between nickname
   * (2131297518) and number (2131297527).
   */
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
   * number_input_0 to number_input_9 are blank and set to 2131297528 to 2131297537 in digit order,
   * followed by number_input_confirm (2131297538) and number_input_delete (2131297539).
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
  public static final int number_input_confirm;
  public static final int number_input_delete;
  public static final int ocv_time;
  public static final int od_detail_track_dot;
  /**
   * off, ok, on and onTouch come from R.id and sort between od_detail_track_dot (2131297541) and
   * one_click_bulk_invoice_default_transport_textview (2131297546).
   */
  public static final int off = R.id.off;
  public static final int ok = R.id.ok;
  public static final int on = R.id.on;
  public static final int onTouch = R.id.onTouch;
  /**
   * First of eighteen blank one_click_ fields, set to 2131297546 to 2131297563.
   */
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
  /**
   * The ten open_auth_ fields and the four options fields below come from R.id; all fourteen sort
   * between online_paymethod_name (2131297572) and or_banner_user_treaty (2131297587).
   */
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

  /**
   * First of a long run of blank or_ fields; the static block sets this one to 2131297587 and
   * continues upward through or_main_banner_timer at 2131297605.
   */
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
  /**
   * Both or_main_guide_ fields and or_main_hint_message_audio come from R.id and sort between
   * or_main_banner_timer (2131297605) and or_main_hint_message_close (2131297609).
   */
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
  /**
   * From R.id, between or_main_order_filter (2131297615) and or_main_pop_window_container
   * (2131297617).
   */
  public static final int or_main_order_guide_layout =
          R.id.or_main_order_guide_layout;

  public static final int or_main_pop_window_container;

  public static final int or_main_send_shop_full_name;
  public static final int or_main_tabLayout;
  public static final int or_main_tab_recycler_view =
          R.id.or_main_tab_recycler_view;

  /**
   * Name used as written; blank, 2131297621, distinct from or_main_title_banner (2131297622).
   */
  public static final int or_main_titile_banner_icon;
  public static final int or_main_title_banner;
  public static final int or_main_title_banner_layout;
  /**
   * From R.id, between or_main_title_banner_layout (2131297623) and or_main_title_message
   * (2131297625); or_main_title_message_icon below sits the same way before
   * or_main_title_message_layout (2131297627).
   */
  public static final int or_main_title_layout = R.id.or_main_title_layout;

  public static final int or_main_title_message;
  public static final int or_main_title_message_icon =
          R.id.or_main_title_message_icon;

  public static final int or_main_title_message_layout;

  public static final int or_main_title_search;
  public static final int or_main_title_user;
  public static final int or_main_viewpager;
  public static final int or_map_overlay_layer;

  /**
   * From R.id, between or_map_overlay_layer (2131297631) and or_search_et_search (2131297633); it
   * is not or_search_result_ll_search_result, which is blank at 2131297638.
   */
  public static final int or_result_ll_search_result =
          R.id.or_result_ll_search_result;

  public static final int or_search_et_search;

  public static final int or_search_iv_delete;
  public static final int or_search_iv_left;

  public static final int or_search_result_iv_search;

  public static final int or_search_result_ll_empty;

  public static final int or_search_result_ll_search_result;

  public static final int or_search_result_rv_search_result;

  /**
   * From R.id, between or_search_result_rv_search_result (2131297639) and
   * or_search_result_tv_empty_title (2131297641).
   */
  public static final int or_search_result_tv_empty_text =
          R.id.or_search_result_tv_empty_text;

  public static final int or_search_result_tv_empty_title;

  public static final int or_search_result_tv_search_result;

  public static final int or_search_rl_result_history;

  public static final int or_search_rl_title;
  public static final int or_search_tag_cloud_view;

  public static final int or_search_tv_history;
  public static final int or_search_tv_search;



  /**
   * From R.id, between or_search_tv_search (2131297647) and order_detail_rider_info_close
   * (2131297649).
   */
  public static final int or_title_banner_view = R.id.or_title_banner_view;

  public static final int order_detail_rider_info_close;
  /**
   * From R.id, between order_detail_rider_info_close (2131297649) and order_detail_rider_info_text
   * (2131297651).
   */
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
  /**
   * From R.id, between order_list_item_call_rider (2131297662) and order_list_item_new_order
   * (2131297664).
   */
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

  /**
   * outline, outmost_container and oval come from R.id and sort between other_info_change
   * (2131297689) and overtime_container (2131297693).
   */
  public static final int outline = R.id.outline;

  public static final int outmost_container = R.id.outmost_container;

  public static final int oval = R.id.oval;

  public static final int overtime_container;

  public static final int overtime_text;

  /**
   * packed and page_container come from R.id and sort between overtime_text (2131297694) and
   * page_error_refresh (2131297697).
   */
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
  /**
   * parallax, parent and parent_matrix come from R.id; the static block sets panel_viewPager to
   * 2131297704, parentPanel to 2131297707 and password to 2131297709, leaving three free numbers
   * around parentPanel.
   */
  public static final int parallax = R.id.parallax;
  public static final int parent = R.id.parent;
  public static final int parent_matrix = R.id.parent_matrix;
  public static final int parentPanel;
  public static final int password;
  public static final int path_list;
  public static final int pay_action_show_others;

  public static final int pay_again_hint;
  public static final int pay_again_hint_2;
  public static final int pay_alipay_nopass_disabled;

  public static final int pay_alipay_nopass_enabled;
  /**
   * From R.id, between pay_alipay_nopass_enabled (2131297715) and pay_alipay_nopass_view
   * (2131297717).
   */
  public static final int pay_alipay_nopass_title = R.id.pay_alipay_nopass_title;
  public static final int pay_alipay_nopass_view;
  public static final int pay_amount;
  public static final int pay_amount_hint;
  public static final int pay_arrow;
  public static final int pay_banner;
  public static final int pay_click_delegate;


  /**
   * From here the declarations no longer follow value order: pay_title_tv is 2131297747 but
   * pay_order_info just below is 2131297739, so locate a value by searching for it rather than by
   * position.
   */
  public static final int pay_title_tv = 2131297747;
  public static final int pay_order_info = 2131297739;
  public static final int pay_type = 2131297751;
  public static final int pay_img = 2131297731;
  public static final int pay_total_prefix = 2131297750;
  public static final int pay_detail_list;
  public static final int pay_detail_section;
  public static final int pay_detail_name;
  public static final int pay_detail_unit;
  public static final int pay_detail_value;
  public static final int pay_count_down;
  public static final int pay_order_name;
  public static final int pay_order_desc;
  /**
   * Literal 2131297753; pay_type (2131297751) before it is a literal too, while
   * pay_type_select_order_price (2131297752) and the yue_hint after it (2131297754) are set in the
   * static block.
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
  /**
   * Literal 2131297734, between blank pay_method_extra_title (2131297733) and pay_method_status
   * (2131297735).
   */
  public static final int pay_method_list = 2131297734;
  public static final int pay_switch;
  public static final int pay_style_alipay;
  public static final int pay_confirm;
  public static final int pay_style_alipay_select;
  public static final int pay_order_detail_name;
  public static final int pay_timeout;
  public static final int pay_distance;
  /**
   * The blank photo_ and related fields here are listed in no particular order; their static-block
   * values run from photo_add at 2131297768 to photo_view_title at 2131297779.
   */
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
   * A literal 2131297881 declared among p names; by value it sits between recharge_value_textview
   * (2131297880) and recyclerView (2131297883), with rectangle (2131297882) declared far below.
   */
  public static final int rect = 2131297881;
  public static final int remove_select_view = 2131297889;
  public static final int rail_view_holder;
  public static final int push_big_text_notification_area = 2131297848;
  public static final int protocol_view;
  public static final int sb_quota;
  public static final int phone_number_show;
  public static final int phone_number_modify;
  public static final int seekbar;
  /**
   * Literal 2131298186 between blank tab_save_money (2131298185) and tab_user (2131298187), though
   * it is declared before both.
   */
  public static final int tab_top_divider = 2131298186;
  public static final int tab_order;
  public static final int tab_data;
  public static final int tab_save_money;
  public static final int tab_message;
  public static final int tab_user;
  /**
   * Literal 2131298000, between blank scrollView (2131297998) and scroll_view (2131298001).
   */
  public static final int scroll_layout = 2131298000;
  public static final int rv_list;
  /**
   * share_dialog_cancel (2131298044), share_dialog_channels (2131298045), share_dialog_title
   * (2131298046, declared further down), share_target_icon (2131298047) and share_target_name
   * (2131298048) are all literals.
   */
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
  /**
   * Literal 2131298028, between blank seekbar (2131298027) and select_from_phone (2131298029).
   */
  public static final int select_dialog_listview = 2131298028;
  public static final int text_holder;
  public static final int phrase_panel_holder;
  public static final int pick_up_code_pop_section;
  public static final int pick_up_code;
  public static final int pick_up_photo_section;
  public static final int pick_up_photo;
  /**
   * push_big_notification (2131297841), _content (2131297842), _icon (2131297844) and
   * push_pure_bigview_banner (2131297849) are literals declared out of order.
   */
  public static final int push_big_notification_icon = 2131297844;
  public static final int push_big_notification_content = 2131297842;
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
   * The three push_big_ default view literals take 2131297838 to 2131297840, just before
   * push_big_notification (2131297841).
   */
  public static final int push_big_bigtext_defaultView = 2131297838;
  public static final int push_big_bigview_defaultView = 2131297839;
  public static final int push_big_defaultView = 2131297840;
  /**
   * Literal 2131297833, between blank pt_remark_save_textview (2131297832) and
   * pt_remark_source_text_radiogroup (2131297834).
   */
  public static final int pt_remark_source_quick_input_textview = 2131297833;
  public static final int photo_content_bg;
  public static final int promotion_activity_indicator;
  public static final int rider_real_temperature;
  /**
   * Literal 2131297788, between blank pickup_photo_full (2131297787) and pinzd_service_start
   * (2131297789).
   */
  public static final int pin = 2131297788;
  public static final int receive_address;
  /**
   * Literal 2131298196, between tag_unhandled_key_listeners (2131298195) and take_goods_time_hint
   * (2131298197).
   */
  public static final int take_goods_time_arrow = 2131298196;
  public static final int promotion_bank_activity_text = 2131297816;
  public static final int promotion;
  public static final int right;
  public static final int send_address;
  public static final int rl_my_order_item;
  public static final int split_action_bar;
  public static final int shop_inner_photo;
    /**
     * Indentation in this stretch has no effect; three_vline_line1 and three_vline_line2 are blank
     * and set to 2131298224 and 2131298225.
     */
    public static final int three_vline_line1;
          public static final int three_vline_line2;
          /**
           * Literal 2131297812, between blank progress_indicator (2131297811) and progressbar
           * (2131297813).
           */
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
            /**
             * Literal 2131297810, after progress_dot3 (2131297809) and before progress_indicator
             * (2131297811).
             */
            public static final int progress_horizontal = 2131297810;
            public static final int rl_cancel;

            /**
             * Literal 2131298009, between blank scroll_view_scroll_y's literal neighbour
             * (2131298008) and blank scrollview (2131298010).
             */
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

          /**
           * progressTxt (2131297805), third_app_warn_text (2131298223) and promotion_bank_icon
           * (2131297817) are literals declared together although their values are far apart.
           */
          public static final int progressTxt = 2131297805;
          public static final int third_app_warn_text = 2131298223;
            public static final int promotion_bank_icon = 2131297817;
            public static final int recharge_hint;
                public static final int skip;

  /**
   * pb1 (2131297757) and pb_loading (2131297759) are blank; pbLoadMore, declared higher up, takes
   * 2131297758 between them since 'L' precedes '_'.
   */
  public static final int pb1;
  public static final int pb_loading;
  /**
   * percent (2131297762) and phone_number (2131297763) are literals between blank
   * pb_webview_progressbar (2131297761) and phone_number_modify (2131297764).
   */
  public static final int percent = 2131297762;
  public static final int phone_number = 2131297763;
  public static final int phrases_list;
  public static final int pick_up_code_section;
  public static final int place_order_time;
  /**
   * Literal 2131297791, between blank place_order_time (2131297790) and positive_layout
   * (2131297792).
   */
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
  /**
   * progress_circular and the three progress_dot literals take 2131297806 to 2131297809;
   * progress_horizontal (2131297810) is declared further up.
   */
  public static final int progress_circular = 2131297806;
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
  /**
   * Literal 2131297837, between blank ptwvwb_webview (2131297836) and push_big_bigtext_defaultView
   * (2131297838).
   */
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
   * radio is 2131297861 and the six radio_ names after it, used as written, are literals
   * 2131297862 to 2131297867.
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
  /**
   * rectangle (2131297882) is a separate id from rect (2131297881) and round_rectangle
   * (2131297965).
   */
  public static final int rectangle = 2131297882;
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
  /**
   * rider_status_layout (2131297902) and rider_status_layout_right (2131297903) are literals;
   * rider_temperature_layout after them is blank at 2131297904.
   */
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
   * rl_bt_explain_1 to _3 (2131297921 to 2131297923) are literals and separate from the blank
   * rl_explain_1 to _3 (2131297932 to 2131297934) and bt_explain_1 to _3 (2131296512 to
   * 2131296514).
   */
  public static final int rl_bt_explain_1 = 2131297921;
  public static final int rl_bt_explain_2 = 2131297922;
  public static final int rl_bt_explain_3 = 2131297923;
  public static final int rl_cancel_reason;
  public static final int rl_change_actor;
  public static final int rl_container;
  /**
   * Literal 2131297930, between blank rl_container (2131297929) and rl_empty_view (2131297931).
   */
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
  /**
   * rl_sendorder (2131297952) and rl_shop_edit_section (2131297953) are literals between blank
   * rl_root (2131297951) and rl_sms_code (2131297954).
   */
  public static final int rl_sendorder = 2131297952;
  public static final int rl_shop_edit_section = 2131297953;
  public static final int rl_sms_code;
  public static final int rl_take_photo;
  public static final int rl_title = 2131297956;
  public static final int rl_upload;
  public static final int rl_web_root;
  public static final int rl_webview_loading_layout;
  public static final int root;
  public static final int root_layout = 2131297962;
  public static final int roundRectShape = 2131297963;
  public static final int roundShape = 2131297964;
  public static final int round_rectangle = 2131297965;
  public static final int row = 2131297966;
  public static final int row_reverse = 2131297967;
  public static final int rv_auth_list = 2131297968;
  public static final int rv_function;
  /**
   * Literal 2131297971; rv_list (2131297970, declared further up) and rv_play (2131297972) around
   * it are blank.
   */
  public static final int rv_log = 2131297971;
  public static final int rv_play;
  public static final int rv_reason;
  public static final int rv_recycler_view;
  public static final int rv_topbar = 2131297975;
  public static final int rv_video_info;
  public static final int safemode_detail;
  /**
   * save_image_matrix (2131297978) and save_scale_type (2131297980) are literals around blank
   * save_non_transition_alpha (2131297979).
   */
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
  public static final int scrollView;
  /**
   * Literal 2131297999; scroll_view after it is blank at 2131298001 and scroll_layout (2131298000)
   * is declared further up.
   */
  public static final int scroll_body = 2131297999;
  public static final int scroll_view;
  /**
   * Seven literals in a row, scroll_view_old_scroll_x through scroll_view_scroll_y, take
   * 2131298002 to 2131298008.
   */
  public static final int scroll_view_old_scroll_x = 2131298002;
  public static final int scroll_view_old_scroll_y = 2131298003;
  public static final int scroll_view_scroll_into_view = 2131298004;
  public static final int scroll_view_scroll_left = 2131298005;
  public static final int scroll_view_scroll_top = 2131298006;
  public static final int scroll_view_scroll_x = 2131298007;
  public static final int scroll_view_scroll_y = 2131298008;
  /**
   * scrollview (2131298010), scrollView (2131297998) and scroll_view (2131298001) are three
   * different ids; only the spelling tells them apart.
   */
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
  /**
   * Literal 2131298031, between blank select_member_list (2131298030) and selected_line
   * (2131298032).
   */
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
  /**
   * Literal 2131298046; the other share_ literals are declared further up but continue the same
   * run.
   */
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
  /**
   * Unlike the merchant_verify_ hints, which come from R.id, the shop_verify_ hint fields are
   * literals: these three take 2131298072 to 2131298074 after blank shop_verify_address
   * (2131298071).
   */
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
   * showCustom, showHome and showTitle are literals 2131298111 to 2131298113.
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
  /**
   * space through space_evenly are literals 2131298136 to 2131298139; spacer after them is blank
   * at 2131298140.
   */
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
  /**
   * Literal 2131298151, between status_arrow (2131298150) and status_container (2131298152), both
   * blank and declared further up.
   */
  public static final int status_bar_latest_event_content = 2131298151;
  public static final int status_label = 2131298153;
  public static final int stretch = 2131298155;
  public static final int submenuarrow;
  public static final int submit;
  public static final int submit_area;
  public static final int suggestion_address;
  public static final int suggestion_address_list;
  public static final int surfaceView;
  /**
   * surround, surround_h and surround_v are literals 2131298163 to 2131298165.
   */
  public static final int surround = 2131298163;
  public static final int surround_h = 2131298164;
  public static final int surround_v = 2131298165;
  public static final int sv_cancel_deatil;
  public static final int sv_main;
  public static final int sv_result;
  public static final int sv_root;
  public static final int swipeToLoadLayout;
  /**
   * swipe_load_more_footer (2131298171) and swipe_refresh_header (2131298172) are literals,
   * between blank swipeToLoadLayout (2131298170) and swipe_to_load_address (2131298173).
   */
  public static final int swipe_load_more_footer = 2131298171;
  public static final int swipe_refresh_header = 2131298172;
  public static final int swipe_to_load_address;
  public static final int swipe_to_load_service;
  public static final int switch_message;
  public static final int switch_sound;
  public static final int switch_zfb_open;
  /**
   * tabMode (2131298180) sorts before tab_data (2131298181) because 'M' precedes '_'.
   */
  public static final int tabMode = 2131298180;
  /**
   * Blank, set to 2131298184 between tab_order (2131298183) and tab_save_money (2131298185).
   */
  public static final int tab_placeholder;
  /**
   * Keeps the oblevel and magex spellings exactly as they stand. They are different names, and the
   * values 2131298188 and 2131298191 are not interchangeable.
   */
  public static final int tag_oblevel_image_load = 2131298188;
  /**
   * Blank, set to 2131298189; tag_magex_container_monitor after it is blank at 2131298190.
   */
  public static final int tag_oblevel_sticky_item;
  public static final int tag_magex_container_monitor;
  public static final int tag_magex_mist_item = 2131298191;
  /**
   * tag_magex_popup (2131298192) and tag_transition_group (2131298193) are literals; the two
   * tag_unhandled_key_ fields after them are blank at 2131298194 and 2131298195.
   */
  public static final int tag_magex_popup = 2131298192;
  public static final int tag_transition_group = 2131298193;
  public static final int tag_unhandled_key_event_manager;
  public static final int tag_unhandled_key_listeners;
  /**
   * Literal 2131298197; take_goods_time_layout and take_goods_time_value after it are blank at
   * 2131298198 and 2131298199.
   */
  public static final int take_goods_time_hint = 2131298197;
  public static final int take_goods_time_value;
  public static final int take_photo;
  public static final int take_video;
  public static final int take_video_divider;
  public static final int template_text_root;
  public static final int text;
  /**
   * text (2131298205) and text2 (2131298206) are separate ids; textSpacerNoButtons and
   * textSpacerNoTitle after them are blank at 2131298207 and 2131298208.
   */
  public static final int text2 = 2131298206;
  public static final int textSpacerNoButtons;
  public static final int textSpacerNoTitle;
  public static final int textStart = 2131298209;
  public static final int textView = 2131298210;
  public static final int textView1 = 2131298211;
  public static final int text_content;
  /**
   * text_input_password_toggle (2131298214) is a literal and separate from the blank textinput_
   * fields at 2131298216 to 2131298218.
   */
  public static final int text_input_password_toggle = 2131298214;
  public static final int text_title = 2131298215;
  public static final int textinput_counter;
  public static final int textinput_error;
  public static final int textinput_helper_text;
  public static final int textureView;
  public static final int tfl_flowlayout;
  /**
   * The two third_app_dl_ literals are 2131298221 and 2131298222; third_app_warn_text (2131298223)
   * is declared further up.
   */
  public static final int third_app_dl_progress_text = 2131298221;
  public static final int third_app_dl_progressbar = 2131298222;


    /**
     * Blank, 2131298226; three_vline_line1 and _line2 (2131298224 and 2131298225) are declared
     * further up.
     */
    public static final int three_vline_line3;
    public static final int til_address;
    public static final int til_name;
    public static final int til_phone;
    public static final int til_phone_ex;
    // aapt resource value: 0x7f0907b7
    public static final int time = 0x7f0907b7;
    /**
     * Blank, set to 2131298232, one past time, whose 0x7f0907b7 is 2131298231.
     */
    public static final int time_line_feed_date;
    public static final int time_line_feed_detail;
    public static final int time_line_feed_title;
    // aapt resource value: 0x7f0907bb
    public static final int timepicker = 0x7f0907bb;
    /**
     * Blank, 2131298236, one past timepicker (0x7f0907bb, 2131298235); the two tip_ll_ literals
     * after it are 2131298237 and 2131298238.
     */
    public static final int tip;
    // aapt resource value: 0x7f0907bd
    public static final int tip_ll_online_pay = 0x7f0907bd;
    // aapt resource value: 0x7f0907be
    public static final int tip_ll_yuejie_pay = 0x7f0907be;
    /**
     * title (2131298239) and titleDividerNoCustom (2131298240) are blank; titleView after them is
     * 0x7f0907c1, 2131298241.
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
     * Blank, 2131298249, one past title_center_container (0x7f0907c8, 2131298248).
     */
    public static final int title_divider;
    // aapt resource value: 0x7f0907ca
    public static final int title_image = 0x7f0907ca;
    public static final int title_layout;
    // aapt resource value: 0x7f0907cc
    public static final int title_left = 0x7f0907cc;
    // aapt resource value: 0x7f0907cd
    public static final int title_right = 0x7f0907cd;
    /**
     * Four blank fields, title_rootview through titlebar, take 2131298254 to 2131298257, right
     * after title_right (0x7f0907cd, 2131298253).
     */
    public static final int title_rootview;
    public static final int title_template;
    public static final int title_view;
    public static final int titlebar;
    /**
     * First of four blank tms_ fields at 2131298258 to 2131298261; tms_line after them is
     * 0x7f0907d6, 2131298262.
     */
    public static final int tms_error_view;
    public static final int tms_error_widget;
    public static final int tms_fragment_container;
    public static final int tms_launch_view;
    // aapt resource value: 0x7f0907d6
    public static final int tms_line = 0x7f0907d6;
    public static final int tms_loading_title_bar;
    public static final int tms_loading_view;
    // aapt resource value: 0x7f0907d9
    public static final int tms_no_setting_desc = 0x7f0907d9;
    // aapt resource value: 0x7f0907da
    public static final int tms_scope_list = 0x7f0907da;
    // aapt resource value: 0x7f0907db
    public static final int tms_scope_name = 0x7f0907db;
    /**
     * Blank, 2131298268, one past tms_scope_name (0x7f0907db, 2131298267).
     */
    public static final int tms_splash_container;
    // aapt resource value: 0x7f0907dd
    public static final int tms_subscribe_name = 0x7f0907dd;
    // aapt resource value: 0x7f0907de
    public static final int tms_switch_view = 0x7f0907de;
    public static final int tms_tab_bar;
    public static final int tms_tab_content_view;
    public static final int tms_title_bar;
    // aapt resource value: 0x7f0907e2
    public static final int tms_top_split = 0x7f0907e2;
    // aapt resource value: 0x7f0907e3
    public static final int toast_root_view = 0x7f0907e3;
    /**
     * tool_bar (2131298276) and toolbar (2131298277) are distinct blank ids one apart.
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
    /**
     * Blank, 2131298285, between topLeft (0x7f0907ec, 2131298284) and topRight (0x7f0907ee,
     * 2131298286).
     */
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
     * Blank, 2131298299, one past transition_transform (0x7f0907fa, 2131298298).
     */
    public static final int trumpet;
    public static final int ts_weight_input;
    public static final int tvAlertMessage;
    public static final int tvAlertTitle;
    // aapt resource value: 0x7f0907ff
    public static final int tvDownloadTime = 0x7f0907ff;
    // aapt resource value: 0x7f090800
    public static final int tvErrorMessage = 0x7f090800;
    /**
     * Blank, 2131298305, between tvErrorMessage (0x7f090800, 2131298304) and tvLoadTime
     * (0x7f090802, 2131298306).
     */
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
     * tvTitle (2131298311) and tvUpdatePercent (2131298312) are blank, one past tvTipBalance
     * (0x7f090806, 2131298310).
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
     * Blank, 2131298322, one past tv_add_tip_add (0x7f090811, 2131298321).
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
    /**
     * Blank, 2131298334, between tv_auth_title (0x7f09081d, 2131298333) and tv_balance_hint
     * (0x7f09081f, 2131298335).
     */
    public static final int tv_balance;
    // aapt resource value: 0x7f09081f
    public static final int tv_balance_hint = 0x7f09081f;
    // aapt resource value: 0x7f090820
    public static final int tv_balance_layout = 0x7f090820;
    // aapt resource value: 0x7f090821
    public static final int tv_balance_title = 0x7f090821;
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
     * Blank, 2131298351, one past tv_choose_count (0x7f09082e, 2131298350).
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
    /**
     * Blank, 2131298374, between tv_delivery_phone_required (0x7f090845, 2131298373) and
     * tv_delivery_time_desc (0x7f090847, 2131298375).
     */
    public static final int tv_delivery_time;
    // aapt resource value: 0x7f090847
    public static final int tv_delivery_time_desc = 0x7f090847;
    // aapt resource value: 0x7f090848
    public static final int tv_des = 0x7f090848;
    /**
     * tv_des (0x7f090848, 2131298376) and tv_desc (blank, 2131298377) are different ids.
     */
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
    /**
     * tv_disable is blank at 2131298385; tv_disable_reason is the literal 0x7f090852, 2131298386.
     */
    public static final int tv_disable;
    // aapt resource value: 0x7f090852
    public static final int tv_disable_reason = 0x7f090852;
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
    /**
     * Blank, 2131298397, one past tv_eleme_retail_label (0x7f09085c, 2131298396).
     */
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
     * Blank, 2131298425, one past tv_label (0x7f090878, 2131298424).
     */
    public static final int tv_left;
    public static final int tv_left_back;
    public static final int tv_left_bottom;
    public static final int tv_left_top;
    public static final int tv_level_activity_msg_1;
    public static final int tv_level_activity_msg_2;
    // aapt resource value: 0x7f09087f
    public static final int tv_license_info = 0x7f09087f;
    public static final int tv_limit;
    public static final int tv_location;
    public static final int tv_location_name;
    public static final int tv_location_street;
    public static final int tv_logout;
    public static final int tv_manage_black_knight;
    // aapt resource value: 0x7f090886
    public static final int tv_marker = 0x7f090886;
    /**
     * Blank, 2131298439, one past tv_marker (0x7f090886, 2131298438).
     */
    public static final int tv_marker_input;
    public static final int tv_merchant;
    public static final int tv_merchantId;
    public static final int tv_middle;
    public static final int tv_mist;
    /**
     * The seven tv_mock_ fields are blank and take 2131298444 to 2131298450.
     */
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
     * Blank, 2131298456, one past tv_msg_time (0x7f090897, 2131298455).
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
     * Blank, 2131298470, one past tv_order_tips (0x7f0908a5, 2131298469).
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
     * Blank, 2131298492, one past tv_photo_count (0x7f0908bb, 2131298491).
     */
    public static final int tv_photo_hint;
    public static final int tv_photo_select;
    public static final int tv_photo_select_area;
    public static final int tv_price;
    public static final int tv_price_input;
    public static final int tv_price_origin;
    public static final int tv_price_real;
    public static final int tv_progress;
    /**
     * tv_protocal (2131298500) and tv_protocol_agree (2131298501) are separate blank fields; names
     * used as written.
     */
    public static final int tv_protocal;
    public static final int tv_protocol_agree;
    public static final int tv_qr_text;
    public static final int tv_quota;
    public static final int tv_read;
    // aapt resource value: 0x7f0908c9
    public static final int tv_receiver_info = 0x7f0908c9;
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
    /**
     * Blank, 2131298520, one past tv_seg (0x7f0908d7, 2131298519).
     */
    public static final int tv_select_tip;
    public static final int tv_self_delivery;
    public static final int tv_service_protocol;
    // aapt resource value: 0x7f0908db
    public static final int tv_setting = 0x7f0908db;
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
    /**
     * Blank, 2131298540; tv_sub_title (0x7f0908eb, 2131298539) and tv_subtitle (2131298541) around
     * it are different ids.
     */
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
    /**
     * Blank, 2131298560, between tv_tip (0x7f0908ff, 2131298559) and tv_tip_add_layout
     * (0x7f090901, 2131298561).
     */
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
    /**
     * Blank, 2131298574, one past tv_unit (0x7f09090d, 2131298573).
     */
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
    /**
     * The sixteen tv_weex_ fields are blank and take 2131298592 to 2131298607, activity names
     * before layer names.
     */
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
    /**
     * Blank, 2131298610, one past tv_write_receipt (0x7f090931, 2131298609).
     */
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
    /**
     * Blank, 2131298619, between unlabeled (0x7f09093a, 2131298618) and unread_dot_layout
     * (0x7f09093c, 2131298620).
     */
    public static final int unread_dot;
    // aapt resource value: 0x7f09093c
    public static final int unread_dot_layout = 0x7f09093c;
    // aapt resource value: 0x7f09093d
    public static final int up = 0x7f09093d;
    /**
     * First of six blank update_ fields at 2131298622 to 2131298627; update_rootDialog
     * (0x7f090944, 2131298628) comes before update_title (2131298629).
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
    /**
     * Blank, 2131298631, one past useLogo (0x7f090946, 2131298630).
     */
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
    /**
     * Blank, 2131298639, between v_day (0x7f09094e, 2131298638) and v_divider2 (0x7f090950,
     * 2131298640).
     */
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
    /**
     * Blank, 2131298659, one past v_protocal (0x7f090962, 2131298658).
     */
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
    public static final int verification_code_fetch;
    public static final int verification_code_input;
    /**
     * The four verify_other_settle_ base fields are blank (2131298667 to 2131298670), while the
     * six hint fields after them are literals 0x7f09096f to 0x7f090974, i.e. 2131298671 to
     * 2131298676.
     */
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
     * Blank, 2131298680, one past vertical (0x7f090977, 2131298679).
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
    /**
     * Blank, 2131298691, one past view_offset_helper (0x7f090982, 2131298690).
     */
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
     * Blank, 2131298700, one past visible (0x7f09098b, 2131298699).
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
     * Blank, 2131298712, one past webview_dialog_title_container (0x7f090997, 2131298711).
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
    /**
     * Blank, 2131298721, between wide (0x7f0909a0, 2131298720) and withText (0x7f0909a2,
     * 2131298722).
     */
    public static final int wish_deliver_time;
    // aapt resource value: 0x7f0909a2
    public static final int withText = 0x7f0909a2;
    // aapt resource value: 0x7f0909a3
    public static final int wrap = 0x7f0909a3;
    /**
     * Blank, 2131298724, between wrap (0x7f0909a3, 2131298723) and wrap_reverse (0x7f0909a5,
     * 2131298725).
     */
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
     * zx_action_bar_title (2131298732) and zx_iv_back (2131298733) are the two largest values in
     * the class.
     */
    public static final int zx_action_bar_title;
    public static final int zx_iv_back;

    static {
        // Runs once when the class initializes and assigns every field declared above without an
        // initializer. Java requires each blank static final to be assigned exactly once here:
        // dropping a line, or assigning one twice, stops compilation. Code that reads one of these
        // fields before this block finishes, such as through a cycle of class initializers, would
        // see 0.
        CropOverlayView = 2131296262;
        CropProgressBar = 2131296263;
        ImageView_image = 2131296265;
        // The static block lists assignments in value order, but since every right-hand side is a
        // literal, reordering the lines changes no result.
        ac_activity_password_login = 2131296273;
        ac_activity_phone_login_account = 2131296274;
        ac_activity_phone_login_get_code = 2131296275;
        ac_compliance_hint = 2131296280;
        ac_input_set_password = 2131296281;
        ac_input_set_password_confirm = 2131296282;
        ac_lv_shop_list = 2131296283;
        ac_recharge_coupon_grid = 2131296284;
        ac_recharge_coupon_grid_item_count = 2131296285;
        ac_recharge_coupon_grid_item_rule = 2131296287;
        ac_recharge_coupon_grid_item_time = 2131296288;
        ac_recharge_coupon_grid_item_use_hint = 2131296292;
        ac_recharge_coupon_grid_item_value = 2131296293;
        ac_service_select_bottom = 2131296294;
        ac_service_select_layout = 2131296295;
        ac_shop_list_top_left = 2131296297;
        ac_shop_service_all = 2131296298;
        account_info_cotainer = 2131296299;
        account_level_container = 2131296300;
        account_level_desc = 2131296301;
        account_level_desc_next = 2131296302;
        account_level_layout = 2131296303;
        account_level_rights = 2131296304;
        account_screen_name = 2131296305;
        account_screen_price = 2131296306;
        account_screen_sendshop = 2131296307;
        account_screen_sendshop_container = 2131296308;
        account_screen_user_level = 2131296309;
        account_screen_user_level_container = 2131296310;
        account_screen_verify = 2131296311;
        account_screen_verify_container = 2131296312;
        account_type_select_email = 2131296313;
        account_type_select_phone = 2131296315;
        action_bar = 2131296319;
        action_bar_activity_content = 2131296320;
        action_bar_container = 2131296321;
        action_bar_subtitle = 2131296324;
        action_bar_title = 2131296325;
        action_context_bar = 2131296328;
        action_menu_presenter = 2131296332;
        action_mode_bar_stub = 2131296334;
        action_mode_close_button = 2131296335;
        action_view = 2131296338;
        activity_chooser_view_content = 2131296340;
        activity_list_container = 2131296342;
        activity_location_choose_center_layout = 2131296343;
        activity_location_choose_ivAppendCity = 2131296344;
        activity_location_choose_mt_pic_url_imageview = 2131296345;
        activity_location_choose_search_editview = 2131296346;
        activity_location_choose_title_textview = 2131296347;
        activity_location_choose_total_center_layout = 2131296348;
        activity_order_timeline = 2131296349;
        activity_picture = 2131296350;
        activity_picture_container = 2131296351;
        activity_safemode_btn_fix = 2131296353;
        activity_safemode_btn_skip = 2131296354;
        activity_weex_container = 2131296355;
        add_checkbox = 2131296357;
        add_order_bottom_distance_textview = 2131296358;
        add_order_bottom_error_view = 2131296359;
        add_order_bottom_layout = 2131296360;
        add_order_bottom_left_section = 2131296361;
        add_order_bottom_price_content_divider = 2131296362;
        add_order_bottom_switch_imageview = 2131296365;
        add_order_empty_error_layout_view = 2131296366;
        add_order_empty_view = 2131296367;
        add_order_filterlayout = 2131296368;
        add_order_insurance_arrow = 2131296369;
        add_order_insurance_layout = 2131296370;
        add_order_insurance_value = 2131296372;
        add_order_kuajiang_order = 2131296373;
        add_order_map_view = 2131296374;
        add_order_product = 2131296375;
        add_order_product_name = 2131296376;
        add_order_product_nervous_close = 2131296377;
        add_order_product_nervous_layout = 2131296378;
        add_order_product_nervous_text = 2131296380;
        add_order_receiver_address = 2131296381;
        add_order_receiver_address_select_layout = 2131296382;
        add_order_receiver_layout = 2131296383;
        add_order_receiver_phonenumber = 2131296384;
        add_order_receiver_right_icon = 2131296385;
        add_order_receiver_username = 2131296386;
        add_order_rootlayout = 2131296387;
        add_order_title_view = 2131296388;
        add_phrase = 2131296389;
        address_distance = 2131296390;
        address_list_search = 2131296391;
        address_suggestion_address = 2131296393;
        address_suggestion_address_icon = 2131296394;
        address_suggestion_name = 2131296395;
        album = 2131296398;
        alertTitle = 2131296399;
        apm_page_root_view = 2131296405;
        apm_view_token = 2131296406;
        appLogo = 2131296407;
        app_info = 2131296408;
        app_name = 2131296409;
        area_tv = 2131296411;
        audio_indicator = 2131296413;
        authAgreement = 2131296414;
        authAgreementLink = 2131296415;
        authAgreementList = 2131296416;
        authCloseBtn = 2131296417;
        authLogin = 2131296418;
        authLoginButton = 2131296419;
        auth_close = 2131296420;
        avatar = 2131296422;
        back = 2131296423;
        back_arrow = 2131296424;
        back_arrow_error = 2131296425;
        background = 2131296426;
        badge_view_text = 2131296427;
        bank_promotion_activity_container = 2131296428;
        banner_indicator = 2131296434;
        banner_indicator_container = 2131296435;
        base_dialog_close_icon = 2131296437;
        base_dialog_imageView = 2131296438;
        base_dialog_one_button = 2131296440;
        base_dialog_one_content = 2131296441;
        base_dialog_one_content_title = 2131296442;
        base_dialog_one_imageView = 2131296443;
        base_dialog_root = 2131296444;
        base_dialog_three_button_vertical_bottom_button = 2131296445;
        base_dialog_two_button_horizontal_content = 2131296446;
        base_dialog_two_button_horizontal_left_view = 2131296447;
        base_dialog_two_button_horizontal_right_view = 2131296448;
        base_dialog_two_button_horizontal_title = 2131296449;
        base_dialog_two_button_vertical_bottom_button = 2131296450;
        base_dialog_two_button_vertical_content = 2131296451;
        base_dialog_two_button_vertical_mid_button = 2131296452;
        base_dialog_two_button_vertical_title = 2131296453;
        base_dialog_two_button_vertical_top_button = 2131296454;
        base_dialog_verify_content = 2131296455;
        base_dialog_verify_coupon = 2131296456;
        base_dialog_verify_one_button = 2131296457;
        base_dialog_verify_shadow = 2131296459;
        base_dialog_verify_title = 2131296460;
        base_dialog_verify_two_button = 2131296461;
        base_ll = 2131296462;
        base_sug_address_root = 2131296464;
        base_tag_takeout_view_key = 2131296465;
        base_title = 2131296466;
        base_toolbar = 2131296467;
        base_top_anchor = 2131296468;
        base_verify_result_verify_container = 2131296469;
        base_verify_result_verify_drop = 2131296470;
        base_verify_result_verify_imageview = 2131296471;
        base_verify_result_verify_text = 2131296472;
        base_verify_result_verify_time = 2131296473;
        bg = 2131296477;
        bg_gray = 2131296478;
        bi_price_layout = 2131296479;
        bind_phone_input = 2131296480;
        bind_submit = 2131296481;
        bl_price_layout = 2131296482;
        black_knight_has_done = 2131296483;
        black_knight_has_done_layout = 2131296484;
        black_knight_layout = 2131296485;
        blue_overlay = 2131296488;
        body = 2131296489;
        bottom = 2131296491;
        bottom_arrow = 2131296494;
        bottom_divider = 2131296495;
        bottom_line = 2131296497;
        bottom_select_view = 2131296498;
        bt_action = 2131296500;
        bt_addorder_recharge = 2131296501;
        bt_addorder_submit = 2131296502;
        bt_bulk_invoice_total_price_submit = 2131296503;
        bt_camera = 2131296504;
        bt_cancel = 2131296505;
        bt_clean_text = 2131296506;
        bt_clear = 2131296507;
        bt_clear_cache = 2131296508;
        bt_config = 2131296509;
        bt_confirm = 2131296510;
        bt_delete_db = 2131296511;
        bt_explain_1 = 2131296512;
        bt_explain_2 = 2131296513;
        bt_explain_3 = 2131296514;
        bt_fetch = 2131296515;
        bt_file = 2131296516;
        bt_go_merchant = 2131296517;
        bt_go_person = 2131296518;
        bt_identify = 2131296519;
        bt_load = 2131296520;
        bt_navi = 2131296521;
        bt_query_db = 2131296523;
        bt_refresh = 2131296524;
        bt_save = 2131296525;
        bt_send = 2131296526;
        btn_addorder_retry_view = 2131296530;
        btn_apply_recharge = 2131296531;
        btn_audio = 2131296533;
        btn_cancel = 2131296534;
        btn_close = 2131296536;
        btn_confirm = 2131296537;
        btn_emoticon = 2131296538;
        btn_extension = 2131296539;
        btn_i_know = 2131296540;
        btn_login = 2131296541;
        btn_next = 2131296542;
        btn_ok = 2131296543;
        btn_phrases = 2131296544;
        btn_pwd = 2131296545;
        btn_reload_emoji = 2131296546;
        btn_retry = 2131296547;
        btn_send = 2131296548;
        btn_send_sms = 2131296549;
        btn_sms = 2131296551;
        bulk_invoice_bottom_total_layout = 2131296553;
        bulk_invoice_end_one_result_confim = 2131296554;
        bulk_invoice_end_one_result_content_textview = 2131296555;
        bulk_invoice_end_one_result_icon_imageview = 2131296556;
        bulk_invoice_end_one_result_recyclerview = 2131296557;
        bulk_invoice_end_one_result_title_textview = 2131296558;
        bulk_invoice_end_two_fail_result_recyclerview = 2131296559;
        bulk_invoice_end_two_fail_result_textview = 2131296560;
        bulk_invoice_end_two_success_result_confim = 2131296561;
        bulk_invoice_end_two_success_result_recyclerview = 2131296562;
        bulk_invoice_end_two_success_result_textview = 2131296563;
        bulk_invoice_progresss = 2131296564;
        bulk_invoice_recyclerview = 2131296565;
        bulk_invoice_result_content_textview = 2131296566;
        bulk_invoice_result_number_textview = 2131296567;
        bulk_invoice_total_price_bottom_relativelayout = 2131296568;
        bulk_invoice_total_price_content_textview = 2131296569;
        bulk_invoice_total_price_textview = 2131296570;
        buttonPanel = 2131296571;
        calendar_grid = 2131296573;
        calendar_grid_item_tv = 2131296574;
        calendar_grid_item_tv_count = 2131296575;
        calendar_title_clear = 2131296578;
        calendar_title_left_tv = 2131296579;
        calendar_title_left_wrapper = 2131296580;
        calendar_title_mid = 2131296581;
        calendar_title_optional = 2131296582;
        calendar_title_right_tv = 2131296583;
        calendar_title_right_wrapper = 2131296584;
        call_rider = 2131296585;
        call_rider_call = 2131296586;
        call_rider_cancel = 2131296587;
        call_rider_container = 2131296588;
        call_rider_name = 2131296590;
        call_rider_station_leader = 2131296591;
        call_rider_station_leader_container = 2131296592;
        camera_view = 2131296593;
        cancel = 2131296594;
        cancel_order = 2131296599;
        capture_container = 2131296600;
        capture_crop_view = 2131296601;
        capture_preview = 2131296606;
        card_view = 2131296608;
        cb_protocal = 2131296609;
        cb_protocol = 2131296610;
        cdb_again = 2131296612;
        center_left_panel = 2131296619;
        center_marker = 2131296620;
        center_panel = 2131296621;
        center_right_panel = 2131296623;
        chainstore_info_container = 2131296626;
        chainstore_info_service_container = 2131296627;
        chainstore_verify_inner_photo_demo = 2131296628;
        chainstore_verify_license_photo_demo = 2131296629;
        change_account_bind_hint = 2131296630;
        change_account_bind_info = 2131296631;
        change_account_icon = 2131296632;
        change_actor = 2131296633;
        change_img_container = 2131296634;
        change_info_origin_hint = 2131296635;
        change_info_origin_value = 2131296636;
        change_info_submit = 2131296637;
        change_password_check_container = 2131296638;
        change_password_check_hint = 2131296639;
        change_password_check_info = 2131296640;
        change_password_container = 2131296641;
        change_password_email = 2131296642;
        change_password_input = 2131296643;
        change_password_input_again = 2131296644;
        change_password_input_submit = 2131296645;
        change_password_sms = 2131296646;
        change_photo_title = 2131296647;
        change_text_info_changing_hint = 2131296653;
        change_text_info_changing_value = 2131296654;
        chaoshi_hint = 2131296655;
        charge_coupon_parent_layout = 2131296656;
        city_listview = 2131296663;
        city_tv = 2131296664;
        civ_crop = 2131296665;
        cl_container = 2131296667;
        cl_invoice_container = 2131296675;
        cl_reorder_tip_bg = 2131296676;
        cl_verify_status_container = 2131296677;
        clickGp = 2131296680;
        click_mask = 2131296681;
        close = 2131296684;
        close_btn = 2131296685;
        close_button = 2131296686;
        close_click_area = 2131296687;
        close_order_desc = 2131296688;
        close_view = 2131296689;
        code_pop_close = 2131296690;
        complain_close = 2131296700;
        complain_radio_group = 2131296701;
        complain_rider = 2131296702;
        complain_submit = 2131296703;
        conceal_permission_manager_layout = 2131296705;
        conceal_protocal_layout = 2131296706;
        contact_menu = 2131296707;
        contact_menu_error = 2131296708;
        container = 2131296709;
        container_layout = 2131296711;
        container_order_name = 2131296714;
        content = 2131296718;
        contentPanel = 2131296719;
        content_container = 2131296720;
        coordinator = 2131296723;
        counp_reason = 2131296724;
        counp_reduce = 2131296725;
        counp_select_content_container = 2131296726;
        counp_select_gray_back = 2131296727;
        counp_select_hint = 2131296728;
        counp_select_hint2 = 2131296729;
        counp_select_ok = 2131296730;
        counp_select_other_hint = 2131296731;
        counp_select_other_hint_container = 2131296732;
        counp_select_type = 2131296733;
        counp_select_view = 2131296734;
        counp_title = 2131296735;
        count = 2131296736;
        coupon_info_textview = 2131296737;
        cover = 2131296738;
        cp_city_recyclerview = 2131296739;
        cp_empty_view = 2131296740;
        cp_gird_item_name = 2131296741;
        cp_grid_item_layout = 2131296742;
        // Assigned 2131296743, the slot before cp_list_item_location (2131296744), matching the
        // blank declaration where the hex literals begin.
        cp_hot_list = 2131296743;
        cp_list_item_location = 2131296744;
        cp_list_item_location_layout = 2131296745;
        cp_list_item_name = 2131296746;
        cp_location = 2131296747;
        cp_overlay = 2131296751;
        cp_side_index_bar = 2131296752;
        ctv_cancel = 2131296760;
        custom = 2131296763;
        customPanel = 2131296764;
        custom_two_listview_layout = 2131296765;
        custom_view_holder = 2131296766;
        debug_view = 2131296769;
        decode = 2131296770;
        decode_failed = 2131296771;
        decode_succeeded = 2131296772;
        decor_content_parent = 2131296773;
        default_activity_button = 2131296774;
        delete_icon = 2131296775;
        deliver_info = 2131296776;
        deliver_insure = 2131296777;
        deliver_insure_title = 2131296778;
        deliver_type = 2131296779;
        delivery_area = 2131296780;
        design_bottom_sheet = 2131296781;
        design_menu_item_action_area_stub = 2131296783;
        design_menu_item_text = 2131296784;
        detail_content_view = 2131296786;
        detail_view = 2131296788;
        dialog_agree_button = 2131296790;
        dialog_cancle = 2131296791;
        dialog_close = 2131296792;
        dialog_close_iv = 2131296793;
        dialog_content = 2131296794;
        dialog_contentlin = 2131296795;
        dialog_divier = 2131296796;
        dialog_expense_cancel = 2131296797;
        dialog_expense_list_price_rule = 2131296798;
        dialog_expense_listscrollview = 2131296800;
        dialog_iconimg = 2131296801;
        dialog_left_cancel_text = 2131296802;
        dialog_lv_weight_list = 2131296807;
        dialog_maxview = 2131296808;
        dialog_message = 2131296809;
        dialog_msg_activity_close = 2131296810;
        dialog_msg_activity_imageview = 2131296811;
        dialog_price_listview = 2131296812;
        dialog_right_done_text = 2131296813;
        dialog_sure = 2131296814;
        dialog_tip_content_textview = 2131296815;
        dialog_tip_done_textview = 2131296816;
        dialog_title = 2131296817;
        dialog_topimg = 2131296818;
        dialog_tv_dialog_title = 2131296819;
        dialog_view = 2131296820;
        dialog_warning = 2131296821;
        dialog_warning_layout = 2131296822;
        divide_line = 2131296826;
        divider = 2131296827;
        done = 2131296830;
        dot = 2131296831;
        down_tip = 2131296832;
        downloadProgress = 2131296835;
        drawback_arrow = 2131296838;
        drawback_container = 2131296839;
        drawback_detail = 2131296840;
        drawback_detail_list = 2131296841;
        drawback_text = 2131296843;
        easy_edit_text = 2131296844;
        easy_edit_text_clear = 2131296845;
        easy_edit_text_password_open = 2131296846;
        edit_query = 2131296847;
        edit_search_view = 2131296848;
        edit_select_view = 2131296849;
        eleme_one_click_no_setting_layout = 2131296851;
        eleme_one_click_pull_listview = 2131296852;
        eleme_one_click_pull_size_hint = 2131296853;
        emoji_bottom_bar = 2131296854;
        emoticon_list = 2131296855;
        emoticon_loading_list = 2131296856;
        emoticon_panel_holder = 2131296857;
        emoticon_recently_list = 2131296858;
        empty_error_layout_button = 2131296859;
        empty_error_layout_img = 2131296860;
        empty_error_layout_text = 2131296861;
        empty_error_layout_view = 2131296862;
        empty_layout = 2131296863;
        ensure = 2131296867;
        error_layout = 2131296870;
        error_page = 2131296871;
        error_tip = 2131296872;
        et_address = 2131296879;
        et_address_detail = 2131296880;
        et_cancel_reason = 2131296881;
        et_code = 2131296882;
        et_day = 2131296883;
        et_delivery_name = 2131296884;
        et_delivery_phone = 2131296885;
        et_full = 2131296886;
        et_idcard = 2131296887;
        et_input_hint = 2131296888;
        et_minus = 2131296889;
        et_name = 2131296890;
        et_phone = 2131296891;
        et_phone_ex = 2131296892;
        et_source_id = 2131296893;
        et_url = 2131296894;
        et_username = 2131296895;
        ev_db = 2131296896;
        expand_activities_button = 2131296898;
        expand_order_desc = 2131296899;
        extension_panel_holder = 2131296901;
        extra_info = 2131296902;
        fab_crop = 2131296904;
        fab_label = 2131296905;
        fab_ok = 2131296906;
        fd_dialoglayout_permission_container = 2131296908;
        fd_menu_default = 2131296920;
        fd_webview_root_container_fl = 2131296922;
        fd_weex_root_container_fl = 2131296923;
        fl_container = 2131296935;
        fl_loading_view = 2131296936;
        float_layout = 2131296939;
        fnpt_loading_hint = 2131296940;
        fnpt_loading_imageview = 2131296941;
        fold_click_area = 2131296942;
        fold_icon = 2131296943;
        foot_layout = 2131296944;
        forget_password = 2131296946;
        fragment_one_click_bind_setting_textview = 2131296948;
        glide_custom_view_target_tag = 2131296952;
        grantAuth = 2131296955;
        gridView = 2131296957;
        group_divider = 2131296958;
        group_tag = 2131296959;
        guid_enter_bussiness_user_btn = 2131296961;
        hand_view = 2131296965;
        hb_dialog_cancle = 2131296967;
        hb_dialog_content = 2131296968;
        hb_dialog_message = 2131296969;
        hb_dialog_sure = 2131296970;
        hb_dialog_title = 2131296971;
        hb_loading_img = 2131296972;
        hb_loading_msg = 2131296973;
        hc_action_bar_center_bottom_panel = 2131296975;
        hc_action_bar_center_left_panel = 2131296976;
        hc_action_bar_center_panel = 2131296977;
        hc_action_bar_center_right_panel = 2131296978;
        hc_action_bar_left_panel = 2131296979;
        hc_action_bar_right_panel = 2131296980;
        hc_action_bar_titlebar = 2131296981;
        hc_hb_common_dialog_content = 2131296982;
        hc_hb_common_dialog_title = 2131296983;
        hc_web_toolbar = 2131296984;
        hc_web_top_anchor = 2131296985;
        hint_confirm_password = 2131296987;
        home_container_data = 2131296993;
        home_container_message = 2131296994;
        home_container_order = 2131296995;
        home_container_save_money = 2131296996;
        home_container_user = 2131296997;
        home_main_content = 2131296998;
        home_push_status_pop_cardview = 2131296999;
        home_push_status_pop_cardview_icon = 2131297000;
        home_push_status_pop_imageview = 2131297001;
        home_push_status_pop_textview_new = 2131297002;
        home_push_status_pop_title_textview = 2131297003;
        home_tab = 2131297004;
        home_tab_badge = 2131297005;
        home_tab_icon = 2131297006;
        home_tab_indicator = 2131297007;
        home_tab_text = 2131297008;
        homepage_add_order_textview = 2131297009;
        homepage_recceive_address_textview = 2131297010;
        homepage_receive_suffix_phone = 2131297011;
        homepage_receiver_detail_name = 2131297012;
        homepage_receiver_house_number_view = 2131297013;
        homepage_receiver_telphone_number = 2131297014;
        icon = 2131297017;
        icon_content_layout = 2131297018;
        icon_title_container = 2131297021;
        id_empty = 2131297022;
        id_magex_mist_view = 2131297023;
        id_progress = 2131297024;
        id_recyclerview = 2131297025;
        id_viewpager = 2131297027;
        im_error_tip = 2131297029;
        im_imageview_tag = 2131297030;
        im_nav_icon = 2131297031;
        im_nav_icon_dot = 2131297032;
        im_text_at_item_btn = 2131297033;
        im_video_bottom_gradient = 2131297034;
        image = 2131297035;
        image_button = 2131297036;
        image_content = 2131297038;
        image_hint = 2131297039;
        image_select_background = 2131297040;
        image_select_camera = 2131297042;
        image_select_cancel = 2131297043;
        image_select_gallery = 2131297044;
        image_share_ali = 2131297045;
        image_share_content = 2131297046;
        image_share_local = 2131297047;
        image_share_wx = 2131297050;
        image_share_wx_friend = 2131297051;
        // img is 2131297052; imgTitleBg (2131297053) follows because upper-case 'T' precedes '_',
        // then img_animate (2131297054).
        img = 2131297052;
        imgTitleBg = 2131297053;
        img_animate = 2131297054;
        img_avatar = 2131297055;
        img_content = 2131297056;
        indicator = 2131297058;
        indicator_container = 2131297060;
        info_edit_arrow_right = 2131297063;
        info_edit_content = 2131297064;
        info_edit_title = 2131297065;
        info_item_empty = 2131297066;
        info_item_input = 2131297067;
        info_item_next = 2131297068;
        info_item_title = 2131297069;
        input_area = 2131297071;
        input_bar = 2131297072;
        input_holder = 2131297073;
        insurevalue_input_cancel = 2131297074;
        insurevalue_input_confirm = 2131297075;
        insurevalue_input_discard = 2131297076;
        insurevalue_input_value = 2131297077;
        ip_certif = 2131297079;
        ip_merchant = 2131297080;
        item_black_knight_cancel_textview = 2131297082;
        item_black_knight_name_textview = 2131297083;
        item_black_knight_time_textview = 2131297084;
        item_bulk_invoice_address_textview = 2131297086;
        item_bulk_invoice_order_category_textview = 2131297087;
        item_bulk_invoice_order_number_textview = 2131297088;
        item_bulk_invoice_result_category_textview = 2131297089;
        item_bulk_invoice_result_key_textview = 2131297090;
        item_bulk_invoice_result_value_textview = 2131297091;
        item_bulk_invoice_status_imageview = 2131297092;
        item_one_click_check_imageview = 2131297094;
        item_one_click_divider_root = 2131297095;
        item_one_click_eleme_address_textview = 2131297097;
        item_one_click_eleme_customer_distance_textview = 2131297098;
        item_one_click_eleme_customer_name_layout = 2131297099;
        item_one_click_eleme_customer_name_textview = 2131297100;
        item_one_click_eleme_customer_phonenumber_textview = 2131297101;
        item_one_click_eleme_forward_time_textview = 2131297102;
        item_one_click_eleme_modify_imageview = 2131297103;
        item_one_click_eleme_order_create_time_textview = 2131297104;
        item_one_click_eleme_order_detail_info_textview = 2131297105;
        item_one_click_eleme_order_number_imageview = 2131297106;
        item_one_click_eleme_order_number_textview = 2131297107;
        item_two_listview_first_text = 2131297109;
        item_two_listview_second_check_img = 2131297110;
        item_two_listview_second_text = 2131297111;
        ivAlertPic = 2131297112;
        ivBalanceSelect = 2131297113;
        ivOterSelect = 2131297114;
        ivSuccess = 2131297115;
        iv_add_order_map_refresh_view = 2131297116;
        iv_add_tip = 2131297117;
        iv_address = 2131297118;
        iv_address_arrow = 2131297119;
        iv_album = 2131297120;
        iv_back = 2131297123;
        iv_banner = 2131297124;
        iv_bg_logo = 2131297125;
        iv_btn_cancel = 2131297126;
        iv_cancel = 2131297127;
        iv_certif_circle = 2131297128;
        iv_certif_selected = 2131297129;
        iv_channel_icon = 2131297130;
        iv_check = 2131297131;
        iv_checkbox = 2131297132;
        iv_chooses = 2131297133;
        iv_clear = 2131297134;
        iv_close = 2131297135;
        iv_content = 2131297137;
        iv_content_bg = 2131297138;
        iv_coupon_tip = 2131297139;
        iv_crop = 2131297142;
        iv_default_icon = 2131297144;
        iv_delete = 2131297145;
        iv_dialog_list_icon = 2131297151;
        iv_emoticon = 2131297152;
        iv_explain = 2131297154;
        iv_folder_arrow = 2131297156;
        iv_guide = 2131297164;
        iv_hint = 2131297165;
        iv_icon = 2131297166;
        iv_identify = 2131297167;
        iv_image = 2131297168;
        iv_input = 2131297169;
        iv_level_activity_close = 2131297170;
        iv_level_activity_icon = 2131297171;
        iv_light = 2131297172;
        iv_line_person = 2131297173;
        iv_location = 2131297174;
        iv_logo = 2131297175;
        iv_merchan_selected = 2131297182;
        iv_merchant_circle = 2131297183;
        iv_merchant_line = 2131297184;
        iv_more = 2131297185;
        iv_navi = 2131297187;
        iv_order_product_icon = 2131297188;
        iv_orientation = 2131297191;
        iv_person_circle = 2131297193;
        iv_person_selected = 2131297194;
        iv_photo_pre = 2131297196;
        iv_pic = 2131297197;
        iv_player_control = 2131297198;
        iv_preview = 2131297199;
        iv_preview_bg = 2131297200;
        iv_profile = 2131297201;
        iv_qr = 2131297202;
        iv_question = 2131297203;
        iv_reorder_tip = 2131297205;
        iv_result = 2131297206;
        iv_reupload = 2131297208;
        iv_rotate = 2131297209;
        iv_save = 2131297210;
        iv_select = 2131297212;
        iv_take_photo = 2131297215;
        iv_time_arrow = 2131297218;
        iv_torch = 2131297220;
        iv_transport_icon = 2131297221;
        iv_type_arrow = 2131297222;
        iv_upload = 2131297224;
        iv_verify_icon = 2131297227;
        iv_video_play = 2131297229;
        label_balance_not_enough = 2131297230;
        label_status = 2131297232;
        // The static block sets the layout fields in value order, layoutBackground through
        // layoutWrapper at 2131297241 to 2131297248, unlike the order of their declarations.
        layoutBackground = 2131297241;
        layoutFloat = 2131297242;
        layoutFooter = 2131297243;
        layoutHeader = 2131297244;
        layoutObleVelPopup = 2131297245;
        layoutRoot = 2131297246;
        layoutSticky = 2131297247;
        layoutWrapper = 2131297248;
        layout_complete_ok = 2131297254;
        layout_content = 2131297256;
        layout_first_hint = 2131297257;
        layout_fix_reply = 2131297258;
        layout_item_container = 2131297260;
        layout_loading = 2131297261;
        layout_map_container = 2131297262;
        layout_root = 2131297267;
        layout_time_out_complete = 2131297269;
        layout_two_listview_first = 2131297271;
        layout_two_listview_second = 2131297272;
        layout_wait_reply_fix = 2131297274;
        left = 2131297276;
        left_extra = 2131297277;
        left_panel = 2131297278;
        letter = 2131297279;
        limit = 2131297281;
        lin_at_me_header = 2131297282;
        line = 2131297283;
        line_bottom = 2131297286;
        line_top = 2131297287;
        list_ip = 2131297290;
        list_item = 2131297291;
        // llBalancePay (2131297292) precedes ll_add_img (2131297293) here too, matching name
        // order.
        llBalancePay = 2131297292;
        ll_add_img = 2131297293;
        ll_addorder = 2131297294;
        ll_addorder_delivery = 2131297295;
        ll_address_click_view = 2131297296;
        ll_album = 2131297297;
        ll_bind_ebai = 2131297299;
        ll_bind_ele = 2131297300;
        ll_cancel = 2131297302;
        ll_check_version = 2131297303;
        ll_container = 2131297304;
        ll_coupon_layout = 2131297307;
        ll_deliver_insure_section = 2131297308;
        ll_edit_container = 2131297309;
        ll_empty_container = 2131297310;
        ll_fail_hint = 2131297313;
        ll_fail_reason_container = 2131297314;
        ll_goods_weight = 2131297317;
        ll_home_level_activity_container = 2131297319;
        ll_icon_container = 2131297320;
        ll_indicator_image_preview = 2131297324;
        ll_item_calendar = 2131297325;
        ll_light = 2131297326;
        ll_online_pay = 2131297328;
        ll_orders = 2131297330;
        ll_paytype = 2131297331;
        ll_progress_controller = 2131297332;
        ll_remark = 2131297333;
        ll_remark_top_section = 2131297336;
        ll_root_container = 2131297337;
        ll_submit_container = 2131297339;
        ll_sug_list_view = 2131297340;
        ll_tip = 2131297343;
        ll_title = 2131297345;
        ll_verify_status_container = 2131297346;
        ll_webview_network_error = 2131297347;
        ll_write_receipt = 2131297348;
        loading_layout = 2131297350;
        loading_view = 2131297354;
        location_choose_top_search_layout = 2131297355;
        location_choose_top_search_title = 2131297356;
        location_retry = 2131297357;
        loginAccountImg = 2131297358;
        loginAccountPhone = 2131297359;
        login_type_ele = 2131297360;
        login_type_phone = 2131297361;
        login_type_protocal_check = 2131297362;
        login_type_protocal_text = 2131297363;
        lottieAnimation = 2131297364;
        lottieLeft = 2131297365;
        lottieMid = 2131297366;
        lottieRight = 2131297367;
        lv_first = 2131297369;
        lv_folder_list = 2131297370;
        lv_popup = 2131297372;
        lv_receive_history = 2131297373;
        lv_second = 2131297374;
        main_layout = 2131297376;
        main_text = 2131297377;
        manage_black_knight_pull_listview = 2131297378;
        map_request_location = 2131297379;
        map_top_cover = 2131297380;
        map_view = 2131297381;
        marker_info = 2131297382;
        marker_shadow = 2131297384;
        mask = 2131297385;
        maskView = 2131297386;
        maxHeightScrollView = 2131297390;
        media_progress = 2131297392;
        member_list = 2131297393;
        menu = 2131297394;
        menu_container = 2131297396;
        merchant_address = 2131297397;
        merchant_city = 2131297398;
        merchant_coupon_name = 2131297399;
        merchant_coupon_num = 2131297400;
        merchant_email = 2131297401;
        merchant_name = 2131297402;
        merchant_phone = 2131297403;
        merchant_special_food_container = 2131297404;
        merchant_type = 2131297405;
        merchant_user_bcode = 2131297406;
        merchant_user_code = 2131297407;
        merchant_user_id = 2131297408;
        merchant_user_idphoto = 2131297409;
        merchant_user_name = 2131297410;
        merchant_verify_address = 2131297411;
        // merchant_verify_city is 2131297414, three past merchant_verify_address (2131297411); its
        // R.id-backed hints take no value from this block.
        merchant_verify_city = 2131297414;
        merchant_verify_door_photo = 2131297418;
        merchant_verify_email = 2131297419;
        merchant_verify_food_container = 2131297422;
        merchant_verify_inner_photo_demo = 2131297423;
        merchant_verify_license_photo = 2131297424;
        merchant_verify_license_photo_demo = 2131297425;
        merchant_verify_name = 2131297426;
        merchant_verify_out_number = 2131297430;
        merchant_verify_phone = 2131297431;
        merchant_verify_result_container = 2131297434;
        merchant_verify_shopAddress = 2131297435;
        merchant_verify_shopContact = 2131297439;
        merchant_verify_shopDoor = 2131297442;
        merchant_verify_shopName = 2131297445;
        merchant_verify_social_credit_code = 2131297448;
        merchant_verify_type = 2131297449;
        message = 2131297453;
        message_body = 2131297454;
        message_bubble = 2131297455;
        message_list = 2131297456;
        message_next = 2131297457;
        message_scrollView = 2131297458;
        message_tips = 2131297459;
        message_up = 2131297460;
        mh_net_safe_sv = 2131297461;
        mid = 2131297462;
        modify_tip_icon = 2131297470;
        modify_tip_text = 2131297471;
        msg_bottom_left = 2131297473;
        msg_bottom_right = 2131297474;
        msg_content = 2131297475;
        msg_content_1 = 2131297476;
        msg_content_2 = 2131297477;
        msg_title = 2131297478;
        mtrl_child_content_container = 2131297479;
        mtrl_internal_children_alpha_tag = 2131297480;
        multi_codes_container = 2131297481;
        // Name used as written; 2131297488 starts the my_center_ run, which skips 2131297500 where
        // my_center_tools, set from R.id, sorts.
        my_center_banlance = 2131297488;
        my_center_consume = 2131297489;
        my_center_couponnumb = 2131297490;
        my_center_feedback = 2131297491;
        my_center_helpcenter = 2131297492;
        my_center_orders = 2131297493;
        my_center_protocal = 2131297494;
        my_center_reduce = 2131297495;
        my_center_settings = 2131297496;
        my_center_shop_manage = 2131297497;
        my_center_shop_manage_tips = 2131297498;
        my_center_today = 2131297499;
        my_center_validorder = 2131297501;
        my_center_yue = 2131297502;
        mycenter_banner = 2131297503;
        mzbanner_vp = 2131297504;
        name = 2131297505;
        navigation_bar = 2131297508;
        negative_layout = 2131297510;
        negative_text = 2131297511;
        net_safe_no_accept_textview = 2131297512;
        net_safe_url_textview = 2131297513;
        net_safe_yes_accept_textview = 2131297514;
        next = 2131297516;
        nick_name = 2131297517;
        nickname = 2131297518;
        number = 2131297527;
        number_input_0 = 2131297528;
        number_input_1 = 2131297529;
        number_input_2 = 2131297530;
        number_input_3 = 2131297531;
        number_input_4 = 2131297532;
        number_input_5 = 2131297533;
        number_input_6 = 2131297534;
        number_input_7 = 2131297535;
        number_input_8 = 2131297536;
        number_input_9 = 2131297537;
        number_input_confirm = 2131297538;
        number_input_delete = 2131297539;
        ocv_time = 2131297540;
        od_detail_track_dot = 2131297541;
        one_click_bulk_invoice_default_transport_textview = 2131297546;
        one_click_bulk_invoice_price_layout = 2131297547;
        one_click_filter_controll_view = 2131297548;
        one_click_filter_tip_layout = 2131297549;
        one_click_modify_layout_textview = 2131297550;
        one_click_modify_layout_totalview = 2131297551;
        one_click_send_order_bulk_invoice_home_layout = 2131297552;
        one_click_send_order_bulk_invoice_item_order_choose = 2131297553;
        one_click_send_order_bulk_invoice_item_order_choose_maskview = 2131297554;
        one_click_send_order_bulk_invoice_rightview_maskview = 2131297555;
        one_click_send_order_bulk_invoice_rightview_tooltip = 2131297556;
        one_click_send_order_right_relativelayout = 2131297557;
        one_click_send_order_right_textview = 2131297558;
        one_click_send_order_root_view = 2131297559;
        one_click_send_order_tab_back = 2131297560;
        one_click_send_order_tab_back_layout = 2131297561;
        one_click_send_order_top_tab_strip = 2131297562;
        one_click_send_order_viewpager_layout = 2131297563;
        one_more = 2131297564;
        onekey_set_is_main_shop = 2131297565;
        onekey_set_list_pull_listview = 2131297566;
        onekey_set_model_main_name = 2131297567;
        onekey_set_parent_layout = 2131297568;
        online_paymethod_checkbox = 2131297569;
        online_paymethod_icon = 2131297570;
        online_paymethod_message = 2131297571;
        online_paymethod_name = 2131297572;
        or_banner_user_treaty = 2131297587;
        or_coupon_dialog_shadow = 2131297588;
        or_coupon_dialog_shop_order_btn = 2131297589;
        or_coupon_dialog_shop_verify_btn = 2131297590;
        or_coupon_dialog_shop_verify_close_imageview = 2131297591;
        or_coupon_dialog_shop_verify_content_textview = 2131297592;
        or_coupon_dialog_shop_verify_title_textview = 2131297593;
        or_coupon_rv_coupon = 2131297594;
        or_dialog_cancel_bottom_right_view = 2131297595;
        or_dialog_cancel_content = 2131297596;
        or_dialog_cancel_imageView = 2131297597;
        or_dialog_cancel_left_view = 2131297598;
        or_dialog_cancel_price = 2131297599;
        or_dialog_cancel_title = 2131297600;
        or_header_hint = 2131297601;
        or_header_progressbar = 2131297602;
        or_main_all_order = 2131297603;
        or_main_banner = 2131297604;
        or_main_banner_timer = 2131297605;
        or_main_hint_message_close = 2131297609;
        or_main_hint_message_text = 2131297610;
        or_main_list_unread = 2131297611;
        or_main_message_hint = 2131297612;
        or_main_new_order = 2131297613;
        or_main_new_order_layout = 2131297614;
        or_main_order_filter = 2131297615;
        or_main_pop_window_container = 2131297617;
        or_main_send_shop_full_name = 2131297618;
        or_main_tabLayout = 2131297619;
        or_main_titile_banner_icon = 2131297621;
        or_main_title_banner = 2131297622;
        or_main_title_banner_layout = 2131297623;
        or_main_title_message = 2131297625;
        or_main_title_message_layout = 2131297627;
        or_main_title_search = 2131297628;
        or_main_title_user = 2131297629;
        or_main_viewpager = 2131297630;
        or_map_overlay_layer = 2131297631;
        or_search_et_search = 2131297633;
        or_search_iv_delete = 2131297634;
        or_search_iv_left = 2131297635;
        or_search_result_iv_search = 2131297636;
        or_search_result_ll_empty = 2131297637;
        or_search_result_ll_search_result = 2131297638;
        or_search_result_rv_search_result = 2131297639;
        or_search_result_tv_empty_title = 2131297641;
        or_search_result_tv_search_result = 2131297642;
        or_search_rl_result_history = 2131297643;
        or_search_rl_title = 2131297644;
        or_search_tag_cloud_view = 2131297645;
        or_search_tv_history = 2131297646;
        or_search_tv_search = 2131297647;
        order_detail_rider_info_close = 2131297649;
        order_detail_rider_info_text = 2131297651;
        order_fee = 2131297652;
        order_fee_section = 2131297653;
        order_id = 2131297655;
        order_id_copy = 2131297656;
        order_list_item = 2131297657;
        order_list_item_addtip = 2131297658;
        order_list_item_addtip_hint = 2131297659;
        order_list_item_addtip_hint_close = 2131297660;
        order_list_item_addtip_hint_text = 2131297661;
        order_list_item_call_rider = 2131297662;
        order_list_item_new_order = 2131297664;
        order_list_item_num = 2131297665;
        order_list_item_origin_predict_time = 2131297666;
        order_list_item_pickup_code = 2131297667;
        order_list_item_pickup_code_layout = 2131297668;
        order_list_item_pickup_img = 2131297669;
        order_list_item_predict_time = 2131297670;
        order_list_item_second_send = 2131297671;
        order_list_item_send_addr = 2131297672;
        order_list_item_send_name = 2131297673;
        order_list_item_send_phone = 2131297674;
        order_list_item_source = 2131297675;
        order_list_item_status = 2131297676;
        order_list_item_status_hint = 2131297677;
        order_list_item_time = 2131297678;
        order_map_view = 2131297680;
        order_memo_reason = 2131297681;
        order_rider_info = 2131297682;
        order_source_num = 2131297683;
        order_source_type = 2131297684;
        order_status_tag = 2131297685;
        order_status_tip = 2131297686;
        order_status_view = 2131297687;
        order_title = 2131297688;
        other_info_change = 2131297689;
        overtime_container = 2131297693;
        overtime_text = 2131297694;
        page_error_refresh = 2131297697;
        page_error_text = 2131297698;
        pager = 2131297699;
        panel_at_recyclerview = 2131297702;
        panel_holder = 2131297703;
        panel_viewPager = 2131297704;
        parentPanel = 2131297707;
        password = 2131297709;
        path_list = 2131297710;
        pay_action_show_others = 2131297711;
        pay_again_hint = 2131297712;
        pay_again_hint_2 = 2131297713;
        pay_alipay_nopass_disabled = 2131297714;
        pay_alipay_nopass_enabled = 2131297715;
        pay_alipay_nopass_view = 2131297717;
        pay_amount = 2131297718;
        pay_amount_hint = 2131297719;
        pay_arrow = 2131297720;
        pay_banner = 2131297721;
        pay_click_delegate = 2131297722;
        pay_confirm = 2131297723;
        pay_count_down = 2131297724;
        pay_detail_list = 2131297725;
        pay_detail_name = 2131297726;
        pay_detail_section = 2131297727;
        pay_detail_unit = 2131297728;
        pay_detail_value = 2131297729;
        pay_distance = 2131297730;
        pay_method_container = 2131297732;
        pay_method_extra_title = 2131297733;
        pay_method_status = 2131297735;
        pay_methods_thirdparty = 2131297736;
        pay_order_desc = 2131297737;
        pay_order_detail_name = 2131297738;
        pay_order_name = 2131297740;
        pay_others_pay_card = 2131297741;
        pay_style_alipay = 2131297742;
        pay_style_alipay_select = 2131297743;
        pay_switch = 2131297744;
        pay_thirdparty = 2131297745;
        pay_timeout = 2131297746;
        pay_top_pay_card = 2131297748;
        pay_total = 2131297749;
        pay_type_select_order_price = 2131297752;
        pay_type_select_yue_hint = 2131297754;
        pay_type_select_yue_recharge = 2131297755;
        pay_type_select_yue_recharge_container = 2131297756;
        // pb1 (2131297757), pbLoadMore (2131297758) and pb_loading (2131297759) are set in name
        // order.
        pb1 = 2131297757;
        pbLoadMore = 2131297758;
        pb_loading = 2131297759;
        pb_webview_loading = 2131297760;
        pb_webview_progressbar = 2131297761;
        phone_number_modify = 2131297764;
        phone_number_show = 2131297765;
        phone_protect_info_textview = 2131297766;
        phont_content_bg = 2131297767;
        photo_add = 2131297768;
        photo_add_demo = 2131297769;
        photo_add_hint = 2131297770;
        photo_container = 2131297771;
        photo_content = 2131297772;
        photo_content_bg = 2131297773;
        photo_del = 2131297774;
        photo_del_icon = 2131297775;
        photo_take_again = 2131297776;
        photo_viewPager = 2131297777;
        photo_view_container = 2131297778;
        photo_view_title = 2131297779;
        phrase_panel_holder = 2131297780;
        phrases_list = 2131297781;
        pick_up_code = 2131297782;
        pick_up_code_pop_section = 2131297783;
        pick_up_code_section = 2131297784;
        pick_up_photo = 2131297785;
        pick_up_photo_section = 2131297786;
        pickup_photo_full = 2131297787;
        pinzd_service_start = 2131297789;
        place_order_time = 2131297790;
        positive_layout = 2131297792;
        positive_text = 2131297793;
        prepareLoadLottie = 2131297794;
        prepareLoadView = 2131297795;
        price_detail_list = 2131297796;
        price_detail_name = 2131297797;
        price_detail_unit = 2131297798;
        price_detail_value = 2131297799;
        price_item_info_coupon = 2131297800;
        price_item_info_hint = 2131297801;
        price_item_info_value = 2131297802;
        price_title_hint = 2131297803;
        progress = 2131297804;
        progress_indicator = 2131297811;
        progressbar = 2131297813;
        promotion = 2131297814;
        promotion_activity_indicator = 2131297815;
        protocol_view = 2131297820;
        province_tv = 2131297821;
        pt_check_phone_content_textview = 2131297822;
        pt_check_phone_countdown_button = 2131297823;
        pt_check_phone_password_layout = 2131297824;
        pt_edit_remark = 2131297825;
        pt_location_choose_address_list_recyleview = 2131297826;
        pt_location_choose_address_list_suglistview = 2131297827;
        pt_location_choose_location = 2131297828;
        pt_location_choose_mapview = 2131297829;
        pt_pay_activity_layout = 2131297830;
        pt_remark_input_editview = 2131297831;
        pt_remark_save_textview = 2131297832;
        pt_remark_source_text_radiogroup = 2131297834;
        pt_remark_text_count_view = 2131297835;
        ptwvwb_webview = 2131297836;
        pwl_sms_code = 2131297852;
        pzd_service_layout_container = 2131297853;
        pzd_service_protocal = 2131297854;
        pzd_service_protocal_checkbox = 2131297855;
        qde_name = 2131297857;
        qde_tel = 2131297858;
        question_mark = 2131297859;
        quit = 2131297860;
        rail_view_holder = 2131297868;
        read_indicator = 2131297869;
        receive_address = 2131297870;
        receive_name = 2131297871;
        recharge_coupon_hint = 2131297872;
        recharge_hint = 2131297873;
        recharge_hint_container = 2131297874;
        recharge_hint_container_hint = 2131297876;
        recharge_hint_layout = 2131297877;
        recharge_hint_title = 2131297878;
        recharge_value_hint_textview = 2131297879;
        recharge_value_textview = 2131297880;
        recyclerView = 2131297883;
        refreshLayout = 2131297884;
        refresh_button = 2131297885;
        refresh_error_page = 2131297886;
        refresh_layout = 2131297887;
        reminder_bt = 2131297888;
        render_container = 2131297890;
        restart_preview = 2131297893;
        retry_btn = 2131297894;
        return_scan_result = 2131297895;
        rg_source_custom = 2131297897;
        rg_type = 2131297898;
        rider_name = 2131297899;
        rider_photo = 2131297900;
        rider_real_temperature = 2131297901;
        rider_temperature_layout = 2131297904;
        rider_type = 2131297906;
        right = 2131297907;
        right_left = 2131297909;
        right_panel = 2131297910;
        rl_add_tip = 2131297912;
        rl_add_tip_bg = 2131297913;
        rl_address = 2131297914;
        rl_album = 2131297915;
        rl_balance_info_banner = 2131297917;
        rl_bottom = 2131297918;
        rl_bottom_bt = 2131297919;
        rl_bottom_text = 2131297920;
        rl_bubble_root = 2131297924;
        rl_cancel = 2131297925;
        rl_cancel_reason = 2131297926;
        rl_change_actor = 2131297927;
        rl_close = 2131297928;
        rl_container = 2131297929;
        rl_empty_view = 2131297931;
        rl_explain_1 = 2131297932;
        rl_explain_2 = 2131297933;
        rl_explain_3 = 2131297934;
        rl_identify_input = 2131297936;
        rl_input = 2131297937;
        rl_input_region = 2131297938;
        rl_item = 2131297939;
        rl_layout = 2131297940;
        rl_level_activity_bubble_view = 2131297941;
        rl_level_activity_msg = 2131297942;
        rl_map_container = 2131297943;
        rl_my_order_item = 2131297944;
        rl_ocr_hint = 2131297945;
        rl_order_hint = 2131297946;
        rl_order_source = 2131297947;
        rl_receive_code = 2131297948;
        rl_retake_photo = 2131297949;
        rl_reupload = 2131297950;
        rl_root = 2131297951;
        rl_sms_code = 2131297954;
        rl_take_photo = 2131297955;
        rl_upload = 2131297957;
        rl_web_root = 2131297958;
        rl_webview_container = 2131297959;
        rl_webview_loading_layout = 2131297960;
        root = 2131297961;
        rv_function = 2131297969;
        rv_list = 2131297970;
        rv_play = 2131297972;
        rv_reason = 2131297973;
        rv_recycler_view = 2131297974;
        rv_video_info = 2131297976;
        safemode_detail = 2131297977;
        save_non_transition_alpha = 2131297979;
        sb_quota = 2131297981;
        sc_close = 2131297982;
        sc_help_and_feedback_tv = 2131297983;
        sc_screen_capture_image_iv = 2131297984;
        sc_screen_capture_timer_tip_tv = 2131297985;
        scan_finder_view = 2131297993;
        scrollIndicatorDown = 2131297996;
        scrollIndicatorUp = 2131297997;
        scrollView = 2131297998;
        scroll_view = 2131298001;
        scrollview = 2131298010;
        search_address_view = 2131298012;
        search_button = 2131298015;
        search_close_btn = 2131298016;
        search_deliver_address = 2131298017;
        search_edit_frame = 2131298018;
        search_go_btn = 2131298019;
        search_mag_icon = 2131298020;
        search_member_view = 2131298021;
        search_plate = 2131298022;
        search_src_text = 2131298023;
        search_view = 2131298024;
        search_voice_btn = 2131298025;
        seekbar = 2131298027;
        select_from_phone = 2131298029;
        select_member_list = 2131298030;
        selected_line = 2131298032;
        send_address = 2131298033;
        send_indicator = 2131298034;
        send_name = 2131298035;
        service_select_root = 2131298037;
        service_select_service_check = 2131298038;
        service_select_service_name = 2131298039;
        settle_list = 2131298042;
        shape_bacground = 2131298043;
        shield_rider = 2131298049;
        shop_address = 2131298050;
        shop_business_license = 2131298051;
        shop_card_bottom_text = 2131298052;
        shop_card_container = 2131298053;
        shop_city = 2131298054;
        shop_contact = 2131298055;
        shop_credit_code = 2131298056;
        shop_door = 2131298057;
        shop_info_holder = 2131298058;
        shop_inner_photo = 2131298059;
        shop_main_name = 2131298060;
        shop_out_number = 2131298061;
        shop_poi = 2131298062;
        shop_poi_source = 2131298063;
        shop_second_name = 2131298064;
        shop_settle = 2131298065;
        shop_special_food_container = 2131298066;
        shop_type = 2131298067;
        shop_user_id = 2131298068;
        shop_user_id_photo = 2131298069;
        shop_user_name = 2131298070;
        shop_verify_address = 2131298071;
        shop_verify_city = 2131298075;
        shop_verify_city_container = 2131298076;
        shop_verify_city_line = 2131298078;
        shop_verify_door = 2131298081;
        shop_verify_food_container = 2131298084;
        shop_verify_food_line = 2131298085;
        shop_verify_license_photo = 2131298086;
        shop_verify_name = 2131298087;
        shop_verify_out_number = 2131298090;
        shop_verify_phone = 2131298091;
        shop_verify_result_container = 2131298094;
        shop_verify_secondname = 2131298095;
        shop_verify_settle = 2131298098;
        shop_verify_social_credit_code = 2131298099;
        shop_verify_social_credit_name = 2131298100;
        shop_verify_type = 2131298101;
        shop_verify_user_id = 2131298105;
        shop_verify_user_id_ahead = 2131298106;
        shop_verify_user_id_behind = 2131298107;
        shop_verify_user_name = 2131298108;
        short_cut_bg = 2131298109;
        shortcut = 2131298110;
        show_thirdparty_pay_methods = 2131298114;
        show_thirdparty_pay_methods_divider = 2131298115;
        sidebarLayout = 2131298116;
        sidebarTip = 2131298117;
        sidebarView = 2131298118;
        skip = 2131298122;
        sl_sendorder = 2131298123;
        snackbar_action = 2131298126;
        snackbar_text = 2131298127;
        sor_dialog_sendorder_check_hint = 2131298130;
        sor_dialog_sendorder_check_ok = 2131298131;
        sor_dialog_sendorder_scroll = 2131298132;
        spacer = 2131298140;
        split_action_bar = 2131298141;
        // status_arrow (2131298150), status_container (2131298152) and status_text (2131298154)
        // alternate with the literals status_bar_latest_event_content (2131298151) and
        // status_label (2131298153).
        status_arrow = 2131298150;
        status_container = 2131298152;
        status_text = 2131298154;
        sub_title = 2131298156;
        submenuarrow = 2131298157;
        submit = 2131298158;
        submit_area = 2131298159;
        suggestion_address = 2131298160;
        suggestion_address_list = 2131298161;
        surfaceView = 2131298162;
        sv_cancel_deatil = 2131298166;
        sv_main = 2131298167;
        sv_result = 2131298168;
        sv_root = 2131298169;
        swipeToLoadLayout = 2131298170;
        swipe_to_load_address = 2131298173;
        swipe_to_load_service = 2131298174;
        switch_anonymous_linearylayout = 2131298175;
        switch_anonymous_radiobutton = 2131298176;
        switch_message = 2131298177;
        switch_sound = 2131298178;
        switch_zfb_open = 2131298179;
        // tab_data, tab_message, tab_order, tab_placeholder and tab_save_money take 2131298181 to
        // 2131298185 and tab_user 2131298187, skipping the literal tab_top_divider (2131298186).
        tab_data = 2131298181;
        tab_message = 2131298182;
        tab_order = 2131298183;
        tab_placeholder = 2131298184;
        tab_save_money = 2131298185;
        tab_user = 2131298187;
        // tag_oblevel_sticky_item (2131298189) and tag_magex_container_monitor (2131298190) are
        // the two blank tag fields between the literals tag_oblevel_image_load and
        // tag_magex_mist_item.
        tag_oblevel_sticky_item = 2131298189;
        tag_magex_container_monitor = 2131298190;
        tag_unhandled_key_event_manager = 2131298194;
        tag_unhandled_key_listeners = 2131298195;
        take_goods_time_layout = 2131298198;
        take_goods_time_value = 2131298199;
        take_photo = 2131298200;
        take_photo_divider = 2131298201;
        take_video = 2131298202;
        take_video_divider = 2131298203;
        template_text_root = 2131298204;
        text = 2131298205;
        textSpacerNoButtons = 2131298207;
        textSpacerNoTitle = 2131298208;
        text_content = 2131298212;
        text_holder = 2131298213;
        textinput_counter = 2131298216;
        textinput_error = 2131298217;
        textinput_helper_text = 2131298218;
        textureView = 2131298219;
        tfl_flowlayout = 2131298220;
        // three_vline_line1 to three_vline_line3 take 2131298224 to 2131298226 in suffix order,
        // though their declarations sit far apart.
        three_vline_line1 = 2131298224;
        three_vline_line2 = 2131298225;
        three_vline_line3 = 2131298226;
        til_address = 2131298227;
        til_name = 2131298228;
        til_phone = 2131298229;
        til_phone_ex = 2131298230;
        time_line_feed_date = 2131298232;
        time_line_feed_detail = 2131298233;
        time_line_feed_title = 2131298234;
        tip = 2131298236;
        title = 2131298239;
        titleDividerNoCustom = 2131298240;
        title_divider = 2131298249;
        title_layout = 2131298251;
        title_rootview = 2131298254;
        title_template = 2131298255;
        title_view = 2131298256;
        titlebar = 2131298257;
        tms_error_view = 2131298258;
        tms_error_widget = 2131298259;
        tms_fragment_container = 2131298260;
        tms_launch_view = 2131298261;
        tms_loading_title_bar = 2131298263;
        tms_loading_view = 2131298264;
        tms_splash_container = 2131298268;
        tms_tab_bar = 2131298271;
        tms_tab_content_view = 2131298272;
        tms_title_bar = 2131298273;
        tool_bar = 2131298276;
        toolbar = 2131298277;
        toolbar_layout = 2131298278;
        toolbar_layout_custom = 2131298279;
        toolbar_progress_text = 2131298282;
        topPanel = 2131298285;
        top_arrow = 2131298287;
        touch_outside = 2131298289;
        tp_takephoto_left = 2131298290;
        tp_takephoto_right = 2131298291;
        transfer_content = 2131298292;
        transfer_line = 2131298293;
        transition_current_scene = 2131298294;
        trumpet = 2131298299;
        ts_weight_input = 2131298300;
        tvAlertMessage = 2131298301;
        tvAlertTitle = 2131298302;
        tvLoadMore = 2131298305;
        tvTitle = 2131298311;
        tvUpdatePercent = 2131298312;
        tv_account = 2131298313;
        tv_account_login = 2131298314;
        tv_add = 2131298315;
        tv_add_order = 2131298316;
        tv_add_order_empty_textview = 2131298317;
        tv_add_shop = 2131298319;
        tv_add_tip = 2131298320;
        tv_add_tip_num = 2131298322;
        tv_addorder_origin_price = 2131298323;
        tv_addorder_price = 2131298324;
        tv_address = 2131298325;
        tv_album = 2131298326;
        tv_all_merchants = 2131298327;
        tv_all_merchants_arrow = 2131298328;
        tv_already_reply = 2131298329;
        tv_amount = 2131298330;
        tv_amount_limit = 2131298331;
        tv_balance = 2131298334;
        tv_banner_tag = 2131298338;
        tv_bd = 2131298339;
        tv_bind_phone = 2131298340;
        tv_cancel = 2131298341;
        tv_cancel_hint = 2131298342;
        tv_certif = 2131298343;
        tv_chainStoreId = 2131298344;
        tv_change_phone = 2131298345;
        tv_charge_value = 2131298346;
        tv_check = 2131298347;
        tv_check_in_check_out = 2131298348;
        tv_code = 2131298351;
        tv_code_info = 2131298352;
        tv_code_title = 2131298353;
        tv_complete = 2131298354;
        tv_confirm = 2131298355;
        tv_contact_info = 2131298356;
        tv_content = 2131298357;
        tv_coupon_count_text = 2131298359;
        tv_coupon_expiry = 2131298360;
        tv_coupon_hint = 2131298361;
        tv_coupon_name = 2131298364;
        tv_coupon_num = 2131298365;
        tv_coupon_text_hint = 2131298366;
        tv_coupon_type = 2131298367;
        tv_coupon_value = 2131298368;
        tv_day = 2131298369;
        tv_debug_weex_info = 2131298370;
        tv_delivery_time = 2131298374;
        tv_desc = 2131298377;
        tv_dialog_list_title = 2131298383;
        tv_dialog_title = 2131298384;
        tv_disable = 2131298385;
        tv_distance = 2131298387;
        tv_ebai = 2131298388;
        tv_ebai_new_shop = 2131298389;
        tv_ebai_verify_merchant_fast = 2131298390;
        tv_edit = 2131298391;
        tv_ele = 2131298392;
        tv_eleme_shop = 2131298397;
        tv_end = 2131298400;
        tv_fail_reason = 2131298401;
        tv_flow_item = 2131298404;
        tv_gd = 2131298407;
        tv_goods_weight_value = 2131298408;
        tv_hint = 2131298409;
        tv_hint_info = 2131298410;
        tv_icp = 2131298411;
        tv_id = 2131298412;
        tv_identify = 2131298413;
        tv_identify_fail = 2131298414;
        tv_identify_fail_hint = 2131298415;
        tv_im_banner_detail = 2131298416;
        tv_im_banner_pay_address = 2131298417;
        tv_im_banner_pay_name_phone = 2131298418;
        tv_im_banner_pay_store_name = 2131298419;
        tv_im_banner_title = 2131298420;
        tv_indicator = 2131298421;
        tv_is_send = 2131298422;
        tv_key = 2131298423;
        tv_left = 2131298425;
        tv_left_back = 2131298426;
        tv_left_bottom = 2131298427;
        tv_left_top = 2131298428;
        tv_level_activity_msg_1 = 2131298429;
        tv_level_activity_msg_2 = 2131298430;
        tv_limit = 2131298432;
        tv_location = 2131298433;
        tv_location_name = 2131298434;
        tv_location_street = 2131298435;
        tv_logout = 2131298436;
        tv_manage_black_knight = 2131298437;
        tv_marker_input = 2131298439;
        tv_merchant = 2131298440;
        tv_merchantId = 2131298441;
        tv_middle = 2131298442;
        tv_mist = 2131298443;
        tv_mock_h5 = 2131298444;
        tv_mock_loading = 2131298445;
        tv_mock_mtop_sse = 2131298446;
        tv_mock_push = 2131298447;
        tv_mock_scan = 2131298448;
        tv_mock_tts = 2131298449;
        tv_mock_weex_layer = 2131298450;
        tv_modify_phone = 2131298451;
        tv_modify_pwd = 2131298452;
        tv_month = 2131298453;
        tv_name = 2131298456;
        tv_name_title = 2131298457;
        tv_ocr_hint = 2131298458;
        tv_order = 2131298459;
        tv_order_detail_info = 2131298460;
        tv_order_distance = 2131298461;
        tv_order_num = 2131298464;
        tv_order_price = 2131298465;
        tv_order_second_send = 2131298466;
        tv_order_source_name = 2131298467;
        tv_order_status = 2131298468;
        tv_orders = 2131298470;
        tv_orders_all = 2131298471;
        tv_orientation = 2131298472;
        tv_out_tip_1 = 2131298473;
        tv_out_tip_2 = 2131298474;
        tv_page = 2131298475;
        tv_page_index = 2131298476;
        tv_password = 2131298477;
        tv_password_again = 2131298478;
        tv_paste_recognize = 2131298479;
        tv_path = 2131298480;
        tv_path_select = 2131298481;
        tv_pay_setting_line = 2131298482;
        tv_paytype = 2131298483;
        tv_paytype_arrow = 2131298484;
        tv_pendingOrder_arrow = 2131298485;
        tv_pending_order = 2131298486;
        tv_personal_info_collection_list = 2131298487;
        tv_phone = 2131298488;
        tv_phone_login = 2131298489;
        tv_photo_hint = 2131298492;
        tv_photo_select = 2131298493;
        tv_photo_select_area = 2131298494;
        tv_price = 2131298495;
        tv_price_input = 2131298496;
        tv_price_origin = 2131298497;
        tv_price_real = 2131298498;
        tv_progress = 2131298499;
        tv_protocal = 2131298500;
        tv_protocol_agree = 2131298501;
        tv_qr_text = 2131298502;
        tv_quota = 2131298503;
        tv_read = 2131298504;
        tv_recently = 2131298506;
        tv_remark = 2131298507;
        tv_reorder_tip = 2131298508;
        tv_rephoto = 2131298509;
        tv_reservation_expect_time = 2131298510;
        tv_reservation_name = 2131298511;
        tv_reserve = 2131298512;
        tv_result = 2131298513;
        tv_retake_photo = 2131298514;
        tv_retry = 2131298515;
        tv_right = 2131298516;
        tv_safe_setting = 2131298517;
        tv_select_tip = 2131298520;
        tv_self_delivery = 2131298521;
        tv_service_protocol = 2131298522;
        tv_shipping_store = 2131298524;
        tv_shop_address = 2131298525;
        tv_shop_address_hint = 2131298526;
        tv_shop_channel_name = 2131298527;
        tv_shop_name = 2131298528;
        tv_shop_name_hint = 2131298529;
        tv_shop_name_second = 2131298530;
        tv_shop_owner_info = 2131298531;
        tv_shop_service = 2131298532;
        tv_shop_set_sendorder = 2131298533;
        tv_shop_verify_status = 2131298534;
        tv_size = 2131298535;
        tv_start = 2131298537;
        tv_start_address = 2131298538;
        tv_submit = 2131298540;
        tv_subtitle = 2131298541;
        tv_sug = 2131298542;
        tv_sug_address = 2131298543;
        tv_sum_price = 2131298544;
        tv_switch_baozhu = 2131298546;
        tv_tag = 2131298547;
        tv_take_again = 2131298548;
        tv_take_photo = 2131298549;
        tv_tel_and_name = 2131298550;
        tv_tel_suffix = 2131298551;
        tv_third_party_collection_list = 2131298556;
        tv_time = 2131298557;
        tv_time_limit = 2131298558;
        tv_tip_add = 2131298560;
        tv_tip_money = 2131298562;
        tv_tip_reduce = 2131298563;
        tv_tips = 2131298564;
        tv_title = 2131298565;
        tv_total_pay_price = 2131298568;
        tv_total_price = 2131298569;
        tv_total_price_content = 2131298570;
        tv_transport_name = 2131298571;
        tv_type = 2131298572;
        tv_unread = 2131298574;
        tv_use_photo = 2131298575;
        tv_use_this = 2131298577;
        tv_user_phone = 2131298581;
        tv_user_real_name = 2131298582;
        tv_value = 2131298583;
        tv_verify_status_name = 2131298584;
        tv_version = 2131298585;
        tv_version_desc = 2131298586;
        tv_video_duration = 2131298587;
        tv_video_select = 2131298588;
        tv_video_size = 2131298589;
        tv_wait_reply = 2131298590;
        tv_webview_refresh_btn = 2131298591;
        tv_weex_activity_data = 2131298592;
        tv_weex_activity_mine = 2131298593;
        tv_weex_activity_msg = 2131298594;
        tv_weex_activity_ng_data = 2131298595;
        tv_weex_activity_ng_mine = 2131298596;
        tv_weex_activity_ng_msg = 2131298597;
        tv_weex_activity_ng_sse = 2131298598;
        tv_weex_activity_sse = 2131298599;
        tv_weex_layer_data = 2131298600;
        tv_weex_layer_mine = 2131298601;
        tv_weex_layer_msg = 2131298602;
        tv_weex_layer_ng_data = 2131298603;
        tv_weex_layer_ng_mine = 2131298604;
        tv_weex_layer_ng_msg = 2131298605;
        tv_weex_layer_ng_sse = 2131298606;
        tv_weex_layer_sse = 2131298607;
        two_listview_top_cancel = 2131298610;
        two_listview_top_confirm = 2131298611;
        unread_dot = 2131298619;
        update_button_accept = 2131298622;
        update_button_cancel = 2131298623;
        update_contentDialog = 2131298624;
        update_dialog_content = 2131298625;
        update_dialog_rootView = 2131298626;
        update_message = 2131298627;
        update_title = 2131298629;
        user_level_hint = 2131298631;
        user_level_info_layout = 2131298632;
        v_back = 2131298633;
        v_background = 2131298634;
        v_bottom = 2131298635;
        v_bottom_line = 2131298636;
        v_divider = 2131298639;
        v_filter_content = 2131298645;
        v_gallery_split_line = 2131298646;
        v_gray_mask = 2131298647;
        v_loading = 2131298651;
        v_multi_shop_item_divider = 2131298655;
        v_progress = 2131298657;
        v_status_bar = 2131298659;
        verification_code_fetch = 2131298665;
        verification_code_input = 2131298666;
        verify_other_settle = 2131298667;
        verify_other_settle_account = 2131298668;
        verify_other_settle_account_container = 2131298669;
        verify_other_settle_account_container_line = 2131298670;
        view_click_handle_time = 2131298680;
        view_clickable = 2131298681;
        view_cover = 2131298682;
        view_empty = 2131298683;
        view_empty_img = 2131298684;
        view_has_click_handler = 2131298685;
        view_last_animation = 2131298686;
        view_long_clickable = 2131298687;
        view_manual_calculate = 2131298688;
        view_move_detector = 2131298689;
        view_on_click_listener = 2131298691;
        view_on_long_click_listener = 2131298692;
        view_on_touch_listener = 2131298693;
        view_oneclick_sendorder_titlelayout = 2131298694;
        view_pager = 2131298695;
        view_text_tip_content_textview = 2131298697;
        voice_board = 2131298700;
        voice_content = 2131298701;
        voice_transfer_txt = 2131298702;
        vp_image_preview = 2131298703;
        vp_pager = 2131298704;
        vpf = 2131298705;
        vs_layout_first_hint = 2131298706;
        web_loading = 2131298707;
        web_loading_img = 2131298708;
        webview_root = 2131298712;
        welcome_verify_merchant_close = 2131298713;
        welcome_verify_merchant_coupon = 2131298714;
        welcome_verify_merchant_coupon_hint = 2131298715;
        welcome_verify_merchant_fast = 2131298716;
        welcome_verify_merchant_now = 2131298717;
        welcome_verify_merchant_ready = 2131298718;
        white_space = 2131298719;
        wish_deliver_time = 2131298721;
        // Assigned 2131298724, between wrap (2131298723) and wrap_reverse (2131298725), both hex
        // literals.
        wrap_content = 2131298724;
        wrapper = 2131298726;
        wv_content = 2131298727;
        zx_action_bar_title = 2131298732;
        // The last and largest value the static block assigns, 2131298733.
        zx_iv_back = 2131298733;
    }

    /**
     * Private and empty so no code outside the class can create an instance; every member is
     * static, so none is needed.
     */
    private ViewIds() {}
}
