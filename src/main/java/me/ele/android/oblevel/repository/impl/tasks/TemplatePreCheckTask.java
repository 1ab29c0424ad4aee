/*
 * Sorts a page's templates into three groups before rendering: those that must be downloaded
 * before the page renders, those loaded now from local files, and those downloaded later in the
 * background. Two passes fill these groups by checking local files and md5s; a template with a
 * download handler is skipped when the handler can take it and downloaded otherwise. A
 * SyncDownloadTask and a LoadTemplatesTask then run over the first two groups, sharing one
 * replaying subject, and their results are zipped. The zip fails when every loaded template failed
 * to parse, or when a required-new template is missing or stale, and background downloads are
 * queued on the page model or started here.
 */
package me.ele.android.oblevel.repository.impl.tasks;

import android.text.TextUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.subjects.ReplaySubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.ele.android.oblevel.ObleVelController;
import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.exception.ObleVelTemplateLoadException;
import me.ele.android.oblevel.mist.MistPageResController;
import me.ele.android.oblevel.model.Monitor;
import me.ele.android.oblevel.model.PageModel;
import me.ele.android.oblevel.model.PageStateModel;
import me.ele.android.oblevel.model.SceneConfigModel;
import me.ele.android.oblevel.model.TemplateModel;
import me.ele.android.oblevel.res.model.ResModel;

import app.event.Message2;
import app.event.MessageSubscriber;
import app.log6.ControllerUtils;
import app.log6.ObleVelLogger;
import app.log6.TraceUtil;
import app.log6.ViewUtil;
import app.res.ResManager;

import oblevel.scheduler.PageSchedulers;

import io.reactivex.Single;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import download.TemplateDownloader;

public class TemplatePreCheckTask implements Function<PageStateModel, Single<PageStateModel>> {

    private final PageHost controller;

    public TemplatePreCheckTask(PageHost controller) {
        this.controller = controller;
    }

    /**
     * Downloads run at once if the controller is already first-usable. Otherwise they wait for the
     * "on-first-usable" event. The cast means the controller must be an ObleVelController.
     */
    private void downloadAsync(final List<ResModel> downloadModels) {
        final Runnable downloadTask = new Runnable() {
            @Override
            public void run() {
                TemplateDownloader.download(controller, downloadModels);
            }
        };
        if (((ObleVelController) controller).isFirstUsableReady()) {
            downloadTask.run();
        } else {
            controller.getEventBus().subscribe("on-first-usable", new MessageSubscriber() {
                @Override
                public void onMessage(PageHost controller, Message2 event) {
                    final MessageSubscriber subscriber = this;
                    // The unsubscribe is posted to the main handler, so this subscriber is removed
                    // after onMessage returns, while the download runs right away inside the
                    // callback.
                    ViewUtil.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            TemplatePreCheckTask.this.controller.getEventBus().unsubscribe("on-first-usable", subscriber);
                        }
                    });
                    downloadTask.run();
                }
            });
        }
    }

    @Override
    public Single<PageStateModel> apply(@NonNull PageStateModel pageState) throws Exception {
        // Returns the page state unchanged when there is nothing to load; otherwise it returns the
        // zip of the sync-download and load tasks, or returns at once when pre-render is skipped.
        pageState.startMonitor("模版预检查耗时");

        PageModel pageModel = pageState.getPageModel();
        SceneConfigModel sceneConfigModel = pageState.getSceneConfigModel();
        pageState.getPageRequest();

        // 激活的 controller：清空模板列表并按 scene 重新加载模板
        if (controller.isActive()) {
            pageModel.getAllTemplateList().clear();
            pageModel.getAllTemplateMap().clear();
            pageModel.getLoadableTemplateList().clear();
            pageModel.getRequireNewTemplateList().clear();
            pageModel.getNeedSyncDonwloadTemplateList().clear();
            // Refills the cleared lists from the scene's resources for this biz id, passing the
            // page's sync-download setting.
            pageModel.addTemplateModel(MistPageResController.getInstance().loadResBySceneName(controller.getBizId(), null, null, null, null),
                    pageModel.getPageInfo().isSyncDonwloadTemplate(), false);
        }

        List<TemplateModel> loadableTemplateList = pageModel.getLoadableTemplateList();

        // 需要同步加载
        List<TemplateModel> needSyncDonwloadTemplateList = pageModel.getNeedSyncDonwloadTemplateList();

        // No template data
        if (0 == loadableTemplateList.size() && 0 == needSyncDonwloadTemplateList.size()) {
            pageState.endMonitor("模版预检查耗时");
            return Single.just(pageState);
        }

        // realLoadTemplateList starts as a copy, so templates found locally can be added without
        // touching the page model's list; md5Map keys by uniqueId and keeps the second pass's
        // md5-driven async entries unique.
        List<TemplateModel> syncDonwloadTemplateList = new ArrayList<>();

        List<TemplateModel> realLoadTemplateList = new ArrayList<>(loadableTemplateList);

        List<ResModel> asyncDownloadModels = new ArrayList<>();

        Map<String, ResModel> md5Map = new HashMap<>();

        Monitor monitor = new Monitor("模版文件检查");

        for (TemplateModel model : needSyncDonwloadTemplateList) {

            // A handler that can take the template claims it and the template is skipped; one that
            // cannot sends it straight to sync download, without the local-file check.
            DownloadTaskHelper.DownloadHandler handler = DownloadTaskHelper.findHandler(model);

            if (handler != null) {
                if (handler.canHandle(model)) {
                    continue;
                } else {
                    syncDonwloadTemplateList.add(model);
                    continue;
                }
            }

            String monitorName = String.format("模版文件检查相同 md5 耗时_%s", model.name);
            monitor.start(monitorName);
            // Looks for a matching local file and records the time the check took on the model.
            boolean isExist = ResManager.getInstance().getLocalRes(model, true, false);
            monitor.end(monitorName);
            model.fileTime = monitor.costTime(monitorName);

            //必须是相同文件才能继续，或者是不需要网络请求的缓存页面
            if (isExist || pageState.isCache()) {
                // File isExist no downloadStrategy
                realLoadTemplateList.add(model);
            } else {
                syncDonwloadTemplateList.add(model);
            }

            // A companion data model, when one exists, is also sync-downloaded if it is not local
            // and the page is not a cache page; it is never added to the load list.
            TemplateModel dataModel = DownloadTaskHelper.createMistbModel(model);
            if (dataModel != null && !ResManager.getInstance().getLocalRes(dataModel, true, true) && !pageState.isCache()) {
                syncDonwloadTemplateList.add(dataModel);
            }
        }

        // Also walks templates promoted from the sync list above, so they get the fallback check
        // as well.
        for (TemplateModel model : realLoadTemplateList) {

            DownloadTaskHelper.DownloadHandler handler = DownloadTaskHelper.findHandler(model);

            if (handler != null) {
                if (handler.canHandle(model)) {
                    continue;
                } else {
                    asyncDownloadModels.add(model);
                    continue;
                }
            }

            // In-memory file data counts as present and skips the disk check.
            boolean isExist = model.fileData != null;

            if (!isExist) {
                String monitorName = String.format("模版文件检查兜底 耗时_%s", model.name);
                monitor.start(monitorName);
                isExist = ResManager.getInstance().getLocalRes(model, false, false);
                monitor.end(monitorName);
                model.fileTime = monitor.costTime(monitorName);
            }

            // A missing file or an md5 mismatch queues an async download on non-cache pages, once
            // per uniqueId. A file that is present but outdated (md5 "a", fileMd5 "b") still loads
            // now, while a missing one is also excluded from pre-rendering.
            if (!isExist || !TextUtils.equals(model.md5, model.fileMd5)) {
                //如果是不需要网络请求的缓存页面，就不需要去下载模板
                if (!pageState.isCache()) {
                    model.downloadStrategy = "async";
                    if (!md5Map.containsKey(model.uniqueId)) {
                        asyncDownloadModels.add(model);
                        md5Map.put(model.uniqueId, model);
                    }
                }
                if (!isExist) {
                    model.needPreRender = false;
                    ObleVelLogger.infoLog("TemplateProcess", "Template not need pre render, name is " + model.name + ", version is " + model.version);
                }
            }
            ResModel dataModel = DownloadTaskHelper.createMistbModel(model);
            if (dataModel != null && !ResManager.getInstance().getLocalRes(dataModel, false, true) && !pageState.isCache()) {
                dataModel.downloadStrategy = "async";
                if (!md5Map.containsKey(dataModel.uniqueId)) {
                    asyncDownloadModels.add(dataModel);
                    md5Map.put(dataModel.uniqueId, dataModel);
                }
            }
        }

        if (ObleVelInitializer.isDevToolsEnabled()) {
            monitor.log();
        }

        // Shared by both tasks; a ReplaySubject hands every past item to any subscriber whenever
        // it subscribes, and toSerialized serializes emits arriving from different threads.
        Subject<TemplateModel> subject = ReplaySubject.<TemplateModel>create().toSerialized();

        Single<SyncDownloadTask.SyncDownloadResult> syncDownloadOnlyObservable
                = new SyncDownloadTask(controller, syncDonwloadTemplateList, subject).apply(pageState);

        // Only with preload enabled and at least one template to fetch is the sync-download Single
        // moved to the work scheduler; otherwise it subscribes wherever the zip does.
        if (ControllerUtils.isPreloadEnabled() && syncDonwloadTemplateList.size() > 0) {
            syncDownloadOnlyObservable = syncDownloadOnlyObservable.subscribeOn(PageSchedulers.getWorkScheduler());
        }

        Single<List<TemplateModel>> loadTemplateOnlyObservable
                = new LoadTemplatesTask(controller, pageState, realLoadTemplateList, subject).apply(pageState);

        // Cache pages never queue downloads. Otherwise the list goes to the page model for later,
        // unless the scene uses only cache, in which case downloadAsync starts the downloads now
        // or on first-usable.
        if (!pageState.isCache()) {
            if (!sceneConfigModel.isOnlyUseCache()) {
                pageModel.addAlNeedAsyncDownloadTemplateList(asyncDownloadModels);
            } else {
                downloadAsync(asyncDownloadModels);
            }
        }

        // Measures only the sorting, not the downloads or loads inside the zip.
        pageState.endMonitor("模版预检查耗时");

        // With nothing to sync-download and pre-render skipped for this controller, the page state
        // is returned at once and the two tasks are never zipped.
        if (0 == syncDonwloadTemplateList.size() && ControllerUtils.shouldSkipPreRender(controller)) {
            return Single.just(pageState);
        } else {
            return Single.zip(syncDownloadOnlyObservable, loadTemplateOnlyObservable, new BiFunction<SyncDownloadTask.SyncDownloadResult, List<TemplateModel>, PageStateModel>() {
                @NonNull
                @Override
                public PageStateModel apply(@NonNull SyncDownloadTask.SyncDownloadResult syncDownloadResult, @NonNull List<TemplateModel> templates) throws Exception {
                    // True only for a non-empty list where no template has parseData; e.g. three
                    // templates all with null parseData give true, while an empty list gives
                    // false.
                    boolean isAllFail = templates != null && templates.size() > 0;
                    if (templates != null) {
                        for (TemplateModel templateModel : templates) {
                            if (templateModel.parseData != null) {
                                isAllFail = false;
                            }
                        }
                    }
                    // Fails the whole Single only when template preload is on.
                    if (isAllFail && TraceUtil.enablePreLoadTemplate) {
                        throw new ObleVelTemplateLoadException("All Template load error!");
                    }
                    // Each required-new template must have parsed and must match its expected md5,
                    // or the Single fails with an error naming it.
                    List<TemplateModel> list = pageModel.getRequireNewTemplateList();
                    for (TemplateModel model : list) {
                        if (model.parseData == null) {
                            throw new ObleVelTemplateLoadException("模版 " + model.name + " 配置了 requireNewTemplate 为 true, 但该模版未加载成功");
                        } else if (!TextUtils.equals(model.md5, model.fileMd5)) {
                            throw new ObleVelTemplateLoadException("模版 " + model.name + " 配置了 requireNewTemplate 为 true, 但未加载成功期望的模版");
                        }
                    }
                    return pageState;
                }
            });
        }

    }

}
