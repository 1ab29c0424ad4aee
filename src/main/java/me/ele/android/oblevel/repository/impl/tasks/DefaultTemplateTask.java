/*
 * Runs up to two warm-up jobs for each page state it receives, each gated by static TraceUtil
 * switches: building card views on the main thread and loading templates on background schedulers.
 * Both jobs are skipped when the scene's cache config has useCache set. View pre-creation uses the
 * scene's view-name list for a top-level page, or the child-container list when the host has a
 * parent page, and stores each built view in the host's ObleVelView. Template pre-loading runs
 * only for a start-load, non-partial request: it reads a cached page response into a PreloadData,
 * falls back to the scene's configured template names, then loads each template in turn. The two
 * subscriptions are kept in fields so stopPreload can cancel whichever job is still running.
 */
package me.ele.android.oblevel.repository.impl.tasks;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import me.ele.android.oblevel.ObleVelController;
import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.container.ObleVelView;
import me.ele.android.oblevel.model.CacheConfigModel;
import me.ele.android.oblevel.model.Monitor;
import me.ele.android.oblevel.model.PageModel;
import me.ele.android.oblevel.model.PageStateModel;
import me.ele.android.oblevel.model.Response;
import me.ele.android.oblevel.model.SceneConfigModel;
import me.ele.android.oblevel.model.TemplateModel;

import app.card.TemplateLoader;
import app.card.ViewCardComponent;
import app.log6.ObleVelLogger;
import app.log6.TraceUtil;
import app.oblevel.cache.CacheStore;
import app.res.ResManager;

import oblevel.scheduler.PageSchedulers;

import io.reactivex.Single;
import io.reactivex.Observable;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 默认的模版加载
 */
public class DefaultTemplateTask implements Consumer<PageStateModel> {

    /**
     * Page host that every card, bridge and view lookup goes through; the pre-create path also
     * casts it to ObleVelController and its view to ObleVelView.
     */
    private final PageHost controller;
    /**
     * Subscriptions of the latest runs. Each new run replaces its field, and both stay null until
     * their job first subscribes, which stopPreload checks for.
     */
    private Disposable preloadDisposable;
    private Disposable preCreateDisposable;

    public DefaultTemplateTask(PageHost controller) {
        this.controller = controller;
    }

    @Override
    public void accept(PageStateModel pageStateModel) throws Exception {

        // Master switch: when it is off, neither job runs and nothing is logged.
        if (!TraceUtil.enableMainIdleTask) {
            return;
        }

        ObleVelLogger.logStream(pageStateModel.getSceneName(), pageStateModel.getLoadType(), "start defaultTemplateLoad");

        SceneConfigModel sceneConfigModel = pageStateModel.getSceneConfigModel();
        //使用缓存数据时既不预创建View也不预加载模版
        CacheConfigModel cache = sceneConfigModel.getCache();
        // When cached data is in use, neither views nor templates are prepared; a null cache
        // config counts as not using the cache.
        if (cache != null && cache.useCache) {
            return;
        }
        // View pre-creation does not depend on the request type; only the template step below is
        // limited to start-load, non-partial requests.
        preCreateCardViews(controller, pageStateModel, sceneConfigModel);
        //start load 且非 partial 请求时提前加载模版
        if (pageStateModel.getPageRequest().isStartLoad() && !pageStateModel.getPageRequest().isPartial()) {
            preLoadTemplateAndRenderMist(pageStateModel, sceneConfigModel);
        }
    }

    /**
     * Can be called before either job has started or after both have finished, because null or
     * already-disposed subscriptions are skipped.
     */
    public void stopPreload() {
        ObleVelLogger.logStream(controller.getBizId(), "realTime", "停止预置模版加载任务");
        if (preloadDisposable != null && !preloadDisposable.isDisposed()) {
            preloadDisposable.dispose();
        }
        if (preCreateDisposable != null && !preCreateDisposable.isDisposed()) {
            preCreateDisposable.dispose();
        }
    }


    public void preCreateCardViews(PageHost controller, PageStateModel pageStateModel, SceneConfigModel sceneConfigModel) {
        try {
            if (!TraceUtil.enablePreCreateViewOnMainIdle) {
                return;
            }
            // The cast requires the host to be an ObleVelController. A host of another type throws,
            // and the outer catch only prints it. Once the first usable state is reached, nothing
            // is pre-created.
            if (((ObleVelController) controller).isFirstUsableReady()) {
                return;
            }
            // A host with a parent page is treated as a child container and draws from the
            // child-container view list instead of the page list.
            boolean isChild = controller.getParentPage() != null;
            List<String> preCreateViewList;
            if (!isChild) {
                preCreateViewList = sceneConfigModel.getPreCreateViewList();
            } else {
                preCreateViewList = sceneConfigModel.getPreCreateChildContainerViewList();
            }
            // Returning here, before the monitor and trace are started, means an empty or missing
            // list leaves no timer or trace open.
            if (preCreateViewList == null || preCreateViewList.size() == 0) {
                return;
            }
            ObleVelLogger.logStream(pageStateModel.getSceneName(), pageStateModel.getLoadType(), "开始预创建View任务 isChild = " + isChild);
            Monitor monitor = pageStateModel.getMonitor();
            monitor.start("预创建卡片 View 任务耗时");
            TraceUtil.beginTrace("预创建卡片 View 任务耗时");
            // Names are taken one at a time, in list order, with both subscription and delivery on
            // the main thread.
            preCreateDisposable = Observable.fromIterable(preCreateViewList)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Consumer<String>() {
                        @Override
                        public void accept(String cardName) throws Exception {
                            TraceUtil.beginTrace("预创建卡片 View " + cardName);

                            // Each card has its own try block, so a failing name is logged and the
                            // rest of the list still runs; the per-card trace is always closed in
                            // finally.
                            try {
                                ViewCardComponent component = (ViewCardComponent) ObleVelInitializer
                                        .createCard(controller, cardName);
                                if (component != null) {
                                    // The view is created against the body container's root view
                                    // as parent. Only a non-null view is cached under its card
                                    // name, and the component is destroyed afterwards whether or
                                    // not a view came back.
                                    View view = component.createView((android.view.ViewGroup) controller.getBridge().getBodyContainer().getContainerView().getRootView());
                                    if (view != null) {
                                        ((ObleVelView) controller.getView()).cacheView(cardName, view);
                                    }
                                    component.destroy();
                                }
                            } catch (Exception e) {
                                ObleVelLogger.logError("DefaultTemplateTask", "preCreate cardView fail", e);
                            } finally {
                                TraceUtil.endTrace();
                            }
                        }
                    })
                    .subscribe(new Consumer<String>() {
                           @Override
                           public void accept(String cardName) throws Exception {
                               ObleVelLogger.logStream(pageStateModel.getSceneName(), pageStateModel.getLoadType(), "单个预创建View任务成功 onNext " + cardName);
                           }
                       },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable e) throws Exception {
                                    ObleVelLogger.logStreamError(pageStateModel.getSceneName(), pageStateModel.getLoadType(), "预创建View任务失败", e);
                                }
                            },
                            () -> {
                                // The outer monitor timer and the trace begun before subscribing
                                // are closed only here, on completion, and not on error or
                                // disposal.
                                ObleVelLogger.logStream(pageStateModel.getSceneName(), pageStateModel.getLoadType(), "预创建View任务完成 onComplete");
                                monitor.end("预创建卡片 View 任务耗时");
                                TraceUtil.endTrace();
                            }
                    );
        } catch (Exception e) {
            // Any setup failure, including the cast above, is printed and the job is abandoned; in
            // that case the disposable field is not reassigned.
            e.printStackTrace();
        }
    }

    public void preLoadTemplateAndRenderMist(PageStateModel pageStateModel, SceneConfigModel sceneConfigModel) {

        ObleVelLogger.logStream(pageStateModel.getSceneName(), pageStateModel.getLoadType(), "开始预加载模版与预创建View任务");
        Monitor monitor = pageStateModel.getMonitor();
        monitor.start("预加载模版与预创建View任务耗时");

        // Pipeline on the resource scheduler: read cached page data into a PreloadData, choose its
        // template list, then load those templates. The final value is only logged.
        preloadDisposable = Single.just(pageStateModel)
                .subscribeOn(PageSchedulers.getResourceScheduler())
                .map(mapToTaskInfoWithCacheData(pageStateModel, sceneConfigModel))
                .doOnSuccess(providerPreloadTemplateList(pageStateModel, sceneConfigModel))
                .flatMap(preloadData -> {

                    // Templates present and the template-preload switch on means they are loaded.
                    // If both the preload switch and the mist-view switch are off, the data passes
                    // through unchanged. Every other combination ends in the error consumer below,
                    // for example an empty list with either switch on, or a non-empty list with
                    // only the mist-view switch on.
                    if (preloadData.templateList != null && preloadData.templateList.size() > 0
                            && TraceUtil.enablePreLoadTemplateOnMainIdle) {
                        return preloadPresetTemplates(preloadData, pageStateModel, sceneConfigModel);
                    } else {
                        //既不需要预创建view，也不需要预加载模板的情况
                        if (!TraceUtil.enablePreCreateMistViewOnMainIdle && !TraceUtil.enablePreLoadTemplateOnMainIdle) {
                            return Single.just(preloadData);
                        }
                    }
                    return Single.error(new Throwable("pre load template and render mist error"));
                })
                .doOnDispose(() -> {
                    ObleVelLogger.logStream(pageStateModel.getSceneName(), pageStateModel.getLoadType(), "预加载模版与预创建View任务被取消 onDispose");
                    monitor.end("预加载模版与预创建View任务耗时");
                })
                .subscribe(new Consumer<PreloadData>() {
                    @Override
                    public void accept(PreloadData preloadData) throws Exception {
                        ObleVelLogger.logStream(pageStateModel.getSceneName(), pageStateModel.getLoadType(), "预加载模版与预创建View任务完成 onNext");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ObleVelLogger.logStreamError(pageStateModel.getSceneName(), pageStateModel.getLoadType(), "预加载模版与预创建View任务失败", throwable);
                    }
                });
    }

    /**
     * Looks up cached page data under "PreLoadTemplate_" plus the scene name (scene "home" gives
     * "PreLoadTemplate_home"), with "PAGE_DATA" and a default CacheStrategy. It then parses that
     * data with the event handler for the main request's protocol.
     */
    private Function<PageStateModel, PreloadData> mapToTaskInfoWithCacheData(PageStateModel pageStateModel, SceneConfigModel sceneConfigModel) {
        return stateModel -> {
            PreloadData preloadData = new PreloadData();
            try {
                ObleVelLogger.logStream(pageStateModel.getSceneName(), pageStateModel.getLoadType(), "开始获取预加载缓存数据");
                CacheStore cacheStore = ObleVelInitializer.getService(CacheStore.class);
                if (cacheStore != null) {
                    Response preloadResponse = (Response) cacheStore.getFromCache("PreLoadTemplate_" + pageStateModel.getSceneName(),
                            "PAGE_DATA", new CacheConfigModel.CacheStrategy());
                    if (preloadResponse != null && preloadResponse.data != null) {
                        preloadData.pageModel = ObleVelInitializer.getEventHandler(sceneConfigModel.getRequest().main.getProtocol())
                                .parse(controller, pageStateModel, preloadResponse.data);
                        ObleVelLogger.logStream(pageStateModel.getSceneName(), pageStateModel.getLoadType(), "预加载缓存数据获取成功");
                    }
                }
            } catch (Throwable e) {
                // A failed lookup or parse is only logged. The map still emits a PreloadData whose
                // pageModel is null, so the fallback to configured names still happens.
                ObleVelLogger.logStreamError(pageStateModel.getSceneName(), pageStateModel.getLoadType(), "预加载缓存数据获取失败", e);
            }
            return preloadData;
        };
    }


    /**
     * Templates from the cached page win when it has any. Otherwise each name in the scene's
     * template list becomes a "mist" TemplateModel with 0 as its third argument and
     * downgradeStrategy "preset", so names ["a","b"] give two such models in that order. With
     * neither source, templateList stays null, which sends the flatMap to its non-load branches.
     */
    private Consumer<PreloadData> providerPreloadTemplateList(PageStateModel pageStateModel, SceneConfigModel sceneConfigModel) {
        return new Consumer<PreloadData>() {
            @Override
            public void accept(PreloadData preloadData) throws Exception {
                List<TemplateModel> templateModels = null;
                if (preloadData.pageModel != null && preloadData.pageModel.getAllTemplateList().size() > 0) {
                    //使用缓存中的数据
                    templateModels = preloadData.pageModel.getAllTemplateList();
                }
                if (templateModels == null || templateModels.size() == 0) {
                    //使用配置文件中的模板列表
                    List<String> templateList = sceneConfigModel.getTemplateList();
                    if (templateList != null && templateList.size() > 0) {
                        templateModels = new ArrayList<>();
                        for (String name : templateList) {
                            TemplateModel model = new TemplateModel("mist", name, 0);
                            model.downgradeStrategy = "preset";
                            templateModels.add(model);
                        }
                        ObleVelLogger.logStream(pageStateModel.getSceneName(), pageStateModel.getLoadType(), "预加载模版读取到配置文件模版列表");
                    }
                }
                preloadData.templateList = templateModels;
            }
        };
    }

    private Single<PreloadData> preloadPresetTemplates(PreloadData preloadData, PageStateModel pageStateModel, SceneConfigModel sceneConfigModel) {
        // Repeats the caller's emptiness test, so this method also rejects an empty or null list
        // when it is called on its own.
        if (preloadData.templateList == null || preloadData.templateList.size() == 0) {
            return Single.error(new NullPointerException("pre load template error, templatelist is empty\""));
        }
        ObleVelLogger.logStream(pageStateModel.getSceneName(), pageStateModel.getLoadType(), "开始预加载模版任务");

        Monitor parentMonitor = pageStateModel.getMonitor();

        // Templates are handled one at a time on the single-task scheduler. toList waits for every
        // one and then hands back the same PreloadData, so the Single succeeds even when
        // individual templates failed.
        return Observable.fromIterable(preloadData.templateList)
                .subscribeOn(PageSchedulers.getSingleTaskScheduler())
                .doOnNext(new Consumer<TemplateModel>() {
                    @Override
                    public void accept(TemplateModel templateModel) throws Exception {
                        ObleVelLogger.logStream(pageStateModel.getSceneName(), pageStateModel.getLoadType(), "开始预加载单个模版 " + templateModel.name);
                        TraceUtil.beginTrace("预加载模版");
                        try {
                            String timeKey = String.format("预置模版预加载耗时_%s", templateModel.name);
                            parentMonitor.start(timeKey);
                            boolean result = ResManager.getInstance().getLocalResWithMd5(templateModel, false);
                            // fileTime records only the local resource lookup, measured before the
                            // template is loaded; the timer key includes the template name so
                            // parallel keys on the shared monitor stay distinct.
                            templateModel.fileTime = parentMonitor.costTime(timeKey);
                            // Only a template whose local resource check returned true is loaded
                            // right away; a false result skips loading but is still logged as a
                            // success.
                            if (result) {
                                TemplateLoader.loadTemplateNow(controller, templateModel);
                            }
                            parentMonitor.end(timeKey);
                            ObleVelLogger.logStream(pageStateModel.getSceneName(), pageStateModel.getLoadType(), "预置模版加载单个成功 " + templateModel.name);
                        } catch (Exception e) {
                            // An exception skips the end call for this template's timer key, while
                            // the finally block still logs completion and closes the trace.
                            ObleVelLogger.logStreamError(pageStateModel.getSceneName(), pageStateModel.getLoadType(), "预加载单个模版失败 " + templateModel.name, e);
                        } finally {
                            ObleVelLogger.logStream(pageStateModel.getSceneName(), pageStateModel.getLoadType(), "预置模版加载单个完成 " + templateModel.name + ", version = " + templateModel.version);
                            TraceUtil.endTrace();
                        }
                    }
                })
                .toList()
                .map(templateModels -> preloadData)
                .doOnDispose(() -> {
                    ObleVelLogger.logStream(pageStateModel.getSceneName(), pageStateModel.getLoadType(), "预加载模版任务被取消 onDispose");
                })
                .doOnSuccess(new Consumer<PreloadData>() {
                    @Override
                    public void accept(PreloadData preloadData) throws Exception {
                        ObleVelLogger.logStream(pageStateModel.getSceneName(), pageStateModel.getLoadType(), "预加载模版任务完成 onComplete");
                    }
                });
    }

    /**
     * 中间数据
     */
    private static class PreloadData {
        /**
         * Templates chosen for pre-loading, taken from the cached page or from config; null when
         * neither source yields any.
         */
        private List<TemplateModel> templateList;
        /**
         * Page parsed from the cached response; null when there is no cache service, no entry, no
         * data, or parsing failed.
         */
        private PageModel pageModel;
    }
}
