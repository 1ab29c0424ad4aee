/*
 * Loads page templates reactively and collects them into one list once the template source
 * completes. Templates come from the given list merged with a subject, so the Single emits only
 * after the subject completes too. When template preloading is enabled, each template is passed
 * through TemplateLoader and timed under its own monitor key. Each loaded result is stored in the
 * page state, and a mismatch with the page's full template count is logged. An overall monitor is
 * started on entry and ended whenever the stream terminates or is disposed.
 */
package me.ele.android.oblevel.repository.impl.tasks;

import io.reactivex.annotations.NonNull;

import java.util.List;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.exception.ObleVelTemplateLoadException;
import me.ele.android.oblevel.model.PageModel;
import me.ele.android.oblevel.model.PageStateModel;
import me.ele.android.oblevel.model.TemplateModel;

import app.card.TemplateLoader;
import app.log6.ObleVelLogger;
import app.log6.TraceUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;

public class LoadTemplatesTask implements Function<PageStateModel, Single<List<TemplateModel>>> {
    private final PageHost loader;
    private final PageStateModel pageState;
    private final io.reactivex.subjects.Subject<TemplateModel> subject;
    private final List<TemplateModel> templates;

    public LoadTemplatesTask(PageHost loader, PageStateModel pageState, List<TemplateModel> templates, io.reactivex.subjects.Subject<TemplateModel> subject) {
        this.loader = loader;
        this.pageState = pageState;
        this.subject = subject;
        this.templates = templates;
    }

    @Override
    public Single<List<TemplateModel>> apply(final @NonNull PageStateModel state) throws Exception {
        // This overall key is ended in doFinally on both branches below, so it is closed on
        // success, error or disposal.
        state.startMonitor("\u6a21\u7248\u52a0\u8f7d\u8017\u65f6");
        PageModel pageModel = state.getPageModel();
        state.getSceneConfigModel();
        state.getPageRequest();
        // Used only to set the expected count and to compare against the loaded count.
        final List<TemplateModel> allTemplates = pageModel.getAllTemplateList();
        // With preloading off, templates are collected unchanged and are neither loaded, timed nor
        // stored in the state.
        if(!TraceUtil.enablePreLoadTemplate) {
            return Observable.merge(Observable.fromIterable(templates), subject).toList().doFinally(new Action() {
                @Override
                public void run() throws Exception {
                    state.endMonitor("\u6a21\u7248\u52a0\u8f7d\u8017\u65f6");
                }
            });
        }
        state.getMonitor().setLoadTemplateCount(allTemplates.size());
        // flatMap subscribes to each template's load as it arrives, so loads may overlap, and
        // results are listed in completion order rather than input order.
        return Observable.merge(Observable.fromIterable(templates), subject).flatMap(new Function<TemplateModel, ObservableSource<TemplateModel>>() {
            @Override
            public ObservableSource<TemplateModel> apply(@NonNull final TemplateModel template) throws Exception {
                try {
                    ObleVelLogger.debugLog("LoadTemplate", "startLoad" + " thread is " + Thread.currentThread().getName() + ", name = " + template
                            .name);
                    // Name and version form the key, so two entries with the same name and version
                    // share one monitor entry.
                    final String key = "\u5355\u6a21\u7248\u52a0\u8f7d\u8017\u65f6_" + template.name + ", version is " + template.version;
                    state.startMonitor(key);
                    return TemplateLoader.loadTemplate(loader, template).doOnNext(new Consumer<TemplateModel>() {
                        @Override
                        public void accept(TemplateModel model) throws Exception {
                            ObleVelLogger.debugLog("LoadTemplate", "loadFinish" + " thread is " + Thread.currentThread().getName() + ", name = " + model.name);
                            state.endMonitor(key);
                            //获取时间
                            model.loadTime = state.getMonitor().costTime(key);
                        }
                    }).doOnError(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            state.endMonitor(key);
                            // On failure the time is stored on the input template. The error still
                            // propagates and fails the whole list.
                            template.loadTime = state.getMonitor().costTime(key);
                        }
                    });
                } catch (Throwable throwable) {
                    // Only exceptions thrown synchronously while setting up the load are wrapped
                    // here, and flatMap turns the thrown exception into a stream error.
                    throw new ObleVelTemplateLoadException(throwable);
                }
            }
        }).doOnNext(new Consumer<TemplateModel>() {
            @Override
            public void accept(@NonNull TemplateModel templateInfo) throws Exception {
                state.putLoadedTemplateModel(templateInfo);
            }
        }).toList().doFinally(new Action() {
            @Override
            public void run() throws Exception {
                state.endMonitor("\u6a21\u7248\u52a0\u8f7d\u8017\u65f6");
            }
        }).doOnSuccess(new Consumer<List<TemplateModel>>() {
            @Override
            public void accept(List<TemplateModel> loadedTemplates) throws Exception {
                // For example, a page with 5 templates but only 4 loaded or received produces an
                // important log. Nothing fails because of it.
                if (loadedTemplates.size() != allTemplates.size()) {
                    ObleVelLogger.importantLog("LoadTemplatesTask", "all templates size is " + allTemplates.size() + ", loaded templates size is " + loadedTemplates.size());
                }

            }
        });
    }
}
