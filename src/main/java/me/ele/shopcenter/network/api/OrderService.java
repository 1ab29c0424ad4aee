package me.ele.shopcenter.network.api;

import me.ele.shopcenter.model.ComplaintInfo;
import me.ele.shopcenter.model.DeliveryFee;
import me.ele.shopcenter.model.HistoryOrder;
import me.ele.shopcenter.model.HistoryStatistics;
import me.ele.shopcenter.model.Order;
import me.ele.shopcenter.model.SearchOrderList;
import me.ele.shopcenter.model.http.ListData;
import me.ele.shopcenter.network.request.CustomClient;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The order calls of the components version: one order, its fee and complaint, search, and the
 * call history with its day statistics.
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

    interface Service {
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
