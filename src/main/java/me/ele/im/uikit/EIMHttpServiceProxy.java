/*
 * Wraps another EIMHttpService with logging, timing and error reporting. sendRequest checks the
 * options and wraps the caller's callback so that each outcome is logged, forwarded, and then
 * timed through EIMApfUtils. Any Throwable thrown synchronously by the wrapped service becomes a
 * counted error event plus an onFail with code "-1001".
 */
package me.ele.im.uikit;

import android.net.Uri;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.ele.im.base.log.LogMsg;
import me.ele.im.base.utils.ApfUtils;
import me.ele.im.uikit.network.EIMHttpService;
import me.ele.im.uikit.network.EIMNetworkOptions;

public class EIMHttpServiceProxy implements EIMHttpService {

    private EIMHttpService mService;

    public EIMHttpServiceProxy(EIMHttpService s) {
        mService = s;
    }

    @Override
    public void sendRequest(final EIMNetworkOptions options, final ResponseCallback callback) {

        // Requests without options or a URL stop here without calling the wrapped service or the
        // callback.
        if (null != options && null != options.getUrl()) {
            LogMsg.buildMsg("sendRequest EIMNetworkOptions: " + options).i().tag("EIMHttpService¬").submit();
        } else {
            LogMsg.buildMsg("EIMHttpServiceProxy  options || options.getUrl is null!!!" + options);
            return;
        }
        // A DefaultResponseCallback is handed the options before the request starts.
        if (callback != null && callback instanceof ResponseCallback.DefaultResponseCallback) {
            ((ResponseCallback.DefaultResponseCallback)callback).setOptions(options);
        }
        // Elapsed time runs from here until the caller's callback returns, so time spent inside
        // the callback is included in the logged duration.
        final long startTime = System.currentTimeMillis();
        try {
            mService.sendRequest(options, new ResponseCallback() {
                @Override
                public void onFail(String code, String msg) {
                    LogMsg.buildMsg("onFail code: " + code + ", msg: " + msg).i().tag("EIMHttpService¬").submit();
                    if (callback != null) {
                        callback.onFail(code, msg);
                    }
                    EIMApfUtils.logNetworkTime(options, System.currentTimeMillis() - startTime, false, code, msg);
                }

                @Override
                public void onResponse(int statusCode, InputStream inputStream, Map<String, List<String>> headers) {
                    LogMsg.buildMsg("onResponse statusCode: " + statusCode, inputStream, headers).i()
                            .tag("EIMHttpService¬").submit();
                    if (callback != null) {
                        callback.onResponse(statusCode, inputStream, headers);
                    }
                    // Success is recorded for any response, whatever its status code, with an
                    // empty code and message.
                    EIMApfUtils.logNetworkTime(options, System.currentTimeMillis() - startTime, true, "", "");
                }
            });
        } catch (final Throwable e1) {
            try {
                final String originUrl = options.getUrl();
                final Uri uri = Uri.parse(originUrl);
                ApfUtils.logCount("EIMErrorNetwork",new HashMap<String, String>() {
                    {
                        put("url", uri.getHost() + uri.getPath());
                        put("errorCode", "-1001");
                    }
                }, new HashMap<String, Object>() {
                    {
                        put("errorCode ", "-1001");
                        put("errorDescription", e1.getMessage());
                        put("requestUrl", originUrl);
                    }
                });
            } catch (final Throwable e2){
                e2.printStackTrace();
                // Reached if parsing the URL or logging the metric itself throws; both messages
                // are then reported as a generic error instead.
                ApfUtils.logCount("DTCommonError", null , new HashMap<String, Object>() {
                    {
                        put("log network error e2", e2.getMessage());
                        put("log network error e1", e1.getMessage());
                    }
                });
            }
            // The caller is notified after reporting, whether or not the reporting succeeded.
            if (callback != null) {
                callback.onFail("-1001", e1.getMessage());
            }


        }
    }
}
