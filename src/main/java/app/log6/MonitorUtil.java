/*
 * Gathers timing and outcome figures for UI-thread tasks, API calls, card renders, template
 * downloads and loads, and page loads, and sends them as metrics. Each figure becomes a
 * string-tag, double-value or object-tag map sent through the TrackingCallback service from
 * ObleVelInitializer, and most senders then pass the same maps to a PageListenerProxy hook. Card
 * API calls flow from commitMistApiCalling to commitApiCallingForCard to commitApiCalling.
 * commitLoadTemplate also calls commitPresetTemplateUseCount, which uses a KVCache flag to send
 * once per template name. registerAllMetrics declares the tag-name lists, under the same "ObleVel"
 * domain, for the metric names sent here and for two mist_core groups.
 */
package app.log6;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.callback2.TrackingCallback;

import app.page.state.PageController;
import app.page.state.PageState;
import app.action.context.NodeEvent;
import oblevel.lifecycle.PageListenerProxy;

import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.container.ObleVelView;
import me.ele.android.oblevel.mist.ObleVelMistEnv;
import me.ele.android.oblevel.model.CardModel;
import me.ele.android.oblevel.model.EmptyMonitor;
import me.ele.android.oblevel.model.Monitor;
import me.ele.android.oblevel.model.PageInfoModel;
import me.ele.android.oblevel.model.PageModel;
import me.ele.android.oblevel.model.Response;
import me.ele.android.oblevel.model.TemplateModel;
import me.ele.android.oblevel.res.model.ResModel;

/**
 * Has no fields; every method is static, and the service lookups on each call are the only link
 * between one call and the next.
 */
public class MonitorUtil {

    /**
     * UI 线程任务耗时统计
     */
    public static void commitAllLooperUITask(final String sceneName, final List<Pair<String, Long>> allTimeList) {
        // The service is fetched on each call, so with no TrackingCallback registered the method
        // returns before reading the list or writing any log line.
        TrackingCallback trackingCallback = ObleVelInitializer.getService(TrackingCallback.class);
        if (trackingCallback == null) {
            return;
        }
        try {
            Map<String, String> stringTags = new HashMap<>();
            stringTags.put("sceneName", sceneName);
            Map<String, Double> valueTags = new HashMap<>();
            if (TraceUtil.enableLogcat) {
                ObleVelLogger.infoLog("AllUIThreadLooper", "可视到可交互耗时所有任务:");
                ObleVelLogger.infoLog("AllUIThreadLooper", "sceneName = " + sceneName);
            }
            // Each pair's name is turned into a metric key with " costTime = " appended. For
            // example, ("layout", 12L) puts key "layout costTime = " with 12.0. Names that repeat
            // overwrite earlier entries in the HashMap, so only the last cost for a name is sent.
            // A null list or a null cost throws and is caught below.
            for (Pair<String, Long> time : allTimeList) {
                valueTags.put(time.first + " costTime = ", time.second * 1.0);
                if (TraceUtil.enableLogcat) {
                    ObleVelLogger.infoLog("AllUIThreadLooper", time.first + " costTime = " + time.second);
                }
            }
            // Sent with an empty object-tag map. The scene name is the only string tag.
            trackingCallback.trackMetrics("ObleVel", "UILooperTask", stringTags, valueTags, new HashMap<String, Object>());
        } catch (Throwable e) {
            ObleVelLogger.logError("MonitorUtil", "commitAllLooperUITask error", e);
        }
    }

    /**
     * Mist API 调用
     */
    public static void commitMistApiCalling(PageHost pageHost, String apiName, NodeEvent nodeEvent, boolean success, String errorCode, long cost, Object extras, Object eventResult) {
        // The cast and the field access run outside any try. A null nodeEvent, or an env that is
        // not an ObleVelMistEnv, throws to the caller instead of being logged.
        commitApiCallingForCard(pageHost, apiName, ((ObleVelMistEnv)nodeEvent.mistContext.env).getCardModel(), success, errorCode, cost, extras, eventResult);
    }

    /**
     * API 调用
     */
    public static void commitApiCalling(PageHost pageHost, String apiName, String sceneCode, String pageId, String templateName, String cardName, boolean success, String errorCode, long cost, Object extras, Object eventResult) {
        TrackingCallback trackingCallback = ObleVelInitializer.getService(TrackingCallback.class);
        if (trackingCallback == null) {
            return;
        }

        try {
            // Null or empty identifiers become "UNKNOW" so that these four tags always carry text.
            // apiName and errorCode are put as given and may be null.
            sceneCode = TextUtils.isEmpty(sceneCode) ? "UNKNOW" : sceneCode;
            pageId = TextUtils.isEmpty(pageId) ? "UNKNOW" : pageId;
            templateName = TextUtils.isEmpty(templateName) ? "UNKNOW" : templateName;
            cardName = TextUtils.isEmpty(cardName) ? "UNKNOW" : cardName;

            Map<String, String> stringTags = new HashMap<>();
            stringTags.put("sceneName", sceneCode);
            stringTags.put("pageId", pageId);
            stringTags.put("cardName", cardName);
            stringTags.put("templateName", templateName);
            stringTags.put("apiName", apiName);
            // "1" when dev tools are enabled, otherwise "0". Other senders build this tag the same
            // way, so dev traffic can be filtered out.
            stringTags.put("debug", ObleVelInitializer.isDevToolsEnabled() ? "1" : "0");
            stringTags.put("errorCode", errorCode);

            Map<String, Double> valueTags = new HashMap<>();
            // success is sent as 1.0 or 0.0 so it can be averaged like a timing. A cost of 35 ms
            // is sent as 35.0.
            valueTags.put("success", success ? 1.0 : 0.0);
            valueTags.put("costTime", cost * 1.0);

            // This metric passes null as its object-tag map. The other senders here pass a map,
            // which may be empty.
            trackingCallback.trackMetrics("ObleVel", "ApiCalling", stringTags, valueTags, null);

            // With a host, the current child's view is cast to ObleVelView. A host with no current
            // child, or a view of another type, throws after trackMetrics has already run, and the
            // catch only logs it. A null host passes null to the proxy.
            PageListenerProxy.getInstance().onTrackEvent(pageHost != null ? (ObleVelView)pageHost.getCurrentChild().getView() : null, stringTags, valueTags, extras, eventResult);

        } catch (Throwable e) {
            ObleVelLogger.logError("MonitorUtil", "commitApiCalling error", e);
        }
    }

    /**
     * Card API 调用
     */
    public static void commitApiCallingForCard(PageHost pageHost, String apiName, CardModel cardModel, boolean success, String errorCode, long cost, Object extras, Object eventResult) {
        TrackingCallback trackingCallback = ObleVelInitializer.getService(TrackingCallback.class);
        if (trackingCallback == null) {
            return;
        }
        // These defaults stay in place for any link of the card, page and page-info chain that is
        // null.
        String sceneCode = "UNKNOW";
        String pageId = "UNKNOW";
        String templateName = "UNKNOW";
        String cardName = "UNKNOW";
        try {
            // Walks from card to parent page to page info for the scene and page id, and reads the
            // template name from the card's template. A null card keeps all four defaults.
            if (cardModel != null) {
                cardName = cardModel.getName();
                PageModel pageModel = cardModel.getParentPage();
                if (pageModel != null) {
                    PageInfoModel pageInfoModel = pageModel.getPageInfo();
                    if (pageInfoModel != null) {
                        sceneCode = pageInfoModel.getSceneCode();
                        pageId = pageInfoModel.getPageId();
                    }
                }
                ResModel resModel = cardModel.getTemplate();
                if (resModel != null) {
                    templateName = resModel.name;
                }
            }

            // Values read from the model can still be empty. commitApiCalling replaces those with
            // "UNKNOW" as well, and its own try/catch logs its failures.
            commitApiCalling(pageHost, apiName, sceneCode, pageId, templateName, cardName, success, errorCode, cost, extras, eventResult);

        } catch (Throwable e) {
            ObleVelLogger.logError("MonitorUtil", "commitApiCalling error", e);
        }
    }

    /**
     * 卡片渲染
     */
    public static void commitCardRender(CardModel cardModel, boolean success, String errorCode, long cost) {
        TrackingCallback trackingCallback = ObleVelInitializer.getService(TrackingCallback.class);
        if (trackingCallback == null) {
            return;
        }
        try {

            // cardModel is used without a null check. A null card throws here, the catch logs it,
            // and nothing is sent.
            PageModel pageModel = cardModel.getParentPage();
            String sceneCode = "UNKNOW";
            String pageId = "UNKNOW";
            if (pageModel != null) {
                PageInfoModel pageInfoModel = pageModel.getPageInfo();
                if (pageInfoModel != null) {
                    sceneCode = pageInfoModel.getSceneCode();
                    pageId = pageInfoModel.getPageId();
                }
            }

            // Without a template, both tags stay "UNKNOW". The version tag is taken from the
            // template's fileVersion field.
            String templateName = "UNKNOW";
            String templateVersion = "UNKNOW";
            ResModel resModel = cardModel.getTemplate();
            if (resModel != null) {
                templateName = resModel.name;
                templateVersion = String.valueOf(resModel.fileVersion);
            }

            Map<String, String> stringTags = new HashMap<>();
            stringTags.put("sceneName", sceneCode);
            stringTags.put("pageId", pageId);
            stringTags.put("cardName", cardModel.getName());
            stringTags.put("cardType", cardModel.getType());
            stringTags.put("debug", ObleVelInitializer.isDevToolsEnabled() ? "1" : "0");
            stringTags.put("templateName", templateName);
            stringTags.put("templateVersion", templateVersion);
            // The error code tag is read from the card's stored render error code.
            stringTags.put("errorCode", cardModel.getRenderErrorCode());

            // 是否广告卡片
            JSONObject fbCtcJO = cardModel.getFields();
            // Ad detection looks under "restaurant" for "adShopExt" and falls back to "adInfo".
            // For example, fields {"restaurant":{"adInfo":{"isAd":true}}} give "1". With no
            // fields, the isAd tag is left out instead of being set to "0". A value that is not a
            // JSONObject throws on the cast and is only logged.
            if (fbCtcJO != null) {
                JSONObject restaurantJO = (JSONObject) fbCtcJO.get("restaurant");
                JSONObject adInfoJO = null;
                if (restaurantJO != null) {
                    adInfoJO = (JSONObject) restaurantJO.get("adShopExt");
                    if (adInfoJO == null) {
                        adInfoJO = (JSONObject) restaurantJO.get("adInfo");
                    }
                }
                // Boolean.TRUE.equals turns a missing or null isAd into "0" without unboxing a
                // null.
                stringTags.put("isAd", adInfoJO != null && Boolean.TRUE.equals(adInfoJO.getBoolean("isAd")) ? "1" : "0");
            }

            Map<String, Double> valueTags = new HashMap<>();
            valueTags.put("success", success ? 1.0 : 0.0);
            valueTags.put("renderTime", cost * 1.0);

            Map<String, Object> objTags = new HashMap<>();
            // The free-text error message goes in the object tags, not in the string tags.
            objTags.put("errorMsg", cardModel.getRenderErrorMessage());

            trackingCallback.trackMetrics("ObleVel", "CardRender", stringTags, valueTags, objTags);

            // The card-render maps go to onCustomEvent together with the render error message.
            PageListenerProxy.getInstance().onCustomEvent(stringTags, valueTags, cardModel.getRenderErrorMessage());
        } catch (Throwable e) {
            ObleVelLogger.logError("MonitorUtil", "commitCardRender error", e);
        }
    }

    /**
     * 模板下载
     */
    public static void commitDownloadTemplate(ResModel resModel, boolean success, String errorCode, String errorMessage, long cost) {
        TrackingCallback trackingCallback = ObleVelInitializer.getService(TrackingCallback.class);
        if (trackingCallback == null) {
            return;
        }
        try {
            String sceneCode = "UNKNOW";
            String pageId = "UNKNOW";
            // A TemplateModel supplies both scene and page. A plain resource of type "oblevel" uses
            // its own name as the scene. Anything else keeps "UNKNOW".
            if (resModel instanceof TemplateModel) {
                sceneCode = ((TemplateModel) resModel).getSceneName();
                pageId = ((TemplateModel) resModel).getPageId();
            } else if (TextUtils.equals(resModel.type, "oblevel")) {
                sceneCode = resModel.name;
            }

            Map<String, String> stringTags = new HashMap<>();
            stringTags.put("sceneName", sceneCode);
            stringTags.put("pageId", pageId);
            stringTags.put("debug", ObleVelInitializer.isDevToolsEnabled() ? "1" : "0");
            stringTags.put("templateName", resModel.name);
            // The template version tag here comes from the resource's version field.
            stringTags.put("templateVersion", String.valueOf(resModel.version));
            stringTags.put("downloadStrategy", resModel.downloadStrategy);
            stringTags.put("errorCode", errorCode);
            stringTags.put("resType", resModel.type);
            // The gzip tag uses the words "gzip" and "normal", not "1" and "0".
            stringTags.put("gzip", resModel.isResponseGzip ? "gzip" : "normal");
            stringTags.put("useNew", resModel.isUseNew ? "1" : "0");

            Map<String, Double> valueTags = new HashMap<>();
            valueTags.put("success", success ? 1.0 : 0.0);
            valueTags.put("templateDownloadTime", cost * 1.0);

            Map<String, Object> objTags = new HashMap<>();
            objTags.put("errorMsg", errorMessage);

            trackingCallback.trackMetrics("ObleVel", "DownloadTemplate", stringTags, valueTags, objTags);

            // The download maps are forwarded to onExposure together with the caller's error
            // message.
            PageListenerProxy.getInstance().onExposure(stringTags, valueTags, errorMessage);
        } catch (Throwable e) {
            ObleVelLogger.logError("MonitorUtil", "commitDownloadTemplate error", e);
        }
    }

    /**
     * 模板加载
     */
    public static void commitLoadTemplate(PageHost pageHost, ResModel resModel, boolean success, Throwable error) {
        TrackingCallback trackingCallback = ObleVelInitializer.getService(TrackingCallback.class);
        if (trackingCallback == null) {
            return;
        }
        try {
            // On success, both error code and message are null. On failure, an empty loadErrorCode
            // becomes "UNKNOW". The message is the thrown error's string form when one is passed,
            // otherwise the model's stored loadErrorMessage.
            String errorCode = success ? null : (TextUtils.isEmpty(resModel.loadErrorCode) ? "UNKNOW" : resModel.loadErrorCode);
            String errorMsg = success ? null : (error != null ? ObleVelLogger.exceptionToString(error) : resModel.loadErrorMessage);

            Map<String, String> stringTags = new HashMap<>();
            stringTags.put("sceneName", resModel.getSceneName());
            stringTags.put("pageId", resModel.pageId);
            stringTags.put("debug", ObleVelInitializer.isDevToolsEnabled() ? "1" : "0");
            stringTags.put("templateName", resModel.name);
            stringTags.put("templateVersion", String.valueOf(resModel.version));
            stringTags.put("loadedTemplateVersion", String.valueOf(resModel.fileVersion));
            // A load served from the template-model cache is reported as "TemplateModelCache"
            // regardless of the source field.
            stringTags.put("loadSource", resModel.isFromTemplateModelCache ? "TemplateModelCache" : resModel.source);
            // "0" when md5 equals fileMd5, otherwise "1". TextUtils.equals treats two nulls as
            // equal, so a model with neither hash reports "0".
            stringTags.put("isDegrade", TextUtils.equals(resModel.md5, resModel.fileMd5) ? "0" : "1");
            // "1" whenever fileData is not a String, and that includes a null fileData.
            stringTags.put("isBinary", !(resModel.fileData instanceof String) ? "1" : "0");
            stringTags.put("errorCode", errorCode);
            stringTags.put("useNew", resModel.isUseNew ? "1" : "0");

            Map<String, Double> valueTags = new HashMap<>();
            valueTags.put("success", success ? 1.0 : 0.0);
            // The three timing fields are converted to double by multiplying by 1.0.
            valueTags.put("templateFileTime", resModel.fileTime * 1.0);
            valueTags.put("templateParseTime", resModel.parseTime * 1.0);
            valueTags.put("templateLoadTime", resModel.loadTime * 1.0);

            Map<String, Object> objTags = new HashMap<>();
            // The throwable string is added only when an error object is passed. A failure with no
            // error object sends an empty object map.
            if (error != null) {
                objTags.put("throwable", ObleVelLogger.exceptionToString(error));
            }

            trackingCallback.trackMetrics("ObleVel", "LoadTemplate", stringTags, valueTags, objTags);

            // Runs on success and on failure alike, after the LoadTemplate metric. The KVCache
            // flag in commitPresetTemplateUseCount keeps the count to one event per template name.
            commitPresetTemplateUseCount(resModel.name, null);

            // The load maps go to onActionInvoked with the failure message, which is null on
            // success. A host is cast the same way as in commitApiCalling.
            PageListenerProxy.getInstance().onActionInvoked(pageHost != null ? (ObleVelView)pageHost.getCurrentChild().getView() : null, stringTags, valueTags, errorMsg);
        } catch (Throwable e) {
            ObleVelLogger.logError("MonitorUtil", "commitLoadTemplate error", e);
        }
    }


    /**
     * 页面加载
     */
    public static void commitPageLoad(PageHost pageHost, Monitor monitor, boolean finalReport) {

        TrackingCallback trackingCallback = ObleVelInitializer.getService(TrackingCallback.class);
        if (trackingCallback == null) {
            return;
        }
        // An EmptyMonitor is rejected with an error log before any tag is built or the login state
        // is read.
        if (monitor instanceof EmptyMonitor) {
            ObleVelLogger.logErrorMessage("MonitorUtil", "commitPageLoad error monitor is EmptyMonitor");
            return;
        }

        //本次页面是否登录
        PageController pageController = ObleVelInitializer.getService(PageController.class);
        // isLogin stays false when no PageController is registered or when it returns no state.
        // Otherwise it takes the state's loaded flag.
        boolean isLogin = false;
        if (pageController != null) {
            PageState pageState = pageController.getState();
            if (pageState != null) {
                isLogin = pageState.loaded;
            }
        }

        try {
            // A report goes out when this is the final report or when the monitor asks for one.
            // Otherwise only a debug line is written. setCommited(true) runs before any tag is
            // built, so the monitor is marked even if a later step throws or returns early.
            if (finalReport || monitor.isReport()) {
                monitor.setCommited(true);
                Map<String, String> stringTags = new HashMap<>();
                stringTags.put("sceneName", TextUtils.isEmpty(monitor.getSceneName()) ? "UNKNOW" : monitor.getSceneName());
                stringTags.put("pageId", TextUtils.isEmpty(monitor.getPageId()) ? "UNKNOW" : monitor.getPageId());
                stringTags.put("debug", ObleVelInitializer.isDevToolsEnabled() ? "1" : "0");
                stringTags.put("dataType", monitor.getDataType());
                stringTags.put("reportType", finalReport ? "apm" : "normal");
                stringTags.put("errorCode", monitor.getErrorCode());
                // A full refresh has no partial type and sends the literal text "null", not a
                // missing tag.
                stringTags.put("partialType", TextUtils.isEmpty(monitor.getPartialType()) ? "null" : monitor.getPartialType());//局部刷新的类型(如果是全量刷新的话为null)
                //设备等级
                stringTags.put("deviceLevel", ObleVelInitializer.unknownText);
                //是否有过触摸
                stringTags.put("isTouched", monitor.isTouched() ? "1" : "0");
                //是否成功
                stringTags.put("success", TextUtils.isEmpty(monitor.getErrorCode()) ? "1" : "0");
                // Concatenating with "" turns the APM status into its string form, whatever its
                // type.
                stringTags.put("apmStatus", monitor.getApmStatus() + "");
                // When there is no partial card id, the tag is an empty string, not "UNKNOW".
                stringTags.put("cardId", monitor.getPartialCardId() != null ? monitor.getPartialCardId() : "");
                stringTags.put("isLogin",isLogin?"1":"0");


                // stats can be null. The request speed, size and retry values then become 0.0, and
                // the trace id and IP:port become "UNKNOW".
                Response.ResponseStats stats = monitor.getResponseStats();
                Map<String, Double> valueTags = new HashMap<>();
                // Each value is looked up in the monitor by the exact stage label passed to
                // costTime. The label text, not the metric key, picks the stage.
                valueTags.put("sceneConfigTime", monitor.costTime("页面配置读取耗时") * 1.0);
                valueTags.put("requestObleVelBuildParams", monitor.costTime("LMagex构造Mtop参数耗时") * 1.0);
                valueTags.put("requestMtopBuildParams", monitor.costTime("Mtop 内参数构建耗时") * 1.0);
                valueTags.put("requestMtopComputeSign", monitor.costTime("Mtop 内计算签名耗时") * 1.0);
                valueTags.put("requestMtopNetTotalTime", monitor.costTime("Mtop 内网络总耗时") * 1.0);
                valueTags.put("requestMtopAllTime", monitor.costTime("Mtop 内所有耗时") * 1.0);
                valueTags.put("requestObleVelParseDataTime", monitor.costTime("LMagex解析出Data耗时") * 1.0);
                valueTags.put("requestObleVelParseRetCode", monitor.costTime("LMagex解析出RetCode") * 1.0);

                //网络请求数据速度
                valueTags.put("requestDataSpeed", (stats != null ? stats.getDataSpeed() : 0) * 1.0);
                //接收的数据大小
                valueTags.put("requestRecvSize", (stats != null ? stats.getRecvSize() : 0) * 1.0);
                //重试次数
                valueTags.put("requestRetryTimes", (stats != null ? stats.getRetryTimes() : 0) * 1.0);
                //服务端耗时
                valueTags.put("requestServerTime", monitor.costTime("网络请求服务端耗时") * 1.0);
                //网络请求到端上首次接收数据耗时
                valueTags.put("requestFirstDataTime", monitor.costTime("网络请求到端上首次接收数据耗时") * 1.0);
                //网络请求到端上数据接收完成耗时
                valueTags.put("requestReceivedDataTime", monitor.costTime("网络请求到端上数据接收完成耗时") * 1.0);
                //网络请求库总耗时
                valueTags.put("requestLibTime", monitor.costTime("网络请求库总耗时") * 1.0);
                valueTags.put("requestTime", monitor.costTime("网络请求耗时") * 1.0);
                valueTags.put("parseDataTime", monitor.costTime("数据解析耗时") * 1.0);
                valueTags.put("syncDownloadTime", monitor.costTime("同步模版下载耗时") * 1.0);
                valueTags.put("loadTemplateTime", monitor.costTime("模版加载耗时") * 1.0);
                valueTags.put("preRenderTime", monitor.costTime("预渲染耗时") * 1.0);
                valueTags.put("loadAndPreRenderTime", monitor.costTime("模版加载与预渲染并发总耗时") * 1.0);
                valueTags.put("renderTime", monitor.costTime("布局完成耗时") * 1.0);
                // A full refresh reports the recorded container-start-to-layout stage. A partial
                // refresh measures from the start of the data-fetch item to now on the uptime
                // clock: a start of 10,000 ms with uptimeMillis at 10,450 gives 450.0, and no item
                // gives 0.
                if (TextUtils.isEmpty(monitor.getPartialType())) {
                    valueTags.put("containerTotalTime", monitor.costTime("容器启动到布局完成") * 1.0);
                } else {
                    Monitor.MonitorItem costItem = monitor.getMonitorItem("数据获取总耗时");
                    long cost = costItem != null ? SystemClock.uptimeMillis() - costItem.startTime : 0;
                    valueTags.put("containerTotalTime", cost * 1.0);
                }
                valueTags.put("apmVisibleTime", monitor.costTime("APM 可视状态耗时") * 1.0);
                long interactiveCost = monitor.costTime("APM 可交互状态耗时");
                // A final report whose interactive time is zero or negative returns here without
                // sending, after setCommited(true) has already run. A report that is not final
                // sends whatever the value is.
                if (finalReport && interactiveCost <= 0) {
                    return;
                }
                valueTags.put("apmUsableTime", interactiveCost * 1.0);
                valueTags.put("apmRenderPercent", monitor.getApmRenderPercent() * 1.0);
                valueTags.put("layoutPercent", monitor.getLayoutPercent() * 1.0);
                valueTags.put("childContainerRenderTime", monitor.getActionTime("子容器布局卡片耗时") * 1.0);
                // success is sent both as the string tag "1"/"0" and as this 1.0/0.0 value. Both
                // are derived from whether the error code is empty.
                valueTags.put("success", (TextUtils.isEmpty(monitor.getErrorCode()) ? 1 : 0) * 1.0);
                valueTags.put("loadTemplateCount", monitor.getLoadTemplateCount() * 1.0);
                valueTags.put("preRenderCount", monitor.getPreRenderCount() * 1.0);

                Map<String, Object> objTags = new HashMap<>();
                // Trace id, container biz code and IP:port go in the object tags, where the
                // stats-based entries default to "UNKNOW" when no stats exist.
                objTags.put("requestTraceId", stats != null ? stats.getEagleEyeTraceId() : "UNKNOW");
                objTags.put("containerBizCode",monitor.getContainerBizCode());
                objTags.put("requestIPPort", stats != null ? stats.getIp_port() : "UNKNOW");//接口请求的IPPort

                trackingCallback.trackMetrics("ObleVel", "PageLoad", stringTags, valueTags, objTags);

                // pageHost is used directly here. A null host, or a view that is not an
                // ObleVelView, throws after trackMetrics has already run, and the catch logs it.
                PageListenerProxy
                        .getInstance()
                        .onComponentEvent((ObleVelView) pageHost.getCurrentChild().getView(), stringTags, valueTags, objTags, monitor.getErrorMessage());
            } else {
                // Reached when the report is not final and the monitor's isReport() is false.
                // Nothing is tracked, but the monitor stays uncommitted.
                ObleVelLogger.debugLog("MonitorUtil", "biz set not report");
            }
        } catch (Throwable e) {
            ObleVelLogger.logError("MonitorUtil", "commitPageLoad error", e);
        }
    }

    /**
     * 上报预设模版的使用次数
     */
    public static void commitPresetTemplateUseCount(String templateName, HashMap<String, Object> dimensions) {
        // One flag key per template name. A null name gives the key "CommitPresetCount_null". A
        // stored "1" means the event was already sent, so each name is sent at most once while
        // KVCache keeps that value.
        String key = "CommitPresetCount_" + templateName;
        if (TextUtils.equals(KVCache.get(key), "1")) {
            return;
        }

        // The flag is checked before the service lookup. With no callback the method returns
        // without setting the flag, so a later call can still send.
        TrackingCallback trackingCallback = ObleVelInitializer.getService(TrackingCallback.class);
        if (trackingCallback == null) {
            return;
        }
        try {
            Map<String, String> stringTags = new HashMap<>();

            stringTags.put("templateName", templateName);

            trackingCallback.trackEvent("ObleVel", "preset_tpl_use_count", stringTags, dimensions);

            // The flag is written only after trackEvent returns. If tracking throws, the flag
            // stays unset and the next call tries again.
            KVCache.put(key, "1");
        } catch (Throwable e) {
            ObleVelLogger.logError("MonitorUtil", "commitPresetTemplateUseCount error", e);
        }
    }

    /**
     * 注册性能监控
     */
    public static void registerAllMetrics() {
        // Seven registrations run one after another, and each returns quietly when no
        // TrackingCallback is available. PageLoad, CardRender, DownloadTemplate, LoadTemplate and
        // ApiCalling are the names sent by the commit methods above. The mist_core groups are not
        // sent from this class.
        registerPageLoadMetrics();
        registerCardRenderMetrics();
        registerDownloadTemplateMetrics();
        registerLoadTemplateMetrics();
        registerApiCallingMetrics();
        registerMistCoreMetrics();
        registerMistRenderFailedMetrics();
    }

    /**
     * Declares the tag-name lists for the CardRender metric: seven string tag names and two value
     * names.
     */
    private static void registerCardRenderMetrics() {
        TrackingCallback trackingCallback = ObleVelInitializer.getService(TrackingCallback.class);
        if (trackingCallback == null) {
            return;
        }

        //String Tags
        List<String> stringTags = new ArrayList<>();
        //业务场景code
        stringTags.add("sceneName");
        //页面id
        stringTags.add("pageId");
        //卡片名称
        stringTags.add("cardName");
        //模版名称
        stringTags.add("templateName");
        //模版版本号
        stringTags.add("templateVersion");
        //是否是开发模式
        stringTags.add("debug");
        //错误码
        stringTags.add("errorCode");

        //Double Tags
        List<String> valueTags = new ArrayList<>();
        //是否成功
        valueTags.add("success");
        //耗时
        valueTags.add("renderTime");

        // Registers the lists under the same domain and metric name that commitCardRender passes
        // to trackMetrics.
        trackingCallback.trackList("ObleVel", "CardRender", stringTags, valueTags);
    }

    /**
     * Declares the tag-name lists for the DownloadTemplate metric that commitDownloadTemplate
     * sends.
     */
    private static void registerDownloadTemplateMetrics() {
        TrackingCallback trackingCallback = ObleVelInitializer.getService(TrackingCallback.class);
        if (trackingCallback == null) {
            return;
        }

        //String Tags
        List<String> stringTags = new ArrayList<>();
        //业务场景code
        stringTags.add("sceneName");
        //页面id
        stringTags.add("pageId");
        //模版名称
        stringTags.add("templateName");
        //模版版本号
        stringTags.add("templateVersion");
        //下载策略
        stringTags.add("downloadStrategy");
        //开发模式
        stringTags.add("debug");
        //错误码
        stringTags.add("errorCode");
        //资源类型
        stringTags.add("resType");

        //Double Tags
        List<String> valueTags = new ArrayList<>();
        //是否成功
        valueTags.add("success");
        //模版下载耗时
        valueTags.add("templateDownloadTime");

        // Registers the download lists under the "ObleVel" domain.
        trackingCallback.trackList("ObleVel", "DownloadTemplate", stringTags, valueTags);
    }

    /**
     * Declares the tag-name lists for the LoadTemplate metric that commitLoadTemplate sends,
     * including the three template timing values.
     */
    private static void registerLoadTemplateMetrics() {
        TrackingCallback trackingCallback = ObleVelInitializer.getService(TrackingCallback.class);
        if (trackingCallback == null) {
            return;
        }

        //String Tags
        List<String> stringTags = new ArrayList<>();
        //业务场景code
        stringTags.add("sceneName");
        //页面id
        stringTags.add("pageId");
        //模版名称
        stringTags.add("templateName");
        //模版版本号
        stringTags.add("templateVersion");
        //加载模版来源
        stringTags.add("loadSource");
        //是否是降级模版
        stringTags.add("isDegrade");
        //开发模式
        stringTags.add("debug");
        //错误码
        stringTags.add("errorCode");

        //Double Tags
        List<String> valueTags = new ArrayList<>();
        //是否成功
        valueTags.add("success");
        //模版文件获取耗时
        valueTags.add("templateFileTime");
        //模版文件解析耗时
        valueTags.add("templateParseTime");
        //模版加载总耗时
        valueTags.add("templateLoadTime");

        // Registers the load lists under the "ObleVel" domain.
        trackingCallback.trackList("ObleVel", "LoadTemplate", stringTags, valueTags);
    }

    /**
     * Declares the tag-name lists for the PageLoad metric that commitPageLoad sends. This is the
     * largest group: nine string tag names and nineteen value names.
     */
    private static void registerPageLoadMetrics() {
        TrackingCallback trackingCallback = ObleVelInitializer.getService(TrackingCallback.class);
        if (trackingCallback == null) {
            return;
        }

        //String Tags
        List<String> stringTags = new ArrayList<>();
        //业务场景code
        stringTags.add("sceneName");
        //页面id
        stringTags.add("pageId");
        //是否是开发模式
        stringTags.add("debug");
        //错误码
        stringTags.add("errorCode");
        //数据类型
        stringTags.add("dataType");
        //上报类型(apm/normal)
        stringTags.add("reportType");
        //如果是局部刷新，则为局部刷新的类型
        stringTags.add("partialType");
        //设备等级
        stringTags.add("deviceLevel");
        //容器标识
        stringTags.add("containerBizCode");

        //Double Tags
        List<String> valueTags = new ArrayList<>();
        //端上预配置读取耗时
        valueTags.add("sceneConfigTime");
        //网络请求耗时
        valueTags.add("requestTime");
        //网络请求服务端耗时
        valueTags.add("requestServerTime");
        //网络请求到端上首次接收数据耗时
        valueTags.add("requestFirstDataTime");
        //网络请求到端上数据接收完成耗时
        valueTags.add("requestReceivedDataTime");
        //网络请求库耗时
        valueTags.add("requestLibTime");
        //数据解析耗时
        valueTags.add("parseDataTime");
        //同步模版下载耗时
        valueTags.add("syncDownloadTime");
        //模版文件获取&解析耗时
        valueTags.add("loadTemplateTime");
        //模版预渲染耗时
        valueTags.add("preRenderTime");
        // 并发总耗时
        valueTags.add("loadAndPreRenderTime");
        //布局完成耗时
        valueTags.add("renderTime");
        //容器启动到布局完成总耗时
        valueTags.add("containerTotalTime");
        //APM 可视状态总耗时
        valueTags.add("apmVisibleTime");
        //APM 可交互状态总耗时
        valueTags.add("apmUsableTime");
        //是否成功
        valueTags.add("success");
        //APM 渲染百分比
        valueTags.add("apmRenderPercent");
        //布局完成百分比
        valueTags.add("layoutPercent");
        //子容器布局耗时
        valueTags.add("childContainerRenderTime");

        // Registers the page-load lists under the "ObleVel" domain.
        trackingCallback.trackList("ObleVel", "PageLoad", stringTags, valueTags);
    }

    /**
     * Declares the tag-name lists for the ApiCalling metric built in commitApiCalling.
     */
    private static void registerApiCallingMetrics() {
        TrackingCallback trackingCallback = ObleVelInitializer.getService(TrackingCallback.class);
        if (trackingCallback == null) {
            return;
        }

        //String Tags
        List<String> stringTags = new ArrayList<>();
        //业务场景code
        stringTags.add("sceneName");
        //页面id
        stringTags.add("pageId");
        //卡片名称
        stringTags.add("cardName");
        //模版名称
        stringTags.add("templateName");
        //api名称
        stringTags.add("apiName");
        //是否是开发模式
        stringTags.add("debug");
        //错误码
        stringTags.add("errorCode");

        //Double Tags
        List<String> valueTags = new ArrayList<>();
        //是否成功
        valueTags.add("success");
        //耗时
        valueTags.add("costTime");

        // Registers the API-calling lists under the "ObleVel" domain.
        trackingCallback.trackList("ObleVel", "ApiCalling", stringTags, valueTags);
    }

    /**
     * Declares two mist_core groups: an attach metric keyed by template id, and a
     * render-performance metric with template id, engine and stage tags.
     */
    private static void registerMistCoreMetrics() {
        TrackingCallback trackingCallback = ObleVelInitializer.getService(TrackingCallback.class);
        if (trackingCallback == null) {
            return;
        }

        //mist_core_attach_2
        //String Tags
        List<String> stringTags_2 = Collections.singletonList("tplId");
        //Double Tags
        List<String> valueTags_2 = Collections.singletonList("success");

        // The single-element lists from Collections.singletonList cannot be changed after they are
        // created.
        trackingCallback.trackList("ObleVel", "mist_core_attach_2", stringTags_2, valueTags_2);

        //mist_core_render_perf
        //String Tags
        List<String> stringTags_3 = new ArrayList<>();
        //模版id
        stringTags_3.add("tplId");
        //引擎名
        stringTags_3.add("engine");
        //阶段
        stringTags_3.add("stage");

        //Double Tags
        List<String> valueTags_3 = Collections.singletonList("timecost");

        // Registers the render-performance group, whose only value name is timecost.
        trackingCallback.trackList("ObleVel", "mist_core_render_perf", stringTags_3, valueTags_3);
    }

    /**
     * Declares the render-failure group: template id and reason tags with a count value.
     */
    private static void registerMistRenderFailedMetrics() {
        TrackingCallback trackingCallback = ObleVelInitializer.getService(TrackingCallback.class);
        if (trackingCallback == null) {
            return;
        }

        //mist_core_render_failed_2
        //String Tags
        List<String> stringTags_2 = Arrays.asList("tplId", "reason");
        //Double Tags
        List<String> valueTags_2 = Collections.singletonList("count");

        // Arrays.asList gives a fixed-size list of the two tag names.
        trackingCallback.trackList("ObleVel", "mist_core_render_failed_2", stringTags_2, valueTags_2);
    }

}
