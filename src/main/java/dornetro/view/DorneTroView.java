/*
 * Wraps one Weex page for a host Activity. initWeex records the URL and config flags, then creates
 * the instance and loads the URL, either at once when WeexManager is already initialized or later
 * from the manager's init callback. Lifecycle calls, event dispatch through report, and render are
 * forwarded to the instance, and they do nothing while it is null: before creation, after a failed
 * init, or after destroy. Three of the callback methods route failures through reportError, which
 * notifies the TabLifecycle listener and, unless suppressed, sends a degrade report. APM data is
 * finished at most once, on the first pause when reloadOnResume is set.
 */
package dornetro.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.config4.AppContext2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.taobao.android.weex.WeexErrorType;
import com.taobao.android.weex.WeexEventTarget;
import com.taobao.android.weex.WeexInstance;
import com.taobao.android.weex.WeexInstanceMode;
import com.taobao.android.weex.WeexRenderType;
import com.taobao.android.weex.WeexValueImpl;
import com.taobao.android.weex.config.WeexInstanceConfig;
import com.taobao.android.weex.config.WeexUnicornConfig;
import com.taobao.android.weex.k_2;
import com.taobao.android.weex.p_2;

import java.util.HashMap;
import java.util.Map;

import me.ele.hb.weex.WeexManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import weexapm.ApmExtend;
import weexapm.UnicornExtend;
import weexapm.UnicornExtendImpl;
import analytics.event2.EventReporter;
import app.dornetro.WeexConfig;
import app.dornetro.WeexLogger;
import app.dornetro.WeexReporter;
import weextab.TabLifecycle;

public class DorneTroView implements EventReporter, p_2 {

    private static final String TAG = "[dornetro]DorneTroView";

    /**
     * Null until creation succeeds and null again after destroy, so every public method checks it
     * before use.
     */
    private WeexInstance weexInstance = null;
    /**
     * Set by initWeex and returned by getPageName. It is empty until initWeex runs.
     */
    private String pageUrl = "";
    private TabLifecycle listener;
    /**
     * Copied from WeexConfig.isDegradeReportEnabled in initWeex. It alone decides whether
     * reportDegrade sends anything.
     */
    private boolean debugMode;
    /**
     * Copied from WeexConfig.isApmEndOnPauseEnabled in initWeex. When true, onActivityPause ends
     * APM.
     */
    private boolean reloadOnResume;

    /**
     * Latch for endApmOnce. Once set, it stays set for the life of this object.
     */
    private boolean apmEnded = false;
    /**
     * When true, reportError still notifies the listener but sends no degrade report.
     */
    private boolean skipDegradeReport = false;

    /**
     * The latch is set before the root-view check, so a first call with no root view still uses up
     * the single attempt.
     */
    private void endApmOnce() {
        if (!apmEnded) {
            apmEnded = true;
            if(getRootView() != null) {
                endApm();
            }
        }
    }

    /**
     * wx_opaque stays "1" for an empty URL or a non-hierarchical one such as mailto:x. A
     * hierarchical URL without the parameter yields null. Only the exact value "0" leads to
     * k(true): for example "...?wx_opaque=0" calls it, while null or "1" does not.
     */
    private WeexInstance createInstance(Activity activity, String url) {
        String wx_opaque = "1"; //默认"1"，取url中的wx_opaque参数
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            if (uri.isHierarchical()) {
                wx_opaque = uri.getQueryParameter("wx_opaque");
            }
        }
        // The two branches differ only in the texture render mode. Both build a DOM-mode UNICORN
        // instance with the same wx_opaque handling.
        if (WeexConfig.isWeexViewUseTextureMode()) {
            WeexInstanceConfig weexInstanceConfig = new WeexInstanceConfig();
            WeexUnicornConfig weexUnicornConfig = new WeexUnicornConfig();
            //设置unicorn渲染模式为texture
            weexUnicornConfig.i(WeexUnicornConfig.RenderMode.texture);
            if ("0".equals(wx_opaque)) {
                weexUnicornConfig.k(true);
            }
            weexInstanceConfig.u(weexUnicornConfig);
            return k_2.a(activity, url, WeexInstanceMode.DOM, WeexRenderType.UNICORN, null, weexInstanceConfig);
        } else {
            WeexInstanceConfig weexInstanceConfig = new WeexInstanceConfig();
            WeexUnicornConfig weexUnicornConfig = new WeexUnicornConfig();
            if ("0".equals(wx_opaque)) {
                weexUnicornConfig.k(true);
            }
            weexInstanceConfig.u(weexUnicornConfig);
            return k_2.a(activity, url, WeexInstanceMode.DOM, WeexRenderType.UNICORN, null, weexInstanceConfig);
        }
    }

    /**
     * No-op when creation produced null. This is the only place where this object is added as a
     * listener to the instance.
     */
    private void loadUrl(String url) {
        if (weexInstance != null) {
            weexInstance.initWithURL(url);
            weexInstance.addInstanceListener(this);
        }
    }

    /**
     * reportType tells the caller apart: 0 comes from k (the onInitFailed message), 1 from o
     * (onRenderFailed) and 2 from l (onEngineException).
     */
    private void reportError(String message, int reportType) {
        if (listener != null) {
            listener.onError(message, reportType);
        }
        if (!skipDegradeReport) {
            reportDegrade(message);
        }
    }

    /**
     * Sends only when debugMode, taken from WeexConfig.isDegradeReportEnabled, is true. The report
     * uses a fixed page name and codes, the stored pageUrl, and the message wrapped in a new
     * Exception.
     */
    public void reportDegrade(String error) {
        if (debugMode) {
            String pageName = "hb_weex_degradeToH5";
            String errorCode = "0";
            Exception exception = new Exception(error);
            WeexReporter.reportError(pageName, pageUrl, "7", errorCode, exception);
        }
    }

    /**
     * Null params become an empty map, so the JSON conversion always gets an object. With no
     * instance the event is dropped without notice.
     */
    @Override
    @SuppressLint("RestrictedApi")
    public void report(String eventName, Map<String, Object> params) {
        if (weexInstance != null) {
            if (params == null) {
                params = new HashMap<>();
            }
            weexInstance.dispatchEvent(WeexEventTarget.convertWeexEvent(1), eventName,
                    WeexValueImpl.ofJSON((JSONObject) JSON.toJSON(params)));
        }
    }

    /**
     * Both extends must be present; if either is missing, the method logs which one and returns.
     * Any exception, including a failed cast to UnicornExtendImpl, is logged and swallowed, so
     * callers never see a failure.
     */
    @SuppressLint("RestrictedApi")
    public void endApm() {
        try {
            if (weexInstance != null) {
                ApmExtend ext = weexInstance.getExtend(ApmExtend.class);
                UnicornExtendImpl unicornExt = (UnicornExtendImpl) weexInstance.getExtend(UnicornExtend.class);
                if (ext == null || unicornExt == null) {
                    WeexLogger.debug(TAG, "apmEnd extend is :" + (ext == null) + " unicornExt:" + (unicornExt == null));
                    return;
                }
                unicornExt.reportApm(ext, null, getPageName());
                ext.getTracker().finish();
            }
        } catch (Exception e) {
            WeexLogger.error(TAG, "apmEnd fail:" + e.getMessage());
        }
    }

    /**
     * Null before creation and after destroy. endApmOnce checks this so that endApm is skipped
     * when there is no view.
     */
    public View getRootView() {
        if (weexInstance != null) {
            return weexInstance.getRootView();
        }
        return null;
    }

    /**
     * 配置Weex 的参数并初始化，值得注意的是优先加载Weex地址，如果没预初始化Weex，要等初始化完成后再加载
     */
    public void initWeex(@NotNull Activity activity, String url) {
        debugMode = WeexConfig.isDegradeReportEnabled();
        reloadOnResume = WeexConfig.isApmEndOnPauseEnabled();
        pageUrl = url;
        // When the manager is ready, the instance is made synchronously. Otherwise creation waits
        // for the callback, and until it fires every forwarding method is a no-op.
        if (useWeex()) {
            weexInstance = createInstance(activity, url);
            loadUrl(url);
        } else {
            WeexManager.getInstance().initWithCallback(AppContext2.getContext(),
                    false,
                    new WeexManager.InitCallback() {

                        @Override
                        public void onSuccess(int errorCode) {
                            WeexLogger.error(TAG, "init weex 初始化回调成功 code:" + errorCode);
                            weexInstance = createInstance(activity, url);
                            loadUrl(url);
                        }

                        @Override
                        public void onFail(int errorCode, String error) {
                            // On init failure no instance is ever made, and neither the listener
                            // nor the degrade report is reached. There is only a log and, in debug
                            // builds, a toast.
                            Log.e(TAG, "init weex 初始化回调失败 errorCode:" + errorCode + " error:" + error);
                            if (AppUtils.isAppDebug()) {
                                ToastUtils.showLong("Weex 初始化失败，请确认代码");
                            }
                        }
                    });
        }

    }

    /**
     * Logs with a fresh Exception so the stack is recorded, then goes to reportError with type 0.
     * weexErrorType must be non-null because name() is called on it.
     */
    @Override
    public void k(WeexInstance weexInstance, boolean isTimeout, WeexErrorType weexErrorType,
                  String errorMsg) {
        String msg = "onInitFailed... weexErrorType:" + weexErrorType.name() + " content:" + errorMsg;
        Log.e(TAG, msg, new Exception("onInitFailed"));
        WeexLogger.error(TAG, msg);
        reportError(msg, 0);
    }

    @Override
    public void l(WeexInstance weexInstance, WeexErrorType weexErrorType, String errorMsg) {
        String msg = "onEngineException... weexErrorType:" + weexErrorType.name() + " content:" + errorMsg;
        WeexLogger.error(TAG, msg);
        reportError(msg, 2);
    }

    @Override
    public void c(WeexInstance weexInstance, boolean isTimeout) {
        WeexLogger.debug(TAG, "onRenderSuccess...");
    }

    @Override
    public void o(WeexInstance weexInstance, boolean isTimeout, WeexErrorType weexErrorType,
                  String errorMsg) {
        String msg = "onRenderFailed... weexErrorType:" + weexErrorType.name() + " content:" + errorMsg;
        WeexLogger.error(TAG, msg);
        reportError(msg, 1);
    }

    /**
     * Failures reported here and in v are only logged. They never reach reportError, the listener
     * or the degrade report.
     */
    @Override
    public void m(WeexInstance weexInstance, WeexErrorType weexErrorType, String errorMsg) {
        WeexLogger.error(TAG, "onScriptException... weexErrorType:" + weexErrorType.name() + " content:" + errorMsg);
    }

    @Override
    public void p(WeexInstance weexInstance) {
        WeexLogger.debug(TAG, "onExecuteSuccess...");
    }

    @Override
    public void v(WeexInstance weexInstance, WeexErrorType weexErrorType, String errorMsg) {
        WeexLogger.error(TAG, "onExecuteFailed... weexErrorType:" + weexErrorType.name() + " content:" + errorMsg);
    }

    @Override
    public void s(WeexInstance weexInstance, boolean isTimeout) {
        WeexLogger.debug(TAG, "onInitSuccess...");
    }


    @Override
    public void u(WeexInstance weexInstance) {
        WeexLogger.error(TAG, "onDestroyed...");
    }


    /**
     * Forwards the pause first, then ends APM at most once when reloadOnResume is set. Later
     * pauses skip APM even after a resume.
     */
    public void onActivityPause() {
        if (weexInstance != null) {
            weexInstance.onActivityPause();
            if (reloadOnResume) {
                endApmOnce();
            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (weexInstance != null) {
            weexInstance.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onActivityResume() {
        if (weexInstance != null) {
            weexInstance.onActivityResume();
        }
    }

    public void onActivityStart() {
        if (weexInstance != null) {
            weexInstance.onActivityStart();
        }
    }

    public void onActivityStop() {
        if (weexInstance != null) {
            weexInstance.onActivityStop();
        }
    }

    /**
     * Nulling the field makes every later call, including a repeated destroy, a no-op.
     */
    public void destroy() {
        if (weexInstance != null) {
            weexInstance.destroy();
            weexInstance = null;
        }
    }

    /**
     * The possibly-null jsonObject is passed directly to WeexValueImpl.ofJSON. Nothing happens
     * without an instance.
     */
    @SuppressLint("RestrictedApi")
    public void render(@Nullable JSONObject jsonObject) {
        if (weexInstance != null) {
            weexInstance.render(WeexValueImpl.ofJSON(jsonObject));
        }
    }

    private boolean useWeex() {
        return WeexManager.isInitialized();
    }

    /**
     * Takes effect for reports issued after the call. Earlier reportError calls have already
     * decided.
     */
    public void setSkipDegradeReport(boolean skipDegradeReport) {
        this.skipDegradeReport = skipDegradeReport;
    }

    public void setListener(TabLifecycle listener) {
        this.listener = listener;
    }

    /**
     * Returns the URL given to initWeex. endApm passes it to reportApm as the page name.
     */
    @Override
    public String getPageName() {
        return pageUrl;
    }
}
