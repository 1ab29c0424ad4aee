/*
 * Base callback that turns parsed JSON responses into onSuccess or onSuccessList calls, or into
 * handleError for non-zero codes. handleError maps certain codes to logout, an update check or an
 * event post. Every completion, failure and cancellation path ends in finishRequest, which clears
 * the loading state on the activity bound at construction and on the current foreground activity.
 * On HTTP 200, token cookies from the response are copied into UserPreferences.
 */
package app.http;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectStreamException;
import java.io.OptionalDataException;
import java.io.UTFDataFormatException;
import java.lang.reflect.ParameterizedType;
import java.net.BindException;
import java.net.ConnectException;
import java.net.HttpRetryException;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.List;

import javax.net.ssl.SSLException;

import app.lifecycle2.BaseActivity2;
import app.lifecycle2.ForegroundActivityTracker;
import app.route2.ServiceProvider;
import app.session2.SessionManager;
import logging.LogManager;
import me.ele.shopcenter.base.net.LogisticsJsonDataCallBack;
import me.ele.shopcenter.base.utils.DeviceUtil2;
import me.ele.shopcenter.base.utils.EventPoster;
import storage.UserPreferences;
import update.AppUpdateService;

import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.Response;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * 网络请求回调基类，负责通用的网络错误及返回处理
 */
public abstract class HttpCallBack<ResultModel> extends LogisticsJsonDataCallBack<ResultModel> {
    public static final String TAG = "f";
    /**
     * Set only when the constructor receives a BaseActivity2. Otherwise it stays null and
     * finishRequest skips it.
     */
    private BaseActivity2 loadingView;

    /**
     * These three keys tell the parent callback which JSON fields hold the payload, the message
     * and the result code.
     */
    @Override
    public String getDataKey() {
        return "data";
    }

    @Override
    public String getMessageKey() {
        return "errmsg";
    }

    @Override
    public String getCodeKey() {
        return "errno";
    }

    @Override
    public void onCancelled(Call call) {
        // Cancellation is reported as code -10 with an empty message, and handleError's switch
        // ignores that code.
        handleError(-10, "");
        finishRequest();
    }

    @Override
    public void onFailed(Call call, IOException exception) {
        LogManager.getInstance().info("base", "NetException", "request = " + call.request().toString() + ", Exception message = " + exception.getMessage());
        // Failures are reported as -1, which falls to handleError's default branch, so a network
        // error never triggers logout.
        handleError(-1, "网络连接失败，请稍后再试");
        finishRequest();
        if (exception instanceof OptionalDataException
                || exception instanceof ObjectStreamException
                || exception instanceof UTFDataFormatException
                || exception instanceof UnknownServiceException
                || exception instanceof ProtocolException
                || exception instanceof UnknownHostException
                || exception instanceof PortUnreachableException
                || exception instanceof NoRouteToHostException
                || exception instanceof MalformedURLException
                || exception instanceof HttpRetryException
                || exception instanceof EOFException
                || exception instanceof SocketException
                || exception instanceof ConnectException
                || exception instanceof BindException
                || exception instanceof ConnectTimeoutException
                || exception instanceof SSLException) {
            // known network failure, already reported above
        } else {
            // other failure, already reported above
        }
    }

    @Override
    public void onRequestComplete(int ret, String message, ResultModel data) {
        // Only ret 0 counts as success. Any throwable from handleError is logged, so finishRequest
        // still runs.
        if (ret == 0) {
            onSuccess(data);
        } else {
            try {
                handleError(ret, message);
            } catch (Throwable e) {
                Log.e(TAG, "onRequestComplete", e);
            }
        }

        finishRequest();
    }

    @Override
    public void onRequestCompleteList(int ret, String message, List<ResultModel> dataList) {
        if (ret == 0) {
            if (dataList == null) {
                try {
                    // A null list is accepted only when the subclass's generic argument is Void.
                    // Otherwise the error -1906831919 is reported and the method returns early. If
                    // the direct superclass is not parameterized (for example, a subclass of a
                    // subclass), the cast throws. The throwable is logged and onSuccessList(null)
                    // is called.
                    if (((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0] != Void.class) {
                        handleError(-1906831919, "请求数据错误，请稍后再试");
                        finishRequest();
                        return;
                    }
                } catch (Throwable e) {
                    Log.e(TAG, "onRequestCompleteList", e);
                }
                onSuccessList(null);
            } else {
                onSuccessList(dataList);
            }
        } else {
            try {
                handleError(ret, message);
            } catch (Throwable e) {
                Log.e(TAG, "onRequestCompleteList", e);
            }
        }

        finishRequest();
    }

    @Override
    public void handleResponseCookies(Response response) {
        // Cookies are read only from status-200 responses.
        if (response.code() == 200) {
            List<Cookie> cookies = Cookie.parseAll(response.request().url(), response.headers());
            if (cookies.isEmpty()) {
                return;
            }
            for (Cookie cookie : cookies) {
                // Names are matched with contains, and the refresh-token check comes first. Any
                // name containing "merchant_token" that does not contain "merchant_refresh_token"
                // updates the merchant token.
                if (cookie.name().contains("merchant_refresh_token")) {
                    final String refreshToken = cookie.value();
                    // Empty values are skipped, so a blank cookie never overwrites a stored token.
                    if (!TextUtils.isEmpty(refreshToken)) {
                        UserPreferences.getInstance().setRefreshToken(refreshToken);
                    }
                } else if (cookie.name().contains("merchant_token")) {
                    final String token = cookie.value();
                    if (!TextUtils.isEmpty(token)) {
                        UserPreferences.getInstance().setMerchantToken(token);
                    }
                }
            }
        }
    }

    /**
     * No-op hook for subclasses. It is called only when ret is 0.
     */
    public void onSuccess(ResultModel data) {

    }

    public void onSuccessList(List<ResultModel> dataList) {

    }

    /**
     * If the activity is not a BaseActivity2, the ClassCastException is logged and loadingView
     * stays null.
     */
    public HttpCallBack(Activity activity) {
        if (activity != null) {
            try {
                this.loadingView = (BaseActivity2) activity;
            } catch (ClassCastException e) {
                Log.e(TAG, "HttpCallBack", e);
            }
        }
    }

    public HttpCallBack() {

    }

    public void finishRequest() {
        if (this.loadingView != null) {
            // This runs before dismissLoading. If the bound activity is also the foreground one,
            // cleanupDelegate is called on it twice.
            this.loadingView.cleanupDelegate();
        }
        dismissLoading();
    }

    public void dismissLoading() {
        Activity activity = ForegroundActivityTracker.getTopActivity();
        // Only a foreground BaseActivity2 that DeviceUtil2 reports alive is cleaned up.
        if (activity != null && ForegroundActivityTracker.getTopActivity() instanceof BaseActivity2){
            BaseActivity2 baseActivity = (BaseActivity2)ForegroundActivityTracker.getTopActivity();
            if(DeviceUtil2.isActivityAlive(baseActivity)){
                baseActivity.cleanupDelegate();
            }
        }
    }

    public void handleError(int ret, String message) {
        // Six codes log the session out. 200005 asks a registered AppUpdateService to check for
        // updates, and nothing happens if none is registered. 610107 forwards the message under
        // event code 564. Every other code is ignored.
        switch (ret) {
            case 200043:
            case 200046:
            case 200047:
            case 200055:
            case 1001008:
            case 1001019:
                logout();
                break;
            case 200005:
                AppUpdateService androidAppUpdateService1 = ServiceProvider.getImplementation(AppUpdateService.class);
                if (androidAppUpdateService1 != null) {
                    androidAppUpdateService1.checkUpdate();
                }
                break;
            case 610107:
                EventPoster.getInstance().postCodeMessage(564, message);
                break;
            default:
                //NOOP
                break;
        }
    }

    private void logout() {
        SessionManager.getInstance().logout();
    }
}
