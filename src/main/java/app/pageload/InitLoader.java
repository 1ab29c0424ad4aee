/*
 * Builds the first-load pipeline for a page from the init data carried in its page parameters. It
 * seeds the passed PageStateModel with the host's scene config and a success response, parses it,
 * hands the page model to the renderer and validates it, then pre-creates cards and loads and
 * pre-renders templates. Each stage records its elapsed time against one start instant. With
 * synchronous rendering every stage runs on the thread that delivers the value; otherwise card
 * pre-creation moves to the pre-render executor and template work may move on to the work
 * scheduler.
 */
package app.pageload;

import android.os.SystemClock;

import action2.Action;

import io.reactivex.annotations.NonNull;

import app.log6.ControllerUtils;
import app.log6.ObleVelLogger;
import app.log6.PageStateValidator;
import app.log6.ViewUtil;

import io.reactivex.functions.Consumer;

import oblevel.scheduler.PageSchedulers;

import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.model.Monitor;
import me.ele.android.oblevel.model.PageStateModel;
import me.ele.android.oblevel.model.Response;
import me.ele.android.oblevel.repository.impl.tasks.ParseDataTask;
import me.ele.android.oblevel.repository.impl.tasks.PreCreateCardTask;
import me.ele.android.oblevel.repository.impl.tasks.TemplateLoadPreRenderTask;

import io.reactivex.Single;

/**
 * Shared as one instance through the holder below; each execute call builds a fresh Single around
 * the given state model.
 */
public class InitLoader implements Action<PageStateModel, PageStateModel> {
    @Override
    public Single<PageStateModel> execute(@NonNull PageHost pageHost, PageStateModel pageStateModel) {
        ObleVelLogger.logStream(pageStateModel.getSceneName(), pageStateModel.getLoadType(), "start init load");

        // 以初始化监控项的起始时间为计时起点，没有则取当前时间
        Monitor monitor = ObleVelInitializer.getMonitorOf(pageHost.getLifecycleOwner());
        // The start item is looked up by a fixed name in the monitor bound to the host's lifecycle
        // owner; it is null when no monitor is registered for that owner.
        final Monitor.MonitorItem startItem = monitor != null ? monitor.getMonitorItem("ObleVelView\u521d\u59cb\u5316\u5305\u542b\u9996\u6b21\u6e32\u67d3\u603b\u8017\u65f6") : null;
        long time = startItem != null ? startItem.startTime : 0;
        // A start time of 0 means there is no usable start item, so the current uptime is used.
        // Every later end(...) reports uptimeMillis() - finalTime, e.g. start 1000 and parsing
        // checked at 1180 gives 180.
        if (time == 0) {
            time = SystemClock.uptimeMillis();
        }
        final long finalTime = time;
        // Read before the chain is built because it decides whether the synchronous branch stops
        // after card pre-creation.
        final boolean isCache = pageStateModel.isCache();

        pageStateModel.setSceneConfigModel(pageHost.getSceneConfig());
        // The init data is wrapped as a success response so that ParseDataTask, applied by map
        // next, has input to parse.
        pageStateModel.setResponse(Response.success("InitData", pageHost.getPageParams().getInitData()));
        return Single.just(pageStateModel)
                //解析数据
                .map(new ParseDataTask(pageHost))
                // merge starttask
                .doOnSuccess(new Consumer<PageStateModel>() {
                    @Override
                    public void accept(PageStateModel stateModel) throws Exception {
                        // The start item is closed only when one was found.
                        if (startItem != null) {
                            pageStateModel.getMonitor().addEndMonitorItem(startItem, true);
                        }
                    }
                })
                // 分发渲染数据
                .doOnSuccess(new Consumer<PageStateModel>() {
                    public void accept(PageStateModel stateModel) {
                        // The monitor pair brackets only the renderer's onPageUpdate call, so it
                        // times how the renderer handles the parsed page model.
                        pageStateModel.startMonitor("\u4e1a\u52a1\u5904\u7406\u89e3\u6790\u6570\u636e\u8017\u65f6");
                        pageHost.getPageRenderer().onPageUpdate(stateModel.getPageModel());
                        pageStateModel.endMonitor("\u4e1a\u52a1\u5904\u7406\u89e3\u6790\u6570\u636e\u8017\u65f6");
                    }
                })
                .doOnSuccess(new Consumer<PageStateModel>() {
                    @Override
                    public void accept(PageStateModel pageStateModel) throws Exception {
                        // An exception thrown here turns the Single into an error, so the card and
                        // template stages in the flatMap below never run.
                        PageStateValidator.checkEmptyData(pageStateModel);
                    }
                })
                .flatMap(stateModel -> {
                    // Set just before card pre-creation begins, on both the synchronous and the
                    // scheduled paths.
                    ViewUtil.setIdleFlag(true);
                    stateModel.getMonitor().end("\u6570\u636e\u89e3\u6790\u5e76\u68c0\u67e5\u5b8c\u6210\u65f6\u95f4", SystemClock.uptimeMillis() - finalTime);

                    // No observeOn in this branch, so card pre-creation and template work run on
                    // the thread that delivers the parsed model.
                    if (ControllerUtils.isSyncRender()) {
                        final Single<PageStateModel> observables = Single
                                .just(stateModel)
                                .doOnSuccess(new PreCreateCardTask(pageHost))
                                .doOnSuccess(new Consumer<PageStateModel>() {
                                    @Override
                                    public void accept(PageStateModel pageStateModel) throws Exception {
                                        pageStateModel.getMonitor().end("\u9884\u5904\u7406\u5361\u7247\u5b8c\u6210\u65f6\u95f4", SystemClock.uptimeMillis() - finalTime);
                                    }
                                });

                        // Cache loads end after card pre-creation; template loading and
                        // pre-rendering are not run for them.
                        if (isCache) {
                            return observables;
                        }

                        return observables
                                .flatMap(new TemplateLoadPreRenderTask(pageHost))
                                .doOnSuccess(new Consumer<PageStateModel>() {
                                    @Override
                                    public void accept(PageStateModel pageStateModel) throws Exception {
                                        pageStateModel.getMonitor().end("\u6a21\u7248\u52a0\u8f7d\u548c\u9884\u6e32\u67d3\u5b8c\u6210\u65f6\u95f4", SystemClock.uptimeMillis() - finalTime);
                                    }
                                });
                    }

                    // s1 子线程预处理卡片
                    Single<PageStateModel> observables = Single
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
                            });

                    // s2 模版预加载和模版预渲染
                    if (!ControllerUtils.isInlineTemplateLoad(pageHost) || pageHost.getPageParams().isForceAsyncTemplateLoad()) {
                        observables = observables.observeOn(PageSchedulers.getWorkScheduler());
                    }
                    return observables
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
                    public void accept(PageStateModel pageStateModel) throws Exception {
                        // Runs after whichever branch the flatMap returned and records the total
                        // time of the init load.
                        pageStateModel.getMonitor().end("InitData\u6570\u636e\u8017\u65f6", SystemClock.uptimeMillis() - finalTime);
                    }
                });
    }

    /**
     * Private so that instances come only from getInstance.
     */
    private InitLoader() {
    }

    private static class InstanceHolder {
        public static final InitLoader INSTANCE = new InitLoader();
    }

    /**
     * The holder class is initialized by the JVM on first call, which creates the instance lazily
     * and exactly once.
     */
    public static InitLoader getInstance() {
        return InitLoader.InstanceHolder.INSTANCE;
    }
}
