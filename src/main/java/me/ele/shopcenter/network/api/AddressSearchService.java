package me.ele.shopcenter.network.api;

import java.util.List;

import me.ele.shopcenter.model.CityGroup;
import me.ele.shopcenter.model.CityLocation;
import me.ele.shopcenter.model.FeoAddress;
import me.ele.shopcenter.network.request.CustomClient;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Address lookups: the cities served, a city's centre, and addresses by keyword or near a point.
 */
public class AddressSearchService {
    private static final AddressSearchService INSTANCE = new AddressSearchService();

    public static AddressSearchService getInstance() {
        return INSTANCE;
    }

    private static Service service() {
        return CustomClient.getInstance().loading(Service.class);
    }

    public Observable<List<CityGroup>> getCityGroups() {
        return service().getCityGroups();
    }

    public Observable<CityLocation> getCityLocation(int cityId) {
        return service().getCityLocation(cityId);
    }

    public Observable<List<FeoAddress>> searchByKeyword(String keyword, double latitude, double longitude) {
        return service().searchByKeyword(keyword, latitude, longitude);
    }

    public Observable<List<FeoAddress>> searchNearby(double latitude, double longitude) {
        return service().searchNearby(latitude, longitude);
    }

    interface Service {
        @GET("/address/cities")
        Observable<List<CityGroup>> getCityGroups();

        @GET("/address/cities/{cityId}")
        Observable<CityLocation> getCityLocation(@Path("cityId") int cityId);

        @GET("/address/search")
        Observable<List<FeoAddress>> searchByKeyword(@Query("keyword") String keyword, @Query("latitude") double latitude,
                                                     @Query("longitude") double longitude);

        @GET("/address/nearby")
        Observable<List<FeoAddress>> searchNearby(@Query("latitude") double latitude, @Query("longitude") double longitude);
    }
}
