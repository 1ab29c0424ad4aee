/*
 * Runs a realtime page load on the given PageStateModel: it loads scene configuration, runs the
 * prefetch request, optionally merges a partially refreshed list into the page on screen, hands
 * the model to the renderer, validates it, then pre-creates cards and loads and pre-renders
 * templates on background schedulers before saving a cache. Stage times are measured from one
 * start instant, taken from the host's init monitor item or the current uptime. Listeners on
 * ObleVelInitializer.loader hear when scene config is loaded and when prefetch finishes, whether
 * it succeeds or fails. ListMergeConsumer performs the list merge by matching child cards on a
 * unique id.
 */
package app.pageload;

import android.os.SystemClock;
import android.text.TextUtils;

import action2.Action;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.log6.ObleVelLogger;
import app.log6.PageStateValidator;
import app.log6.ViewUtil;

import io.reactivex.functions.Consumer;

import oblevel.scheduler.PageSchedulers;

import me.ele.android.oblevel.ObleVelController;
import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.exception.ObleVelException;
import me.ele.android.oblevel.model.CardModel;
import me.ele.android.oblevel.model.Monitor;
import me.ele.android.oblevel.model.PageModel;
import me.ele.android.oblevel.model.PageStateModel;
import me.ele.android.oblevel.model.RefreshItem;
import me.ele.android.oblevel.model.SceneConfigModel;
import me.ele.android.oblevel.repository.impl.tasks.DefaultTemplateTask;
import me.ele.android.oblevel.repository.impl.tasks.PreCreateCardTask;
import me.ele.android.oblevel.repository.impl.tasks.PrefetchTask;
import me.ele.android.oblevel.repository.impl.tasks.TemplateLoadPreRenderTask;
import me.ele.android.oblevel.repository.impl.tasks.TemplatePreCheckTask;

import io.reactivex.Single;

/**
 * Shared as one instance through the holder below; execute builds a new Single per call and
 * mutates the state model passed in.
 */
public class RealtimeLoader implements Action<PageStateModel, PageStateModel> {
    @Override
    public Single<PageStateModel> execute(@NonNull final PageHost pageHost, PageStateModel pageStateModel) {
        ObleVelLogger.logStream(pageStateModel.getSceneName(), pageStateModel.getLoadType(), "start realtime load");

        Monitor monitor = ObleVelInitializer.getMonitorOf(pageHost.getLifecycleOwner());
        // The start item and start instant are resolved the same way as in InitLoader: from the
        // init monitor item, or the current uptime when its start time is 0.
        final Monitor.MonitorItem startItem = monitor != null ? monitor.getMonitorItem("ObleVelView\u521d\u59cb\u5316\u5305\u542b\u9996\u6b21\u6e32\u67d3\u603b\u8017\u65f6") : null;
        long time = startItem != null ? startItem.startTime : 0;
        if (time == 0) {
            time = SystemClock.uptimeMillis();
        }
        final long finalTime = time;

        // The cast requires the host to be an ObleVelController, otherwise it fails before any
        // chain is built. The load task may be null; when present it is stopped once prefetch
        // succeeds or fails.
        final DefaultTemplateTask loadTask = ((ObleVelController) pageHost).getLoadTask();

        return SceneConfigRepository.getInstance()
                .execute(pageHost, pageStateModel)
                .doOnSuccess(new Consumer<SceneConfigModel>() {
                    @Override
                    public void accept(SceneConfigModel sceneConfigModel) throws Exception {
                        ObleVelLogger.logStream(pageStateModel.getSceneName(), pageStateModel.getLoadType(), "sceneConfig loaded");
                        // Performance callbacks are sent only when a loader listener is installed;
                        // each gets a log object holding just the scene name.
                        if (null != ObleVelInitializer.loader) {
                            JSONObject perfLog = new JSONObject();
                            perfLog.put("sceneName", pageStateModel.getSceneName());
                            ObleVelInitializer.loader.onSceneConfigLoaded(pageHost.getLifecycleOwner(), perfLog);
                        }
                    }
                })
                .map(sceneConfigModel -> pageStateModel)
                .flatMap(new PrefetchTask(pageHost))
                .doOnSuccess(new ListMergeConsumer(pageHost))
                .doOnSuccess(new Consumer<PageStateModel>() {
                    @Override
                    public void accept(PageStateModel stateModel) throws Exception {
                        if (null != ObleVelInitializer.loader) {
                            JSONObject perfLog = new JSONObject();
                            perfLog.put("sceneName", pageStateModel.getSceneName());
                            ObleVelInitializer.loader.onPrefetchFinished(pageHost.getLifecycleOwner(), perfLog);
                        }
                        stateModel.getMonitor().end("\u9884\u8bf7\u6c42\u6570\u636e\u83b7\u53d6\u5b8c\u6210\u65f6\u95f4", SystemClock.uptimeMillis() - finalTime);

                        if (loadTask != null){
                            loadTask.stopPreload();
                        }

                        // card delete
                        if (pageHost.getParentPage() == null && stateModel.getSceneConfigModel().isForbidRefreshBody()) {
                            stateModel.getPageModel().getBodyCardList().clear();
                        }

                        stateModel.getMonitor().end("\u4e3b\u7ebf\u7a0b\u7a7a\u95f2\u4efb\u52a1\u53d6\u6d88\u5b8c\u6210\u65f6\u95f4", SystemClock.uptimeMillis() - finalTime);
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (null != ObleVelInitializer.loader) {
                            JSONObject perfLog = new JSONObject();
                            perfLog.put("sceneName", pageStateModel.getSceneName());
                            ObleVelInitializer.loader.onPrefetchFinished(pageHost.getLifecycleOwner(), perfLog);
                        }

                        if (loadTask != null){
                            loadTask.stopPreload();
                        }
                    }
                })
                // merge starttask
                .doOnSuccess(new Consumer<PageStateModel>() {
                   @Override
                   public void accept(PageStateModel stateModel) throws Exception {
                       if (startItem != null) {
                           pageStateModel.getMonitor().addEndMonitorItem(startItem, true);
                       }
                   }
                })
                .doOnSuccess(new Consumer<PageStateModel>() {
                    @Override
                    public void accept(PageStateModel stateModel) throws Exception {
                        pageStateModel.startMonitor("\u4e1a\u52a1\u5904\u7406\u89e3\u6790\u6570\u636e\u8017\u65f6");
                        // A full request goes to onPageUpdate while a partial request only reports
                        // the model through onPageModelReady.
                        if (!pageStateModel.getPageRequest().isPartial()) {
                            pageHost.getPageRenderer().onPageUpdate(stateModel.getPageModel());
                        } else {
                            pageHost.getPageRenderer().onPageModelReady(stateModel.getPageModel());
                        }
                        pageStateModel.endMonitor("\u4e1a\u52a1\u5904\u7406\u89e3\u6790\u6570\u636e\u8017\u65f6");
                    }
                })
                .doOnSuccess(new Consumer<PageStateModel>() {
                    @Override
                    public void accept(PageStateModel pageStateModel) throws Exception {
                        // The empty-data check is skipped in the same root-page,
                        // forbidden-body-refresh case whose body list was cleared above; the
                        // partial-error check always runs.
                        PageStateValidator.checkPartialError(pageStateModel);
                        if (pageHost.getParentPage() == null && pageStateModel.getSceneConfigModel().isForbidRefreshBody()) {

                        } else {
                            PageStateValidator.checkEmptyData(pageStateModel);
                        }
                    }
                })
                .flatMap(stateModel -> {
                    // The request's callback receives the model before any render decision is
                    // made.
                    pageStateModel.getPageRequest().callBackGetPageModel(stateModel);

                    SceneConfigModel config = stateModel.getSceneConfigModel();
                    // 无需渲染，或启动时仅用缓存且缓存已成功：只做模版预检
                    if ((!pageStateModel.isNeedRender() ||
                            (!stateModel.getPageRequest().isPartial()
                                    && stateModel.getPageRequest().isStartLoad()
                                    && config.isOnlyUseCache()
                                    && !config.isForbidRefreshBody() && pageStateModel.getIsCacheSuccess()))) {
                        // The flag is written on the model so that later stages and the cache save
                        // see that no render takes place.
                        stateModel.setNeedRender(false);
                        return Single.just(stateModel)
                                .flatMap(new TemplatePreCheckTask(pageHost));
                    }

                    //根据配置跳过end代码执行
                    if (stateModel.getRefreshItems() != null && !stateModel.getRefreshItems().isEmpty()
                            && stateModel.getRefreshItems().get(0).isForbidDefaultProcess()) {
                        return Single.just(stateModel);
                    }

                    ViewUtil.setIdleFlag(true);
                    stateModel.getMonitor().end("\u6570\u636e\u89e3\u6790\u5e76\u68c0\u67e5\u5b8c\u6210\u65f6\u95f4", SystemClock.uptimeMillis() - finalTime);

                    // s1 子线程预处理卡片
                    return Single
                            .just(stateModel)
                            .observeOn(PageSchedulers.getPreRenderExecutor())
                            .doOnSuccess(new Consumer<PageStateModel>() {
                                @Override
                                public void accept(PageStateModel pageStateModel) throws Exception {
                                    pageStateModel.getMonitor().end("\u9884\u5904\u7406\u5361\u7247\u56de\u8c03\u4e3b\u7ebf\u7a0b\u5b8c\u6210\u65f6\u95f4", SystemClock.uptimeMillis() - finalTime);
                                }
                            })
                            .doOnSuccess(new PreCreateCardTask(pageHost))
                            .doOnSuccess(new Consumer<PageStateModel>() {
                                @Override
                                public void accept(PageStateModel pageStateModel) throws Exception {
                                    pageStateModel.getMonitor().end("\u9884\u5904\u7406\u5361\u7247\u5b8c\u6210\u65f6\u95f4", SystemClock.uptimeMillis() - finalTime);
                                }
                            })

                            // s2 子线程模版预加载和模版预渲染
                            .observeOn(PageSchedulers.getWorkScheduler())
                            .flatMap(new TemplateLoadPreRenderTask(pageHost))
                            .doOnSuccess(new Consumer<PageStateModel>() {
                                @Override
                                public void accept(PageStateModel pageStateModel) throws Exception {
                                    pageStateModel.getMonitor().end("\u6a21\u7248\u52a0\u8f7d\u548c\u9884\u6e32\u67d3\u5b8c\u6210\u65f6\u95f4", SystemClock.uptimeMillis() - finalTime);
                                }
                            });
                })
                .doOnSuccess(new Consumer<PageStateModel>() {
                    @Override
                    public void accept(PageStateModel stateModel) throws Exception {
                        // The cache is saved on every successful path, including the
                        // skipped-render and forbidden-default paths above.
                        stateModel.getMonitor().start("\u5b58\u50a8\u7f13\u5b58\u6570\u636e");
                        PageCacheLoader.getInstance().saveCache(pageHost, stateModel);
                        stateModel.getMonitor().end("\u5b58\u50a8\u7f13\u5b58\u6570\u636e");

                        // Only the first refresh item is used; a non-empty text resolved for it
                        // becomes the key under which the response is stored on the controller.
                        if (stateModel.getRefreshItems() != null &&  stateModel.getRefreshItems().size() > 0) {
                            RefreshItem refreshItem = stateModel.getRefreshItems().get(0);
                            String v = pageHost.getPageRenderer().resolveRefreshText(pageHost, refreshItem, pageStateModel);
                            if (!TextUtils.isEmpty(v)) {
                                ((ObleVelController)pageHost).putExtra(v, pageStateModel.getResponse());
                            }
                        }

                        // Records the total realtime load time from the shared start instant.
                        stateModel.getMonitor().end("RealTime\u6570\u636e\u8017\u65f6", SystemClock.uptimeMillis() - finalTime);
                    }
                });
    }

    /**
     * For a list partial refresh, rebuilds the children of the named list card in the new page
     * model from the children of the same card on the page currently held by the host. Order and
     * count follow the current list: a current child whose unique id matches a new child is
     * updated from it, others are kept, and new children with no match are dropped.
     */
    public static class ListMergeConsumer implements Consumer<PageStateModel> {
        private final PageHost context;

        public ListMergeConsumer(PageHost context) {
            this.context = context;
        }

        @Override
        public void accept(PageStateModel pageStateModel) throws Exception {
            final List<RefreshItem> refreshItems = pageStateModel.getRefreshItems();
            // The consumer does nothing without refresh items, with a null first item, or when
            // that item is not a list partial refresh.
            if (refreshItems == null || refreshItems.size() == 0) {
                return;
            }

            final RefreshItem item = refreshItems.get(0);
            if (item == null) {
                return;
            }
            if (!item.isListPartialRefresh()) {
                return;
            }
            ObleVelLogger.infoLog("ListMergeConsumer", "listPartialRefresh cardname = " + item.getCardName() + ", isMerge = " +  item.isNeedMerge());

            // Each missing piece below throws ObleVelException, which fails the Single; in
            // RealtimeLoader the doOnError step then stops preload and notifies the listener.
            PageHost pageHost = context;
            if (pageHost == null) {
                throw new ObleVelException("listPartialRefresh context is null");
            }

            // 原始listcard
            PageModel originPageModel = pageHost.getPageModel();
            if (originPageModel == null) {
                throw new ObleVelException("listPartialRefresh pagemodel is null");
            }
            CardModel originListCard = originPageModel.getCardModelById(item.getCardName());
            if (originListCard == null) {
                throw new ObleVelException("listPartialRefresh orgin listcard is null");
            }

            // 新listcard
            PageModel newPageModel = pageStateModel.getPageModel();
            if (newPageModel == null) {
                throw new ObleVelException("listPartialRefresh new pagemodel is null");
            }
            CardModel newListCard = newPageModel.getCardModelById(item.getCardName());
            if (newListCard == null) {
                throw new ObleVelException("listPartialRefresh new listcard is null");
            }

            List<CardModel> originList = originListCard.getChildCardList();
            List<CardModel> newList = newListCard.getChildCardList();
            if (originList == null || newList == null) {
                throw new ObleVelException("listPartialRefresh listcard children is null");
            }

            JSONObject props = newListCard.getProps();
            if (props == null) {
                throw new ObleVelException("listPartialRefresh props is null");
            }

            // The list card's "uniqueIdKey" prop is the default key; a child's own unique id key
            // takes precedence over it.
            final String defaultUniqueIdKey = props.getString("uniqueIdKey");

            // Indexes the new children by unique id; children without fields or without a key are
            // left out, and for a repeated id the later child wins.
            Map<String, JSONObject> newMap = new HashMap<>();
            for (CardModel cardModel : newList) {
                JSONObject fields = cardModel.getFields();
                if (fields == null) {
                    continue;
                }

                String uniqueIdKey = cardModel.getUniqueIdKey() != null ? cardModel.getUniqueIdKey() : defaultUniqueIdKey;
                if (TextUtils.isEmpty(uniqueIdKey)) {
                    continue;
                }

                String uniqueId = findValueByKey(fields, uniqueIdKey);
                newMap.put(uniqueId, fields);
            }

            List<CardModel> tempList = new ArrayList<>();
            int index = -1;

            // Each current child is cloned with its pre-created view and render result cleared,
            // and its template render fields and fields are copied into fresh maps before editing,
            // so changes go to the copy only.
            for (CardModel cardModel : originList) {
                index++;
                CardModel copyModel = cardModel.clone();
                copyModel.setPreCreatedView(null);
                copyModel.setRenderResultNotDestroy(null);
                Map<String, Object> templateRenderFields = copyModel.getTemplateRenderFields();
                Map<String, Object> newFields = new HashMap<>(templateRenderFields);
                copyModel.setTemplateRenderFields(newFields);
                JSONObject jsonObject = copyModel.getFields();
                if (jsonObject == null) {
                    ObleVelLogger.debugLog("ListMergeConsumer", "listPartialRefresh index = " + index + ", origin fields is null");
                    // Every fallback branch adds the original card itself, not the prepared copy.
                    tempList.add(cardModel);
                } else {
                    jsonObject = new JSONObject(copyModel.getFields());
                    copyModel.setFields(jsonObject);
                    String uniqueIdKey = copyModel.getUniqueIdKey() != null ? copyModel.getUniqueIdKey() : defaultUniqueIdKey;
                    if (TextUtils.isEmpty(uniqueIdKey)) {
                        ObleVelLogger.debugLog("ListMergeConsumer", "listPartialRefresh index = " + index + ", uniqueIdKey is empty");
                        tempList.add(cardModel);
                    } else {
                        String uniqueId = findValueByKey(jsonObject, uniqueIdKey);
                        if (TextUtils.isEmpty(uniqueId)) {
                            ObleVelLogger.debugLog("ListMergeConsumer", "listPartialRefresh index = " + index + ", uniqueId is empty, uniqueIdKey = " + uniqueIdKey);
                            tempList.add(cardModel);
                        } else {
                            JSONObject newFields2 = newMap.get(uniqueId);
                            if (newFields2 == null) {
                                ObleVelLogger.debugLog("ListMergeConsumer", "listPartialRefresh index = " + index + ", uniqueId is " + uniqueId + ", newFields is null");
                                tempList.add(cardModel);
                            } else {
                                // Merge mode deep-merges the new fields into the copied ones and
                                // pushes the result into the render fields; e.g.
                                // {price:{now:5,old:8},title:"a"} merged with {price:{now:4}}
                                // gives {price:{now:4,old:8},title:"a"}.
                                if (item.isNeedMerge()) {
                                    mergeFields(jsonObject, newFields2);
                                    newFields.putAll(jsonObject);
                                    ObleVelLogger.debugLog("ListMergeConsumer", "listPartialRefresh index = " + index + ", uniqueId is " + uniqueId + ", merged");
                                } else {
                                    // Replace mode removes every key of the old fields from the
                                    // render fields, then takes the new fields wholesale; e.g. old
                                    // {a,b} and new {b,c} leave the render fields without a and
                                    // with b and c from the new card.
                                    for (String key : jsonObject.keySet()) {
                                        newFields.remove(key);
                                    }
                                    copyModel.setFields(newFields2);
                                    newFields.putAll(newFields2);
                                    ObleVelLogger.debugLog("ListMergeConsumer", "listPartialRefresh index = " + index + ", uniqueId is " + uniqueId + ", replaced");
                                }

                                tempList.add(copyModel);
                            }
                        }
                    }
                }
            }

            // The rebuilt list replaces the children of the new list card, which is what the
            // renderer later receives.
            newListCard.setChildCardList(tempList);
        }

        /**
         * Checks every key at the current level before descending, then searches nested JSONObject
         * values depth-first; arrays are not searched. E.g. key "id" in {item:{id:2},id:1} returns
         * "1", and in {item:{id:2}} returns "2". Returns null when no non-null match exists.
         */
        private String findValueByKey(JSONObject jsonObject, String targetKey) {
            // 先在当前层级查找，优先
            for (String key : jsonObject.keySet()) {
                Object value = jsonObject.get(key);

                if (TextUtils.equals(key, targetKey) && value != null) {
                    return value.toString();
                }
            }

            // 如果当前层级没有找到，再递归查找子节点
            for (String key : jsonObject.keySet()) {
                Object value = jsonObject.get(key);
                if (value instanceof JSONObject) {
                    String result = findValueByKey((JSONObject) value, targetKey);
                    if (result != null) {
                        return result;
                    }
                }
            }

            return null;
        }

        /**
         * Nested maps present on both sides are merged recursively; any other new value replaces
         * the old one, and a null new value leaves the old one in place.
         */
        private void mergeFields(Map<String, Object> originFields, Map<String, Object> newFields) {
            for (String key : newFields.keySet()) {
                Object newFieldObj = newFields.get(key);
                Object originalFieldObj = originFields.get(key);

                if (originalFieldObj instanceof Map && newFieldObj instanceof Map) {
                    mergeFields((Map<String, Object>) originalFieldObj, (Map<String, Object>) newFieldObj);
                } else if (newFieldObj != null) {
                    originFields.put(key, newFieldObj);
                }
            }
        }
    }

    /**
     * Private so that instances come only from getInstance.
     */
    private RealtimeLoader() {
    }

    private static class InstanceHolder {
        public static final RealtimeLoader INSTANCE = new RealtimeLoader();
    }

    /**
     * The holder class is initialized by the JVM on first call, which creates the single instance
     * lazily.
     */
    public static RealtimeLoader getInstance() {
        return RealtimeLoader.InstanceHolder.INSTANCE;
    }
}
