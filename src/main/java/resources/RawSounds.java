package resources;

import me.ele.shopcenter.R;

/**
 * The prompt sounds that push messages play by name (see SoundPlayUtil).
 */
public final class RawSounds {

    public static final int baozhu_new_order = R.raw.baozhu_new_order;
    public static final int baozhu_request_cancel = R.raw.baozhu_request_cancel;
    public static final int baozhu_cancel_order = R.raw.baozhu_cancel_order;
    public static final int baozhu_buy_hint = R.raw.baozhu_buy_hint;
    public static final int baozhu_need_send_self = R.raw.baozhu_need_send_self;
    public static final int baozhu_need_send_fengniao = R.raw.baozhu_need_send_fengniao;
    public static final int baozhu_rider_arrive = R.raw.baozhu_rider_arrive;
    public static final int baozhu_rider_start_send = R.raw.baozhu_rider_start_send;
    public static final int baozhu_finish_order_self = R.raw.baozhu_finish_order_self;
    public static final int baozhu_finish_order_fengniao = R.raw.baozhu_finish_order_fengniao;
    public static final int base_pt_cancel_message = R.raw.base_pt_cancel_message;
    public static final int base_pt_pickup_message = R.raw.base_pt_pickup_message;
    public static final int pt_new_order = R.raw.pt_new_order;
    public static final int pt_auto_accept_fail = R.raw.pt_auto_accept_fail;

    private RawSounds() {
    }
}
