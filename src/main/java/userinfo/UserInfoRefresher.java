package userinfo;

import app.config4.AppContext2;
import app.http.HttpCallBack;
import app.merchant.api.MerchantApi;
import app.session2.SessionManager;
import me.ele.shopcenter.accountservice.model.UserInfoModel;

/**
 * Loads the account, merchant and store of the signed-in user again, refreshes the session with
 * them and tells the caller how it went.
 */
public class UserInfoRefresher {

    public interface Callback {
        void onSuccess();

        void onFailure(int code, String message);
    }

    private static final UserInfoRefresher INSTANCE = new UserInfoRefresher();

    public static UserInfoRefresher getInstance() {
        return INSTANCE;
    }

    public void refresh(final Callback callback) {
        MerchantApi.getAccountInfo(new HttpCallBack<UserInfoModel>() {
            @Override
            public void onSuccess(UserInfoModel data) {
                super.onSuccess(data);
                SessionManager.getInstance().refresh(AppContext2.getContext());
                callback.onSuccess();
            }

            @Override
            public void handleError(int code, String message) {
                super.handleError(code, message);
                callback.onFailure(code, message);
            }
        });
    }
}
