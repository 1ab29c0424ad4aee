/*
 * Extends the forwarding listener to report the render outcome and errors of one page template to
 * VelveTro. Each overridden callback first forwards through super and then reports: n0 finishes
 * the render as a success, l sends a RENDER_FAILED exception event and then finishes as a failure,
 * and q and e only send REFRESH_FAILED and JS_EXCEPTION exception events. finishRender sends the
 * weex2Render event at most once per reset, guarded by the atomic reported flag and timed from
 * startTime. The url, templateUrl and bizName tags come from the templateUrl given at
 * construction, not from the instance.
 */
package dornetro.monitor;

import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.taobao.android.weex_framework.d_2;
import com.taobao.android.weex_framework.i_2;
import com.taobao.android.weex_framework.j_2;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import app.dornetro.WeexLogger;
import me.ele.wp.apfanswers.VelveTro;
import me.ele.wp.apfanswers.core.log.APFAnswersLogLevel;

public class WeexRenderMonitor extends WeexRenderListenerDelegate {
    /**
     * Shared by finishRender and reset; compareAndSet lets only the first finishing callback since
     * the last reset send the render event, even when callbacks arrive on different threads.
     */
    protected AtomicBoolean reported = new AtomicBoolean(false);
    /**
     * SystemClock.elapsedRealtime at the last reset, so measured durations do not change when the
     * wall clock is adjusted.
     */
    protected long startTime;
    private String templateUrl;

    /**
     * 监控页面生命周期
     */
    public WeexRenderMonitor(d_2 delegate, String templateUrl) {
        super(delegate);
        this.templateUrl = templateUrl;
        // Clears the flag and starts the timer, so the render time counts from construction unless
        // reset is called again.
        reset();
    }

    /**
     * The url, templateUrl and bizName tags are added only when instance is non-null, and each one
     * only if it is non-empty. successRT is now minus the given startTime: a start of 1000 and a
     * now of 1350 give 350. On failure it adds the errorCode tag and, when e is given, its message
     * and stack trace. The log level is Info for success and Error otherwise.
     */
    public void reportRender(j_2 instance, long startTime, boolean isSuccess, int errorCode, Exception e) {
        HashMap<String, String> tags = new HashMap<>();
        HashMap<String, Number> values = new HashMap<>();
        HashMap<String, Object> extras = new HashMap<>();

        if (null != instance) {
            String fullUrl = templateUrl;

            String bizName = parseBizName(fullUrl);
            String url = removeUrlQuery(fullUrl);

            if (!TextUtils.isEmpty(url)) {
                tags.put("url", url);
            }

            if (!TextUtils.isEmpty(fullUrl)) {
                tags.put("templateUrl", fullUrl);
            }

            if (!TextUtils.isEmpty(bizName)) {
                tags.put("bizName", bizName);
            }

            extras.put("fullUrl", fullUrl);

        }


        tags.put("success", isSuccess ? "1" : "0");
        values.put("successRate", isSuccess ? 1 : 0);
        long now = SystemClock.elapsedRealtime();
        values.put("successRT", now - startTime);
        if (!isSuccess) {
            tags.put("errorCode", String.valueOf(errorCode));
            if (null != e) {
                extras.put("errorMsg", e.getMessage());
                extras.put("errorStacktrace", e.getStackTrace());
            }
        }
        VelveTro.getInstance().trackNumericEvent("DorneTro", "", "weex2Render", values, tags, extras, "DorneTro", isSuccess ? APFAnswersLogLevel.Info : APFAnswersLogLevel.Error);
    }

    /**
     * Sends a weex2Exception event that carries no numeric values. The errorType tag is skipped
     * when empty, but errorCode is always set. The level is Error when i_2.a(errorCode) returns
     * true and Warning otherwise. e must be non-null because its message and stack trace are read.
     */
    private void reportException(j_2 instance, String errorType, int errorCode, @NonNull Exception e) {
        HashMap<String, String> tags = new HashMap<>();
        HashMap<String, Object> extras = new HashMap<>();
        if (null != instance) {
            String fullUrl = this.templateUrl;

            String bizName = parseBizName(fullUrl);
            String url = removeUrlQuery(fullUrl);

            if (!TextUtils.isEmpty(url)) {
                tags.put("url", url);
            }
            if (!TextUtils.isEmpty(fullUrl)) {
                tags.put("templateUrl", fullUrl);
            }

            if (!TextUtils.isEmpty(bizName)) {
                tags.put("bizName", bizName);
            }

            extras.put("fullUrl", fullUrl);
        }

        if (!TextUtils.isEmpty(errorType)) {
            tags.put("errorType", errorType);
        }
        tags.put("errorCode", String.valueOf(errorCode));

        extras.put("errorMsg", e.getMessage());
        extras.put("errorStacktrace", e.getStackTrace());
        VelveTro.getInstance().trackEventDetailed("DorneTro", "", "weex2Exception", extras, tags, "DorneTro", i_2.a(errorCode) ? APFAnswersLogLevel.Error : APFAnswersLogLevel.Warning);
    }

    /**
     * Returns the biz_name query parameter when it is present and non-empty, otherwise the host
     * followed by the path: host "h" and path "/p" with no biz_name give "h/p". Null or empty
     * input gives "", and any parsing exception is logged and also gives "".
     */
    public static String parseBizName(String fullUrl) {
        try {
            String bizName = "";
            if (!TextUtils.isEmpty(fullUrl)) {
                Uri uri = Uri.parse(fullUrl);
                bizName = uri.getQueryParameter("biz_name");
                if (TextUtils.isEmpty(bizName)) {
                    bizName = uri.getHost() + uri.getPath();
                }
            }
            return bizName;
        } catch (Exception e) {
            WeexLogger.logError("[dornetro]DorneTroRenderMonitor", "parseBizName error, e=" + e);
        }
        return "";
    }

    private static String removeUrlQuery(String fullUrl) {
        try {
            String sb = "";
            if (!TextUtils.isEmpty(fullUrl)) {
                Uri uri = Uri.parse(fullUrl);
                sb = uri.getScheme() + "://" + uri.getHost();
                if (null != uri.getPath()) {
                    sb = sb + uri.getPath();
                }
            }
            return sb;
        } catch (Exception e) {
            WeexLogger.logError("[dornetro]DorneTroRenderMonitor", "removeUrlQuery error, e=" + e);
        }
        return "";
    }


    /**
     * Call this before reusing the monitor for another render, so that the next finish is reported
     * again and timed from this moment.
     */
    public WeexRenderMonitor reset() {
        reported.set(false);
        startTime = SystemClock.elapsedRealtime();
        return this;
    }

    private void finishRender(j_2 instance, boolean isSuccess, int errorCode, Exception e) {
        // report only once when finish render.
        if (reported.compareAndSet(false, true)) {
            reportRender(instance, startTime, isSuccess, errorCode, e);
        }
    }

    private void reportFailure(j_2 instance, String errorType, int errorCode, @NonNull Exception e) {
        reportException(instance, errorType, errorCode, e);
    }

    @Override
    public void n0(j_2 instance) {
        super.n0(instance);
        finishRender(instance, true, 0, null);
    }

    @Override
    public void l(j_2 instance, int errCode, String errMsg, boolean isFromFallback) {
        super.l(instance, errCode, errMsg, isFromFallback);
        // errMsg is wrapped in an Exception so the shared reporting reads a message and a stack
        // trace the same way for every error; the trace is that of this callback. The exception
        // event is sent before the render event.
        Exception e = new Exception(errMsg);
        reportFailure(instance, "RENDER_FAILED", errCode, e);
        finishRender(instance, false, errCode, e);
    }

    @Override
    public void q(j_2 instance, int errCode, String errMsg, boolean isFromFallback) {
        super.q(instance, errCode, errMsg, isFromFallback);
        Exception e = new Exception(errMsg);
        // Only an exception event is sent here and reported is left alone, so a later n0 or l can
        // still finish the render.
        reportFailure(instance, "REFRESH_FAILED", errCode, e);
    }

    @Override
    public void e(j_2 instance, int errCode, String errMsg) {
        super.e(instance, errCode, errMsg);
        Exception e = new Exception(errMsg);
        reportFailure(instance, "JS_EXCEPTION", errCode, e);
    }
}
