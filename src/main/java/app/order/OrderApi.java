/*
 * Declares three POST endpoints on the order service: order detail, order cancel, and the check of
 * whether a cancel is free or charged. Each takes its request model wrapped in
 * PTXTopRequestWrapper as the body and returns a Call2 whose payload is the response model inside
 * XTopBaseResponse. OrderRepository calls these through its mService field and turns each Call2
 * into an Observable, so callers normally go through the repository rather than this interface.
 */
package app.order;

import me.ele.android.network.http.Body;
import me.ele.android.network.http.POST;
import me.ele.hb.framework.network.xtop.XTopBaseResponse;
import me.ele.shopcenter.account.activity.api.model.PTXTopRequestWrapper;
import me.ele.shopcenter.base.api.model.CancelOrderRequest;
import me.ele.shopcenter.base.api.model.CheckOrderCancelChargeRequest;
import me.ele.shopcenter.base.api.model.OrderDetailRequest;
import me.ele.shopcenter.order.model.CancelOrderNetResult;
import me.ele.shopcenter.order.model.OrderCheckCanceledDetailModel;
import me.ele.shopcenter.order.model.OrderDetailModel;

import net.eltaria.Call2;

public interface OrderApi {


    /**
     * 获取订单详情
     */
    @POST("/xtop/xtop.anubis.order.cs.cuoheOrderQuery.orderDetail/1.0")
    Call2<XTopBaseResponse<OrderDetailModel>> getOrderDetail(@Body PTXTopRequestWrapper<OrderDetailRequest> wrapper);

    /**
     * 订单取消
     */
    @POST("/xtop/xtop.anubis.order.cs.cuoheOrderTrade.cancelOrder/1.0")
    Call2<XTopBaseResponse<CancelOrderNetResult>> cancelOrder(@Body PTXTopRequestWrapper<CancelOrderRequest> wrapper);

    /**
     * 订单取消收费接口
     */
    @POST("/xtop/xtop.anubis.order.cs.cuoheOrderTrade.checkOrderCancelCharge/1.0")
    Call2<XTopBaseResponse<OrderCheckCanceledDetailModel>> checkOrderCancelCharge(@Body PTXTopRequestWrapper<CheckOrderCancelChargeRequest> wrapper);

}
