package me.ele.shopcenter.network.api;

import me.ele.shopcenter.model.ComplaintInfo;
import me.ele.shopcenter.model.DeliveryFee;
import me.ele.shopcenter.model.HistoryOrder;
import me.ele.shopcenter.model.HistoryStatistics;
import me.ele.shopcenter.model.Order;
import me.ele.shopcenter.model.OrderCancelFee;
import me.ele.shopcenter.model.OrderInfoBundle;
import me.ele.shopcenter.model.SearchOrderList;
import me.ele.shopcenter.model.http.ListData;
import me.ele.shopcenter.network.request.CustomClient;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The order calls of the components version: pricing and creating an order, one order, its fee,
 * tip, cancelling and complaint, search, and the call history with its day statistics.
 */
public class OrderService {
    private static final OrderService INSTANCE = new OrderService();

    public static OrderService getInstance() {
        return INSTANCE;
    }

    private static Service service() {
        return CustomClient.getInstance().loading(Service.class);
    }

    public Observable<Order> getOrder(String orderId) {
        return service().getOrder(orderId);
    }

    public Observable<DeliveryFee> getDeliveryFee(long orderId) {
        return service().getDeliveryFee(orderId);
    }

    public Observable<ComplaintInfo> getComplaintInfo(String orderNo) {
        return service().getComplaintInfo(orderNo);
    }

    public Observable<SearchOrderList> searchOrders(String keyword, int page, int pageSize) {
        return service().searchOrders(keyword, page, pageSize);
    }

    public Observable<ListData<HistoryOrder>> getCallHistory(String date, int page) {
        return service().getCallHistory(date, page);
    }

    public Observable<HistoryStatistics> getDayStatistics(String date) {
        return service().getDayStatistics(date);
    }

    /** Prices a delivery to that point (fees in cents, tip in yuan). */
    public Observable<DeliveryFee> calculateFee(double longitude, double latitude, int tip, int discountToggle) {
        return service().calculateFee(longitude, latitude, tip, discountToggle);
    }

    public Observable<Order> createOrder(OrderInfoBundle order) {
        return service().createOrder(order);
    }

    /** What cancelling the order costs now. */
    public Observable<OrderCancelFee> getCancelFee(String orderId) {
        return service().getCancelFee(orderId);
    }

    public Observable<Object> cancelOrder(String orderId, String reason) {
        return service().cancelOrder(orderId, reason);
    }

    /** Adds a tip (yuan) to an order waiting for a rider. */
    public Observable<Object> addTip(String orderId, long tip) {
        return service().addTip(orderId, tip);
    }

    /** Calls a rider again for an order none took, at the given fee (cents). */
    public Observable<Object> recallOrder(String orderId, double deliveryFee) {
        return service().recallOrder(orderId, deliveryFee);
    }

    public Observable<Object> complain(String orderId, String reasonId, String content) {
        return service().complain(orderId, reasonId, content);
    }

    /** The shop's orders not yet called for a rider. */
    public Observable<ListData<Order>> getWaitCallOrders() {
        return service().getWaitCallOrders();
    }

    /** Calls a rider for an order not yet called, with a tip (yuan). */
    public Observable<Object> callOrder(String orderId, long tip) {
        return service().callOrder(orderId, tip);
    }

    public Observable<Object> removeOrders(java.util.List<String> orderIds) {
        return service().removeOrders(android.text.TextUtils.join(",", orderIds));
    }

    interface Service {
        @GET("/order/wait_call")
        Observable<ListData<Order>> getWaitCallOrders();

        @FormUrlEncoded
        @POST("/order/{orderId}/call")
        Observable<Object> callOrder(@Path("orderId") String orderId, @Field("tip") long tip);

        @FormUrlEncoded
        @POST("/order/remove")
        Observable<Object> removeOrders(@Field("orderIds") String orderIds);

        @FormUrlEncoded
        @POST("/order/fee")
        Observable<DeliveryFee> calculateFee(@Field("longitude") double longitude, @Field("latitude") double latitude,
                                             @Field("tip") int tip, @Field("discountToggle") int discountToggle);

        @POST("/order/create")
        Observable<Order> createOrder(@Body OrderInfoBundle order);

        @GET("/order/{orderId}/cancel_fee")
        Observable<OrderCancelFee> getCancelFee(@Path("orderId") String orderId);

        @FormUrlEncoded
        @POST("/order/{orderId}/cancel")
        Observable<Object> cancelOrder(@Path("orderId") String orderId, @Field("reason") String reason);

        @FormUrlEncoded
        @POST("/order/{orderId}/tip")
        Observable<Object> addTip(@Path("orderId") String orderId, @Field("tip") long tip);

        @FormUrlEncoded
        @POST("/order/{orderId}/recall")
        Observable<Object> recallOrder(@Path("orderId") String orderId, @Field("deliveryFee") double deliveryFee);

        @FormUrlEncoded
        @POST("/order/{orderId}/complaint")
        Observable<Object> complain(@Path("orderId") String orderId, @Field("reasonId") String reasonId,
                                    @Field("content") String content);

        @GET("/order/{orderId}")
        Observable<Order> getOrder(@Path("orderId") String orderId);

        @GET("/order/{orderId}/fee")
        Observable<DeliveryFee> getDeliveryFee(@Path("orderId") long orderId);

        @GET("/order/{orderNo}/complaint")
        Observable<ComplaintInfo> getComplaintInfo(@Path("orderNo") String orderNo);

        @GET("/order/search")
        Observable<SearchOrderList> searchOrders(@Query("keyword") String keyword, @Query("page") int page,
                                                 @Query("pageSize") int pageSize);

        @GET("/order/history")
        Observable<ListData<HistoryOrder>> getCallHistory(@Query("date") String date, @Query("page") int page);

        @GET("/order/statistics")
        Observable<HistoryStatistics> getDayStatistics(@Query("date") String date);
    }
}
