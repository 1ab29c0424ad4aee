/*
 * Exposes shop-side XTop gateway calls as RxJava Observables. Each method builds a request model
 * or a string map, wraps it in PTXTopRequestWrapper, calls the matching XTopApi method on the
 * inherited mService, and passes the call to ResponseHelper.unwrap. One lazily created instance is
 * shared, and some methods fill fields from AccountCache rather than from their arguments.
 */
package shop.service;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
import me.ele.shopcenter.spi.model.ValviNixParams;

import me.ele.lpdfoundation.network.BaseHttpService;
import merchant.account.AccountCache;
import app.time.TimeCalibrator2;
import app.network.ResponseHelper;
import rx.Observable;

public class ShopCenterService extends BaseHttpService<XTopApi> {
    private static ShopCenterService instance;
    private ShopCenterService() {
    }

    /**
     * Double-checked lazy creation: the second null check stops a thread that waited on the lock
     * from creating another instance after a different thread already did.
     */
    public static ShopCenterService getInstance() {
        if (instance == null) {
            synchronized (ShopCenterService.class) {
                if (instance == null) {
                    instance = new ShopCenterService();
                }
            }
        }
        return instance;
    }
    @Override
    protected String getUrlKey() {
        // Fixed key given to BaseHttpService through this override.
        return "PIZZA";
    }
    // 灰度查询
    public Observable<Map<String,Object>> queryGrayFlag(){
        // The gray query sends no body; the result map is passed through as returned.
        return ResponseHelper.unwrap(mService.queryGray());
    }

    // 触发应用评价
    public Observable<TriggerJhsAppReviewResult> triggerJhsAppReview(String merchantId){
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("merchantId", merchantId);
        return ResponseHelper.unwrap(mService.triggerJhsAppReview(new PTXTopRequestWrapper<>(paramMap)));
    }

    // 保存应用评价触发结果
    public  Observable<String> saveTriggerRecord(String merchantId, String triggerResult){
        // Both values go as plain strings in one map; triggerResult is not checked here.
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("merchantId", merchantId);
        paramMap.put("triggerResult", triggerResult);
        return ResponseHelper.unwrap(mService.saveTriggerRecord(new PTXTopRequestWrapper<>(paramMap)));
    }

    public Observable<List<QueryRequireReceiveTimeResult>> queryRequireReceiveTimeList(String latitude, String longitude, String ReceiveLatitude, String ReceiveLongitude){
        // The chain store id always comes from the cached account, whatever coordinates are
        // passed.
        String chainStoreId = AccountCache.getInstance().getChainstoreId();
        QueryRequireReceiveTimeListRequest request = new QueryRequireReceiveTimeListRequest();
        request.setChainStoreId(chainStoreId);
        // Empty or exactly "0" sender coordinates fall back to the cached account position, and
        // both are replaced together: latitude "0" with longitude "121.5" sends the two cached
        // values. A string such as "0.0" does not match and is sent as given.
        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude) || "0".equals(latitude) || "0".equals(longitude)) {
            // Appending "" turns the cached numbers into strings.
            request.setLatitude(AccountCache.getInstance().getLatitude() + "");
            request.setLongitude(AccountCache.getInstance().getLongitude() + "");
        } else {
            request.setLatitude(latitude);
            request.setLongitude(longitude);
        }
        // Receiving coordinates have no fallback and are sent exactly as passed, even when empty.
        request.setReceivingLatitude(ReceiveLatitude);
        request.setReceivingLongitude(ReceiveLongitude);
        return ResponseHelper.unwrap(mService.queryRequireReceiveTimeList(new PTXTopRequestWrapper<>(request)));
    }



    public Observable<List<HomeTabIndicatorResult>> getHomeTabIndicators(List<Integer> list) {
        HomeTabIndicatorRequest request = new HomeTabIndicatorRequest();
        request.setPositionList(list);
        return ResponseHelper.unwrap(mService.getAdvRetrieval(new PTXTopRequestWrapper<>(request)));
    }

    public Observable<CarrierBalanceNoticeResult> getCarrierBalanceNotice(String storeId) {
        CarrierBalanceNoticeRequest request = new CarrierBalanceNoticeRequest();
        request.setStoreId(storeId);
        return ResponseHelper.unwrap(mService.carrierBalanceNotice(new PTXTopRequestWrapper<>(request)));
    }



    /**
     * Picks one of three endpoints: type 0 sends a full order with shipper, customer, goods and
     * delivery contact fields; any other type sends an order tied to an external id when
     * getExternalOrderId() is non-empty, or else one keyed by out channel and out order id.
     */
    public Observable<ValviNixCreateOrderResult> createValviNixOrder(int type, ValviNixParams params) {

        ValviNixCreateOrderRequest request = new ValviNixCreateOrderRequest();
        // Only exactly 0 takes this branch; every other value, negatives included, falls to the
        // else.
        if(type == 0){
            request.setShipper_name(params.getTransportName());
            request.setShipper_tel(params.getTransportTel());
            request.setShip_poi_address(params.getTransportAddress());
            request.setShip_extra_address(params.getTransportDetailAddress());
            request.setShip_address_longitude(params.getTransportLongitude());
            request.setShip_address_latitude(params.getTransportLatitude());

            request.setCustomer_address_latitude(params.getCustomerLatitude());
            request.setCustomer_address_longitude(params.getCustomerLongitude());
            request.setCustomer_poi_address(params.getCustomerPoiAddress());
            request.setCustomer_extra_address(params.getCustomerExtraAddress());
            request.setCustomer_name(params.getCustomerName());
            request.setCustomer_tel(params.getCustomerTel());
            request.setCustomer_ext_tel(params.getCustomerExtTel());

            request.setRequire_receive_time(params.getRequire_receive_time());
            request.setGoods_weight(params.getGoodsWeight());
            request.setGoods_price(params.getGoodsPrice());
            request.setOrder_remark(params.getRemark());
            request.setDelivery_name(params.getDelivery_name());
            request.setDelivery_mobile(params.getDelivery_mobile());
            return ResponseHelper.unwrap(mService.createValviNixOrder(new PTXTopRequestWrapper<>(request)));
        }else {
            // This branch fills the camelCase setters of the same request class, unlike the
            // snake_case ones used by the other two branches.
            if(!TextUtils.isEmpty(params.getExternalOrderId())){
                request.setExternalOrderId(params.getExternalOrderId());
                request.setDeliveryName(params.getDelivery_name());
                request.setDeliveryMobile(params.getDelivery_mobile());
                request.setOrderRemark(params.getOrderRemark());
                request.setRequireReceiveTime(params.getRequire_receive_time());
                // Overwrites the empty value just copied; integer division drops the milliseconds,
                // so 1234567 ms gives "1234".
                if(TextUtils.isEmpty(params.getRequire_receive_time())){
                    // 未指定送达时间时按当前时间（秒）尽快送达
                    request.setRequireReceiveTime(""+(TimeCalibrator2.getCurrentTime()/1000L));
                    request.setAsap(true);
                }
                return ResponseHelper.unwrap(mService.createExternalValviNixOrder(new PTXTopRequestWrapper<>(request)));
            }else {
                // No shipper or customer fields are set here; the order is described only by its
                // outer channel and id plus delivery contact and receive time.
                request.setOut_channel(params.getOut_channel());
                request.setOut_order_id(params.getOut_order_id());
                request.setDelivery_name(params.getDelivery_name());
                request.setDelivery_mobile(params.getDelivery_mobile());
                request.setRequire_receive_time(params.getRequire_receive_time());
                return ResponseHelper.unwrap(mService.createValviNixByOutOrder(new PTXTopRequestWrapper<>(request)));
            }
        }
    }

}
