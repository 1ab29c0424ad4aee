/*
 * Declares the XTop gateway endpoints used by ShopCenterService as POST calls, each path naming
 * one gateway API at version 1.0. Every method returns a Call2 wrapping XTopBaseResponse of the
 * result type, which ShopCenterService passes to ResponseHelper.unwrap; bodies, where declared,
 * are PTXTopRequestWrapper objects around a request model or a string map.
 */
package shop.service;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.ele.android.network.http.Body;
import me.ele.android.network.http.POST;
import me.ele.hb.framework.network.xtop.XTopBaseResponse;
import me.ele.shopcenter.account.activity.api.model.PTXTopRequestWrapper;
import me.ele.shopcenter.biz.api.model.CarrierBalanceNoticeRequest;
import me.ele.shopcenter.biz.api.model.CarrierBalanceNoticeResult;
import me.ele.shopcenter.biz.api.model.HomeTabIndicatorRequest;
import me.ele.shopcenter.biz.api.model.HomeTabIndicatorResult;
import me.ele.shopcenter.biz.api.model.QueryRequireReceiveTimeListRequest;
import me.ele.shopcenter.biz.api.model.QueryRequireReceiveTimeResult;
import me.ele.shopcenter.biz.api.model.ValviNixCreateOrderRequest;
import me.ele.shopcenter.biz.api.model.ValviNixCreateOrderResult;
import me.ele.shopcenter.biz.api.model.TriggerJhsAppReviewResult;

import net.eltaria.Call2;

/**
 * Three endpoints share ValviNixCreateOrderRequest and ValviNixCreateOrderResult, so one request
 * class serves the plain, external-order and out-order creation paths, which ShopCenterService
 * picks between by order type and external id. queryGray alone declares no body.
 */
public interface XTopApi {

    /**
     * 创建自配送外部订单
     */
    @POST("/xtop/xtop.lpd.anubis.order.portal.externalOrderValviNixFacade.create/1.0")
    Call2<XTopBaseResponse<ValviNixCreateOrderResult>> createExternalValviNixOrder(@Body PTXTopRequestWrapper<ValviNixCreateOrderRequest> request);

    /**
     * 灰度查询
     */
    @POST("/xtop/xtop.anubis.order.cs.grayQuery.gray/1.0")
    Call2<XTopBaseResponse<Map<String,Object>>> queryGray();

    /**
     * 触发应用评价
     */
    @POST("/xtop/xtop.anubis.jhsAppReview.triggerJhsAppReview/1.0")
    Call2<XTopBaseResponse<TriggerJhsAppReviewResult>> triggerJhsAppReview(@Body PTXTopRequestWrapper<HashMap<String, String>> request);

    /**
     * 保存应用评价触发记录
     */
    @POST("/xtop/xtop.anubis.jhsAppReview.saveTriggerRecord/1.0")
    Call2<XTopBaseResponse<String>> saveTriggerRecord(@Body PTXTopRequestWrapper<HashMap<String, String>> request);


    /**
     * Query for required receive times: ShopCenterService fills the body with the chain store id
     * and the sender and receiving coordinates, and the reply holds a list of
     * QueryRequireReceiveTimeResult rather than a single result.
     */
    @POST("/xtop/xtop.anubis.predictDeliveryTimeApi.queryRequireReceiveTimeList/1.0")
    Call2<XTopBaseResponse<List<QueryRequireReceiveTimeResult>>> queryRequireReceiveTimeList(@Body PTXTopRequestWrapper<QueryRequireReceiveTimeListRequest> request);

    /**
     * 获取首页按钮指标
     */
    @POST("/xtop/xtop.anubis.advertisementApp.getXtopAdvRetrieval/1.0")
    Call2<XTopBaseResponse<List<HomeTabIndicatorResult>>> getAdvRetrieval(@Body PTXTopRequestWrapper<HomeTabIndicatorRequest> request);

    /**
     * 费用预警
     */
    @POST("/xtop/xtop.anubis.storeCarrierChargeApi.carrierBalanceNotice/1.0")
    Call2<XTopBaseResponse<CarrierBalanceNoticeResult>> carrierBalanceNotice(@Body PTXTopRequestWrapper<CarrierBalanceNoticeRequest> request);

    /**
     * 创建自配送订单
     */
    @POST("/xtop/xtop.anubis.order.cs.valviNixOrder.create/1.0")
    Call2<XTopBaseResponse<ValviNixCreateOrderResult>> createValviNixOrder(@Body PTXTopRequestWrapper<ValviNixCreateOrderRequest> request);

    /**
     * 根据外部订单创建自配送订单
     */
    @POST("/xtop/xtop.anubis.order.cs.valviNixOrder.createByOutOrder/1.0")
    Call2<XTopBaseResponse<ValviNixCreateOrderResult>> createValviNixByOutOrder(@Body PTXTopRequestWrapper<ValviNixCreateOrderRequest> request);

}
