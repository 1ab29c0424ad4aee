/*
 * Turns Weex errors into BizErrorModule reports sent through BizErrorReporter, and keeps
 * crash-report headers in step with the current page. reportException and reportWeexError each
 * pass a sampling check, build a module grouped by id and code, record the calling thread and send
 * it with the application context, logging any failure instead of throwing. updateCrashInfo
 * installs one CrashHeaderListener on first use and refreshes it and the native header fields on
 * every call. Each method first offers its call to the $surgeonFlag dispatcher.
 */
package dornetro.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.ha.bizerrorreporter.BizErrorReporter;
import com.alibaba.ha.bizerrorreporter.module.AggregationType;
import com.alibaba.ha.bizerrorreporter.module.BizErrorModule;
import com.alibaba.motu.crashreporter.MotuCrashReporter;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.weex.WeexErrorType;

import app.config4.AppContext2;

import common.Logger2;
import common.SampleConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import monitor.WeexErrorSink;

@SuppressLint({"RestrictedApi"})
public class WeexExceptionReporter implements WeexErrorSink {
    private static transient ISurgeon $surgeonFlag;
    private Map<Integer, List<JSONObject>> pendingErrors;
    private Map<Integer, JSONObject> errorInfoById;
    private Map<Integer, JSONObject> cachedErrorInfo;
    // Created by the first updateCrashInfo call and reused afterwards, so this reporter registers
    // one listener.
    private CrashHeaderListener crashListener;

    private Context context;
    private final String versionKey = "versionInfo";

    public WeexExceptionReporter() {
        pendingErrors = new HashMap<Integer, List<JSONObject>>();
        errorInfoById = new HashMap<Integer, JSONObject>();
        cachedErrorInfo = new ConcurrentHashMap<Integer, JSONObject>();

        // Application captured once here and used as the context for every send.
        context = AppContext2.getApplication();
    }

    private BizErrorModule buildWeexModule(WeexErrorType exceptionId, String exceptionCode, String exceptionArg1, String exceptionDetail, String groupKey) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (BizErrorModule) surgeon.surgeon$dispatch("4", new Object[]{this, exceptionId, exceptionCode, exceptionArg1, exceptionDetail, groupKey});
        }

        BizErrorModule bizModule = new BizErrorModule();
        bizModule.aggregationType = AggregationType.CONTENT;
        bizModule.businessType = "WEEX2_JS_ERROR";
        // The enum is stored by its name.
        bizModule.exceptionId = exceptionId.name();
        bizModule.exceptionCode = exceptionCode;
        // Other types keep arg1 as given and set arg3 to detail: arg1, e.g. detail T with arg1 X
        // gives T: X.
        if (exceptionId != WeexErrorType.JS_RUNTIME_ERROR &&
                exceptionId != WeexErrorType.JS_ENGINE_ERROR &&
                exceptionId != WeexErrorType.WHITE_SCREEN) {
            bizModule.exceptionArg1 = exceptionArg1;
            bizModule.exceptionArg3 = exceptionDetail + ": " + exceptionArg1;
        } else {
            // An empty stack leaves arg1 and arg3 unset.
            if (!TextUtils.isEmpty(exceptionArg1)) {
                // First line of the stack as summary, the whole stack with escaped line breaks as detail
                int idx = exceptionArg1.indexOf("\n");
                // A newline at index 0 makes idx 0, so the whole text becomes the summary.
                bizModule.exceptionArg1 = idx > 0 ? exceptionArg1.substring(0, idx) : exceptionArg1;
                // For example Err\nat f gives arg1 Err and arg3 Err_*n*_at
                // f_*n*_end_weex_stack_*n*_.
                bizModule.exceptionArg3 = (exceptionArg1 + "\n" + "end_weex_stack\n").replace("\n", "_*n*_");
            }
        }
        Map<String, Object> exceptionArgs = new HashMap<String, Object>();
        exceptionArgs.put("groupKey", groupKey);
        bizModule.exceptionArgs = exceptionArgs;
        return bizModule;
    }

    private BizErrorModule buildBizErrorModule(String exceptionId, String exceptionCode, String exceptionVersion, String exceptionArg1, String exceptionArg2, String exceptionArg3, JSONObject exceptionArgs, String exceptionDetail, String groupKey) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (BizErrorModule) surgeon.surgeon$dispatch("5", new Object[]{this, exceptionId, exceptionCode, exceptionVersion, exceptionArg1, exceptionArg2, exceptionArg3, exceptionArgs, exceptionDetail, groupKey});
        }

        BizErrorModule bizModule = new BizErrorModule();
        bizModule.aggregationType = AggregationType.CONTENT;
        bizModule.businessType = "WEEX2_JS_ERROR";
        bizModule.exceptionId = exceptionId;
        bizModule.exceptionCode = exceptionCode;
        bizModule.exceptionVersion = exceptionVersion;
        bizModule.exceptionDetail = exceptionDetail;
        bizModule.exceptionArg1 = exceptionArg1;
        bizModule.exceptionArg2 = exceptionArg2;
        bizModule.exceptionArg3 = exceptionArg3;
        bizModule.exceptionArgs = exceptionArgs;
        // Writes groupKey into the caller's JSONObject; a null exceptionArgs throws here, and
        // reportException logs it without sending.
        exceptionArgs.put("groupKey", groupKey);
        return bizModule;
    }

    @Override
    public void reportException(String exceptionId, String exceptionCode, String exceptionVersion, String exceptionArg1, String exceptionArg2, String exceptionArg3, JSONObject exceptionArgs, String exceptionDetail) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, exceptionId, exceptionCode, exceptionVersion, exceptionArg1, exceptionArg2, exceptionArg3, exceptionArgs, exceptionDetail});
            return;
        }

        try {
            // For example id JS with code 1001 gives group JS_1001.
            String groupKey = exceptionId + "_" + exceptionCode;
            // Sampled-out errors return before any module is built.
            if (!shouldReport()) return;

            BizErrorModule bizModule = buildBizErrorModule(exceptionId, exceptionCode, exceptionVersion, exceptionArg1, exceptionArg2, exceptionArg3, exceptionArgs, exceptionDetail, groupKey);
            bizModule.thread = Thread.currentThread();
            BizErrorReporter bizReporter = BizErrorReporter.getInstance();
            bizReporter.send(context, bizModule);
        } catch (Throwable t) {
            Logger2.error("[dornetro]WeexExceptionAdapter", "weex report exception error", t);
        }
    }

    @Override
    public void reportWeexError(WeexErrorType exceptionId, String exceptionCode, String exceptionDetailTitle,
            String exceptionDetailContent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, exceptionId, exceptionCode, exceptionDetailTitle, exceptionDetailContent});
            return;
        }

        try {
            WeexErrorType weexErrorType = WeexErrorType.ERR_BIN_DECODE;
            String groupKey = exceptionId.name() + "_" + exceptionCode;
            if (!shouldReport()) return;

            // The content is passed as arg1 and the title as the detail, so the stack summary and
            // arg3 come from the content.
            BizErrorModule bizModule = buildWeexModule(exceptionId, exceptionCode, exceptionDetailContent, exceptionDetailTitle, groupKey);
            // buildWeexModule does not set exceptionDetail, so it is filled here as title:
            // content.
            bizModule.exceptionDetail = exceptionDetailTitle + ": " + exceptionDetailContent;
            bizModule.thread = Thread.currentThread();
            BizErrorReporter.getInstance().send(context, bizModule);
        } catch (Throwable t) {
            Logger2.error("[dornetro]WeexExceptionAdapter", "weex report exception error", t);
        }
    }

    @Override
    public void updateCrashInfo(Map<String, String> crashInfo) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, crashInfo});
            return;
        }

        // crashInfo must not be null; unlike the report methods, nothing here catches exceptions.
        // Missing keys give null values.
        String pageUrl = crashInfo.get("page_url");
        String jsVersion = crashInfo.get("js_version");
        String usingNewWeex = crashInfo.get("using_new_weex");
        // Registered only once; later calls update the same listener.
        if (crashListener == null) {
            crashListener = new CrashHeaderListener();
            MotuCrashReporter.getInstance().setCrashCaughtListener(crashListener);
        }
        if (crashListener != null) {
            crashListener.setPageUrl(pageUrl);
            crashListener.setJsVersion(jsVersion);
        }
        // An empty URL is recorded as default so the header is always set; js_version and
        // using_new_weex go through as they are, null included.
        if (TextUtils.isEmpty(pageUrl)) {
            MotuCrashReporter.getInstance().addNativeHeaderInfo("wx2_current_url", "default");
        } else {
            MotuCrashReporter.getInstance().addNativeHeaderInfo("wx2_current_url", pageUrl);
        }
        MotuCrashReporter.getInstance().addNativeHeaderInfo("js_version", jsVersion);
        MotuCrashReporter.getInstance().addNativeHeaderInfo("using_new_weex", usingNewWeex);
    }

    // Reports roughly sampleRate percent of the errors; a rate of 0 disables reporting
    public boolean shouldReport() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (Boolean) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        int sampleRate = SampleConfig.getErrorSampleRate();
        if (sampleRate == 0) return false;
        // nextInt(100) draws 0 to 99, so a rate of 30 passes on draws 0 to 29, about 30 percent;
        // 100 or more always passes and a negative rate never does.
        return new Random(System.currentTimeMillis()).nextInt(100) < sampleRate;
    }

}
