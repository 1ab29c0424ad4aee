/*
 * Turns a scene's page configuration into a SceneConfigModel, either from the Mist page resources
 * or from a standalone versioned file, and parses the JSON into typed models. execute is the
 * page-load pipeline step: it returns a model already held in the page state, or runs
 * getSceneConfigModel on the resource scheduler and stores the result back into the state.
 * getSceneConfigModel holds a per-scene lock from the shared static map while it picks the source,
 * expands custom parameters into the raw text, parses it with parseSceneConfig and its helpers,
 * and notifies PageListenerProxy. On the main thread it never blocks on a download and never
 * throws; failures there yield an empty SceneConfigModel.
 */
package app.pageload;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import action2.Action;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import app.callback2.ConfigStore;
import app.env.AppConfig;
import app.expression.ExpressionParser;
import app.res.ResManager;

import io.reactivex.annotations.NonNull;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.adapter.IEnvAdapter;
import me.ele.android.oblevel.exception.ObleVelSceneConfigException;
import me.ele.android.oblevel.mist.MistPageResController;
import me.ele.android.oblevel.model.CacheConfigModel;
import me.ele.android.oblevel.model.EmptyMonitor;
import me.ele.android.oblevel.model.Monitor;
import me.ele.android.oblevel.model.PageStateModel;
import me.ele.android.oblevel.model.RefreshItem;
import me.ele.android.oblevel.model.RequestModel;
import me.ele.android.oblevel.model.SceneConfigModel;
import me.ele.android.oblevel.model.TemplateModel;
import me.ele.android.oblevel.protocol.impl.transformerV1.MistTemplatePO;
import me.ele.android.oblevel.repository.impl.tasks.AsyncDownloadTask;
import me.ele.android.oblevel.res.model.ResModel;

import oblevel.lifecycle.PageListenerProxy;
import oblevel.scheduler.PageSchedulers;

import io.reactivex.Single;
import io.reactivex.Observable;

import app.log6.ObleVelLogger;
import app.log6.TraceUtil;
import app.log6.ViewUtil;

/**
 * 加载场景页面配置：来自 MistP 资源或独立的 .oblevel 文件
 */
public class SceneConfigRepository implements Action<PageStateModel, SceneConfigModel> {

    private final static Map<String, Subject<SceneConfigModel>> SUBJECT_CACHE = new ConcurrentHashMap<>();
    /**
     * One lock per scene name, created on first use and never removed from this private map. Every
     * call to getSceneConfigModel for the same name waits on the same lock, while different scenes
     * load in parallel.
     */
    private final static Map<String, ReentrantLock> SCENE_LOCKS = new ConcurrentHashMap<>();

    /**
     * Lazy holder idiom: INSTANCE is built when SingletonHolder is first initialised, which
     * happens on the first call here. The JVM runs class initialisation once, so every caller gets
     * the same object without explicit locking.
     */
    public static SceneConfigRepository getInstance() {
        return SceneConfigRepository.SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        public static final SceneConfigRepository INSTANCE = new SceneConfigRepository();
    }

    /**
     * With no env adapter, or an env matching none of the three known values, the online base URL
     * is used. Its host follows the server setting when one is given (AppConfig.rehost).
     */
    private static String getH5BaseUrl() {
        String baseUrl = "https://h5.example";
        IEnvAdapter adapter = ObleVelInitializer.getService(IEnvAdapter.class);
        if (adapter == null) {
            // rehost is applied on both return paths, so the server host override also covers the
            // case with no env adapter.
            return AppConfig.getInstance().rehost(baseUrl);
        }
        if (adapter.getCurrentEnv().getEnv() == IEnvAdapter.ENV.ONLINE.getEnv()) {
            baseUrl = "https://h5.example";
        } else if (adapter.getCurrentEnv().getEnv() == IEnvAdapter.ENV.PRE.getEnv()) {
            baseUrl = "http://pre-h5.example";
        } else if (adapter.getCurrentEnv().getEnv() == IEnvAdapter.ENV.DAILY.getEnv()) {
            baseUrl = "http://daily-h5.example";
        }
        return AppConfig.getInstance().rehost(baseUrl);
    }

    /**
     * Resolves the standalone file in three steps: the wanted version, the local copy, then a
     * download if needed. The version comes from the ConfigStore group "ObleVel_SceneConfig", key
     * "scene_config", a JSON object keyed by scene name. For example, {"home":{"version":3}} with
     * sceneName "home" gives 3. With no local data, a background thread downloads synchronously
     * and the main thread gets null. With local data whose version differs, a background refresh
     * starts and the local data is returned. Throws if there is still no data.
     */
    private static ResModel getObleVelResByAloneFile(String sceneName) throws Throwable {
        // Stays 0 when there is no adapter, no config entry, no entry for this scene, or a parse
        // error. A target of 0 later disables the background refresh.
        int sceneConfigVersion = 0;
        ConfigStore adapter = ObleVelInitializer.getService(ConfigStore.class);
        if (adapter != null) {
            Map<String, String> sceneConfig = adapter.getConfigs("ObleVel_SceneConfig");
            String configStr = null;
            if (sceneConfig != null) {
                configStr = sceneConfig.get("scene_config");
            }

            if (configStr != null) {
                ObleVelLogger.debugLog("SceneConfigRepository", "【getSceneConfigModel】scene orange config: " + configStr);
                // Parse failures are only logged, so loading falls back to whatever local file
                // exists. This includes a scene entry without "version": unboxing the null Integer
                // throws a NullPointerException, which this catch also takes.
                try {
                    JSONObject sceneConfigJson = JSON.parseObject(configStr);
                    if (sceneConfigJson != null) {
                        JSONObject sceneJson = sceneConfigJson.getJSONObject(sceneName);
                        if (sceneJson != null) {
                            sceneConfigVersion = sceneJson.getInteger("version");
                        }
                    }
                } catch (Exception e) {
                    ObleVelLogger.debugLog("SceneConfigRepository", "【getSceneConfigModel】scene orange config parse error: " + e.getMessage());
                }
            }
        }
        ResModel model = new ResModel("oblevel", sceneName, sceneConfigVersion);
        model.downgradeStrategy = "latest";

        ObleVelLogger.debugLog("SceneConfigRepository", "【getSceneConfigModel】target scene config, name: " + model.name + ", version: " + model.version);

        // The found flag is held in an AtomicBoolean because the subscribe lambda below must
        // update it, and a local captured by a lambda has to be effectively final.
        AtomicBoolean res = new AtomicBoolean(ResManager.getInstance().getLocalResSimple(model));

        ObleVelLogger.debugLog("SceneConfigRepository", "【getSceneConfigModel】local scene config, name: " + model.name + ", version: " + model.fileVersion + ", source: " + model.source);

        String baseUrl = getH5BaseUrl();
        // No usable local copy: either the lookup failed or it found no data.
        if (!res.get() || model.fileData == null) {
            if (ViewUtil.isCurrentMainThread()) {
                // The main thread must not wait on a network download. getSceneConfigModel turns
                // this null into an empty SceneConfigModel.
                return null;
            }
            model.url = baseUrl + "/" + sceneName;
            ObleVelLogger.debugLog("SceneConfigRepository", "【getSceneConfigModel】sync download scene config " + model.url);
            model.downloadStrategy = "sync";
            AsyncDownloadTask.AsyncDownloadResult downloadResult = new AsyncDownloadTask.AsyncDownloadResult();
            // There is no subscribeOn, so the emission, the download consumer and the onNext
            // callback all run inside subscribe on this thread. res therefore holds the disk
            // re-read result before the check below.
            Observable.just(model)
                    .doOnNext(new AsyncDownloadTask.SingleDownloadConsumer(downloadResult))
                    .subscribe(consumer -> {
                        // consumer is the emitted ResModel. Success is judged by its membership in
                        // the result's success list, and only then is the file re-read from disk
                        // into model.
                        if (downloadResult.getSuccessResList().contains(consumer)) {
                            ObleVelLogger.debugLog("SceneConfigRepository", "【getSceneConfigModel】sync download scene config done: " + consumer.filePath + ", resModel = " + model.hashCode());
                            res.set(ResManager.getInstance().getDiskRes(model, false));
                        } else {
                            ObleVelLogger.logErrorMessage("SceneConfigRepository", "【getSceneConfigModel】sync download scene config error ");
                        }
                    }, throwable -> {
                        ObleVelLogger.logErrorMessage("SceneConfigRepository", "【getSceneConfigModel】sync download scene config error: " + throwable.getMessage());
                    }, () -> {
                    });
        } else {
            // A local copy exists. A background refresh is needed only when a target version is
            // set and it differs from the file's version. For example, target 3 with local
            // fileVersion 2 starts a download, while target 0 or a matching 3 does not.
            if (model.version != 0 && model.version != model.fileVersion) {
                model.downloadStrategy = "async";
                model.url = baseUrl + "/" + sceneName;

                ObleVelLogger.debugLog("SceneConfigRepository", "【getSceneConfigModel】async download scene config: " + model.url);
                AsyncDownloadTask.AsyncDownloadResult downloadResult = new AsyncDownloadTask.AsyncDownloadResult();
                // subscribeOn moves the work to the download scheduler, so subscribe returns at
                // once. This call keeps returning the older local data; the outcome is only
                // logged, and neither res nor fileData is touched.
                Observable.just(model)
                        .subscribeOn(PageSchedulers.getDownloadScheduler())
                        .doOnNext(new AsyncDownloadTask.SingleDownloadConsumer(downloadResult))
                        .subscribe(consumer -> {
                            if (downloadResult.getSuccessResList().contains(consumer)) {
                                ObleVelLogger.debugLog("SceneConfigRepository", "【getSceneConfigModel】async download scene config done: " + model.filePath);
                            } else {
                                ObleVelLogger.logErrorMessage("SceneConfigRepository", "【getSceneConfigModel】async download scene config error");
                            }
                        }, throwable -> {
                            ObleVelLogger.logErrorMessage("SceneConfigRepository", "【getSceneConfigModel】async download scene config error: " + throwable.getMessage());
                        }, () -> {
                        });
            }

        }

        // Single exit check for both paths: a failed download, or a disk re-read without data,
        // ends in this Throwable naming the scene.
        if (!res.get() || model.fileData == null) {
            throw new Throwable("没有找到 "+ sceneName +".oblevel 文件, 请先内置该配置文件... " + model.hashCode());
        }
        return model;
    }


    /**
     * Looks up the scene's child resource through MistPageResController, then reads it locally. A
     * missing child or a failed local read each throw ObleVelSceneConfigException with a distinct
     * message. The two caller callbacks may be null; they are wrapped so that null is tolerated.
     * The other two consumers passed to the controller do nothing.
     */
    private static ResModel getResFromMist(String sceneName, Consumer<TemplateModel> onResourceLoaded, Consumer<Throwable> onLoadError) throws Throwable {
        TemplateModel resIm = MistPageResController.getInstance().loadResBySceneName(sceneName, new Consumer<TemplateModel>() {
            @Override
            public void accept(TemplateModel templateModel) throws Exception {
                // The null check lets execute pass null for both callbacks without the controller
                // having to handle null.
                if (onResourceLoaded != null) {
                    onResourceLoaded.accept(templateModel);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (onLoadError != null) {
                    onLoadError.accept(throwable);
                }
            }
        }, new Consumer<TemplateModel>() {
            @Override
            public void accept(TemplateModel templateModel) throws Exception {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        }).getChildRes(sceneName);
        if (resIm == null) {
            throw new ObleVelSceneConfigException("MistP 中没有 " + sceneName + " 的 oblevel 文件");
        }

        boolean res = ResManager.getInstance().getLocalResSimple(resIm);
        if (!res) {
            throw new ObleVelSceneConfigException("MistP 中的 " + sceneName + " oblevel 文件加载失败");
        }
        return resIm;
    }

    public static SceneConfigModel getSceneConfig(boolean isMistMode, String sceneConfigName, Map<String, Object> customParams,
                                                  Consumer<TemplateModel> onResourceLoaded,
                                                  Consumer<Throwable> onLoadError) throws Throwable {
        // Convenience entry that passes EmptyMonitor.INSTANCE in place of a caller-supplied
        // monitor.
        return getSceneConfigModel(isMistMode, sceneConfigName, customParams, EmptyMonitor.INSTANCE, onResourceLoaded, onLoadError);

    }

    /**
     * Main loader, serialised per scene name. Mist mode reads from the page resources; otherwise
     * the standalone file is used. The raw text is then expanded with customParams, parsed, and
     * reported to PageListenerProxy. The trace started here is ended in finally on every path,
     * including early returns.
     */
    public static SceneConfigModel getSceneConfigModel(boolean isMistMode, String sceneName, Map<String, Object> customParams,
                                                  Monitor monitor, Consumer<TemplateModel> onResourceLoaded,
                                                  Consumer<Throwable> onLoadError) throws Throwable {

        TraceUtil.beginTrace("getSceneConfigModel");
        // 同一场景的配置加载串行执行
        ReentrantLock reentrantLock = SCENE_LOCKS.computeIfAbsent(sceneName, k -> new ReentrantLock());

        // lock() is called before the try, so the finally block unlocks only a lock this thread
        // holds. If lock() itself failed, no unlock would be attempted.
        reentrantLock.lock();

        try {
            ResModel model;
            if (isMistMode) {
                model = getResFromMist(sceneName, onResourceLoaded, onLoadError);
            } else {
                model = getObleVelResByAloneFile(sceneName);
                // A null model comes only from the main-thread early return. The finally block
                // still releases the lock and ends the trace.
                if (model == null && ViewUtil.isCurrentMainThread()) {
                    return new SceneConfigModel();
                }
            }
            // The timing labels nest: the JSON total wraps the injection and manual-parse spans.
            // Below, the read-time label is also closed; execute opens it via model.startMonitor
            // before scheduling this call.
            monitor.start("页面配置解析JSON耗时");
            monitor.start("页面配置注入数据耗时");
            // Expansion works on the raw file text before JSON parsing, so the parsed structure
            // already contains the injected values.
            String expandText = ExpressionParser.expand((String) model.fileData, customParams);
            monitor.end("页面配置注入数据耗时");

            SceneConfigModel sceneConfigModel = null;
            monitor.start("页面配置手动解析耗时");
            // Only JSONException is converted here. Other runtime errors from parseSceneConfig go
            // to the outer catch. In both cases the monitor end calls below are skipped.
            try {
                JSONObject sceneConfigJson = JSON.parseObject(expandText);
                sceneConfigModel = parseSceneConfig(sceneConfigJson);
            } catch (JSONException e) {
                ObleVelLogger.logErrorMessage("SceneConfigRepository", "【getSceneConfigModel】parse config error: " + e.getMessage());
                throw new ObleVelSceneConfigException("SceneConfig 解析失败");
            }

            monitor.end("页面配置手动解析耗时");
            monitor.end("页面配置解析JSON耗时");
            monitor.end("页面配置读取耗时");
            if (sceneConfigModel == null) {
                throw new ObleVelSceneConfigException("SceneConfig 解析失败");
            }

            //资源加载成功
            PageListenerProxy.getInstance().onResourceLoaded(model, String.valueOf(model.fileData));
            return sceneConfigModel;
        } catch (Throwable e) {
            if (ViewUtil.isCurrentMainThread()) {
                ObleVelLogger.logError("SceneConfig", "catch error", e);
                return new SceneConfigModel();
            }
            throw e;
        } finally {
            // The lock is released before the trace ends. The finally block runs after either
            // return, so no path leaves the scene locked.
            reentrantLock.unlock();
            TraceUtil.endTrace();
        }
    }

    /**
     * Every section is optional. A missing object leaves its field unset, except cache and ui,
     * which are assigned the helpers' null results. Booleans read with getBooleanValue default to
     * false when absent. Keys are read from the expanded JSON exactly as named here.
     */
    private static SceneConfigModel parseSceneConfig(JSONObject json) {
        SceneConfigModel sceneConfigModel = new SceneConfigModel();

        sceneConfigModel.sceneName = json.getString("sceneName");

        JSONObject loginJson = json.getJSONObject("loginStrategy");
        if (loginJson != null) {
            SceneConfigModel.LoginStrategy loginStrategy = new SceneConfigModel.LoginStrategy();
            loginStrategy.needLogin = loginJson.getBooleanValue("needLogin");
            loginStrategy.noLoginStrategy = loginJson.getString("noLoginStrategy");
            loginStrategy.onLoginFailStrategy = loginJson.getString("onLoginFailStrategy");
            sceneConfigModel.loginStrategy = loginStrategy;
        }

        JSONObject locationJson = json.getJSONObject("locationStrategy");
        if (locationJson != null) {
            SceneConfigModel.LocationStrategy locationStrategy = new SceneConfigModel.LocationStrategy();
            locationStrategy.needLocation = locationJson.getBooleanValue("needLocation");
            locationStrategy.needRefreshOnChanged = locationJson.getBooleanValue("needRefreshOnChanged");
            sceneConfigModel.locationStrategy = locationStrategy;
        }

        JSONObject prefetchJson = json.getJSONObject("prefetch");
        if (prefetchJson != null) {
            SceneConfigModel.PrefetchConfig prefetchConfig = new SceneConfigModel.PrefetchConfig();
            prefetchConfig.key = prefetchJson.getString("key");
            // expireTime is written only when the key exists, so otherwise the PrefetchConfig
            // default is kept.
            if (prefetchJson.containsKey("expireTime")) {
                prefetchConfig.expireTime = prefetchJson.getFloat("expireTime");
            }
            sceneConfigModel.prefetch = prefetchConfig;
        }

        JSONObject requestJson = json.getJSONObject("request");
        if (requestJson != null) {
            RequestModel rm = new RequestModel();
            // main and partial become null when their objects are absent, because parseRequestItem
            // returns null for null input.
            rm.main = parseRequestItem(requestJson.getJSONObject("main"));
            rm.partial = parseRequestItem(requestJson.getJSONObject("partial"));
            JSONObject customJson = requestJson.getJSONObject("customs");
            if (customJson != null) {
                Map<String, RequestModel.RequestModelItem> reqParams = new HashMap<>();
                // Each key under "customs" maps to its parsed item. A key whose value is not an
                // object becomes a null entry rather than being skipped.
                for (String key : customJson.keySet()) {
                    reqParams.put(key, parseRequestItem(customJson.getJSONObject(key)));
                }
                rm.customs = reqParams;
            }
            sceneConfigModel.request = rm;

            // subs 示例：
            // {
            //   "card_id1": {
            //     "componentId": "bizid",
            //     "eventName": "requestprefetch",
            //     "params": {
            //       "preview": true
            //     }
            //   }
            // }
            JSONObject subsJson = requestJson.getJSONObject("subs");
            if (subsJson != null) {
                HashMap<String, RefreshItem> cardRefreshItems = new HashMap<>();
                for (String key : subsJson.keySet()) {
                    JSONObject cardJson = subsJson.getJSONObject(key);
                    // Unlike "customs", a sub entry without an object is skipped entirely, so it
                    // gets no map entry. Each kept entry becomes a RefreshItem built from
                    // componentId, with the event name and raw params object attached.
                    if (cardJson == null) {
                        continue;
                    }
                    String componentId = cardJson.getString("componentId");
                    String event = cardJson.getString("eventName");
                    JSONObject param = cardJson.getJSONObject("params");
                    RefreshItem item = RefreshItem.createRefreshCard(componentId);
                    item.setEventName(event);
                    item.setParams(param);
                    cardRefreshItems.put(key, item);
                }
                rm.subs = cardRefreshItems;
            }

        }

        JSONObject cacheJson = json.getJSONObject("cache");
        // Always assigned, so cache is null when the "cache" key is missing.
        sceneConfigModel.cache = parseCacheConfig(cacheJson);

        JSONObject subCacheJson = json.getJSONObject("subCache");
        if (subCacheJson != null) {
            Map<String, CacheConfigModel> cacheParams = new HashMap<>();
            for (String key : subCacheJson.keySet()) {
                cacheParams.put(key, parseCacheConfig(subCacheJson.getJSONObject(key)));
            }
            sceneConfigModel.subCache = cacheParams;
        }

        JSONArray templateListJson = json.getJSONArray("templateList");
        // An empty array is treated like a missing one, so the setter is never called with an
        // empty list. Elements are read with getString, so non-string entries are turned into
        // text.
        if (templateListJson != null && templateListJson.size() > 0) {
            List<String> templateList = new ArrayList<>();
            for (int idx = 0; idx < templateListJson.size(); idx++) {
                templateList.add(templateListJson.getString(idx));
            }
            sceneConfigModel.setTemplateList(templateList);
        }

        JSONArray preCreateViewListJson = json.getJSONArray("preCreateViewList");
        if (preCreateViewListJson != null && preCreateViewListJson.size() > 0) {
            List<String> preCreateViewList = new ArrayList<>();
            for (int idx = 0; idx < preCreateViewListJson.size(); idx++) {
                preCreateViewList.add(preCreateViewListJson.getString(idx));
            }
            sceneConfigModel.setPreCreateViewList(preCreateViewList);
        }

        JSONArray preCreateChildContainerViewListJson = json.getJSONArray("preCreateChildContainerViewList");
        if (preCreateChildContainerViewListJson != null && preCreateChildContainerViewListJson.size() > 0) {
            List<String> preCreateChildContainerViewList = new ArrayList<>();
            for (int idx = 0; idx < preCreateChildContainerViewListJson.size(); idx++) {
                preCreateChildContainerViewList.add(preCreateChildContainerViewListJson.getString(idx));
            }
            sceneConfigModel.setPreCreateChildContainerViewList(preCreateChildContainerViewList);
        }

        JSONObject uiJson = json.getJSONObject("UI");
        sceneConfigModel.ui = parseUI(uiJson);

        JSONObject scrollJson = json.getJSONObject("scroll");
        if (scrollJson != null) {
            SceneConfigModel.Scroll scroll = new SceneConfigModel.Scroll();
            scroll.lowerThreshold = scrollJson.getInteger("lowerThreshold");
            scroll.upperThreshold = scrollJson.getInteger("upperThreshold");
            sceneConfigModel.scroll = scroll;
        }

        JSONObject trackConfig = json.getJSONObject("track");
        if (trackConfig != null) {
            SceneConfigModel.Track track = new SceneConfigModel.Track();
            // The JSON uses snake_case keys ("page_name", "spm_b") for the camelCase track fields.
            track.pageName = trackConfig.getString("page_name");
            track.spmB = trackConfig.getString("spm_b");
            JSONObject spmParamsJson = trackConfig.getJSONObject("spm_params");
            if (spmParamsJson != null) {
                Map<String, String> spmParamsMap = new HashMap<>();
                // Values are read with getString, so numbers or booleans in spm_params become
                // strings in the map.
                for (String k : spmParamsJson.keySet()) {
                    spmParamsMap.put(k, spmParamsJson.getString(k));
                }
                track.spmParams = spmParamsMap;
            }
            JSONObject spmGlobalParamsJson = trackConfig.getJSONObject("spm_global_params");
            if (spmGlobalParamsJson != null) {
                Map<String, String> spmGlobalParamsMap = new HashMap<>();
                for (String k : spmGlobalParamsJson.keySet()) {
                    spmGlobalParamsMap.put(k, spmGlobalParamsJson.getString(k));
                }
                track.spmGlobalParams = spmGlobalParamsMap;
            }
            sceneConfigModel.track = track;
        }

        return sceneConfigModel;
    }

    /**
     * Returns null for null input. params is kept as the raw JSONObject rather than copied into a
     * typed map.
     */
    private static RequestModel.RequestModelItem parseRequestItem(JSONObject json) {
        if (json == null) return null;
        RequestModel.RequestModelItem rm = new RequestModel.RequestModelItem();
        rm.type = json.getString("type");
        rm.protocol = json.getString("protocol");
        rm.params = json.getJSONObject("params");
        return rm;
    }

    /**
     * Returns null for a missing object. The four flags default to false. expireDate, limitSize
     * and cachePolicy are written only when their keys exist, so CacheStrategy's own defaults
     * remain otherwise. The JSON key "appVersion" fills the field appversion.
     */
    private static CacheConfigModel parseCacheConfig(JSONObject cacheJson) {
        if (cacheJson == null) {
            return null;
        }
        CacheConfigModel cacheConfigModel = new CacheConfigModel();
        cacheConfigModel.bizCode = cacheJson.getString("bizCode");
        cacheConfigModel.useCache = cacheJson.getBooleanValue("useCache");
        cacheConfigModel.useDefault = cacheJson.getBooleanValue("useDefault");
        cacheConfigModel.onlyCache = cacheJson.getBooleanValue("onlyCache");

        JSONObject strategyJson = cacheJson.getJSONObject("strategy");
        if (strategyJson != null) {
            CacheConfigModel.CacheStrategy cacheStrategy = new CacheConfigModel.CacheStrategy();
            cacheStrategy.user = strategyJson.getBooleanValue("user");
            cacheStrategy.city = strategyJson.getBooleanValue("city");
            cacheStrategy.address = strategyJson.getBooleanValue("address");
            cacheStrategy.appversion = strategyJson.getBooleanValue("appVersion");
            if (strategyJson.containsKey("expireDate")) {
                cacheStrategy.expireDate = strategyJson.getDoubleValue("expireDate");
            }
            if (strategyJson.containsKey("limitSize")) {
                cacheStrategy.limitSize = strategyJson.getLongValue("limitSize");
            }
            if (strategyJson.containsKey("cachePolicy")) {
                cacheStrategy.cachePolicy = strategyJson.getString("cachePolicy");
            }
            cacheConfigModel.strategy = cacheStrategy;
        }
        return cacheConfigModel;
    }

    /**
     * Each sub-section (pull-to-refresh, load-more, loading) comes back null when missing.
     * errorPage is built as an untyped map with exactly two keys, "backgroundColor" and "items".
     * Whenever "errorPage" exists, "items" is a map, which may be empty.
     */
    private static SceneConfigModel.UI parseUI(JSONObject uiJson) {
        if (uiJson == null) return null;
        SceneConfigModel.UI ui = new SceneConfigModel.UI();

        JSONObject pullToResfreshJson = uiJson.getJSONObject("pullToRefresh");
        ui.pullToRefresh = parsePullToRefresh(pullToResfreshJson);

        JSONObject loadmoreJson = uiJson.getJSONObject("loadMore");
        ui.loadMore = parseLoadMore(loadmoreJson);

        JSONObject loadingJson = uiJson.getJSONObject("loading");
        ui.loading = parseLoading(loadingJson);

        JSONObject subLoadingJson = uiJson.getJSONObject("subLoading");
        if (subLoadingJson != null) {
            Map<String, SceneConfigModel.Loading> subLoadings = new HashMap<>();
            for (String key : subLoadingJson.keySet()) {
                // A key under "subLoading" without an object maps to null, since parseLoading
                // returns null for null input.
                subLoadings.put(key, parseLoading(subLoadingJson.getJSONObject(key)));
            }
            ui.subLoading = subLoadings;
        }

        JSONObject errorJson = uiJson.getJSONObject("errorPage");
        if (errorJson != null) {
            Map<String, Object> errorPage = new HashMap<>();
            errorPage.put("backgroundColor", errorJson.getString("backgroundColor"));
            JSONObject errorItems = errorJson.getJSONObject("items");
            Map<String, SceneConfigModel.ErrorPage> items = new HashMap<>();
            if (errorItems != null) {
                for (String key : errorItems.keySet()) {
                    JSONObject item = errorItems.getJSONObject(key);
                    SceneConfigModel.ErrorPage errorPage1 = new SceneConfigModel.ErrorPage();
                    errorPage1.title = item.getString("title");
                    errorPage1.subTitle = item.getString("subTitle");
                    errorPage1.actionTitle = item.getString("actionTitle");
                    items.put(key, errorPage1);
                }
            }
            errorPage.put("items", items);
            ui.errorPage = errorPage;
        }

        // All seven UI flags default to false when absent.
        ui.updateWithNoAnimation = uiJson.getBooleanValue("updateWithNoAnimation");
        ui.bodyPagingEnable = uiJson.getBooleanValue("bodyPagingEnable");
        ui.forbidShowLoading = uiJson.getBooleanValue("forbidShowLoading");
        ui.forbidShowError = uiJson.getBooleanValue("forbidShowError");
        ui.forbidTabScroll = uiJson.getBooleanValue("forbidTabScroll");
        ui.forbidRefreshBody = uiJson.getBooleanValue("forbidRefreshBody");
        ui.openPopupOnlyInCurPage = uiJson.getBooleanValue("openPopupOnlyInCurPage");
        return ui;
    }


    /**
     * Reads the loading type plus an optional template descriptor (name, version, md5, url).
     * loading.mist stays unset when there is no "mist" object.
     */
    private static SceneConfigModel.Loading parseLoading(JSONObject json) {
        if (json == null) return null;
        SceneConfigModel.Loading loading = new SceneConfigModel.Loading();
        loading.type = json.getString("type");
        JSONObject mistJson = json.getJSONObject("mist");
        if (mistJson != null) {
            MistTemplatePO temp = new MistTemplatePO();
            temp.name = mistJson.getString("name");
            temp.version = mistJson.getInteger("version");
            temp.md5 = mistJson.getString("md5");
            temp.url = mistJson.getString("url");
            loading.mist = temp;
        }
        return loading;
    }

    /**
     * The margins and trigger threshold are given in dp and converted to pixels by
     * ViewUtil.dpToPxInt. A missing key reaches the converter as 0 through getIntValue. Each
     * "subPullToRefresh" child is parsed by this same method, so children can nest further; a
     * child without its own sub map ends the recursion.
     */
    public static SceneConfigModel.PullToRefresh parsePullToRefresh(JSONObject json) {
        if (json == null) return null;
        SceneConfigModel.PullToRefresh pullToRefresh = new SceneConfigModel.PullToRefresh();
        pullToRefresh.title = json.getString("title");
        pullToRefresh.backgroundColor = json.getString("backgroundColor");
        pullToRefresh.titleColor = json.getString("titleColor");
        pullToRefresh.normalTitle = json.getString("normalTitle");
        pullToRefresh.loosenRefreshTitle = json.getString("loosenRefreshTitle");
        pullToRefresh.refreshingTitle = json.getString("refreshingTitle");
        pullToRefresh.leftMargin = ViewUtil.dpToPxInt(json.getIntValue("leftMargin"));
        pullToRefresh.rightMargin = ViewUtil.dpToPxInt(json.getIntValue("rightMargin"));
        pullToRefresh.trigerThreshold = ViewUtil.dpToPxInt(json.getIntValue("trigerThreshold"));
        pullToRefresh.handleByEventAction = json.getBooleanValue("handleByEventAction");

        JSONObject subPullToRefreshJson = json.getJSONObject("subPullToRefresh");
        if (subPullToRefreshJson == null) {
            return pullToRefresh;
        }

        Map<String, SceneConfigModel.PullToRefresh> subPullToRefresh = new HashMap<>();
        for (String key : subPullToRefreshJson.keySet()) {
            subPullToRefresh.put(key, parsePullToRefresh(subPullToRefreshJson.getJSONObject(key)));
        }
        pullToRefresh.subPullToRefresh = subPullToRefresh;

        return pullToRefresh;
    }

    private static SceneConfigModel.LoadMore parseLoadMore(JSONObject json) {
        if (json == null) return null;
        SceneConfigModel.LoadMore loadMore = new SceneConfigModel.LoadMore();
        loadMore.failTitle = json.getString("failTitle");
        loadMore.nomoreTitle = json.getString("nomoreTitle");
        loadMore.loadingTitle = json.getString("loadingTitle");
        loadMore.titleColor = json.getString("titleColor");
        loadMore.backgroundColor = json.getString("backgroundColor");
        loadMore.leftMargin = ViewUtil.dpToPxInt(json.getIntValue("leftMargin"));
        loadMore.rightMargin = ViewUtil.dpToPxInt(json.getIntValue("rightMargin"));
        String type = json.getString("type");
        // Normalises type: anything other than "normal" or "nomorePullUp", including a missing
        // key, becomes "normal". For example, "foo" is stored as "normal".
        if (!TextUtils.equals(type, "normal") && !TextUtils.equals(type, "nomorePullUp")) {
            type = "normal";
        }
        loadMore.nomorePullTrigerThreshold = ViewUtil.dpToPxInt(json.getIntValue("nomorePullTrigerThreshold"));
        loadMore.type = type;

        JSONObject loadMoreTabJson = json.getJSONObject("subLoadMore");
        if (loadMoreTabJson == null) {
            return loadMore;
        }

        Map<String, SceneConfigModel.LoadMore> loadMores = new HashMap<>();
        // Each child under "subLoadMore" is parsed by this same method, with the same type
        // normalisation and dp conversion. A non-object child maps to null.
        for (String key : loadMoreTabJson.keySet()) {
            loadMores.put(key, parseLoadMore(loadMoreTabJson.getJSONObject(key)));
        }
        loadMore.subLoadMore = loadMores;

        return loadMore;
    }

    /**
     * Pipeline step. If the page state already holds a config, it is emitted at once, with no
     * monitor and no reload. Otherwise the read-time monitor starts, the scene name is taken from
     * the host when one is given and from the state otherwise, and the load runs on the resource
     * scheduler. Mist mode is used only when a host exists and reports a Mist page.
     */
    @Override
    public Single<SceneConfigModel> execute(@Nullable PageHost host, PageStateModel model) {
        ObleVelLogger.logStream(model.getSceneName(), model.getLoadType(), "start sceneconfig load");
        if (model.getSceneConfigModel() != null) {
            ObleVelLogger.logStream(model.getSceneName(), model.getLoadType(), "sceneConfig ret 1");
            return Single.just(model.getSceneConfigModel());
        } else {
            model.startMonitor("页面配置读取耗时");
            ObleVelLogger.logStream(model.getSceneName(), model.getLoadType(), "sceneConfig ret 3");
            // The load runs on the resource scheduler. Unless that scheduler is the main thread,
            // getSceneConfigModel throws on failure instead of returning an empty model.
            return Single.just(host != null ? host.getSceneName() : model.getSceneName()).subscribeOn(PageSchedulers.getResourceScheduler()).map(new Function<String, SceneConfigModel>() {
                @Override
                public SceneConfigModel apply(@NonNull String s) throws Exception {
                    try {
                        return SceneConfigRepository.getSceneConfigModel(host != null && host.isMistPage(), s, model.getPageRequest().getCustomParams(), model.getMonitor(), null, null);
                    } catch (Throwable e) {
                        // apply may only throw Exception, so any Throwable from the loader is
                        // wrapped. Downstream sees an ObleVelSceneConfigException carrying the
                        // original cause.
                        throw new ObleVelSceneConfigException(e);
                    }
                }
            }).doOnSuccess(new Consumer<SceneConfigModel>() {
                @Override
                public void accept(SceneConfigModel sceneConfig) throws Exception {
                    // Storing the result in the page state makes the next execute for this state
                    // take the early-return branch.
                    model.setSceneConfigModel(sceneConfig);
                    ObleVelLogger.logStream(model.getSceneName(), model.getLoadType(), "sceneConfig onNext");
                }

            }).doOnError(new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // Only logs; the error still reaches the subscriber of the returned Single.
                    ObleVelLogger.logStreamError(model.getSceneName(), model.getLoadType(), "sceneConfig onError", throwable);
                }
            });
        }
    }
}
