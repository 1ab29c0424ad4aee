/*
 * Adapts the JSON network callback base class to app screens. It names the errno, errmsg and data
 * keys, and routes transport failures, cancellations and completed responses into onResultSuccess,
 * onResultSuccessList or onResultFailure. It then calls onFinished, which dismisses the loading
 * dialog of the owning activity. A nonzero errno is first offered to an intercept listener, and
 * when that listener returns true the default failure toast is skipped. HTTP 200 responses are
 * also scanned for token cookies, which are stored in the cache manager.
 */
package com.baidu.waimai.rider.base.net;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.waimai.logisticslib.net.LogisticsJsonDataCallBack;
import com.baidu.waimai.rider.base.BaseActivity;
import com.baidu.waimai.rider.base.BaseFragmentActivity;
import com.baidu.waimai.rider.base.R;
import com.baidu.waimai.rider.base.cache.CacheManager;
import com.baidu.waimai.rider.base.utils.Util;

import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectStreamException;
import java.io.OptionalDataException;
import java.io.UTFDataFormatException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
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

import okhttp3.Call;
import okhttp3.Response;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;

public abstract class RiderCallBack<ResultModel> extends LogisticsJsonDataCallBack<ResultModel> {

    /**
     * Errno that onCallCancel passes to onResultFailure; onResultFailure shows no toast for this
     * code.
     */
    public static final int CALL_CANCEL = -10;

    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * At most one of these two is set, and only by the Activity constructor. onFinished uses
     * whichever one is non-null.
     */
    private BaseActivity mBaseActivity;
    private BaseFragmentActivity mBaseFragmentActivity;
    private OnInterceptListener mOnInterceptListener;

    /**
     * With this constructor no activity is bound, so onFinished dismisses nothing and only the
     * given listener is consulted on errors.
     */
    public RiderCallBack(OnInterceptListener listener) {
        mOnInterceptListener = listener;
    }

    /**
     * Tries a cast to BaseActivity first, then to BaseFragmentActivity. A null activity, or one of
     * any other class, leaves both fields and the listener null, so errors go straight to the
     * default toast.
     */
    public RiderCallBack(Activity activity) {
        if (activity != null) {
            try {
                mBaseActivity = (BaseActivity) activity;
            } catch (ClassCastException e) {
                try {
                    mBaseFragmentActivity = (BaseFragmentActivity) activity;
                } catch (ClassCastException ex) {
                    //do nothing
                }
            }
            if (mBaseActivity != null) {
                mOnInterceptListener = mBaseActivity.getInterceptListener();
            } else if (mBaseFragmentActivity != null) {
                mOnInterceptListener = mBaseFragmentActivity.getInterceptListener();
            }
        }
    }

    /**
     * These are the field names the base class reads from the JSON body for the error code, the
     * message and the payload.
     */
    @Override
    public String getErrnoKey() {
        return "errno";
    }

    @Override
    public String getErrmsgKey() {
        return "errmsg";
    }

    @Override
    public String getDataKey() {
        return "data";
    }

    /**
     * Reports errno -1 with an empty message first; since -1 is not -2, this reaches
     * Util.showErrorToast(""). A second toast matching the exception type follows after the dialog
     * is dismissed.
     */
    @Override
    public void onCallFailure(Call call, IOException e) {
        Log.w("RiderCallBack", "onCallFailure");
        onResultFailure(-1, "");
        onFinished();

        // The first matching instanceof branch picks the message, which is why
        // OptionalDataException is checked before its parent ObjectStreamException and gets its
        // own text.
        if (e instanceof OptionalDataException) {
            Util.showToast(R.string.optionaldata_exception);
        } else if (e instanceof ObjectStreamException) {
            Util.showToast(R.string.objectstream_exception);
        } else if (e instanceof UTFDataFormatException) {
            Util.showToast(R.string.utf_exception);
        } else if (e instanceof UnknownServiceException) {
            Util.showToast(R.string.unknownservice);
        } else if (e instanceof ProtocolException) {
            Util.showToast(R.string.protocol);//协议
        } else if (e instanceof UnknownHostException) {
            Util.showToast(R.string.unknown_host);
        } else if (e instanceof PortUnreachableException) {
            Util.showToast(R.string.portunreachable);//端口不可达
        } else if (e instanceof NoRouteToHostException) {
            Util.showToast(R.string.norouttoHost);//无法访问
        } else if (e instanceof MalformedURLException) {
            Util.showToast(R.string.malformedurl_error);
        } else if (e instanceof HttpRetryException) {
            Util.showToast(R.string.httpRetry);
        } else if (e instanceof EOFException) {
            Util.showToast(R.string.eof_error);
        } else if (e instanceof SocketException) {
            Util.showToast(R.string.socket_error);//socket通信错误
        } else if (e instanceof ConnectException) {
            Util.showToast(R.string.connect_error);//连接失败
        } else if (e instanceof BindException) {
            Util.showToast(R.string.bind_error);//地址已经绑定
        }  else if (e instanceof ConnectTimeoutException) {
            Util.showToast(R.string.net_time_out);//网络超时
        } else if (e instanceof HttpHostConnectException) {
            Util.showToast(R.string.net_error);
        } else if (e instanceof SSLException) {
            Util.showToast(R.string.net_ssl_error);//https证书
        } else if (e instanceof ClientProtocolException) {
            Util.showToast(R.string.net_redirector_error);//重定向
        } else  {
            // Any other IOException, for example a java.net.SocketTimeoutException, gets the
            // generic network message.
            Util.showToast(R.string.net_exception);
        }
    }

    /**
     * Reporting CALL_CANCEL keeps onResultFailure silent, and the dialog is still dismissed.
     */
    @Override
    public void onCallCancel(Call call) {
        Log.w("RiderCallBack", "onCallCancel");
        //取消成功
        onResultFailure(CALL_CANCEL, "");
        onFinished();
    }

    @Override
    public void onRequestComplete(int errno, String errmsg, ResultModel data) {
        Log.w("RiderCallBack", "onRequestComplete");
        // Serializes the payload to JSON just for this debug log, on every response.
        Log.d("onRequestComplete", "errno:" + errno + ",errmsg:" + errmsg + ",data:" + Util.toJson(data));
        if (errno == 0) {
            // A success errno with an empty payload is accepted only when the subclass declared
            // Void as its type argument.
            if (data == null) {

                try {
                    // Reads the type argument of the runtime class's direct superclass. For new
                    // RiderCallBack<Void>(act){} it finds Void and falls through to
                    // onResultSuccess(null), while RiderCallBack<SomeModel> reports a failure
                    // instead. If that superclass is not parameterized, for instance in a subclass
                    // of a subclass, the cast throws, the trace is printed and
                    // onResultSuccess(null) runs.
                    Type type = this.getClass().getGenericSuperclass();
                    Type[] trueType = ((ParameterizedType) type).getActualTypeArguments();
                    if (trueType[0] != Void.class) {
                        // Errno is the hash code of a fixed string. Returning right after
                        // onFinished skips the success hook and the final onFinished, so the
                        // dialog is dismissed only once.
                        onResultFailure("nullData".hashCode(), "请求数据错误，请稍后再试");
                        onFinished();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                onResultSuccess(null);

            } else {
                Log.d("ResultModel", "ResultModel:" + Util.toJson(data));
                //可以自己处理一些数据
                onResultSuccess(data);
            }

        } else {
            // If the listener returns true it owns the error, and the method returns right after
            // onFinished. Otherwise onResultFailure shows its toast. An exception thrown by either
            // is printed and swallowed, and onFinished below still runs.
            try {
                boolean intercept = false;
                if (mOnInterceptListener != null) {
                    intercept = mOnInterceptListener.onIntercept(errno, errmsg);
                    if (intercept) {
                        onFinished();
                        return;
                    }
                }
                if (!intercept) {
                    onResultFailure(errno, errmsg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        onFinished();
    }

    /**
     * Subclass hooks whose defaults do nothing, so a success with neither hook overridden passes
     * silently.
     */
    public void onResultSuccess(ResultModel data) {
    }
    public void onResultSuccessList(List<ResultModel> data) {
    }

    /**
     * By default -10 is silent, -2 shows Util's default error toast and any other code shows
     * errmsg. A subclass that overrides this without calling super loses these toasts.
     */
    public void onResultFailure(int errno, String errmsg) {
        if (errno != CALL_CANCEL) {

            /**
             * 自定义错误码说明
             * 网络请求失败 -1
             * 请求取消 -10（不提示）
             * -2 显示默认错误提示
             */
            if (errno == -2) {
                Util.showErrorToast();
            } else {
                Util.showErrorToast(errmsg);
            }
        }
    }


    /**
     * With the listener-only constructor both fields are null and this does nothing.
     */
    public void onFinished() {
        if (mBaseActivity != null) {
            mBaseActivity.dismissLoadingDialog();
        } else if (mBaseFragmentActivity != null) {
            mBaseFragmentActivity.dismissLoadingDialog();
        }
    }

    /**
     * Same flow as onRequestComplete, but for list payloads routed to onResultSuccessList. A
     * non-null empty list counts as data and goes to the success hook.
     */
    @Override
    public void onRequestCompleteList(int errno, String errmsg, List<ResultModel> data) {
        if (errno == 0) {
            if (data == null) {
                try {
                    Type type = this.getClass().getGenericSuperclass();
                    Type[] trueType = ((ParameterizedType) type).getActualTypeArguments();
                    if (trueType[0] != Void.class) {
                        onResultFailure("nullData".hashCode(), "请求数据错误，请稍后再试");
                        onFinished();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                onResultSuccessList(null);

            } else {
                Log.d("ResultModel", "ResultModel:" + Util.toJson(data));
                //可以自己处理一些数据
                onResultSuccessList(data);
            }

        } else {
            try {
                boolean intercept = false;
                if (mOnInterceptListener != null) {
                    intercept = mOnInterceptListener.onIntercept(errno, errmsg);
                    if (intercept) {
                        onFinished();
                        return;
                    }
                }
                if (!intercept) {
                    onResultFailure(errno, errmsg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        onFinished();

    }

    /**
     * Only HTTP 200 responses are scanned. Each Set-Cookie value is checked on its own, and a
     * later matching header overwrites a token stored by an earlier one.
     */
    @Override
    public void onRequestCompleteResponese(Response response) {
        if (response.code() == 200) {
            List<String> strings = response.headers("Set-Cookie");

            if (strings != null && strings.size() > 0) {
                for (int i = 0; i < strings.size(); i++) {
                    String cookie = strings.get(i);
                    // a cookie without attributes has no ';'
                    int end = cookie.indexOf(";");
                    if (end < 0) {
                        end = cookie.length();
                    }
                    // user_refresh_token is tested first because that name also contains
                    // user_token and would otherwise be stored as the login token.
                    if (cookie.contains("user_refresh_token")) {
                        // Takes the text between the first '=' and the first ';'. For
                        // "user_token=abc; Path=/" the '=' is at index 10 and end is 14, which
                        // yields "abc".
                        String token = cookie.substring(cookie.indexOf("=") + 1, end);
                        CacheManager.getInstance().setLoginUserRefreshToken(token);
                    } else if (cookie.contains("user_token")) {
                        String token = cookie.substring(cookie.indexOf("=") + 1, end);
                        CacheManager.getInstance().setLoginUserToken(token);
                    }
                }
            }
        }
    }

    /**
     * Return true to take over an error and suppress the default failure toast; the callback still
     * calls onFinished.
     */
    public interface OnInterceptListener {
        boolean onIntercept(int errno, String errmsg);
    }
}
