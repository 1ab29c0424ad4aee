/*
 * Builds and sends telemetry records for page loads, package update, load and download results,
 * and setState runs. Each method fetches the TrackingCallback service and returns silently when it
 * is absent. It then fills a string params map with flags encoded as "1"/"0", a Double values map
 * with timings and success as 1.0/0.0, and an outside-values map carrying the error message. These
 * are passed to trackMetrics, or to trackEvent for package updates, under the "ObleVel" group.
 * Failures while building or sending a record are caught and logged, so they do not reach the
 * caller.
 */
package app.log6;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import app.callback2.TrackingCallback;
import app.oblevel.download.FreshResManager;
import app.page.state.PageController;
import app.page.state.PageState;

import oblevel.lifecycle.PageListenerProxy;

import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.container.ObleVelView;
import me.ele.android.oblevel.exception.ObleVelException;
import me.ele.android.oblevel.model.EmptyMonitor;
import me.ele.android.oblevel.model.Monitor;
import me.ele.android.oblevel.model.TemplateModel;
import me.ele.android.oblevel.res.model.ResModel;

/**
 * page commit util
 */
public class MistPageMonitorUtil {
    /**
     * Instrumentation hook consulted first in every method. When it supports the method's id, the
     * call is dispatched to it and the body below does not run.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Reports one page load from the timings collected in monitor. setStateCount, isAPM and the
     * two version numbers are passed in by the caller rather than read from the monitor.
     */
    public static void commitPageLoad(PageHost pageHost, Monitor monitor, int setStateCount, boolean isAPM, int loadCacheVersion, int newestVersion) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{pageHost, monitor, Integer.valueOf(setStateCount), Boolean.valueOf(isAPM), Integer.valueOf(loadCacheVersion), Integer.valueOf(newestVersion)});
            return;
        }
        TrackingCallback trackingCallback = (TrackingCallback) ObleVelInitializer.getService(TrackingCallback.class);
        if (trackingCallback == null) {
            return;
        }
        // An EmptyMonitor is logged as an error and not reported, so it never gets marked
        // committed.
        if (monitor instanceof EmptyMonitor) {
            ObleVelLogger.logErrorMessage("MistPageMonitorUtil", "commitPageLoad error monitor is EmptyMonitor");
            return;
        }
        // isLogin takes PageState.loaded and stays false when the controller service or its state
        // is missing. The same lookup is repeated in commitPackageUpdate and commitPackageLoad.
        boolean isLogin = false;
        PageController pageController = (PageController) ObleVelInitializer.getService(PageController.class);
        if (pageController != null) {
            PageState state = pageController.getState();
            if (state != null) {
                isLogin = state.loaded;
            }
        }
        try {
            // The monitor is marked committed before the maps are built, so it stays marked even
            // if a later step throws and the record is never sent.
            monitor.setCommited(true);
            Map<String, String> params = new HashMap<>();
            // A null or empty scene name is reported as "UNKNOW".
            String sceneName = "UNKNOW";
            if (!TextUtils.isEmpty(monitor.getSceneName())) {
                sceneName = monitor.getSceneName();
            }
            params.put("sceneName", sceneName);
            params.put("debug", ObleVelInitializer.isDevToolsEnabled() ? "1" : "0");
            params.put("reportType", isAPM ? "apm" : "normal");
            params.put("errorCode", monitor.getErrorCode());
            params.put("isTouched", monitor.isTouched() ? "1" : "0");
            // Success is inferred, not passed in: an empty or null error code counts as success.
            // The same rule sets the numeric success value below.
            params.put("success", TextUtils.isEmpty(monitor.getErrorCode()) ? "1" : "0");
            params.put("apmStatus", monitor.getApmStatus() + "");
            params.put("loadPackageVersion", loadCacheVersion + "");
            params.put("remotePackageVersion", newestVersion + "");
            params.put("isLogin", isLogin ? "1" : "0");
            params.put("useNewRes", FreshResManager.isEnabled() ? "1" : "0");

            // Each putCostTime call stores the monitor's cost for that action name under the same
            // key, as a double.
            Map<String, Double> values = new HashMap<>();
            putCostTime(values, monitor, "loadPackageTime");
            putCostTime(values, monitor, "loadIndexTplTime");
            putCostTime(values, monitor, "createIndexMistItemTime");
            putCostTime(values, monitor, "businessTime");
            putCostTime(values, monitor, "buildDisplayNodeTime");
            putCostTime(values, monitor, "modelCompareTime");
            putCostTime(values, monitor, "nodeTransformTime");
            putCostTime(values, monitor, "modelMergeTime");
            putCostTime(values, monitor, "preRenderTime");
            putCostTime(values, monitor, "renderTime");
            putCostTime(values, monitor, "layoutCompletedTime");
            putCostTime(values, monitor, "apmUsable");
            putCostTime(values, monitor, "apmVisible");
            putCostTime(values, monitor, "initPageParams");
            putCostTime(values, monitor, "initController");
            putCostTime(values, monitor, "inflateLayout");
            putCostTime(values, monitor, "intRefreshManager");
            putCostTime(values, monitor, "updateSceneConfigUI");
            putCostTime(values, monitor, "intLoadingView");
            putCostTime(values, monitor, "initView");
            putCostTime(values, monitor, "initPageManager");

            // The "first" entries are reported alongside the general build, transform and render
            // timings above.
            putCostTime(values, monitor, "firstBuildDisplayNodeTime");
            putCostTime(values, monitor, "firstNodeTransformTime");
            putCostTime(values, monitor, "firstRenderTime");

            // The total container time is read from the monitor under its own action key and
            // stored as containerTotalTime.
            values.put("containerTotalTime", monitor.costTime("容器首屏包含网络加载完成耗时") * 1.0);

            values.put("setStateCount", (double) setStateCount);

            values.put("success", TextUtils.isEmpty(monitor.getErrorCode()) ? 1.0d : 0.0d);

            // The error message goes in the outside values rather than params, and it may be null
            // when the load succeeded.
            Map<String, Object> outsideValues = new HashMap<>();
            outsideValues.put("errorMsg", monitor.getErrorMessage());

            trackingCallback.trackMetrics("ObleVel", "mp_page_load", params, values, outsideValues);
        } catch (Throwable e) {
            ObleVelLogger.logError("MistPageMonitorUtil", "commitPageLoad error", e);
        }
    }

    /**
     * Reports the result of a package update as an event without numeric values. A null error
     * means success, and any non-null throwable means failure.
     */
    public static void commitPackageUpdate(PageHost pageHost, TemplateModel templateModel, Throwable error, boolean isSyncDownload) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{pageHost, templateModel, error, Boolean.valueOf(isSyncDownload)});
            return;
        }
        TrackingCallback trackingCallback = (TrackingCallback) ObleVelInitializer.getService(TrackingCallback.class);
        if (trackingCallback == null) {
            return;
        }
        boolean isLogin = false;
        PageController pageController = (PageController) ObleVelInitializer.getService(PageController.class);
        if (pageController != null) {
            PageState state = pageController.getState();
            if (state != null) {
                isLogin = state.loaded;
            }
        }
        boolean success = error == null;
        try {
            String errorCode;
            // The version strings depend on two conditions. A null templateModel reports "UNKNOW"
            // for both. A non-null model on success reports fileVersion and version. A non-null
            // model on failure keeps the literal string "null". For example, a failed update with
            // a model present sends packageVersion "null".
            String packageVersion = "null";
            String downloadPackageVersion = "null";
            if (templateModel != null) {
                if (success) {
                    packageVersion = templateModel.fileVersion + "";
                    downloadPackageVersion = templateModel.version + "";
                }
            } else {
                packageVersion = "UNKNOW";
                downloadPackageVersion = "UNKNOW";
            }
            if (!success) {
                // Only an ObleVelException supplies its own code; any other throwable reports
                // "UNKNOW", and success reports "0".
                errorCode = error instanceof ObleVelException ? ((ObleVelException) error).getErrorCode() : "UNKNOW";
            } else {
                errorCode = "0";
            }
            Map<String, String> params = new HashMap<>();
            // The scene name comes from the page host's biz id, so pageHost must be non-null here.
            params.put("sceneName", pageHost.getBizId());
            params.put("debug", ObleVelInitializer.isDevToolsEnabled() ? "1" : "0");
            params.put("errorCode", errorCode);
            params.put("success", success ? "1" : "0");
            params.put("packageVersion", packageVersion);
            params.put("downloadPackageVersion", downloadPackageVersion);
            params.put("isLogin", isLogin ? "1" : "0");
            params.put("isSyncDownload", isSyncDownload ? "1" : "0");
            params.put("useNewRes", FreshResManager.isEnabled() ? "1" : "0");

            Map<String, Object> outsideValues = new HashMap<>();
            if (!success) {
                outsideValues.put("errorMsg", error.getMessage());
            }

            // trackEvent takes no values map, unlike the load and download reports, which use
            // trackMetrics.
            trackingCallback.trackEvent("ObleVel", "mp_resource_update", params, outsideValues);
        } catch (Throwable e) {
            ObleVelLogger.logError("MistPageMonitorUtil", "commitPackageUpdate error", e);
        }
    }

    /**
     * Reports how a package load went and then forwards the same params and values to the page
     * listener proxy.
     */
    public static void commitPackageLoad(PageHost pageHost, TemplateModel templateModel, Throwable error, boolean isSyncDownload) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{pageHost, templateModel, error, Boolean.valueOf(isSyncDownload)});
            return;
        }
        TrackingCallback trackingCallback = (TrackingCallback) ObleVelInitializer.getService(TrackingCallback.class);
        if (trackingCallback == null) {
            return;
        }
        boolean isLogin = false;
        PageController pageController = (PageController) ObleVelInitializer.getService(PageController.class);
        if (pageController != null) {
            PageState state = pageController.getState();
            if (state != null) {
                isLogin = state.loaded;
            }
        }
        boolean success = error == null;
        try {
            // errorCode starts at "0" and is replaced only on failure. With a null templateModel,
            // packageVersion stays "UNKNOW" and loadTime stays 0.
            String errorCode = "0";
            String packageVersion = "UNKNOW";
            long costTime = 0;
            if (templateModel != null) {
                packageVersion = templateModel.fileVersion + "";
                // Unlike commitPackageUpdate, fileVersion is reported whether or not the load
                // succeeded.
                costTime = templateModel.loadTime;
            }
            if (!success) {
                errorCode = error instanceof ObleVelException ? ((ObleVelException) error).getErrorCode() : "UNKNOW";
            }

            Map<String, String> params = new HashMap<>();
            params.put("sceneName", pageHost.getBizId());
            params.put("debug", ObleVelInitializer.isDevToolsEnabled() ? "1" : "0");
            params.put("errorCode", errorCode);
            params.put("success", success ? "1" : "0");
            params.put("packageVersion", packageVersion);
            params.put("isLogin", isLogin ? "1" : "0");
            params.put("isSyncDownload", isSyncDownload ? "1" : "0");
            params.put("useNewRes", FreshResManager.isEnabled() ? "1" : "0");

            Map<String, Double> values = new HashMap<>();
            values.put("success", success ? 1.0d : 0.0d);
            // loadTime is the model's long load time widened to double, for example 350 becomes
            // 350.0.
            values.put("loadTime", 1.0d * costTime);

            Map<String, Object> outsideValues = new HashMap<>();
            if (!success) {
                outsideValues.put("errorMsg", error.getMessage());
            }

            trackingCallback.trackMetrics("ObleVel", "mp_resource_load", params, values, outsideValues);
            // This runs after trackMetrics. If reading the current child's view or templateModel
            // throws here, the metric has already been sent and the exception is only logged. The
            // view is cast to ObleVelView and passed with the model's loadErrorMessage.
            PageListenerProxy.getInstance().onActionInvoked((ObleVelView) pageHost.getCurrentChild().getView(), params, values, templateModel.loadErrorMessage);
        } catch (Throwable e) {
            ObleVelLogger.logError("MistPageMonitorUtil", "commitPackageLoad error", e);
        }
    }

    /**
     * Reports a resource download for a scene given by name rather than by page host. No login
     * flag is included.
     */
    public static void commitPackageDownload(String sceneName, ResModel resModel, Throwable error, boolean isSyncDownload) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{sceneName, resModel, error, Boolean.valueOf(isSyncDownload)});
            return;
        }
        TrackingCallback trackingCallback = (TrackingCallback) ObleVelInitializer.getService(TrackingCallback.class);
        if (trackingCallback == null) {
            return;
        }
        boolean success = error == null;
        try {
            String errorCode;
            String packageVersion = "UNKNOW";
            long costTime = 0;
            // With a null resModel the version stays "UNKNOW" and the download time stays 0.
            if (resModel != null) {
                costTime = resModel.downloadTime;
                packageVersion = resModel.version + "";
            }

            if (!success) {
                errorCode = error instanceof ObleVelException ? ((ObleVelException) error).getErrorCode() : "UNKNOW";
            } else {
                errorCode = "0";
            }

            Map<String, String> params = new HashMap<>();
            params.put("sceneName", sceneName);
            params.put("debug", ObleVelInitializer.isDevToolsEnabled() ? "1" : "0");
            params.put("errorCode", errorCode);
            params.put("success", success ? "1" : "0");
            params.put("packageVersion", packageVersion);
            params.put("isSyncDownload", isSyncDownload ? "1" : "0");
            params.put("useNewRes", FreshResManager.isEnabled() ? "1" : "0");

            Map<String, Double> values = new HashMap<>();
            values.put("success", success ? 1.0d : 0.0d);
            // The same download time is sent under two keys, templateDownloadTime and
            // downloadTime.
            values.put("templateDownloadTime", 1.0d * costTime);
            values.put("downloadTime", 1.0d * costTime);

            Map<String, Object> outsideValues = new HashMap<>();
            if (!success) {
                outsideValues.put("errorMsg", error.getMessage());
            }
            trackingCallback.trackMetrics("ObleVel", "mp_resource_download", params, values, outsideValues);
        } catch (Throwable e) {
            ObleVelLogger.logError("MistPageMonitorUtil", "commitPackageDownload error", e);
        }
    }

    /**
     * Reports one setState run. Here success is passed in explicitly instead of being derived from
     * error, so error is only consulted when success is false.
     */
    public static void commitSetState(String sceneName, long costTime, long preRenderTime, long preRenderCount, boolean success, Throwable error) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{sceneName, Long.valueOf(costTime), Long.valueOf(preRenderTime), Long.valueOf(preRenderCount), Boolean.valueOf(success), error});
            return;
        }
        TrackingCallback trackingCallback = (TrackingCallback) ObleVelInitializer.getService(TrackingCallback.class);
        if (trackingCallback == null) {
            return;
        }
        try {
            String errorCode;
            if (!success) {
                // Only a TimeoutException is given its own code. For example, success false with a
                // TimeoutException reports errorCode "TIME_OUT" and success 0.0, while any other
                // or null error reports "UNKNOW".
                errorCode = error instanceof TimeoutException ? "TIME_OUT" : "UNKNOW";
            } else {
                errorCode = "0";
            }

            Map<String, String> params = new HashMap<>();
            params.put("sceneName", sceneName);
            params.put("debug", ObleVelInitializer.isDevToolsEnabled() ? "1" : "0");
            params.put("errorCode", errorCode);
            params.put("success", success ? "1" : "0");

            Map<String, Double> values = new HashMap<>();
            values.put("success", success ? 1.0d : 0.0d);
            // The three long inputs are widened to doubles unchanged; costTime is reported as
            // totalTime.
            values.put("totalTime", 1.0d * costTime);
            values.put("preRenderTime", 1.0d * preRenderTime);
            values.put("preRenderCount", 1.0d * preRenderCount);

            Map<String, Object> outsideValues = new HashMap<>();
            if (!success) {
                // The failure message is the error formatted by ObleVelLogger with an empty
                // prefix, not just getMessage() as in the package reports.
                outsideValues.put("errorMsg", ObleVelLogger.formatException("", error));
            }
            trackingCallback.trackMetrics("ObleVel", "mp_setstate", params, values, outsideValues);
        } catch (Throwable e) {
            ObleVelLogger.logError("MistPageMonitorUtil", "commitPackageDownload error", e);
        }
    }

    /**
     * Reads a timing from the monitor and stores it in the map under the action name itself.
     */
    private static void putCostTime(Map<String, Double> map, Monitor monitor, String action) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{map, monitor, action});
        } else {
            // The long cost is widened to a double, for example 120 becomes 120.0. Calling it
            // again with the same action overwrites the previous entry.
            map.put(action, Double.valueOf(1.0d * monitor.costTime(action)));
        }
    }

}
