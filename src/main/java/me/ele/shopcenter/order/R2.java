package me.ele.shopcenter.order;

import me.ele.shopcenter.R;

/**
 * View ids of the order screens as their ButterKnife annotations name them.
 */
public final class R2 {
    public static final class id {
        public static final int tv_total_price = R.id.tv_total_price;
        public static final int tv_total_price_content = R.id.tv_total_price_content;
        public static final int tv_cancel = R.id.tv_cancel;
        public static final int callRider = R.id.callRider;
        public static final int cancelOrder = R.id.cancelOrder;
        public static final int codePopClose = R.id.codePopClose;
        public static final int complainRider = R.id.complainRider;
        public static final int et_cancel_reason = R.id.et_cancel_reason;
        public static final int indicator = R.id.indicator;
        public static final int location_error = R.id.location_error;
        public static final int location_error_layout = R.id.location_error_layout;
        public static final int mTvReserve = R.id.mTvReserve;
        public static final int oneMore = R.id.oneMore;
        public static final int or_arrow_error = R.id.or_arrow_error;
        public static final int or_arrow_error_layout = R.id.or_arrow_error_layout;
        public static final int or_blue_overlay = R.id.or_blue_overlay;
        public static final int or_detail_list = R.id.or_detail_list;
        public static final int or_error_view = R.id.or_error_view;
        public static final int or_map_toolbar_layout = R.id.or_map_toolbar_layout;
        public static final int or_map_top_cover_view = R.id.or_map_top_cover_view;
        public static final int or_order_detail_content_view = R.id.or_order_detail_content_view;
        public static final int or_order_detail_float_layout = R.id.or_order_detail_float_layout;
        public static final int or_order_detail_menu_container = R.id.or_order_detail_menu_container;
        public static final int or_order_detail_refresh_button = R.id.or_order_detail_refresh_button;
        public static final int or_retry_btn = R.id.or_retry_btn;
        public static final int or_status_container = R.id.or_status_container;
        public static final int or_temperature_hint_layout = R.id.or_temperature_hint_layout;
        public static final int or_toolbar = R.id.or_toolbar;
        public static final int orderFee = R.id.orderFee;
        public static final int orderFeeSection = R.id.orderFeeSection;
        public static final int orderMemo = R.id.orderMemo;
        public static final int orderSecondSend = R.id.orderSecondSend;
        public static final int orderSourceNum = R.id.orderSourceNum;
        public static final int orderSourceType = R.id.orderSourceType;
        public static final int orderStatusTag = R.id.orderStatusTag;
        public static final int orderStatusTip = R.id.orderStatusTip;
        public static final int pickUpCode = R.id.pickUpCode;
        public static final int pickUpCodePopSection = R.id.pickUpCodePopSection;
        public static final int pickUpCodeSection = R.id.pickUpCodeSection;
        public static final int pickUpPhoto = R.id.pickUpPhoto;
        public static final int pickUpPhotoSection = R.id.pickUpPhotoSection;
        public static final int pickupPhotoFull = R.id.pickupPhotoFull;
        public static final int questionMark = R.id.questionMark;
        public static final int riderName = R.id.riderName;
        public static final int riderPhoto = R.id.riderPhoto;
        public static final int riderSection = R.id.riderSection;
        public static final int riderType = R.id.riderType;
        public static final int rl_cancel_reason = R.id.rl_cancel_reason;
        public static final int rv_reason = R.id.rv_reason;
        public static final int shieldRider = R.id.shieldRider;
        public static final int sv_cancel_deatil = R.id.sv_cancel_deatil;
        public static final int tv_cancel_hint = R.id.tv_cancel_hint;
        public static final int tv_submit = R.id.tv_submit;
    }

    private R2() {
    }
}
