/*
 * Declares the HTTP transport contract for the IM UI kit: an implementation sends a request
 * described by EIMNetworkOptions and reports back through ResponseCallback.
 * DefaultResponseCallback is the usual base class. It reads the body, parses it with Gson into
 * BaseBean of the subclass's type argument, and routes the outcome to onSuccess or onFailure on
 * the main thread. ParameterizedTypeImpl supplies the generic type that this parse needs.
 */
package me.ele.im.uikit.network;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.CallSuper;

import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import me.ele.im.base.log.LogMsg;
import me.ele.im.base.utils.GsonUtils;
import me.ele.im.uikit.EIMApfUtils;
import me.ele.im.uikit.coupon.BaseBean;
import me.ele.im.uikit.coupon.CouponHelper;

public interface EIMHttpService {

    void sendRequest(EIMNetworkOptions options, ResponseCallback responseCallback);

    interface ResponseCallback {
        void onFail(String code, String message);

        void onResponse(int statusCode, InputStream inputStream, Map<String, List<String>> headers);

        abstract class DefaultResponseCallback<T> implements ResponseCallback {
            /**
             * Shared main-looper Handler through which every onSuccess and onFailure is posted, so
             * subclasses can touch views there whatever thread delivered the response.
             */
            public static Handler UI = new Handler(Looper.getMainLooper());
            private EIMNetworkOptions mOptions;
            private Map<String, List<String>> responseHeader;

            @Override
            public void onResponse(final int statusCode, InputStream inputStream, final Map<String, List<String>> headers) {
                // The headers are kept so that onFailure can pass them to the network error log
                // later.
                this.responseHeader = headers;
                String data = CouponHelper.getJsonResp(statusCode, inputStream, headers);
                LogMsg.buildMsg("onResponse statusCode: " + statusCode, data, headers).i().tag(TAG).submit();
                Type superClass;
                BaseBean bean = null;
                try {
                    // Parse into BaseBean<T>, where T is the subclass's type argument
                    superClass = getClass().getGenericSuperclass();
                    // Only a subclass declared with a concrete argument, such as new
                    // DefaultResponseCallback<Foo>() {}, has a parameterized generic superclass.
                    // Otherwise bean stays null and the response is reported as a failure. Parse
                    // errors are swallowed and end the same way.
                    if (superClass instanceof ParameterizedType) {
                        Type type = new EIMHttpService.ParameterizedTypeImpl(BaseBean.class, new Type[]{((ParameterizedType) superClass).getActualTypeArguments()[0]});
                        bean = (BaseBean) GsonUtils.singleton().fromJson(data, type);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                // Success needs both HTTP 200 and ret 200 in the body. For example, HTTP 200 with
                // ret 401 reports code "401" with the body's msg, and HTTP 502 with an unparseable
                // body reports "502" with the fallback message.
                if (statusCode == 200 && bean != null && bean.ret == 200) {
                    final BaseBean<T> finalBean = bean;
                    UI.post(new Runnable() {
                        @Override
                        public void run() {
                            onSuccess(statusCode, finalBean.data, headers);
                        }
                    });
                } else {
                    String code = "" + statusCode;
                    String msg;
                    if (bean != null) {
                        code = "" + bean.ret;
                        msg = bean.msg;
                    } else {
                        msg = "服务器好像出错了...";
                    }
                    onFail(code, msg);
                }
            }

            @Override
            public void onFail(final String code, final String msg) {
                UI.post(new Runnable() {
                    @Override
                    public void run() {
                        onFailure(code, msg);
                    }
                });
            }

            @CallSuper
            public void onSuccess(int statusCode, T data, Map<String, List<String>> headers) {
                LogMsg.buildMsg("onResponse statusCode: " + statusCode, data, headers).d().tag(TAG).submit();
            }

            @CallSuper
            public void onFailure(String code, String msg) {
                LogMsg.buildMsg("onFail code: " + code + ", msg: " + msg).i().tag(TAG).submit();
                EIMApfUtils.logNetworkError(mOptions, code, msg, responseHeader);
            }

            /**
             * mOptions is set only here. If this is not called before a failure, onFailure logs
             * with null options.
             */
            public void setOptions(EIMNetworkOptions options) {
                this.mOptions = options;
            }
        }
    }

    class ParameterizedTypeImpl implements ParameterizedType {
        private final Class raw;
        private final Type[] args;

        public ParameterizedTypeImpl(Class raw, Type[] args) {
            this.raw = raw;
            // A null argument array becomes an empty one, so getActualTypeArguments never returns
            // null. The owner type is always null, which treats BaseBean as a top-level class.
            this.args = args != null ? args : new Type[0];
        }

        @Override
        public Type[] getActualTypeArguments() {
            return args;
        }

        @Override
        public Type getOwnerType() {
            return null;
        }

        @Override
        public Type getRawType() {
            return raw;
        }
    }

    String TAG = "EIMHttpService¬";
}
