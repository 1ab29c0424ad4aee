package helper;

import app.http.HttpCallBack;
import app.merchant.api.MerchantApi;
import me.ele.shopcenter.accountservice.model.UserInfoModel;

/**
 * Refreshes the signed-in user's account, merchant and chain-store info (kept in AccountCache)
 * from the server.
 */
public class MerchantStatusFetcher {

    public interface Listener {
        void onSuccess();

        void onFailure(int errorCode, String msg);
    }

    private static final MerchantStatusFetcher INSTANCE = new MerchantStatusFetcher();

    public static MerchantStatusFetcher getInstance() {
        return INSTANCE;
    }

    public void fetch(final Listener listener) {
        MerchantApi.getAccountInfo(new HttpCallBack<UserInfoModel>() {
            @Override
            public void onSuccess(UserInfoModel result) {
                super.onSuccess(result);
                listener.onSuccess();
            }

            @Override
            public void handleError(int errorCode, String msg) {
                super.handleError(errorCode, msg);
                listener.onFailure(errorCode, msg);
            }
        });
    }
}
