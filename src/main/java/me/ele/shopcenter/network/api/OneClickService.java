package me.ele.shopcenter.network.api;

import me.ele.shopcenter.model.oneclick.OneClickElemeShopInfo;
import me.ele.shopcenter.model.oneclick.OneClickOrder;
import me.ele.shopcenter.network.request.CustomClient;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The one-click calls of the components version: the new orders of a delivery platform ("eleme",
 * "meituan", "baidu") the shop sends from, searching them, the image captcha the platform may ask
 * for, switching a platform on or off, and the platform shops to send from.
 */
public class OneClickService {
    private static final OneClickService INSTANCE = new OneClickService();

    public static OneClickService getInstance() {
        return INSTANCE;
    }

    private static Service service() {
        return CustomClient.getInstance().loading(Service.class);
    }

    public Observable<OneClickOrder> getOrders(String orderSource, int page, int pageSize) {
        return service().getOrders(orderSource, page, pageSize);
    }

    public Observable<OneClickOrder> searchOrders(String orderSource, String keyword) {
        return service().searchOrders(orderSource, keyword);
    }

    /** The captcha image, base64. */
    public Observable<String> getCaptcha(String orderSource) {
        return service().getCaptcha(orderSource);
    }

    public Observable<Object> submitCaptcha(String orderSource, String captcha) {
        return service().submitCaptcha(orderSource, captcha);
    }

    public Observable<Object> setEnabled(String orderSource, boolean enabled) {
        return service().setEnabled(orderSource, enabled ? 1 : 0);
    }

    public Observable<OneClickElemeShopInfo> getElemeShops() {
        return service().getElemeShops();
    }

    public Observable<Object> selectElemeShop(String shopId) {
        return service().selectElemeShop(shopId);
    }

    interface Service {
        @GET("/oneclick/{orderSource}/orders")
        Observable<OneClickOrder> getOrders(@Path("orderSource") String orderSource, @Query("page") int page,
                                            @Query("pageSize") int pageSize);

        @GET("/oneclick/{orderSource}/search")
        Observable<OneClickOrder> searchOrders(@Path("orderSource") String orderSource, @Query("keyword") String keyword);

        @GET("/oneclick/{orderSource}/captcha")
        Observable<String> getCaptcha(@Path("orderSource") String orderSource);

        @FormUrlEncoded
        @POST("/oneclick/{orderSource}/captcha")
        Observable<Object> submitCaptcha(@Path("orderSource") String orderSource, @Field("captcha") String captcha);

        @FormUrlEncoded
        @POST("/oneclick/{orderSource}/switch")
        Observable<Object> setEnabled(@Path("orderSource") String orderSource, @Field("enabled") int enabled);

        @GET("/oneclick/eleme/shops")
        Observable<OneClickElemeShopInfo> getElemeShops();

        @FormUrlEncoded
        @POST("/oneclick/eleme/shop")
        Observable<Object> selectElemeShop(@Field("shopId") String shopId);
    }
}
