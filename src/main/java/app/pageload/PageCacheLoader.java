/*
 * Loads page data from a local cache store, or from a bundled default resource, and feeds it
 * through parsing and rendering; it also writes responses back into that store. execute and
 * loadSubCache build RxJava Single chains that share one PageStateModel: the scene config is
 * attached first, CacheFetcher or SubCacheFetcher fills the response, ParseDataTask turns it into
 * a page model, the renderer receives it, and PreCreateCardTask runs last. The fetchers can first
 * wait up to 500 ms for a location message when the cache strategy is keyed by city or address.
 * saveCache and saveSubCache write to the same keys the fetchers read, and getInstance hands out
 * one shared instance.
 */
package app.pageload;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import action2.Action;

import com.alibaba.fastjson.JSON;

import io.reactivex.functions.Function;

import io.reactivex.annotations.NonNull;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.event.Message2;
import app.event.MessageSubscriber;
import app.oblevel.cache.CacheStore;
import app.log6.ObleVelLogger;
import app.log6.TraceUtil;
import app.res.ResManager;

import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.exception.ObleVelCacheException;
import me.ele.android.oblevel.exception.ObleVelNotNeedCacheException;
import me.ele.android.oblevel.model.CacheConfigModel;
import me.ele.android.oblevel.model.PageStateModel;
import me.ele.android.oblevel.model.Response;
import me.ele.android.oblevel.model.SceneConfigModel;
import me.ele.android.oblevel.repository.impl.tasks.ParseDataTask;
import me.ele.android.oblevel.repository.impl.tasks.PreCreateCardTask;
import me.ele.android.oblevel.repository.impl.tasks.SceneConfigCheckTask;
import me.ele.android.oblevel.res.model.ResModel;

import location.LocationService;

import io.reactivex.Single;
import io.reactivex.SingleSource;

/**
 * 缓存任务
 */

public class PageCacheLoader implements Action<PageStateModel, PageStateModel> {

    /**
     * Returns a lazy Single; nothing is read from the cache until it is subscribed. An error from
     * any step, such as a missing cache config or no data found, reaches the subscriber after the
     * outer trace is closed.
     */
    @Override
    public Single<PageStateModel> execute(@NonNull PageHost pageHost, PageStateModel modelState) {
        // Outer trace, closed either after PreCreateCardTask or in the final doOnError, so each
        // subscription closes it once.
        TraceUtil.beginTrace("开始缓存任务");

        ObleVelLogger.logStream(
                modelState.getSceneName(),
                modelState.getLoadType(),
                "start cache load"
        );

        // The config must be stored on the model before the chain runs, because
        // SceneConfigCheckTask and CacheFetcher read it from the model rather than from the host.
        final SceneConfigModel config = pageHost.getSceneConfig();
        modelState.setSceneConfigModel(config);
        // Step order matters: CacheFetcher sets the response that ParseDataTask consumes, and the
        // renderer is handed the parsed page model before cards are pre-created.
        return Single.just(modelState)
                .doOnSuccess(new SceneConfigCheckTask())
                .doOnSuccess(state -> TraceUtil.beginTrace("开始获取缓存数据"))
                .flatMap(new CacheFetcher(pageHost))
                .doOnSuccess(state -> TraceUtil.endTrace())
                .map(new ParseDataTask(pageHost))
                .doOnSuccess(aLongPageStateModel -> pageHost.getPageRenderer().onPageUpdate(
                        aLongPageStateModel.getPageModel()))
                .doOnSuccess(new PreCreateCardTask(pageHost))
                .doOnSuccess(state -> TraceUtil.endTrace())
                .doOnError(throwable -> TraceUtil.endTrace());
    }

    /**
     * Same pipeline as execute but for one sub-module cache, chosen by bizCode and an optional
     * subKey; the two values select both the config entry and the storage key, as traced in
     * saveSubCache.
     */
    public Single<PageStateModel> loadSubCache(@NonNull PageHost pageHost, PageStateModel modelState, String bizCode, String subKey) {
        TraceUtil.beginTrace("开始缓存任务");

        ObleVelLogger.logStream(
                modelState.getSceneName(),
                modelState.getLoadType(),
                "start cache load"
        );

        final SceneConfigModel config = pageHost.getSceneConfig();
        modelState.setSceneConfigModel(config);
        return Single.just(modelState)
                .doOnSuccess(new SceneConfigCheckTask())
                .doOnSuccess(state -> TraceUtil.beginTrace("开始获取缓存数据"))
                .flatMap(new SubCacheFetcher(bizCode, subKey, pageHost))
                .doOnSuccess(state -> TraceUtil.endTrace())
                .map(new ParseDataTask(pageHost))
                .doOnSuccess(aLongPageStateModel -> {
                    // Times the renderer hand-off under its own monitor label, separate from the
                    // trace labels.
                    modelState.startMonitor("业务处理解析数据耗时");
                    // A partial request goes to onPageModelReady rather than onPageUpdate.
                    if (!modelState.getPageRequest().isPartial()) {
                        pageHost.getPageRenderer().onPageUpdate(aLongPageStateModel.getPageModel());
                    } else {
                        pageHost.getPageRenderer().onPageModelReady(aLongPageStateModel.getPageModel());
                    }
                    modelState.endMonitor("业务处理解析数据耗时");
                })
                .doOnSuccess(new PreCreateCardTask(pageHost))
                .doOnSuccess(state -> TraceUtil.endTrace())
                .doOnError(throwable -> TraceUtil.endTrace());
    }

    /**
     * Persists the whole-page response asynchronously; nothing is written for partial requests, so
     * only full page responses ever sit under the page key.
     */
    public void saveCache(PageHost instance, PageStateModel modelState) {

        if (modelState.getPageRequest().isPartial()) {
            return;
        }
        // Any throw while reading config or calling the store, including a missing CacheStore
        // service or scene config, is caught and logged, so a failed save never reaches the
        // caller.
        try {
            final CacheStore cacheAdapter = ObleVelInitializer.getService(CacheStore.class);
            SceneConfigModel sceneConfigModel = modelState.getSceneConfigModel();
            CacheConfigModel cacheConfigModel = sceneConfigModel.getCache();

            // With no config or with caching turned off, the response is still written under a
            // fallback bizCode, e.g. scene "home" becomes "PreLoadTemplate_home", with a default
            // strategy.
            if (cacheConfigModel == null || !cacheConfigModel.isUseCache()) {
                cacheConfigModel = new CacheConfigModel();
                cacheConfigModel.bizCode = "PreLoadTemplate_" + modelState.getSceneName();
                cacheConfigModel.strategy = new CacheConfigModel.CacheStrategy();
            }

            String bizCode = cacheConfigModel.getBizCode();

            // Only reachable with an empty bizCode when caching is on, since the fallback name
            // always has a non-empty prefix.
            if (TextUtils.isEmpty(cacheConfigModel.getBizCode())) {
                ObleVelLogger.infoLog("Cache", "sceneName = " + sceneConfigModel.getSceneName() + " Cache config bizCode is empty");
                return;
            }
            // The same "PAGE_DATA" key is what CacheFetcher reads, so bizCode alone separates
            // scenes here.
            cacheAdapter.saveToCacheAsync(bizCode, "PAGE_DATA", modelState.getResponse(), cacheConfigModel.getStrategy(), new CacheStore.Callback2() {
                // Callbacks only log; the caller never learns whether the asynchronous write
                // succeeded.
                @Override
                public void onError(Throwable e) {
                    ObleVelLogger.logError("Cache", "save cache fail", e);
                    ObleVelLogger.logStream(
                            modelState.getSceneName(),
                            modelState.getLoadType(),
                            "cacheAdapter saveAsync fail , context instance is " + instance);
                }

                @Override
                public void onSuccess(Object entry) {
                    ObleVelLogger.infoLog("Cache", "save cache success");
                    ObleVelLogger.logStream(
                            modelState.getSceneName(),
                            modelState.getLoadType(),
                            "cacheAdapter saveAsync success , context instance is " + instance);
                }
            });
        } catch (Throwable e) {
            ObleVelLogger.logError("Cache", "save cache fail", e);
        }

    }

    /**
     * Writes one sub-module response; unlike saveCache it does not skip partial requests and has
     * no fallback config, so a missing sub-cache entry means nothing is saved.
     */
    public void saveSubCache(PageHost instance, String bizCode, String subKey, PageStateModel modelState) {

        try {
            final CacheStore cacheAdapter = ObleVelInitializer.getService(CacheStore.class);
            SceneConfigModel sceneConfigModel = modelState.getSceneConfigModel();

            // Lookup key is bizCode, or bizCode followed by subKey, e.g. "banner" and "A" give
            // "bannerA".
            CacheConfigModel cacheConfigModel = sceneConfigModel.getSubCacheByBizCode(subKey == null ? bizCode : bizCode + subKey);
            if (cacheConfigModel == null) {
                return;
            }

            // Storage key prefixes the scene name to that lookup key, e.g. scene "home" gives
            // "homebannerA" under namespace "banner"; SubCacheFetcher reads with the same
            // composition.
            cacheAdapter.saveToCacheAsync(bizCode,
                    sceneConfigModel.getSceneName() + (subKey == null ? bizCode : bizCode + subKey),
                    modelState.getResponse(), cacheConfigModel.getStrategy(), new CacheStore.Callback2() {
                        @Override
                        public void onError(Throwable e) {
                            ObleVelLogger.logError("Cache", "save cache fail", e);
                            ObleVelLogger.logStream(
                                    modelState.getSceneName(),
                                    modelState.getLoadType(),
                                    "cacheAdapter saveAsync fail , context instance is " + instance);
                        }

                        @Override
                        public void onSuccess(Object entry) {
                            ObleVelLogger.infoLog("Cache", "save cache success");
                            ObleVelLogger.logStream(
                                    modelState.getSceneName(),
                                    modelState.getLoadType(),
                                    "cacheAdapter saveAsync success , context instance is " + instance);
                        }
                    });
        } catch (Throwable e) {
            ObleVelLogger.logError("Cache", "save cache fail", e);
        }
    }

    /**
     * 页面缓存任务
     */
    public static class CacheFetcher implements Function<PageStateModel, SingleSource<PageStateModel>> {

        private final PageHost context;

        /**
         * The host is only used to query location info and to appear in log lines.
         */
        public CacheFetcher(@Nullable PageHost context) {
            this.context = context;
        }

        /**
         * Runs inside the chain, so its exceptions become Single errors rather than being thrown
         * from apply.
         */
        private void checkCacheConfig(SceneConfigModel sceneModel) throws Exception {
            CacheConfigModel cacheConfigModel = sceneModel.getCache();

            // ObleVelNotNeedCacheException marks scenes that use neither the cache nor the default
            // data, while ObleVelCacheException marks a misconfigured bizCode.
            if (cacheConfigModel == null || (!cacheConfigModel.isUseCache()
                    && !cacheConfigModel.isUseDefault())) {
                throw new ObleVelNotNeedCacheException(
                        "sceneName = " + sceneModel.getSceneName() + " Cache config is null or useCache is false");
            }

            if (TextUtils.isEmpty(cacheConfigModel.getBizCode())) {
                throw new ObleVelCacheException(
                        "sceneName = " + sceneModel.getSceneName() + " Cache config bizCode is empty");
            }
        }

        /**
         * 依赖定位信息的缓存是否需要等待定位的回调触发（由首次定位回调触发，500ms超时）
         *
         * @param sceneModel 场景配置
         * @return 缓存逻辑是否需要等待定位
         */
        private boolean shouldWaitLocation(SceneConfigModel sceneModel) {
            // getCache() is non-null here because checkCacheConfig has already passed before this
            // is called.
            CacheConfigModel.CacheStrategy strategy = sceneModel.getCache().getStrategy();

            // 策略为空或者缓存不依赖于用户定位，则不需要等待定位
            if (strategy == null
                    || !(strategy.isCity() || strategy.isAddress())) {
                return false;
            }

            // Waiting is chosen only when all three hold: the strategy depends on city or address,
            // a LocationService is registered, and it has no address yet.
            LocationService locationService = ObleVelInitializer.getService(LocationService.class);

            // 定位服务为空，则不需要等待定位
            if (locationService == null) {
                return false;
            }

            // 地址信息已具备，则不需要等待定位
            if (!TextUtils.isEmpty(locationService.getLocationInfo(context).getAddress())) {
                return false;
            }

            return true;
        }

        /**
         * 通用上平TemplateFunction，等待定位信息更新再去查找和使用缓存数据
         *
         * @param model 页面事务模型
         * @return 模版处理
         */
        private SingleSource<PageStateModel> createWaitLocationSingle(PageStateModel model) {
            // A fresh object per call acts as the subscription owner, so a timeout can remove
            // exactly this subscription with unsubscribeAll.
            final Object lock = new Object();

            // Completes when the first "location" message arrives; the callback removes itself
            // first so later messages do not call it again.
            return Single.<PageStateModel>create(oblevelEmitter -> {
                ObleVelLogger.logStream(
                        model.getSceneName(),
                        model.getLoadType(),
                        "开始等待首次定位获取");

                // 首次定位回调
                MessageSubscriber callback = new MessageSubscriber() {
                    @Override
                    public void onMessage(PageHost host, Message2 event) {
                        // 取消回调订阅
                        ObleVelInitializer.getDataStore().unsubscribe("location", this);

                        ObleVelLogger.logStream(
                                model.getSceneName(),
                                model.getLoadType(),
                                "收到首次定位获取成功回调");

                        // 结束任务
                        if (!oblevelEmitter.isDisposed()) {
                            oblevelEmitter.onSuccess(model);
                        }
                    }
                };

                // 注册首次定位回调
                ObleVelInitializer.getDataStore().subscribe(lock, "location", callback);
            })
                    .doOnSubscribe(disposable -> model.startMonitor("等待首次定位耗时"))  // 处理开始
                    .timeout(500L, TimeUnit.MILLISECONDS)  // 最大等待500ms
                    .doOnError(throwable -> { // 处理异常
                        if (throwable instanceof TimeoutException) {
                            // 超时
                            ObleVelLogger.logStream(
                                    model.getSceneName(),
                                    model.getLoadType(),
                                    "等待首次定位获取回调超时");
                        }

                        // 取消回调订阅
                        ObleVelInitializer.getDataStore().unsubscribeAll(lock);
                    })
                    .onErrorReturnItem(model) // 保持后续的model
                    .doOnSuccess(param -> model.endMonitor("等待首次定位耗时"));  // 处理完成
        }

        /**
         * Three stages: validate config, optionally wait for location, then read from the cache or
         * default resource into model.setResponse.
         */
        @Override
        public SingleSource<PageStateModel> apply(@NonNull final PageStateModel model) throws Exception {
            ObleVelLogger.logStream(
                    model.getSceneName(),
                    model.getLoadType(),
                    "start get cache data");
            // This timer is closed in the lookup step or, for failures before it such as
            // checkCacheConfig, in the final doOnError.
            model.getMonitor().start("缓存任务获取耗时");
            final SceneConfigModel sceneModel = model.getSceneConfigModel();
            return Single.just(model).doOnSuccess(pageState -> checkCacheConfig(sceneModel))
                    .flatMap(new Function<PageStateModel, SingleSource<PageStateModel>>() {
                @Override
                public SingleSource<PageStateModel> apply(@NonNull PageStateModel pageState)
                        throws Exception {
                    // 当使用缓存且需要等待定位, 则需要等待首次定位信息更新
                    if (sceneModel.getCache().isUseCache()
                            && shouldWaitLocation(sceneModel)) {
                        return createWaitLocationSingle(pageState);
                    }

                    // pageState and model are the same object, since the chain started from
                    // Single.just(model).
                    return Single.just(model);
                }
            }).doOnSuccess(pageState -> {
                Response response = null;
                // getFromCache is called synchronously on whatever thread runs the chain.
                if (sceneModel.getCache().isUseCache()) {
                    TraceUtil.beginTrace("获取缓存 Response");
                    model.getMonitor().start("缓存数据获取耗时");
                    CacheStore cacheAdapter = ObleVelInitializer.getService(CacheStore.class);
                    response = (Response) cacheAdapter.getFromCache(sceneModel.getCache().getBizCode(), "PAGE_DATA",
                            sceneModel.getCache().getStrategy());
                    ObleVelLogger.logStream(model.getSceneName(), model.getLoadType(),
                            "cacheAdapter getSync response is " + response + ", context instance " + "is "
                                    + context);
                    TraceUtil.endTrace();
                    model.getMonitor().end("缓存数据获取耗时");
                }

                // Default data is a fallback: it is loaded only if the cache was skipped or
                // returned null and the scene allows defaults.
                if (response == null && sceneModel.getCache().isUseDefault()) {
                    model.getMonitor().start("默认数据获取耗时");
                    TraceUtil.beginTrace("获取默认数据 Response");
                    ResModel resModel = new ResModel("json", model.getSceneName(), 1);
                    // The load result and non-null file data are both required before parsing;
                    // otherwise the response stays null.
                    boolean result = ResManager.getInstance().getLocalResWithMd5(resModel, false);

                    if (result && resModel.fileData != null) {
                        // Only the "data" object of the bundled JSON becomes the response, tagged
                        // with the source "default".
                        response = Response.success("default",
                                JSON.parseObject((String) resModel.fileData).getJSONObject("data"));
                        ObleVelLogger.logStream(model.getSceneName(), model.getLoadType(),
                                "get default data response is " + response);
                    }
                    model.getMonitor().end("默认数据获取耗时");
                    TraceUtil.endTrace();
                }
                model.getMonitor().end("缓存任务获取耗时");
                // No cache hit and no default data ends the chain with an error, so ParseDataTask
                // never sees a null response on this path.
                if (response == null) {
                    throw new ObleVelCacheException("Not found cache or default data!");
                }
                model.setResponse(response);
            })
                    .doOnError(throwable -> model.getMonitor().end("缓存任务获取耗时"));
        }
    }

    /**
     * Sub-module counterpart of CacheFetcher; the bizCode and subKey fields select both the config
     * entry and the storage key.
     */
    public static class SubCacheFetcher implements Function<PageStateModel, SingleSource<PageStateModel>> {
        private PageHost context;
        private String bizCode;
        private String subKey;

        public SubCacheFetcher(String bizCode, String subKey, PageHost context) {
            this.bizCode = bizCode;
            this.subKey = subKey;
            this.context = context;
        }

        /**
         * 场景子模块是否需要等待首次定位的回调触发（由首次定位回调触发，500ms超时）
         *
         * @param sceneModel 场景配置
         * @return 缓存逻辑是否需要等待定位
         */
        private boolean shouldLoadSubCache(SceneConfigModel sceneModel) {
            // Not null-guarded here; it relies on checkSubCacheConfig having thrown already when
            // no sub-cache entry exists.
            CacheConfigModel.CacheStrategy strategy = findSubCache(sceneModel).getStrategy();

            // 策略为空或者缓存不依赖于用户定位，则不需要等待定位
            if (strategy == null
                    || !(strategy.isCity() || strategy.isAddress())) {
                return false;
            }

            LocationService locationService = ObleVelInitializer.getService(LocationService.class);

            // 定位服务为空，则不需要等待定位
            if (locationService == null) {
                return false;
            }

            // 地址信息已具备，则不需要等待定位
            if (!TextUtils.isEmpty(locationService.getLocationInfo(context).getAddress())) {
                return false;
            }

            return true;
        }

        /**
         * A missing sub-cache entry becomes ObleVelNotNeedCacheException inside the chain.
         */
        private void checkSubCacheConfig(SceneConfigModel sceneModel) throws Exception {
            CacheConfigModel cacheConfigModel = findSubCache(sceneModel);

            if (cacheConfigModel == null) {
                throw new ObleVelNotNeedCacheException(
                        "sceneName = " + sceneModel.getSceneName() + " Cache config is null or useCache is false");
            }
        }

        /**
         * 通用上平TemplateFunction，等待定位信息更新再去查找和使用缓存数据
         *
         * @param model 页面事务模型
         * @return 模版处理
         */
        private SingleSource<PageStateModel> createWaitLocationSingle(PageStateModel model) {
            // Same wait-for-first-location logic as CacheFetcher: a per-call owner object, a 500
            // ms timeout, and any error converted back into the model.
            final Object lock = new Object();

            return Single.<PageStateModel>create(oblevelEmitter -> {
                ObleVelLogger.logStream(
                        model.getSceneName(),
                        model.getLoadType(),
                        "开始等待首次定位获取");

                // 首次定位回调
                MessageSubscriber callback = new MessageSubscriber() {
                    @Override
                    public void onMessage(PageHost host, Message2 event) {
                        // 取消回调订阅
                        ObleVelInitializer.getDataStore().unsubscribe("location", this);

                        ObleVelLogger.logStream(
                                model.getSceneName(),
                                model.getLoadType(),
                                "收到首次定位获取成功回调");

                        // 结束任务
                        if (!oblevelEmitter.isDisposed()) {
                            oblevelEmitter.onSuccess(model);
                        }
                    }
                };

                // 注册首次定位回调
                ObleVelInitializer.getDataStore().subscribe(lock, "location", callback);
            })
                    .doOnSubscribe(disposable -> model.startMonitor("等待首次定位耗时"))  // 处理开始
                    .timeout(500L, TimeUnit.MILLISECONDS)  // 最大等待500ms
                    .doOnError(throwable -> { // 处理异常
                        if (throwable instanceof TimeoutException) {
                            // 超时
                            ObleVelLogger.logStream(
                                    model.getSceneName(),
                                    model.getLoadType(),
                                    "等待首次定位获取回调超时");
                        }

                        // 取消回调订阅
                        ObleVelInitializer.getDataStore().unsubscribeAll(lock);
                    })
                    .onErrorReturnItem(model) // 保持后续的model
                    .doOnSuccess(param -> model.endMonitor("等待首次定位耗时"));  // 处理完成
        }

        /**
         * Returns the subCache map entry for bizCode when subKey is null, else for bizCode
         * concatenated with subKey; null when the scene, its map or the entry is missing.
         */
        private CacheConfigModel findSubCache(SceneConfigModel sceneModel) {

            if (sceneModel != null
                    && sceneModel.subCache != null) {
                // When subKey is null but no entry exists for bizCode, control falls to the else
                // branch, which concatenates bizCode with the null subKey.
                if (subKey == null && sceneModel.subCache.get(bizCode) != null) {
                    return sceneModel.subCache.get(bizCode);
                } else if (sceneModel.subCache.get(bizCode + subKey) != null) {
                    return sceneModel.subCache.get(bizCode + subKey);
                }
            }

            return null;
        }

        @Override
        public SingleSource<PageStateModel> apply(PageStateModel model) throws Exception {
            ObleVelLogger.logStream(
                    model.getSceneName(),
                    model.getLoadType(),
                    "start get cache data");
            model.getMonitor().start("缓存任务获取耗时");
            final SceneConfigModel sceneModel = model.getSceneConfigModel();
            // Looked up once before the chain runs; a null result is caught by
            // checkSubCacheConfig, the first step, before anything dereferences it.
            CacheConfigModel cacheConfig = findSubCache(sceneModel);

            // Same three stages as CacheFetcher.apply, but with no default-data fallback and no
            // error for a missing cache entry.
            return Single.just(model).doOnSuccess(pageState -> checkSubCacheConfig(sceneModel))
                    .flatMap(new Function<PageStateModel, SingleSource<PageStateModel>>() {
                @Override
                public SingleSource<PageStateModel> apply(@NonNull PageStateModel pageState)
                        throws Exception {
                    // 当使用缓存且需要等待定位, 则需要等待首次定位信息更新
                    if (cacheConfig.isUseCache()
                            && shouldLoadSubCache(sceneModel)) {
                        return createWaitLocationSingle(pageState);
                    }

                    return Single.just(model);
                }
            }).doOnSuccess(pageState -> {
                Response response = null;
                if (cacheConfig.isUseCache()) {
                    TraceUtil.beginTrace("获取缓存 Response");
                    model.getMonitor().start("缓存数据获取耗时");
                    CacheStore cacheAdapter = ObleVelInitializer.getService(CacheStore.class);
                    // Namespace is bizCode and key is scene name plus bizCode and optional subKey,
                    // matching the key written by saveSubCache.
                    response = (Response) cacheAdapter.getFromCache(bizCode,
                            sceneModel.getSceneName() + (subKey == null ? bizCode : bizCode + subKey),
                            cacheConfig.getStrategy());
                    ObleVelLogger.logStream(model.getSceneName(), model.getLoadType(),
                            "cacheAdapter getSync response is " + response + ", context instance " + "is "
                                    + context);
                    TraceUtil.endTrace();
                    model.getMonitor().end("缓存数据获取耗时");
                }

                // Stored even when null or when caching is off, so ParseDataTask can receive a
                // null response on this path.
                model.setResponse(response);

                model.getMonitor().end("缓存任务获取耗时");
            })
                    .doOnError(throwable -> model.getMonitor().end("缓存任务获取耗时"));
        }
    }

    /**
     * Holder class: it is initialized on the first getInstance call, and class initialization runs
     * once, so every caller gets the same loader.
     */
    private static class InstanceHolder {
        public static final PageCacheLoader INSTANCE = new PageCacheLoader();
    }

    public static PageCacheLoader getInstance() {
        return InstanceHolder.INSTANCE;
    }
}
