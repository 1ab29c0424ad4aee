/*
 * Loads page data for a page host and publishes each load state through one LiveData stream. Full
 * loads (startLoad, startLoadWithInitData, refreshPage, customRefresh) replace the single main
 * task and raise a loading flag that blocks partial refreshes on this page and on its child pages.
 * Partial refreshes of cards or tabs are tracked per card name, so they can be cancelled one card
 * at a time, for the whole page, or from a parent page, and some also read and write a per-card
 * sub-cache. Results flow through SuccessConsumer and ErrorConsumer, which close the timing
 * monitor and push the state model to observers. setController must be called before any load or
 * cancel method, because all of them dereference the controller.
 */
package app.oblevel.viewmodel;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import action2.Action;
import app.pageload.InitLoader;
import app.pageload.PageCacheLoader;
import app.pageload.RealtimeLoader;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import me.ele.android.oblevel.ObleVelController;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.exception.ObleVelException;
import me.ele.android.oblevel.exception.ObleVelNotNeedCacheException;
import me.ele.android.oblevel.model.CacheConfigModel;
import me.ele.android.oblevel.model.PageRequest;
import me.ele.android.oblevel.model.PageStateModel;
import me.ele.android.oblevel.model.RefreshItem;
import me.ele.android.oblevel.model.SceneConfigModel;

import app.log6.BundleUtil;
import app.log6.ObleVelLogger;
import app.log6.TraceUtil;
import app.log6.ViewUtil;

import oblevel.scheduler.PageSchedulers;

public class ObleVelViewModel extends ViewModel {
    /**
     * Page this view model serves. It supplies scene config, extras, bizId, lifecycle owner and
     * the parent/child page links. It stays null until setController is called.
     */
    protected PageHost controller;
    /**
     * Created lazily by getPageLiveData. Loading, success, error and cancelled state models are
     * all published here.
     */
    protected MutableLiveData<PageStateModel> pageLiveData;
    /**
     * The three loaders are shared singletons. Each turns a loading PageStateModel into a single
     * that emits the filled model.
     */
    protected final Action<PageStateModel, PageStateModel> initLoader = InitLoader.getInstance();
    protected final Action<PageStateModel, PageStateModel> remoteLoader = RealtimeLoader.getInstance();
    protected final Action<PageStateModel, PageStateModel> cacheLoader = PageCacheLoader.getInstance();
    /**
     * Sub-cache read tasks keyed by card name plus bizId, as built in partialRefresh. They are
     * disposed when a newer partial refresh for the same key starts or when its realtime task is
     * disposed.
     */
    protected Map<String, Disposable> partialDisposables = new HashMap<>();
    /**
     * The one running full load. Every full-load entry point disposes it before starting a new
     * one, so at most one main task is live.
     */
    protected Disposable mainDisposable;
    /**
     * Page-level cache read started by startLoad. Remote success, disposal of the main task, or
     * the next startLoad cancels it.
     */
    protected Disposable cacheDisposable;
    /**
     * 是否正在执行中
     */
    private AtomicBoolean loading = new AtomicBoolean();

    /**
     * Marks card keys whose sub-cache read has already been started. Once a key is set to true,
     * later partial refreshes for that key skip the sub-cache read, and nothing here resets the
     * flag.
     */
    private Map<String, Boolean> subCacheFlags = new HashMap<>();
    /**
     * In-flight partial refreshes grouped by card name, each stored as the state model paired with
     * its subscription. The state model is kept so a cancelled task can still be published to
     * observers.
     */
    private Map<String, List<Pair<PageStateModel, Disposable>>> partialRefreshTasks = new HashMap<>();

    /**
     * Full load that races a remote request against an optional page cache. The cache result can
     * show first, and the remote result then replaces it or, in cache-only scenes, is not
     * rendered.
     */
    public Disposable startLoad(String reset, String pageId) {
        // Both earlier tasks are dropped first so a stale cache or remote result cannot be
        // published after this load begins.
        if (cacheDisposable != null && !cacheDisposable.isDisposed()) {
            cacheDisposable.dispose();
        }
        if (mainDisposable != null && !mainDisposable.isDisposed()) {
            mainDisposable.dispose();
            // Cleared because the disposed task will never reach its own success or error handler
            // that would reset the flag.
            loading.set(false);
        }
        SceneConfigModel sceneConfigModel = controller.getSceneConfig();
        AtomicBoolean remoteFlag = new AtomicBoolean(false);
        PageRequest pageModel = new PageRequest(reset, BundleUtil.bundleToMap(controller.getExtras()), true);
        pageModel.setStartLoad(true);
        pageModel.setPageId(pageId);
        // Set when the loader reports the page model early. If that happens synchronously inside
        // execute below, remoteFlag is already true and the cache read is skipped.
        pageModel.setOnGetPageModelSuccessCallback(new io.reactivex.functions.Consumer<PageStateModel>() {
            @Override
            public void accept(PageStateModel pageModel) throws Exception {
                remoteFlag.set(true);
            }
        });

        AtomicBoolean remoteFlag2 = new AtomicBoolean(true);


        PageStateModel p = PageStateModel.loading(pageModel);
        // The loading state is published before the request starts, so observers see loading even
        // when the result arrives synchronously.
        getPageLiveData().setValue(p);
        p.startMonitor("数据获取总耗时");
        loading.set(true);
        mainDisposable = remoteLoader.execute(controller, p)
                .doOnSuccess(stateModel -> {
                    stateModel.getMonitor().end("数据接收完成准备回调主线程数据获取耗时", SystemClock.uptimeMillis() - stateModel.getMonitor().getMonitorItem("数据获取总耗时").startTime);
                    stateModel.getMonitor().start("数据接收完成回调主线程");
                    // In cache-only scenes the cache success handler sets needRender to false on
                    // p. Copying that value onto the remote result makes SuccessConsumer log it
                    // without publishing it.
                    if (!p.isNeedRender()) {
                        stateModel.setNeedRender(p.isNeedRender());
                    }
                    // Apart from state 4, a remote result makes the cache read unnecessary, so it
                    // is cancelled. In state 4 the cache task keeps running.
                    if (stateModel.getState() != 4) {
                        if (cacheDisposable != null) {
                            cacheDisposable.dispose();
                        }
                    }
                })
                .doOnDispose(() -> {
                    if (cacheDisposable != null && !cacheDisposable.isDisposed()) {
                        cacheDisposable.dispose();
                    }
                })
                .observeOn(PageSchedulers.getPreRenderExecutor())
                .doOnSuccess((PageStateModel stateModel) -> loading.set(false))
                .doOnError((e) -> loading.set(false))
                .subscribe(new SuccessConsumer(), new ErrorConsumer(p));
        // The cache read runs only when the remote callback has not fired yet and the cache config
        // allows either the real cache or the default data.
        if (!remoteFlag.get() && sceneConfigModel.getCache() != null
                && (sceneConfigModel.getCache().isUseCache()
                || sceneConfigModel.getCache().isUseDefault())) {
            TraceUtil.beginTrace("ObleVelViewModel#唤起缓存任务");
            PageRequest pageModel2 = new PageRequest(reset, BundleUtil.bundleToMap(controller.getExtras()));
            pageModel2.setStartLoad(true);
            PageStateModel p2 = PageStateModel.loading(pageModel2);
            // Marking p2 as cache lets consumers tell this state apart from the remote one in p.
            p2.setCache(true);
            p2.startMonitor("数据获取总耗时");
            cacheDisposable = (cacheLoader.execute(controller, p2)
                    .doOnDispose(() -> {
                        ObleVelLogger.infoLog("Cache", "缓存任务被取消");
                    })
                    .doOnSuccess((PageStateModel stateModel) -> {
                        p.setCacheSuccess(true);
                        SceneConfigModel sceneConfig = stateModel.getSceneConfigModel();
                        if (sceneConfig.isOnlyUseCache()) {
                            p.setNeedRender(false);
                            loading.set(false);
                        }
                    })
                    .subscribe(new SuccessConsumer(), new ErrorConsumer(p2)));
            TraceUtil.endTrace();
        }
        return mainDisposable;
    }

    /**
     * Full load that feeds the controller's initial page data through initLoader instead of a
     * network request. Unlike the other full loads, it neither cancels partial refreshes nor
     * touches the cache task.
     */
    public Disposable startLoadWithInitData(String reset) {
        ObleVelLogger.logStream(controller.getBizId(), "startLoadWithInitData", "start load");
        if (mainDisposable != null && !mainDisposable.isDisposed()) {
            mainDisposable.dispose();
            loading.set(false);
        }
        PageStateModel p = PageStateModel.loading(reset, controller.getPageParams().getInitData());
        // The cache flag is copied from the page params, so observers treat this init data the
        // same way as a cache or remote result.
        p.setCache(controller.getPageParams().isCache());
        getPageLiveData().setValue(p);
        p.setLoadType("initPageData");
        p.startMonitor("数据获取总耗时");
        long startTime = SystemClock.uptimeMillis();
        loading.set(true);
        mainDisposable = (initLoader.execute(controller, p)
                .observeOn(PageSchedulers.getPreRenderExecutor())
                .doOnSuccess((PageStateModel pageModel) -> loading.set(false))
                .doOnError((e) -> loading.set(false))
                .subscribe(new SuccessConsumer(), new ErrorConsumer(p)));
        // Measures only the setup and subscription time on the calling thread, not the load
        // itself.
        Log.i("UIThreadTaskWatcher", "startLoadWithInitData cost = " + (SystemClock.uptimeMillis() - startTime));

        return mainDisposable;
    }

    /**
     * Releases work when the view model is destroyed. If the main task came from startLoad, its
     * dispose hook also cancels the cache read.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        if (mainDisposable != null && !mainDisposable.isDisposed()) {
            mainDisposable.dispose();
            loading.set(false);
        }
        // Passing true cancels only this page's partial refreshes and does not go down into child
        // pages.
        cancelAll(true);
        getPageLiveData().removeObservers(controller.getLifecycleOwner());
    }

    /**
     * Full reload like refreshPage, with a custom request string attached to the request. It also
     * cancels this page's partial refreshes first.
     */
    public Disposable customRefresh(String reset, String pageId, boolean forbidScrollToTop, String customRequest) {
        if (mainDisposable != null && !mainDisposable.isDisposed()) {
            mainDisposable.dispose();
            loading.set(false);
        }
        cancelAll(false);
        PageRequest pageModel = new PageRequest(reset, BundleUtil.bundleToMap(controller.getExtras()));
        pageModel.setPageId(pageId);
        pageModel.setCustomRequest(customRequest);
        PageStateModel p = PageStateModel.loading(pageModel);
        p.setForbidScrollToTop(forbidScrollToTop);
        p.setLoadType("refresh");
        getPageLiveData().setValue(p);
        p.startMonitor("数据获取总耗时");
        loading.set(true);
        mainDisposable = remoteLoader.execute(controller, p)
                .observeOn(PageSchedulers.getPreRenderExecutor())
                .doOnSuccess((PageStateModel pageModel1) -> loading.set(false))
                .doOnError((e) -> loading.set(false))
                .subscribe(new SuccessConsumer(), new ErrorConsumer(p));
        return mainDisposable;
    }

    /**
     * Cancels every pending partial refresh and publishes each one's cancelled state. When called
     * with false on a page that has no parent, it first does the same for each child page.
     */
    public void cancelAll(boolean isFromChild) {
        // Child pages are called with false, but since they have a parent they cannot go down any
        // further.
        if (controller.getParentPage() == null && !isFromChild) {
            List<PageHost> childPages = controller.getChildControllers();
            for (PageHost childPage : childPages) {
                // Assumes every child page is an ObleVelController; any other PageHost would throw
                // here.
                ObleVelController obleVelController = (ObleVelController) childPage;
                obleVelController.getPageStateViewModel().cancelAll(isFromChild);
            }
        }
        Set<String> cardList = partialRefreshTasks.keySet();
        for (String cardId : cardList) {
            List<Pair<PageStateModel, Disposable>> pairs = partialRefreshTasks.get(cardId);
            if (pairs == null) {
                continue;
            }
            for (Pair<PageStateModel, Disposable> taskPair : pairs) {
                if (taskPair == null) {
                    continue;
                }
                PageStateModel pageStateModel = taskPair.first;
                Disposable disposable = taskPair.second;
                // Tasks that have already finished or been disposed are skipped, so their state is
                // not published as cancelled a second time.
                if (disposable == null || disposable.isDisposed()) {
                    continue;
                }
                disposable.dispose();
                // Marking the model cancelled and publishing it lets observers end the card's
                // loading UI, since the disposed task will never call either consumer.
                pageStateModel.cancel();
                ObleVelLogger.logStream(controller.getBizId(), "partialRefresh", "cancel All eventName = " + pageStateModel.getRefreshItems().get(0).getEventName() + ", cardId = " + pageStateModel.getRefreshItems().get(0).getCardName());
                getPageLiveData().setValue(pageStateModel);
            }
        }
        // The map is cleared even when no task was cancelled, so a later isRefreshAllowed call
        // sees no pending tasks.
        partialRefreshTasks.clear();

    }

    /**
     * Creates the LiveData on first use. Observers and publishers therefore share one instance
     * even when called before any load.
     */
    public MutableLiveData<PageStateModel> getPageLiveData() {
        if (pageLiveData == null) {
            pageLiveData = new MutableLiveData<>();
        }
        return pageLiveData;
    }

    /**
     * Cancels and publishes every pending partial refresh for one card name, and removes the
     * card's entry from the map. Returns without doing anything if the card has no entry.
     */
    private void cancelCardPartial(String cardId) {
        List<Pair<PageStateModel, Disposable>> list = partialRefreshTasks.remove(cardId);
        if (list == null) {
            return;
        }
        for (Pair<PageStateModel, Disposable> item : list) {
            if (item == null) {
                continue;
            }
            PageStateModel taskModel = item.first;
            Disposable disposable = item.second;
            if (disposable == null || disposable.isDisposed()) {
                continue;
            }
            disposable.dispose();
            taskModel.cancel();
            ObleVelLogger.logStream(controller.getBizId(), "partialRefresh", "cancel by cardParital eventName = " + taskModel.getRefreshItems().get(0).getEventName() + ", cardId = " + taskModel.getRefreshItems().get(0).getCardName());
            getPageLiveData().setValue(taskModel);
        }
    }

    /**
     * Starts a partial refresh driven by the first refresh item, which must exist. It returns the
     * realtime subscription, or null when isRefreshAllowed rejects the request. In that case a
     * cancelled state is published instead, so observers still get a response.
     */
    public Disposable partialRefresh(String sceneName, final List<RefreshItem> refreshItems) {
        final RefreshItem refreshItem = refreshItems.get(0);
        ObleVelLogger.logStream(sceneName, "partialRefresh", "start partialRefresh eventName = " + refreshItem.getEventName() + ", cardId = " + refreshItem.getCardName());
        if (!isRefreshAllowed(refreshItem)) {
            PageRequest pageModel = new PageRequest(sceneName, BundleUtil.bundleToMap(controller.getExtras()), true);
            pageModel.setPartial(true);
            PageStateModel pageState = PageStateModel.loading(pageModel);
            pageState.setRefreshItems(refreshItems);
            pageState.cancel();
            ObleVelLogger.logStream(sceneName, "partialRefresh", "partialRefresh notAllow eventName = " + refreshItem.getEventName() + ", cardId = " + refreshItem.getCardName());
            getPageLiveData().setValue(pageState);
            return null;
        }
        String cardName = refreshItem.getCardName();
        String bizId = refreshItem.getBizId();
        // Card name plus bizId when bizId is present. For example, card shop with bizId 12 gives
        // shop12, and with no bizId just shop. This key indexes partialDisposables and
        // subCacheFlags, while partialRefreshTasks uses the card name alone.
        String cardPageKey;
        if (bizId == null) {
            cardPageKey = cardName;
        } else {
            cardPageKey = cardName + bizId;
        }
        Disposable disposable = partialDisposables.get(cardPageKey);
        boolean isRefreshTab = TextUtils.equals(refreshItem.getEventName(), "refreshTab");
        boolean isCardRefresh = needsCardRefresh(refreshItem);
        // A card refresh replaces earlier refreshes of the same card. Those are cancelled before
        // the new task is added, so the new task survives.
        if (isCardRefresh) {
            cancelCardPartial(cardName);
        } else if (isRefreshTab && controller.getParentPage() != null) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
            cancelAll(false);
        }
        // Any sub-cache read still pending for this key is dropped, so an older cache result
        // cannot land after the new realtime request.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        PageRequest request = new PageRequest(sceneName, BundleUtil.bundleToMap(controller.getExtras()), true);
        request.setPartial(true);
        final PageStateModel p = PageStateModel.loading(request);
        p.setRefreshItems(refreshItems);
        p.startMonitor("数据获取总耗时");
        // Tags the timing monitor with the bizCode of the card's parent block, when the first item
        // has one.
        if (refreshItems.size() > 0 && refreshItems.get(0).getParentBlockItem() != null) {
            p.getMonitor().setContainerBizCode(refreshItems.get(0).getParentBlockItem().getString("bizCode"));
        }
        boolean useSubCache = shouldUseSubCache(controller.getSceneConfig(), bizId, refreshItem);

        ObleVelLogger.logStream(controller.getBizId(), "partialRefresh", "realTimeRespository start eventName = " + refreshItem.getEventName() + ", cardId = " + refreshItem.getCardName());
        // On success the task is removed from tracking and, for sub-cache cards, the result is
        // saved. An error only removes it. Disposal cancels whichever sub-cache read is stored for
        // the key at that moment.
        Disposable realTimeDisposable = (remoteLoader.execute(controller, p).observeOn(PageSchedulers.getPreRenderExecutor()).doOnSuccess(pageModel1 -> onPartialRefreshSuccess(cardName, p, refreshItem, useSubCache, bizId, pageModel1)).doOnError(e -> {
            ObleVelLogger.logStream(controller.getBizId(), "partialRefresh", "realTimeRespository error eventName = " + refreshItem.getEventName());
            removeFinishedTask(cardName, p);
        }).doOnDispose(() -> {

            ObleVelLogger.logStream(controller.getBizId(), "partialRefresh", "realTimeRespository cancel eventName = " + refreshItem.getEventName());
            final Disposable cancelDisposable = partialDisposables.get(cardPageKey);
            if (cancelDisposable != null && !cancelDisposable.isDisposed()) {
                cancelDisposable.dispose();
            }
        }).subscribe(new SuccessConsumer(), new ErrorConsumer(p)));
        // The new task is appended to the card's list. A card may therefore hold several tasks
        // that are cancelled together later.
        List<Pair<PageStateModel, Disposable>> disposables = partialRefreshTasks.get(cardName);
        if (disposables == null) {
            disposables = new ArrayList<>();
        }
        disposables.add(new Pair<>(p, realTimeDisposable));
        ObleVelLogger.logStream(controller.getBizId(), "partialRefresh", "addDisposableMap eventName = " + refreshItem.getEventName() + ", cardId = " + refreshItem.getCardName());
        partialRefreshTasks.put(cardName, disposables);
        Boolean alreadyKnowTheResultOfTheSubCache = subCacheFlags.get(cardPageKey);
        // The sub-cache is read at most once per card key. The first eligible refresh sets the
        // flag before the read starts.
        if (useSubCache && (alreadyKnowTheResultOfTheSubCache == null || !alreadyKnowTheResultOfTheSubCache)) {
            subCacheFlags.put(cardPageKey, true);

            PageRequest pageModel2 = new PageRequest(sceneName, BundleUtil.bundleToMap(controller.getExtras()), true);
            pageModel2.setPartial(true);
            PageStateModel p2 = PageStateModel.loading(pageModel2);
            p2.setCache(true);
            p2.setRefreshItems(refreshItems);
            p2.startMonitor("数据获取总耗时");
            Disposable d = PageCacheLoader.getInstance()
                    .loadSubCache(controller, p2, cardName, bizId)
                    .doOnDispose(() -> {
                        ObleVelLogger.infoLog("SubCache", "SubCache缓存任务被取消");
                    })
                    .doOnSuccess(new Consumer<PageStateModel>() {
                        @Override
                        public void accept(PageStateModel pageModel1) throws Exception {
                            ObleVelLogger.debugLog("SubCache ", "bizCode: " + cardName + "   bizId:" + bizId + "subCache hit  ");
                        }
                    })
                    .subscribe(new SuccessConsumer(), new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            ObleVelLogger.debugLog("SubCache ", "bizCode: " + cardName + "   bizId:" + bizId + "  SubCache miss");
                        }
                    });
            partialDisposables.put(cardPageKey, d);
        }
        return realTimeDisposable;
    }

    /**
     * True only for refreshTab events whose card, keyed by card name plus bizId, has a sub-cache
     * config with useCache enabled. Returns false when the config, its sub-cache map, the item or
     * the card name is null.
     */
    private boolean shouldUseSubCache(final SceneConfigModel sceneConfigModel, String bizId, RefreshItem refreshItem) {
        if (sceneConfigModel == null || sceneConfigModel.subCache == null || refreshItem == null) {
            return false;
        }

        String cardId = refreshItem.getCardName();
        if (cardId == null) {
            return false;
        }
        if (bizId != null) {
            cardId = cardId + bizId;
        }
        CacheConfigModel subCacheConfig = sceneConfigModel.subCache.get(cardId);
        if (TextUtils.equals(refreshItem.getEventName(), "refreshTab") && subCacheConfig != null && subCacheConfig.isUseCache()) {
            return true;
        }
        return false;
    }

    /**
     * A card refresh is either a refreshCard event or an item that asks for card refresh, unless
     * the item forbids default processing.
     */
    private boolean needsCardRefresh(RefreshItem refreshItem) {
        return !refreshItem.isForbidDefaultProcess() && (TextUtils.equals(refreshItem.getEventName(), "refreshCard") || refreshItem.isNeedRefreshCard());
    }

    /**
     * Full page reload. It replaces the main task, cancels partial refreshes so they cannot
     * overwrite the fresh page, and raises the loading flag that blocks new partial refreshes
     * until the result arrives.
     */
    public Disposable refreshPage(String sceneName, String pageId, boolean forbidScrollToTop) {
        ObleVelLogger.logStream(controller.getBizId(), "partialRefresh", "start refreshPage");
        if (mainDisposable != null && !mainDisposable.isDisposed()) {
            mainDisposable.dispose();
            loading.set(false);
        }
        cancelAll(false);
        loading.set(true);
        PageRequest pageModel = new PageRequest(sceneName, BundleUtil.bundleToMap(controller.getExtras()));
        pageModel.setPageId(pageId);
        PageStateModel p = PageStateModel.loading(pageModel);
        p.setForbidScrollToTop(forbidScrollToTop);
        p.setLoadType("refresh");
        getPageLiveData().setValue(p);
        p.startMonitor("数据获取总耗时");
        mainDisposable = remoteLoader.execute(controller, p)
                .observeOn(PageSchedulers.getPreRenderExecutor())
                .doOnSuccess((PageStateModel pageModel1) -> loading.set(false))
                .doOnError((e) -> loading.set(false))
                .subscribe(new SuccessConsumer(), new ErrorConsumer(p));
        return mainDisposable;
    }

    /**
     * Stops tracking the finished task. For sub-cache cards it saves the realtime result as the
     * card's sub-cache, so a later refreshTab can read it.
     */
    private void onPartialRefreshSuccess(String cardName, final PageStateModel pageStateModel, final RefreshItem refreshItem, boolean useSubCache, String bizId, PageStateModel subCachePageState) {
        removeFinishedTask(cardName, pageStateModel);
        ObleVelLogger.logStream(controller.getBizId(), "partialRefresh", "realTimeRespository success eventName = " + refreshItem.getEventName());
        if (useSubCache) {
            PageCacheLoader.getInstance().saveSubCache(controller, cardName, bizId, subCachePageState);
        }
    }

    /**
     * Removes only the entry whose state model is this exact object (reference comparison), so
     * tasks started later for the same card stay tracked. The emptied list stays in the map.
     */
    private void removeFinishedTask(String cardName, final PageStateModel pageStateModel) {
        List<Pair<PageStateModel, Disposable>> list = partialRefreshTasks.get(cardName);
        if (list == null) {
            return;
        }
        for (Iterator<Pair<PageStateModel, Disposable>> iterator = list.iterator(); iterator.hasNext(); ) {
            Pair<PageStateModel, Disposable> item = iterator.next();
            PageStateModel taskModel = item.first;
            if (taskModel == pageStateModel) {
                iterator.remove();
                ObleVelLogger.logStream(controller.getBizId(), "partialRefresh", "remove cardParital by finished eventName = " + pageStateModel.getRefreshItems().get(0).getEventName() + ", cardId = " + pageStateModel.getRefreshItems().get(0).getCardName());
            }
        }
    }

    /**
     * 是否允许刷新：
     * 1. 如果当前为正在刷新全部状态，则全部不允许刷新
     * 2.如果当前容器正在刷新全部状态，则全部不允许刷新
     * 3. 刷新全部指令在不满足以上两条时允许执行
     * 4. 刷新某个卡片时，如果在部分刷新队列中存在刷新全部状态，则该卡片指令不允许执行，如果当前正在刷新全部，则该卡片指令不执行
     * 5. 刷新卡片队列中，如果该列表有刷新整个容器状态，或者当前同一张卡片正在执行，则该卡片指令不允许执行
     */
    private boolean isRefreshAllowed(RefreshItem refreshItem) {
        // Only the card name is used as the key, which matches how partialRefreshTasks is keyed.
        // Card refreshes compare against it.
        String cardPageKey = refreshItem.getCardName();
        boolean refreshAll = TextUtils.equals(refreshItem.getEventName(), "refreshTab");
        boolean isSpecifiedRefresh = needsCardRefresh(refreshItem);
        // The checks run in order: this page's full load, then the parent's full load, then
        // pending partial tasks. For example, any refresh request made while startLoad is loading
        // is rejected here.
        if (loading.get()) {
            return false;
        }
        if (controller.getParentPage() != null) {
            // The parent must be an ObleVelController. A partial refresh in a child is refused
            // while the parent's full load is still running.
            ObleVelViewModel parentObleVelViewModel = ((ObleVelController) controller.getParentPage()).getPageStateViewModel();
            if (parentObleVelViewModel.loading.get()) {
                return false;
            }
        }

        if (refreshAll) {
            return true;
        }

        boolean allow = true;
        // A card refresh is refused only while some pending task is a refreshTab. A pending
        // refresh of the same card is cancelled in partialRefresh instead.
        if (isSpecifiedRefresh) {
            Set<String> cardList = partialRefreshTasks.keySet();
            for (String cardId : cardList) {
                List<Pair<PageStateModel, Disposable>> pairs = partialRefreshTasks.get(cardId);
                if (pairs == null) {
                    continue;
                }
                for (Pair<PageStateModel, Disposable> taskPair : pairs) {
                    PageStateModel pageStateModel = taskPair.first;
                    RefreshItem refreshItem1 = pageStateModel.getRefreshItems().get(0);
                    if (TextUtils.equals(refreshItem1.getEventName(), "refreshTab")) {
                        allow = false;
                        break;
                    }
                }
                if (!allow) {
                    break;
                }
            }
        } else {
            // Any other event is refused while a refreshTab is pending, or while a card refresh of
            // the same card name is pending. For example, an item for card A waits behind a
            // pending refreshCard for A but not behind one for B.
            Set<String> cardList = partialRefreshTasks.keySet();
            for (String cardId : cardList) {
                List<Pair<PageStateModel, Disposable>> pairs = partialRefreshTasks.get(cardId);
                if (pairs == null) {
                    continue;
                }
                for (Pair<PageStateModel, Disposable> taskPair : pairs) {
                    PageStateModel pageStateModel = taskPair.first;
                    RefreshItem refreshItem1 = pageStateModel.getRefreshItems().get(0);
                    if (TextUtils.equals(refreshItem1.getEventName(), "refreshTab") || (needsCardRefresh(refreshItem1) && TextUtils.equals(refreshItem1.getCardName(), refreshItem.getCardName()))) {
                        allow = false;
                        break;
                    }
                }
                if (!allow) {
                    break;
                }
            }
        }
        return allow;
    }

    /**
     * Returns this so the call can be chained right after the view model is obtained.
     */
    public ObleVelViewModel setController(PageHost controller) {
        this.controller = controller;
        return this;
    }

    /**
     * Error handler for every loader subscription. It ends the total timing monitor and publishes
     * the error state of the model it was built with.
     */
    public class ErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
        private final PageStateModel pageModel;

        public ErrorConsumer(PageStateModel pageStateModel) {
            this.pageModel = pageStateModel;
        }

        @Override
        public void accept(Throwable e) {
            // This exception type is dropped without logging or publishing, so observers do not
            // see an error state for it.
            if (e instanceof ObleVelNotNeedCacheException) {
                return;
            }
            ObleVelLogger.logStream(pageModel.getSceneName(), pageModel.getLoadType(), "viewmodel error load");
            // Any other throwable is wrapped so observers always receive an ObleVelException.
            ObleVelException resultException = e instanceof ObleVelException ? (ObleVelException) e : new ObleVelException(e);
            // Cancels pending view tasks through ViewUtil before the error state is published.
            ViewUtil.cancelPendingTasks();
            pageModel.endMonitor("数据获取总耗时");
            // Partial-refresh models carry refresh items, and only those get the extra
            // partial-refresh log line.
            if (pageModel.getRefreshItems() != null) {
                ObleVelLogger.logStream(controller.getBizId(), "partialRefresh", "realTimeRespository callback error eventName = " + pageModel.getRefreshItems().get(0).getEventName());
            }
            getPageLiveData().setValue(pageModel.error(resultException));
        }
    }

    /**
     * Success handler shared by every loader subscription except the sub-cache miss path. It marks
     * the model successful and publishes it unless the model says not to render.
     */
    public class SuccessConsumer implements io.reactivex.functions.Consumer<PageStateModel> {

        @Override
        public void accept(PageStateModel pageStateModel) {
            ObleVelLogger.logStream(pageStateModel.getSceneName(), pageStateModel.getLoadType(), "viewmodel success load isNeedRender " + pageStateModel.isNeedRender());
            pageStateModel.success();
            ViewUtil.cancelPendingTasks();
            pageStateModel.endMonitor("数据获取总耗时");
            // Models with needRender false, such as the remote result in a cache-only startLoad,
            // are logged here and not published, so the page keeps the data it already shows.
            if (!pageStateModel.isNeedRender()) {
                pageStateModel.getMonitor().log();
                return;
            }
            pageStateModel.getMonitor().end("数据接收完成回调主线程");
            pageStateModel.getMonitor().start("回调数据给到LMagexController");
            if (pageStateModel.getRefreshItems() != null) {
                ObleVelLogger.logStream(controller.getBizId(), "partialRefresh", "realTimeRespository callback success eventName = " + pageStateModel.getRefreshItems().get(0).getEventName());
            }
            // Publishing the same model object that was published earlier as loading lets
            // observers tell a loading card apart from a loaded one by its state.
            getPageLiveData().setValue(pageStateModel);
        }
    }
}
