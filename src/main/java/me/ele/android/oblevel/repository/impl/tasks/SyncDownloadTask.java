/*
 * Runs the synchronous template-download step of a page load: given a page state, it downloads the
 * templates supplied at construction and emits a SyncDownloadResult describing the outcome.
 * TemplateDownloadFunction downloads each template in turn on the download scheduler, adds it to
 * the shared result's success or fail list, and pushes it into completeSubject. The outer chain
 * puts a timeout on the whole batch and completes completeSubject once the batch succeeds. The
 * listener's onRenderEnd fires first and onLoadEnd after the step ends. A timing monitor opened at
 * the start is closed on the empty, success and error paths.
 */
package me.ele.android.oblevel.repository.impl.tasks;

import android.os.SystemClock;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.annotations.NonNull;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import me.ele.android.oblevel.ObleVelEventListener;
import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.model.PageInfoModel;
import me.ele.android.oblevel.model.PageModel;
import me.ele.android.oblevel.model.PageStateModel;
import me.ele.android.oblevel.model.TemplateModel;
import me.ele.android.oblevel.res.model.ResModel;

import app.log6.ObleVelLogger;
import app.log6.MonitorUtil;

import oblevel.scheduler.PageSchedulers;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * Page load task.
 *
 */
public class SyncDownloadTask implements Function<PageStateModel, Single<SyncDownloadTask.SyncDownloadResult>> {

    private final PageHost pageContext;

    /**
     * Receives each template as its download attempt ends, and onComplete when the batch succeeds
     * or there is nothing to download.
     */
    private final Subject<TemplateModel> completeSubject;

    /**
     * Templates to fetch, fixed at construction; the page state passed to apply does not change
     * this list.
     */
    private final List<TemplateModel> templatesToDownload;

    public SyncDownloadTask(PageHost context, List<TemplateModel> templatesToDownload, Subject<TemplateModel> completeSubject) {
        this.pageContext = context;
        this.completeSubject = completeSubject;
        this.templatesToDownload = templatesToDownload;
    }

    @Override
    public Single<SyncDownloadResult> apply(@NonNull PageStateModel pageStateModel) throws Exception {

        // Opens a timing monitor; the same key is passed to endMonitor on the empty, error and
        // success paths below.
        pageStateModel.startMonitor("\u540c\u6b65\u6a21\u7248\u4e0b\u8f7d\u8017\u65f6");

        JSONObject extraLoadLogInfo = new JSONObject();
        extraLoadLogInfo.put("sceneName", pageStateModel.getSceneName());

        // The listener is read from a static field, so it can be null and is checked each time it
        // is used.
        ObleVelEventListener listener = ObleVelInitializer.loader;
        if (listener != null) {
            listener.onRenderEnd(pageContext.getLifecycleOwner(), extraLoadLogInfo);
        }

        pageStateModel.getSceneConfigModel();
        pageStateModel.getPageRequest();
        PageModel pageModel = pageStateModel.getPageModel();
        PageInfoModel pageInfoModel = pageModel.getPageInfo();
        // Missing page info gives 0, which the timeout below replaces with the default; for
        // example, a configured 3000 gives a 3000 ms limit.
        long syncDownloadTimeout = pageInfoModel != null ? pageInfoModel.getSyncDownloadTimeout() : 0;
        final List<TemplateModel> needDownloadTemplateList = templatesToDownload;
        final SyncDownloadResult result = new SyncDownloadResult();
        // For an empty batch, the subject is completed and onLoadEnd is called directly here,
        // because the doFinally that does this on the download path is never attached.
        if (needDownloadTemplateList.size() == 0) {
            completeSubject.onComplete();
            result.setNeedDownload(false);

            ObleVelEventListener loadEndListener = ObleVelInitializer.loader;
            if (loadEndListener != null) {
                loadEndListener.onLoadEnd(pageContext.getLifecycleOwner(), extraLoadLogInfo);
            }
            pageStateModel.endMonitor("\u540c\u6b65\u6a21\u7248\u4e0b\u8f7d\u8017\u65f6");
            return Single.just(result);
        }

        result.setNeedDownload(true);

        ObleVelLogger.logStream(pageStateModel.getSceneName(), pageStateModel.getLoadType(), "NeedDownloadTemplateList = " + needDownloadTemplateList );

        // a timeout of 0 falls back to 5000 ms
        return Single.just(needDownloadTemplateList).flatMap(new TemplateDownloadFunction(result, completeSubject)).timeout(syncDownloadTimeout == 0 ? 5000 : syncDownloadTimeout, TimeUnit.MILLISECONDS).doOnDispose(() -> {
            ObleVelLogger.logStream(pageStateModel.getSceneName(), pageStateModel.getLoadType(), "NeedDownloadTemplateList onDispose " );
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ObleVelLogger.logStreamError(pageStateModel.getSceneName(), pageStateModel.getLoadType(), "NeedDownloadTemplateList error", throwable);

                pageStateModel.endMonitor("\u540c\u6b65\u6a21\u7248\u4e0b\u8f7d\u8017\u65f6");
                if (throwable instanceof TimeoutException) {
                    result.setTimeout(true);
                }
            }
        }).doOnSuccess(new Consumer<SyncDownloadResult>() {
            @Override
            public void accept(SyncDownloadResult syncDownloadResult) throws Exception {
                ObleVelLogger.logStream(pageStateModel.getSceneName(), pageStateModel.getLoadType(), "NeedDownloadTemplateList success " + syncDownloadResult);

                pageStateModel.endMonitor("\u540c\u6b65\u6a21\u7248\u4e0b\u8f7d\u8017\u65f6");
                //下载回调
                completeSubject.onComplete();
            }
        }).doFinally(() -> {
            ObleVelEventListener loadEndListener = ObleVelInitializer.loader;
            if (loadEndListener != null) {
                loadEndListener.onLoadEnd(pageContext.getLifecycleOwner(), extraLoadLogInfo);
            }
        });
    }

    /**
     * Mutable outcome shared by the download function and the outer chain; both lists are appended
     * to from the download scheduler.
     */
    public static class SyncDownloadResult {

        List<TemplateModel> successTemplates = new ArrayList<>();

        List<TemplateModel> failTemplates = new ArrayList<>();

        boolean needDownload; // 区分场景是，需要还是不需要同步下载

        boolean timeout; // 同步下载过程有无超时

        public void addFailTemplate(TemplateModel failTemplate) {
            failTemplates.add(failTemplate);
        }

        public void addSuccessTemplate(TemplateModel successTemplate) {
            successTemplates.add(successTemplate);
        }

        public SyncDownloadResult setNeedDownload(boolean needDownload) {
            this.needDownload = needDownload;
            return this;
        }

        public SyncDownloadResult setTimeout(boolean isTimeout) {
            this.timeout = isTimeout;
            return this;
        }

        @Override
        public String toString() {
            return "SyncDownloadResult{" +
                    "successTemplates=" + successTemplates +
                    ", failTemplates=" + failTemplates +
                    ", isTimeout=" + timeout +
                    '}';
        }
    }

    /**
     * Downloads the batch; a single template never fails the batch, because each attempt's errors
     * are caught and counted as a failure.
     */
    public static class TemplateDownloadFunction implements Function<List<TemplateModel>, SingleSource<? extends SyncDownloadResult>> {

        private final SyncDownloadResult result;

        private final Subject<TemplateModel> subject;

        public TemplateDownloadFunction(SyncDownloadResult result, Subject<TemplateModel> subject) {
            this.result = result;
            this.subject = subject;
        }

        @Override
        public SingleSource<? extends SyncDownloadResult> apply(@NonNull List<TemplateModel> templateModels) throws Exception {
            // observeOn delivers items one at a time, so templates download one after another in
            // list order on the download scheduler, not in parallel.
            return Observable.fromIterable(templateModels)
                    .observeOn(PageSchedulers.getDownloadScheduler())
                    .doOnNext(new Consumer<TemplateModel>() {
                        @Override
                        public void accept(TemplateModel templateModel) throws Exception {
                            try {
                                // uptimeMillis measures elapsed time without being affected by
                                // wall-clock changes.
                                long start = SystemClock.uptimeMillis();
                                List<ResModel> list = DownloadTaskHelper.downloadResource(templateModel).resModels;

                                // A download counts as a success only if it yields at least one
                                // resource; a null or empty list counts as a failure.
                                boolean success = list != null && list.size() > 0;

                                long elapsedTime = SystemClock.uptimeMillis() - start;
                                // The strategy is set before commitDownloadTemplate, so the
                                // monitor records the download as sync.
                                templateModel.downloadStrategy = "sync";

                                MonitorUtil.commitDownloadTemplate(templateModel, success, templateModel.downloadErrorCode,
                                        templateModel.downloadErrorMessage, elapsedTime);

                                templateModel.downloadTime = elapsedTime;

                                String message = String.format("Download %s version %d finish, success is %s, errorCode is %s, errorMsg is %s",
                                        templateModel.name, templateModel.version, success, templateModel.downloadErrorCode, templateModel.downloadErrorMessage);

                                if (success) {
                                    ObleVelLogger.infoLog("SyncDownload", message);
                                    result.addSuccessTemplate(templateModel);
                                } else {
                                    ObleVelLogger.logErrorMessage("SyncDownload", message);
                                    result.addFailTemplate(templateModel);
                                }

                            } catch (Throwable throwable) {
                                // Any throwable, including one from monitoring or logging, marks
                                // the template as failed instead of failing the batch.
                                throwable.printStackTrace();
                                result.addFailTemplate(templateModel);
                            } finally {
                                // The finally block makes sure the subject hears about every
                                // template, whether it succeeded, failed or threw.
                                subject.onNext(templateModel);
                            }
                        }
                    }).toList().map(new Function<List<TemplateModel>, SyncDownloadResult>() {

                        @Override
                        public SyncDownloadResult apply(@NonNull List<TemplateModel> templateModels) throws Exception {
                            return result;
                        }
                    });
        }
    }
}
