/*
 * Runs template loading and then card pre-rendering as one Single step over the page state, and
 * emits that same page state when both finish. The work is skipped when both template preload and
 * Mist item pre-render are off in TraceUtil. The loader is chosen by whether the controller is
 * active, and PreRenderTask starts only after the loader succeeds. A monitor and three nested
 * async trace spans wrap the work, and they are closed only on success.
 */
package me.ele.android.oblevel.repository.impl.tasks;

import io.reactivex.annotations.NonNull;

import java.util.List;

import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.model.CardModel;
import me.ele.android.oblevel.model.PageStateModel;

import app.log6.ObleVelLogger;
import app.log6.TraceUtil;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class TemplateLoadPreRenderTask implements Function<PageStateModel, Single<PageStateModel>> {

    private final PageHost controller;

    public TemplateLoadPreRenderTask(PageHost controller) {
        this.controller = controller;
    }

    @Override
    public Single<PageStateModel> apply(@NonNull PageStateModel pageState) throws Exception {

        // Started before the flag check, so the early return still records a near-zero duration.
        pageState.startMonitor("模版加载与预渲染并发总耗时");

        if (!TraceUtil.enablePreLoadTemplate && !TraceUtil.enablePreRenderMistItem) {
            pageState.endMonitor("模版加载与预渲染并发总耗时");
            return Single.just(pageState);
        }

        pageState.getSceneConfigModel();
        pageState.getPageRequest();

        ObleVelLogger.logStream(pageState.getSceneName(), pageState.getLoadType(), "start templateload and prerender");

        // Outer span, then template span; the success steps end the template span, open the
        // pre-render span, end it, then end the outer span, so begins and ends pair in reverse
        // order. On error none of these ends, nor endMonitor, run.
        TraceUtil.beginAsync("模版与预渲染任务(" + pageState.getLoadType() + ")");

        TraceUtil.beginAsync("模版加载(" + pageState.getLoadType() + ")");
        Function<PageStateModel, Single<PageStateModel>> templateLoadFunction
                //判断是当前页面scene是否是激活Scene，如果是的话加载Package里面的Temple
                = controller.isActive() ? new PackageTemplateLoader(controller) : new TemplatePreCheckTask(controller);

        return templateLoadFunction
                .apply(pageState)
                .doOnSuccess(new Consumer<PageStateModel>() {
                    @Override
                    public void accept(PageStateModel pageStateModel) {
                        TraceUtil.endAsync();
                    }
                })
                .doOnSuccess(new Consumer<PageStateModel>() {
                    @Override
                    public void accept(PageStateModel pageStateModel) {
                        ObleVelLogger.logStream(pageState.getSceneName(), pageState.getLoadType(), "end templateload");
                    }
                })
                .doOnSuccess(new Consumer<PageStateModel>() {
                    @Override
                    public void accept(PageStateModel pageStateModel) {
                        TraceUtil.beginAsync("卡片预渲染(" + pageState.getLoadType() + ")");
                    }
                })
                .flatMap(new Function<PageStateModel, SingleSource<List<CardModel>>>() {
                    @Override
                    public SingleSource<List<CardModel>> apply(PageStateModel pageStateModel) throws Exception {
                        // 立马预渲染的卡片，此时已经加载完模板
                        return new PreRenderTask(controller).apply(pageState);
                    }
                })
                .doOnSuccess(new Consumer<List<CardModel>>() {
                    @Override
                    public void accept(List<CardModel> cardModels) {
                        ObleVelLogger.logStream(pageState.getSceneName(), pageState.getLoadType(), "end prerender");
                    }
                })
                .map(new Function<List<CardModel>, PageStateModel>() {
                    @Override
                    public PageStateModel apply(List<CardModel> cardModels) {
                        return pageState;
                    }
                })
                .doOnSuccess(new Consumer<PageStateModel>() {
                    @Override
                    public void accept(PageStateModel pageStateModel) {
                        TraceUtil.endAsync();
                    }
                })
                .doOnSuccess(new Consumer<PageStateModel>() {
                    @Override
                    public void accept(PageStateModel pageStateModel) {
                        ObleVelLogger.logStream(pageState.getSceneName(), pageState.getLoadType(), "end templateload and prerender");
                        pageState.endMonitor("模版加载与预渲染并发总耗时");
                        TraceUtil.endAsync();
                    }
                });

    }

}
