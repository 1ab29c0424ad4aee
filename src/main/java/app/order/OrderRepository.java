/*
 * Process-wide singleton that turns the three OrderApi calls into RxJava 1 Observables through the
 * mService field inherited from BaseHttpService. Each public method builds its request model from
 * its arguments, wraps it in PTXTopRequestWrapper and calls the matching endpoint. Detail and
 * cancel-charge requests hand the resulting Call2 to ResponseHelper.unwrap. Cancel builds its own
 * Observable so that one specific rejection code reaches subscribers as a normal result instead of
 * an error. Detail requests also carry merchant and chain store ids read from AccountCache at call
 * time.
 */
package app.order;

import android.text.TextUtils;

import me.ele.hb.framework.network.platform.HBErrorResponse;
import me.ele.hb.framework.network.xtop.XTopResponseResult;
import me.ele.lpdfoundation.network.BaseHttpService;
import me.ele.shopcenter.account.activity.api.model.PTXTopRequestWrapper;
import me.ele.shopcenter.base.api.model.CancelOrderRequest;
import me.ele.shopcenter.base.api.model.CheckOrderCancelChargeRequest;
import me.ele.shopcenter.base.api.model.OrderDetailRequest;
import me.ele.shopcenter.order.model.CancelOrderNetResult;
import me.ele.shopcenter.order.model.CancelOrderResult;
import me.ele.shopcenter.order.model.OrderCheckCanceledDetailModel;
import me.ele.shopcenter.order.model.OrderDetailModel;

import merchant.account.AccountCache;

import app.network.ResponseHelper;

import rx.Observable;
import rx.Subscriber;

import xtop.XTopBaseCallback;

/**
 * <pre>
 *     desc : 订单数据仓库(基于rx支持)
 * </pre>
 */
public class OrderRepository extends BaseHttpService<OrderApi> {

    private static OrderRepository instance;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating one.
     */
    public static OrderRepository getInstance() {
        if (instance == null) {
            synchronized (OrderRepository.class) {
                if (instance == null) {
                    instance = new OrderRepository();
                }
            }
        }
        return instance;
    }

    private OrderRepository() {
    }

    @Override
    protected String getUrlKey() {
        return "PIZZA";
    }

    /**
     * 取消订单
     */
    public Observable<CancelOrderResult> cancelOrder(String orderNo, String cancelReason, String otherReason, String cancelCharge) {
        // The request is built when cancelOrder is called, but nothing is sent until the
        // Observable is subscribed.
        CancelOrderRequest request = new CancelOrderRequest();
        request.setOrder_no(orderNo);
        request.setCancel_reason(cancelReason);
        request.setOther_reason(otherReason);
        request.setCancel_charge(cancelCharge);
        // Each subscription runs call() again, so subscribing twice sends two cancel requests with
        // the same request object.
        return Observable.create(new Observable.OnSubscribe<CancelOrderResult>() {
                    @Override
                    public void call(final Subscriber<? super CancelOrderResult> subscriber) {
                        mService.cancelOrder(new PTXTopRequestWrapper<>(request)).enqueue(new XTopBaseCallback<CancelOrderNetResult>() {
                            @Override
                            public void handleResult(XTopResponseResult<CancelOrderNetResult> result, int responseCode, String desc) {
                                // A null result counts as failure and is reported as an error with
                                // the generic retry message.
                                if (result != null) {
                                    CancelOrderResult cancelOrderResult = new CancelOrderResult();
                                    // Success needs both code 200 and non-null data; a 200 whose
                                    // data is null falls through to the final else and is reported
                                    // as an error.
                                    if (200 == result.getCode() && result.getData() != null) {
                                        cancelOrderResult.setSuccess(result.getData().isSuccess());
                                        cancelOrderResult.setMessage(result.getErrmsg());

                                        subscriber.onNext(cancelOrderResult);
                                        subscriber.onCompleted();
                                    } else if (400104 == result.getCode()) {
                                        cancelOrderResult.setOrderCancelError(true);
                                        cancelOrderResult.setMessage(result.getErrmsg());
                                        subscriber.onNext(cancelOrderResult);
                                        subscriber.onCompleted();
                                    } else {
                                        // Any other code, for example 500 with an empty errmsg,
                                        // becomes onError carrying the generic retry message; a
                                        // non-empty errmsg is passed through instead.
                                        String errorMsg = !TextUtils.isEmpty(result.getErrmsg()) ? result.getErrmsg() : "系统开小差，请稍候重试";
                                        subscriber.onError(new Throwable(errorMsg));
                                    }
                                } else {
                                    subscriber.onError(new Throwable("系统开小差，请稍候重试"));
                                }
                            }

                            @Override
                            public void handleError(HBErrorResponse error, String desc) {
                                // Failures outside a parsed result are routed to the same
                                // subscriber through ResponseHelper.dispatchError.
                                ResponseHelper.dispatchError(error, subscriber);
                            }
                        });
                    }
                }
        );
    }

    /**
     * 查询订单是否可以免费取消或者需要收费取消
     */
    public Observable<OrderCheckCanceledDetailModel> checkOrderCancelCharge(String orderNo, int type) {
        CheckOrderCancelChargeRequest request = new CheckOrderCancelChargeRequest();
        request.setOrder_no(orderNo);
        // The int type is sent as its decimal text, so 2 becomes "2".
        request.setOptimizationType(String.valueOf(type));
        return ResponseHelper.unwrap(mService.checkOrderCancelCharge(new PTXTopRequestWrapper<>(request)));
    }

    /**
     * 获取订单详情
     */
    public Observable<OrderDetailModel> getOrderDetail(String orderNo) {
        OrderDetailRequest request = new OrderDetailRequest();
        request.setOrder_no(orderNo);
        // Concatenating with "" turns the merchant id into a string, so an id of 42 is sent as
        // "42".
        request.setMerchant_id(AccountCache.getInstance().getMerchantId() + "");
        request.setChain_store_id(AccountCache.getInstance().getChainstoreId());
        return ResponseHelper.unwrap(mService.getOrderDetail(new PTXTopRequestWrapper<>(request)));
    }

}
