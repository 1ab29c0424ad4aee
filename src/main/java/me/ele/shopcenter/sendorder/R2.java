package me.ele.shopcenter.sendorder;

import me.ele.shopcenter.R;

/**
 * View ids of the sendorder screens as their ButterKnife annotations name them.
 */
public final class R2 {
    public static final class id {
        public static final int qde_tel = R.id.qde_tel;
        public static final int ll_sug_list_view = R.id.ll_sug_list_view;
        public static final int tv_tel_suffix = R.id.tv_tel_suffix;
        public static final int qde_name = R.id.qde_name;
        public static final int add_order_receiver_address_select_layout = R.id.add_order_receiver_address_select_layout;
        public static final int et_address = R.id.et_address;
        public static final int et_address_detail = R.id.et_address_detail;
        public static final int bt_save = R.id.bt_save;
        public static final int addOrderTitleView = R.id.addOrderTitleView;
        public static final int add_order_bottom_layout = R.id.add_order_bottom_layout;
        public static final int add_order_bottom_price_content_divider = R.id.add_order_bottom_price_content_divider;
        public static final int add_order_distance = R.id.add_order_distance;
        public static final int add_order_filter_layout = R.id.add_order_filter_layout;
        public static final int add_order_insurance_arrow = R.id.add_order_insurance_arrow;
        public static final int add_order_insurance_layout = R.id.add_order_insurance_layout;
        public static final int add_order_receiver_address = R.id.add_order_receiver_address;
        public static final int add_order_receiver_phonenumber = R.id.add_order_receiver_phonenumber;
        public static final int add_order_receiver_right_icon = R.id.add_order_receiver_right_icon;
        public static final int add_order_receiver_username = R.id.add_order_receiver_username;
        public static final int addorder_receiver_view = R.id.addorder_receiver_view;
        public static final int asap_error_tip = R.id.asap_error_tip;
        public static final int asap_iv_price_switch_icon = R.id.asap_iv_price_switch_icon;
        public static final int bt_addorder_recharge = R.id.bt_addorder_recharge;
        public static final int bt_addorder_submit = R.id.bt_addorder_submit;
        public static final int bt_asap_recharge = R.id.bt_asap_recharge;
        public static final int bt_asap_submit_order = R.id.bt_asap_submit_order;
        public static final int counp_select_view = R.id.counp_select_view;
        public static final int distance_text = R.id.distance_text;
        public static final int errorView = R.id.errorView;
        public static final int error_text = R.id.error_text;
        public static final int id_phone_protect_info = R.id.id_phone_protect_info;
        public static final int insure_value = R.id.insure_value;
        public static final int kuajiangOrderHint = R.id.kuajiangOrderHint;
        public static final int kuajiang_order_hint = R.id.kuajiang_order_hint;
        public static final int ll_add_tip = R.id.ll_add_tip;
        public static final int ll_addorder_delivery = R.id.ll_addorder_delivery;
        public static final int ll_address_click_view = R.id.ll_address_click_view;
        public static final int ll_goods_weight = R.id.ll_goods_weight;
        public static final int ll_price_content = R.id.ll_price_content;
        public static final int ll_remark = R.id.ll_remark;
        public static final int ll_remark_top_section = R.id.ll_remark_top_section;
        public static final int ll_root_view = R.id.ll_root_view;
        public static final int ll_sub_tip = R.id.ll_sub_tip;
        public static final int order_origin_price = R.id.order_origin_price;
        public static final int price_bottom_divider = R.id.price_bottom_divider;
        public static final int price_layout = R.id.price_layout;
        public static final int product_nervous_closd = R.id.product_nervous_closd;
        public static final int product_nervous_layout = R.id.product_nervous_layout;
        public static final int product_nervous_text = R.id.product_nervous_text;
        public static final int pt_dialogpricelistview = R.id.pt_dialogpricelistview;
        public static final int pt_edit_remark = R.id.pt_edit_remark;
        public static final int pt_remark_input_editview = R.id.pt_remark_input_editview;
        public static final int pt_remark_save_textview = R.id.pt_remark_save_textview;
        public static final int pt_remark_source_text_radiogroup = R.id.pt_remark_source_text_radiogroup;
        public static final int pt_remark_text_count_view = R.id.pt_remark_text_count_view;
        public static final int rl_product_nervous_root = R.id.rl_product_nervous_root;
        public static final int scrollview = R.id.scrollview;
        public static final int section_anonymous = R.id.section_anonymous;
        public static final int switch_anonymous = R.id.switch_anonymous;
        public static final int take_time = R.id.take_time;
        public static final int text_close = R.id.text_close;
        public static final int tfl_flowlayout = R.id.tfl_flowlayout;
        public static final int tv_addorder_price = R.id.tv_addorder_price;
        public static final int tv_addorder_switch = R.id.tv_addorder_switch;
        public static final int tv_asap_price = R.id.tv_asap_price;
        public static final int tv_goods_weight_value = R.id.tv_goods_weight_value;
        public static final int tv_remark = R.id.tv_remark;
        public static final int v_bottom = R.id.v_bottom;
    }

    private R2() {
    }
}
