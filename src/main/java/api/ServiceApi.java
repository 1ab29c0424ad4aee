package api;

import app.http.FormParams;
import app.http.HttpWrapper;
import okhttp3.Callback;

/**
 * The delivery services a merchant can use in a city (the store list's service filter).
 */
public class ServiceApi {

    public static void getServiceList(String merchantId, String cityId, String districtId, Callback callback) {
        FormParams params = HttpWrapper.buildPostParams();
        params.putString("merchantId", merchantId);
        params.putString("cityId", cityId);
        params.putString("districtId", districtId);
        HttpWrapper.getInstance().sendRequest("anubis/merchant/app/service/list", params, null, callback, false);
    }
}
