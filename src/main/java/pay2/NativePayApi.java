package pay2;

import android.app.Activity;

import app.listener.EventDispatcher;
import app.listener.EventListener;
import pay.rajax.AppLog;

/**
 * The cashier's own pay codes (balance, gift card). They are settled by the merged transact
 * itself with the payment password the user typed: this holds that password until the transact
 * signs it (ApiImpl.encryptPassword), and tells a waiting listener when the user gives up.
 */
public class NativePayApi implements PayApi {
    private static final NativePayApi INSTANCE = new NativePayApi();

    private String token;
    private EventListener callback;
    private String payMethodName;

    private NativePayApi() {
    }

    public static NativePayApi getInstance() {
        return INSTANCE;
    }

    /** The password typed in the confirm dialog; null when the user closed it. */
    public void submitPassword(String password) {
        this.token = password;
        if (password == null && callback != null) {
            EventDispatcher.notifyCancel(callback, payMethodName, null, "用户取消");
            callback = null;
        }
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setCallback(EventListener callback) {
        this.callback = callback;
    }

    /** Waits for the password; the transact that follows reports the payment. */
    @Override
    public void pay(Activity activity, String payMethodName, String payUrls, String params, EventListener callback) {
        this.payMethodName = payMethodName;
        this.callback = callback;
    }

    /** No page to open: balance and gift card are paid inside the cashier's transact. */
    @Override
    public void payByUrl(Activity activity, String payMethodName, String url, String params) {
        AppLog.info("NativePayApi", "payByUrl, " + payMethodName + " is paid by the transact");
    }
}
