package merchant;

import app.http.FormParams;
import app.http.HttpWrapper;
import okhttp3.Callback;

/**
 * Opens the delivery platforms' alliance service for a store.
 */
public class SignServiceApi {

    public static void signService(String chainstoreId, String cityId, Callback callback) {
        FormParams params = HttpWrapper.buildPostParams();
        params.putString("chainstoreId", chainstoreId);
        params.putString("cityId", cityId);
        HttpWrapper.getInstance().sendRequest("anubis/product/app/chainstore/signService", params, null, callback, false);
    }
}
