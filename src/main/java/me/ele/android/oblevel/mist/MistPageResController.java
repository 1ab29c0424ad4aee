/*
 * Resolves, caches and downloads Mist page template packages keyed by scene name. Scene
 * descriptions come either from the KVCache entry "scene_res_infos" (initLoadLocalResInfos) or
 * from a remote query (createSceneResInfosSource), which buildPageInfos normalizes. They are then
 * turned into TemplateModel entries in the static templateModels map and mirrored into
 * sceneResInfos, which is written back to KVCache with app-version and install-time markers.
 * loadPageTemplate drives a page load: loadResBySceneName either finds the package on disk, starts
 * a per-scene synchronous download when it is absent, or starts a background update when versions
 * differ. After that the "index" child is loaded and the other children are preloaded, and results
 * reach the page through RenderCallback and the weakly bound Page*Consumer classes.
 */
package me.ele.android.oblevel.mist;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.event.Message2;
import app.file.FileUtil;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import app.card.TemplateLoader;
import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.adapter.mtop.MtopParams;
import me.ele.android.oblevel.exception.ObleVelAsyncDownloadException;
import me.ele.android.oblevel.exception.ObleVelException;
import me.ele.android.oblevel.exception.ObleVelMistPageIndexResException;
import me.ele.android.oblevel.exception.ObleVelMistPagePackageException;
import me.ele.android.oblevel.exception.ObleVelSyncDownloadException;
import me.ele.android.oblevel.exception.ObleVelTemplateLoadException;
import me.ele.android.oblevel.model.Response;
import me.ele.android.oblevel.model.TemplateModel;
import me.ele.android.oblevel.repository.impl.tasks.AsyncDownloadTask;
import me.ele.android.oblevel.repository.impl.tasks.AsyncDownloadTask.AsyncDownloadResult;
import me.ele.android.oblevel.repository.impl.tasks.DownloadTaskHelper;
import me.ele.android.oblevel.res.model.ResModel;
import app.oblevel.download.FreshResManager;
import app.oblevel.download.MistPresetManager;
import io.reactivex.Single;
import io.reactivex.Observable;
import app.remote.RemoteService;
import app.mist.lifecycle.RenderCallback;
import app.res.ResInitialize;
import app.res.ResManager;
import app.template.ResInfoManager;
import oblevel.scheduler.PageSchedulers;
import app.log6.KVCache;
import app.log6.ObleVelLogger;
import app.log6.MistPageMonitorUtil;

public class MistPageResController {

    /**
     * JSON mirror of the scene configs plus the two marker keys "X_APP_VERSION" and
     * "X_INSTALL_LAST_TIME"; every change is serialized to KVCache under "scene_res_infos" so
     * initLoadLocalResInfos can restore it on a later start, and parseTemplateModels skips the
     * marker keys when rebuilding models from it.
     */
    private static volatile JSONObject sceneResInfos = new JSONObject();
    /**
     * Scene name to TemplateModel; getTemplateModel hands out clones of these entries, and the
     * writers that fill it (updateResBySceneName, replaceAllTemplates) run under the class lock.
     */
    private static final Map<String, TemplateModel> templateModels = new ConcurrentHashMap<>();
    /**
     * At most one child-template preload per scene; the entry is removed when the preload succeeds
     * or fails, which lets preloadChildTemplates tell a running preload from a finished one.
     */
    private static final Map<String, Disposable> preloadTasks = new ConcurrentHashMap<>();
    /**
     * Cached PackageInfo.lastUpdateTime of this app; -1 means not read yet, and it stays -1 after
     * a failed lookup so the next call queries again.
     */
    private static long installTime = -1;

    /**
     * Copies one scene's entry into sceneResInfos, refreshes both markers and persists the whole
     * object; when the scene is missing from the given JSON nothing is changed or written.
     */
    private static void updateSceneResInfo(String sceneName, JSONObject allTemplateModel) {
        JSONObject sceneResInfo = allTemplateModel.getJSONObject(sceneName);
        if (sceneResInfo == null) {
            return;
        }
        sceneResInfos.put(sceneName, sceneResInfo);
        // The markers let initLoadLocalResInfos decide on the next start whether the persisted
        // cache still belongs to the running install.
        sceneResInfos.put("X_APP_VERSION", ObleVelInitializer.getConfig().getPageName());
        sceneResInfos.put("X_INSTALL_LAST_TIME", getInstallTime());
        KVCache.put("scene_res_infos", sceneResInfos.toJSONString());
    }

    /**
     * 改动了sceneResInfo字段
     */
    private static void replaceSceneResInfos(JSONObject allTemplateModels) {
        // Clearing first means scenes absent from the new map are dropped rather than carried
        // over, so the persisted entry always reflects exactly the latest full config plus
        // markers.
        sceneResInfos.clear();
        sceneResInfos.putAll(allTemplateModels);
        sceneResInfos.put("X_APP_VERSION", ObleVelInitializer.getConfig().getPageName());
        sceneResInfos.put("X_INSTALL_LAST_TIME", getInstallTime());
        KVCache.put("scene_res_infos", sceneResInfos.toJSONString());
    }

    /**
     * Static synchronized, so it shares the class lock with replaceAllTemplates and a single-scene
     * update cannot interleave with a full replacement of the two shared maps.
     */
    private static synchronized void updateResBySceneName(String sceneName, JSONObject allTemplateModel) {
        JSONObject mistModel = allTemplateModel.getJSONObject(sceneName);
        if (mistModel == null) {
            return;
        }
        TemplateModel templateModel = buildTemplateModel(sceneName, mistModel);
        templateModels.put(sceneName, templateModel);
        updateSceneResInfo(sceneName, allTemplateModel);
        ObleVelLogger.infoLog("MistPageResController", "updateResBySceneName update sceneName is " + sceneName + ", result = " + sceneResInfos.toJSONString());
    }

    /**
     * The new map is built completely before anything is swapped in; null or key-less input leaves
     * both templateModels and sceneResInfos untouched. Input holding only the two markers, as
     * deletePresetRes writes, parses to an empty map, so both caches end up with no scenes.
     */
    private static synchronized void replaceAllTemplates(JSONObject allTemplateModel) {
        Map<String, TemplateModel> tmpResModels = parseTemplateModels(allTemplateModel);
        if (tmpResModels == null) {
            return;
        }
        templateModels.clear();
        templateModels.putAll(tmpResModels);
        replaceSceneResInfos(allTemplateModel);
    }

    /**
     * Starts from the config's md5, url and version (getIntValue yields 0 when "version" is
     * absent) with strategy "preset"; a null jsonObject makes the first getString throw, which
     * parseTemplateModels catches.
     */
    private static TemplateModel buildTemplateModel(String sceneName, JSONObject jsonObject) {
        String md5 = jsonObject.getString("md5");
        int version = jsonObject.getIntValue("version");
        String type = jsonObject.getString("type");
        String url = jsonObject.getString("url");
        String exeType = jsonObject.getString("exeType");

        TemplateModel templateModel = new TemplateModel(type, sceneName, version);
        templateModel.downgradeStrategy = "preset";
        templateModel.md5 = md5;
        templateModel.url = url;

        // Once ResManager has loaded, a model returned by DownloadTaskHelper.createCovModel
        // overrides the config's url and md5 and switches the strategy to "sync"; a null result
        // keeps the config values and "preset".
        if (ResManager.loaded) {
            ResModel resModel = DownloadTaskHelper.createCovModel(templateModel);
            if (resModel != null) {
                templateModel.url = resModel.url;
                templateModel.md5 = resModel.md5;
                templateModel.downgradeStrategy = "sync";
            }
        }

        return templateModel;
    }

    /**
     * Returns null for null input or input with no keys, otherwise a fresh map without the marker
     * keys; a scene whose value is null or whose build throws is logged and left out, so one bad
     * entry does not drop the rest.
     */
    private static Map<String, TemplateModel> parseTemplateModels(JSONObject allTemplateModel) {
        if (allTemplateModel == null) {
            return null;
        }
        Set<String> keys = allTemplateModel.keySet();
        if (keys.size() == 0) {
            return null;
        }
        Map<String, TemplateModel> tmpResModels = new HashMap<>();
        for (String key : keys) {
            if (TextUtils.equals(key, "X_APP_VERSION") || TextUtils.equals(key, "X_INSTALL_LAST_TIME")) {
                continue;
            }
            JSONObject mistModel = allTemplateModel.getJSONObject(key);
            try {
                TemplateModel templateModel = buildTemplateModel(key, mistModel);
                tmpResModels.put(key, templateModel);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return tmpResModels;
    }

    /**
     * The instance carries no state of its own; all caches are static and shared by every caller.
     */
    private MistPageResController() {

    }

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, under the JVM's
     * class-initialization lock.
     */
    private static class InstanceHolder {
        private static final MistPageResController INSTANCE = new MistPageResController();
    }

    public static MistPageResController getInstance() {
        return MistPageResController.InstanceHolder.INSTANCE;
    }

    /**
     * 获取缓存配置
     */
    public void initLoadLocalResInfos() {
        // An empty or missing cached string is treated like a stale cache: the preset directory is
        // wiped and a marker-only entry is written.
        String cacheSceneResStr = KVCache.get("scene_res_infos");
        long installTime = getInstallTime();
        if (TextUtils.isEmpty(cacheSceneResStr)) {
            deletePresetRes();
            return;
        }
        // A malformed cached string makes parseObject throw, and that exception reaches the caller
        // of initLoadLocalResInfos.
        JSONObject sceneResInfo = JSON.parseObject(cacheSceneResStr);
        String cacheAppVersion = sceneResInfo.getString("X_APP_VERSION");
        long cacheAppInstallTime = sceneResInfo.getLongValue("X_INSTALL_LAST_TIME");
        // Both markers must match: a reinstall or update changes lastUpdateTime, so the cache is
        // discarded even when the stored version string equals ResInitialize's appVersion.
        boolean sameVersion = TextUtils.equals(cacheAppVersion, ResInitialize.getConfig().appVersion) && cacheAppInstallTime == installTime;
        if (sameVersion) {
            // Restores scene models from disk without any network call, so pages can resolve
            // before the remote query returns.
            replaceAllTemplates(sceneResInfo);
            ObleVelLogger.infoLog("MistPageResController", "initLoadLocalResInfos success " + cacheSceneResStr);
        } else {
            // On mismatch only the disk state is reset; templateModels is not touched here.
            deletePresetRes();
            ObleVelLogger.logErrorMessage("MistPageResController", "initLoadLocalResInfos fail not sameVersion cacheAppVersion =  " + cacheAppVersion + ", currentAppVersion = " + ObleVelInitializer.getConfig().getPageName());
        }
    }

    /**
     * 初始化场景资源信息
     */
    public void initResInfos() {
        // With FreshResManager enabled the remote sync is handed to MistPresetManager; otherwise
        // all scenes are fetched here with no completion callback.
        if (FreshResManager.isEnabled()) {
            MistPresetManager.getInstance().syncAllRemoteSceneInfos();
        } else {
            initLoadRemoteResInfos(null);
        }
    }

    public void initLoadRemoteResInfos(final Runnable runnable) {
        // A null scene name requests every scene; the blocking query runs on the work scheduler,
        // and a failure is only logged, in which case the runnable is never run.
        Single<JSONObject> sceneResInfo = createSceneResInfosSource(null);
        sceneResInfo.subscribeOn(PageSchedulers.getWorkScheduler())
                .subscribe(transformerPageMap -> {
                    ObleVelLogger.infoLog("MistPageResController", "intLoadRemoteResInfos success " + transformerPageMap.toJSONString());
                    // Replacing the caches before starting downloads means later getTemplateModel
                    // calls already see the new versions while their packages are still
                    // downloading; the runnable runs after both steps.
                    replaceAllTemplates(transformerPageMap);
                    downloadChangedTemplates(transformerPageMap);
                    if (runnable != null) {
                        runnable.run();
                    }
                }, error -> {
                    ObleVelLogger.logError("MistPageResController", "intLoadRemoteResInfos error", error);
                });

    }

    /**
     * 删除预置资源，并记录当前的版本信息
     */
    private void deletePresetRes() {
        // Leaves the in-memory caches alone; the marker-only entry means the next start sees a
        // matching version with an empty scene list instead of deleting presets again.
        ObleVelLogger.infoLog("MistPageResController", "deletePreset");
        FileUtil.deleteDir(new File(ResInitialize.getPresetDirectory()));
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("X_APP_VERSION", ResInitialize.getConfig().appVersion);
        jsonObject.put("X_INSTALL_LAST_TIME", getInstallTime());
        KVCache.put("scene_res_infos", jsonObject.toJSONString());
    }

    /**
     * 对比远程版本信息
     * <p>
     * 更新信息
     */
    private void downloadChangedTemplates(JSONObject transformerPageMap) throws Exception {
        // Rebuilds models from the same map replaceAllTemplates just stored, so these are separate
        // instances from the cached ones and may be changed freely by applyPreferAsset and
        // setSceneName.
        Map<String, TemplateModel> tmpResModels = parseTemplateModels(transformerPageMap);
        if (tmpResModels == null) {
            return;
        }
        final List<ResModel> pending = new ArrayList<>();
        for (String key : tmpResModels.keySet()) {
            if (TextUtils.equals(key, "X_APP_VERSION") || TextUtils.equals(key, "X_INSTALL_LAST_TIME")) {
                continue;
            }
            TemplateModel templateModel = tmpResModels.get(key);
            // applyPreferAsset may rewrite the model's version and md5 to a bundled asset before
            // the local check below.
            boolean isPreferAsset = applyPreferAsset(templateModel);
            // When the availability switch is on, any scene for which applyPreferAsset returned
            // true is not downloaded; if the switch lookup throws, the scene is treated as not
            // skipped.
            try {
                if (ObleVelInitializer.getConfig().getAvailabilityCheck().isAvailable("perf_ignore_template_download_on_lower_version") && isPreferAsset) continue;
            } catch (Throwable throwable) {
            }
            // ResManager resolves the local file and the download task stores it using this scene
            // name.
            templateModel.setSceneName(key);
            // A scene is skipped only when an md5-matching local file exists and its file version
            // equals the config version; config 5 with local 4 is queued, config 5 with local 5 is
            // skipped.
            if (ResManager.getInstance().getLocalResWithMd5(templateModel, false) && templateModel.version == templateModel.fileVersion) {
                continue;
            }
            pending.add(templateModel);
        }

        // One batch download for all queued scenes; each outcome is reported per model to
        // MistPageMonitorUtil with the sync flag false.
        asyncDownload(pending, new Consumer<AsyncDownloadResult>() {
            @Override
            public void accept(AsyncDownloadResult asyncDownloadResult) throws Exception {
                List<ResModel> successList = asyncDownloadResult.getSuccessResList();
                for (ResModel resModel : pending) {
                    ObleVelException exception = null;
                    // A model in the success list is reported with an exception built from its
                    // downloadErrorCode when one is set, and "mist-page-res-updated" is posted for
                    // it either way; a model missing from the list is reported as failed and no
                    // update is posted.
                    if (successList.contains(resModel)) {
                        if (resModel.downloadErrorCode != null) {
                            exception = new ObleVelException(resModel.downloadErrorMessage);
                            exception.setErrorCode(resModel.downloadErrorCode);
                        }
                        MistPageMonitorUtil.commitPackageDownload(resModel.sceneName, resModel, exception, false);
                        postResUpdated(resModel);
                    } else {
                        exception = new ObleVelAsyncDownloadException("成功结果列表里没有该模版");
                        MistPageMonitorUtil.commitPackageDownload(resModel.sceneName, resModel, exception, false);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A failure of the whole task reports the same throwable against every queued
                // model.
                for (ResModel resModel : pending) {
                    MistPageMonitorUtil.commitPackageDownload(resModel.sceneName, resModel, throwable, false);
                }
            }
        });
    }

    /**
     * Runs AsyncDownloadTask on the download scheduler with no observeOn, so both consumers run on
     * whatever thread the task emits on; either consumer may be null, and the Disposable is not
     * kept, so the download cannot be cancelled from here.
     */
    private void asyncDownload(List<ResModel> resModels, final Consumer<AsyncDownloadResult> successConsumer, final Consumer<Throwable> errorConsumer) throws Exception {
        new AsyncDownloadTask(null).apply(resModels)
                .subscribeOn(PageSchedulers.getDownloadScheduler())
                .subscribe(asyncDownloadResult -> {
                    ObleVelLogger.infoLog("MistPageResController", "MistPage Async download result = " + asyncDownloadResult.toString());
                    if (successConsumer != null) {
                        successConsumer.accept(asyncDownloadResult);
                    }
                }, throwable -> {
                    ObleVelLogger.logErrorMessage("MistPageResController", "MistPage Async download error");
                    if (errorConsumer != null) {
                        errorConsumer.accept(throwable);
                    }
                });
    }

    /**
     * Not synchronized: two first calls may both query PackageManager, and both get the same
     * value.
     */
    private static long getInstallTime() {
        if (installTime != -1) {
            return installTime;
        }
        long result = -1;
        PackageManager pm = ResInitialize.getApplication().getPackageManager();
        try {
            // On NameNotFoundException the result stays -1 and the field is not set, so callers
            // store -1 as the install marker.
            PackageInfo pi = pm.getPackageInfo(ResInitialize.getApplication().getPackageName(), 0);
            result = pi.lastUpdateTime;
            installTime = result;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return result;
    }

    /**
     * Broadcasts a global "mist-page-res-updated" message carrying the model under "res", once a
     * download has put a new package on disk.
     */
    private void postResUpdated(ResModel resModel) {
        final Map<String, Object> map = new HashMap<>();
        map.put("res", resModel);
        ObleVelInitializer.getDataStore().post(Message2.ofGlobal("mist-page-res-updated", map));
    }

    /**
     * 请求远程场景资源配置，失败时返回 null
     */
    private Response queryRemoteSceneInfo(String mbbType) {
        // Blocking request, which is why callers reach it only through createSceneResInfosSource
        // on a worker scheduler; returns null when no RemoteService is registered, the retCode is
        // not "SUCCESS" or the data is null.
        RemoteService remoteService = ObleVelInitializer.getService(RemoteService.class);
        if (remoteService == null) {
            ObleVelLogger.logErrorMessage("MistPageResController", "Not found IMtopAdapter impl");
            return null;
        }
        MtopParams params = new MtopParams();
        params.api = "mtop.alsc.tsfm.non.build.query";
        params.version = "1.0";
        params.bizType = "waimai-guide";

        final Map<String, Object> data = new HashMap<>();
        data.put("customizeGrayString", ObleVelInitializer.getConfig().getCustomizeGrayString());
        // Asks for both MistPage and MistWorker scene types in one request.
        data.put("sceneType", "MistPage,MistWorker");
        data.put("deviceId", ObleVelInitializer.getConfig().getSceneName());
        Map<String, String> customizeMapFlow = ObleVelInitializer.getConfig().getCustomizeMapGray();
        if (customizeMapFlow != null) {
            data.put("customizeMapGray", JSON.toJSONString(customizeMapFlow));
        }
        data.put("app", ObleVelInitializer.getConfig().getModuleName());
        // A non-empty mbbType narrows the query to that one scene through "sceneCode"; null or
        // empty asks for all scenes.
        if (!TextUtils.isEmpty(mbbType)) {
            data.put("sceneCode", mbbType);
        }
        params.data = data;
        Response response = remoteService.requestSync(null, params);
        ObleVelLogger.infoLog("MistPageResController", response.toString());
        JSONObject jsonData = response.getData();
        boolean success = TextUtils.equals(response.getRetCode(), "SUCCESS") && jsonData != null;
        return success ? response : null;
    }

    /**
     * page may be null, in which case no RenderCallback is notified; callback and errorConsumer
     * receive the result of a synchronous download when the package is not yet usable locally.
     */
    public TemplateModel loadPageTemplate(PageHost page, String pathParams, Consumer<TemplateModel> callback, Consumer<Throwable> errorConsumer) throws ObleVelException {
        if (page != null) {
            RenderCallback renderCallback = (RenderCallback) page.getPageRenderer();
            renderCallback.onPageVisible(page);
        }
        // start is the reference time for loadTime when the fallback download is triggered by a
        // missing index entry.
        long start = SystemClock.uptimeMillis();
        TemplateModel indexTemplateModel = null;
        TemplateModel bizTemplateModel = null;
        String sceneName = pathParams;
        try {
            // The load and failure consumers serve the synchronous-download fallback and the
            // success and error consumers serve the background update; each holds the page weakly
            // and drops results once the page is gone.
            bizTemplateModel = loadResBySceneName(pathParams,
                    new PageLoadConsumer(page, callback),
                    new PageFailureConsumer(page, errorConsumer),
                    new PageSuccessConsumer(page),
                    new PageErrorConsumer(page));
        } catch (Throwable e) {
            // Only when the caller supplied no callback is the page told here; in every case the
            // failure is rethrown as ObleVelMistPagePackageException.
            if (callback == null && page != null) {
                RenderCallback renderCallback = (RenderCallback) page.getPageRenderer();
                renderCallback.onLoadError(page, e, false);
            }
            throw new ObleVelMistPagePackageException(e);
        }

        // The page entry point must be the child resource named "index"; without it the whole
        // scene is downloaded again when a callback exists, the error is reported to the page, and
        // the method throws.
        indexTemplateModel = bizTemplateModel.getChildRes("index");
        if (indexTemplateModel == null) {
            ObleVelLogger.logErrorMessage("MistPageResController", "childRes keys = " + bizTemplateModel.getChildResMap().keySet().toString());
            syncLoadFallback(sceneName, bizTemplateModel, callback, errorConsumer, start);
            ObleVelMistPagePackageException exception = new ObleVelMistPagePackageException("没有找到资源包中的 Mist 页面模版");
            if (page != null) {
                RenderCallback renderCallback = (RenderCallback) page.getPageRenderer();
                renderCallback.onLoadError(page, exception, false);
            }
            throw exception;
        }
        if (page != null) {
            RenderCallback renderCallback = (RenderCallback) page.getPageRenderer();
            // The last argument is true when the local file's version differs from the configured
            // version, for example file 6 against config 7 while a background update is pending.
            renderCallback.onTemplateLoaded(page, bizTemplateModel, false, bizTemplateModel.fileVersion != bizTemplateModel.version);
        }
        indexTemplateModel.setSceneName(sceneName);
        indexTemplateModel.setPage(true);
        // indexTime replaces start as the reference time for the fallback below, so its loadTime
        // measures from the index attempt.
        long indexTime = SystemClock.uptimeMillis();
        if (page != null) {
            RenderCallback renderCallback = (RenderCallback) page.getPageRenderer();
            renderCallback.onRenderStart(page);
        }
        // The index file itself must resolve on disk; when it does not, the scene is downloaded
        // again, onRenderError is reported and ObleVelMistPageIndexResException is thrown.
        boolean loadSuccessIndex = ResManager.getInstance().getLocalResSimple(indexTemplateModel);
        ObleVelLogger.debugLog("MistPageResController", "recordTime loadIndex cost " + (SystemClock.uptimeMillis() - indexTime));
        if (!loadSuccessIndex) {
            syncLoadFallback(sceneName, bizTemplateModel, callback, errorConsumer, indexTime);
            ObleVelMistPageIndexResException exception = new ObleVelMistPageIndexResException("本地没有找到资源包中的 Mist 页面模版文件");
            if (page != null) {
                RenderCallback renderCallback = (RenderCallback) page.getPageRenderer();
                renderCallback.onRenderError(page, exception);
            }
            throw exception;
        }
        if (page != null) {
            RenderCallback renderCallback = (RenderCallback) page.getPageRenderer();
            renderCallback.onResourceLoaded(page, indexTemplateModel);
        }
        // Child preloads start only after the index loaded, and run in the background, so the
        // index model is returned without waiting for them.
        preloadChildTemplates(sceneName, bizTemplateModel);
        return indexTemplateModel;
    }

    /**
     * Does nothing when callback is null, so errorConsumer is never called in that case either;
     * otherwise it downloads the single scene synchronously and reports to monitoring with the
     * sync flag true.
     */
    public void syncLoadFallback(final String sceneName, final TemplateModel bizTemplateModel, final Consumer<TemplateModel> callback, final Consumer<Throwable> errorConsumer, final long start) {
        if (callback == null) {
            return;
        }
        syncLoadResBySceneName(sceneName, new Consumer<TemplateModel>() {
            @Override
            public void accept(TemplateModel bizTemplateModel) throws Exception {
                // This parameter shadows the outer bizTemplateModel, so on success loadTime is set
                // on the freshly downloaded model; on failure below it is set on the outer one.
                bizTemplateModel.loadTime = SystemClock.uptimeMillis() - start;
                MistPageMonitorUtil.commitPackageDownload(sceneName, bizTemplateModel, null, true);
                callback.accept(bizTemplateModel);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (errorConsumer != null) {
                    ObleVelSyncDownloadException downloadException = null;
                    // errorConsumer always receives an ObleVelSyncDownloadException; any other
                    // throwable is wrapped.
                    if (throwable instanceof ObleVelSyncDownloadException) {
                        downloadException = (ObleVelSyncDownloadException) throwable;
                    } else {
                        downloadException = new ObleVelSyncDownloadException(throwable);
                    }
                    bizTemplateModel.loadTime = SystemClock.uptimeMillis() - start;
                    downloadException.setTemplateModel(bizTemplateModel);
                    MistPageMonitorUtil.commitPackageDownload(sceneName, bizTemplateModel, downloadException, true);
                    errorConsumer.accept(downloadException);
                }
            }
        });
    }

    /**
     * Returns cache.clone() rather than the stored instance, or null when the scene has no entry;
     * loadResBySceneName relies on the null case to build a placeholder.
     */
    public TemplateModel getTemplateModel(String sceneName) {
        TemplateModel cache = templateModels.get(sceneName);
        if (cache != null) {
            return cache.clone();
        } else {
            return null;
        }
    }

    /**
     * 按场景名加载资源包，本地没有时同步下载，版本不一致时异步更新
     *
     * @param sceneName          场景名称
     * @param downloadSuccessCb  同步下载成功回调
     * @param errorConsumer      同步下载失败回调
     * @param renderFinishReport 异步更新成功回调
     * @param renderErrorReport  异步更新失败回调
     * @return 源包信息
     */
    public TemplateModel loadResBySceneName(final String sceneName,
                                            final Consumer<TemplateModel> downloadSuccessCb,
                                            final Consumer<Throwable> errorConsumer,
                                            final Consumer<TemplateModel> renderFinishReport,
                                            final Consumer<Throwable> renderErrorReport) throws ObleVelException {
        long loadResStartTime = SystemClock.uptimeMillis();
        // A scene without a cached config gets a placeholder of type "mistp", version 1, empty md5
        // and strategy "preset"; isPreset then blocks any background update for it.
        TemplateModel platform = getTemplateModel(sceneName);
        boolean isPreset = false;
        if (platform == null) {
            platform = new TemplateModel("mistp", sceneName, 1);
            platform.downgradeStrategy = "preset";
            platform.md5 = "";
            isPreset = true;
        }
        ObleVelLogger.infoLog("MistPageResController", "loadResBySceneName  resModel " + sceneName);
        // May raise the model to a bundled asset's version before the disk lookup, so the lookup
        // below targets that asset.
        boolean isPreferAsset = applyPreferAsset(platform);
        try {
            boolean localResWithMd5 = ResManager.getInstance().getLocalResSimple(platform);
            long loadPackageResCost = SystemClock.uptimeMillis() - loadResStartTime;
            ObleVelLogger.debugLog("MistPageResController", "recordTime loadPackageRes cost " + loadPackageResCost + " , isPreferAsset : " + isPreferAsset);
            // Outside devtools with a debug build this is false, so only a missing local package
            // forces the synchronous path.
            boolean needsSyncDownload = needsSyncDownload(platform);
            // The download is started first and then the exception is thrown, so the caller fails
            // at once while the page result arrives later through the page-bound consumers.
            if (needsSyncDownload || !localResWithMd5) {
                syncLoadFallback(sceneName, platform, downloadSuccessCb, errorConsumer, loadResStartTime);
                throw new ObleVelTemplateLoadException("没有找到场景 " + sceneName + " 的预置资源包, 等待同步下载");
            } else if (platform.version != platform.fileVersion) {
                if (!isPreset) {
                    // With both report consumers null no background update is started at all.
                    if (renderFinishReport != null || renderErrorReport != null) {
                        final TemplateModel downloadModel = platform;
                        try {
                            asyncDownload(Collections.singletonList(downloadModel), new Consumer<AsyncDownloadResult>() {
                                @Override
                                public void accept(AsyncDownloadResult asyncDownloadResult) throws Exception {
                                    // Success is read from the model's own downloadErrorCode, not
                                    // from membership in the success list.
                                    boolean success = downloadModel.downloadErrorCode == null;
                                    ObleVelAsyncDownloadException exception = null;
                                    if (!success) {
                                        exception = new ObleVelAsyncDownloadException(downloadModel.downloadErrorMessage);
                                        exception.setTemplateModel(downloadModel);
                                        exception.setErrorCode(downloadModel.downloadErrorCode);
                                    }
                                    MistPageMonitorUtil.commitPackageDownload(sceneName, downloadModel, exception, false);
                                    if (success) {
                                        if (renderFinishReport != null) {
                                            renderFinishReport.accept(downloadModel);
                                        }
                                    } else {
                                        if (renderErrorReport != null) {
                                            renderErrorReport.accept(exception);
                                        }
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    if (renderErrorReport != null) {
                                        ObleVelAsyncDownloadException exception = null;
                                        if (throwable instanceof ObleVelAsyncDownloadException) {
                                            exception = (ObleVelAsyncDownloadException) throwable;
                                        } else {
                                            exception = new ObleVelAsyncDownloadException(throwable);
                                        }
                                        exception.setTemplateModel(downloadModel);
                                        MistPageMonitorUtil.commitPackageDownload(sceneName, downloadModel, exception, false);
                                        renderErrorReport.accept(exception);
                                    }
                                }
                            });
                        } catch (Exception ignorable) {
                        }
                    }
                }
            }
            // loadTime covers only the local lookup, not the background download.
            long loadResCost = SystemClock.uptimeMillis() - loadResStartTime;
            platform.loadTime = loadResCost;
            return platform;
        } catch (Throwable throwable) {
            // The original throwable is always rethrown, with loadTime recorded even on failure.
            // The model is attached to the rethrown object only when it already is an
            // ObleVelTemplateLoadException, which includes the exception thrown above for the
            // sync-download case.
            ObleVelTemplateLoadException exception = null;
            if (!(throwable instanceof ObleVelTemplateLoadException)) {
                exception = new ObleVelTemplateLoadException(throwable);
            } else {
                exception = (ObleVelTemplateLoadException) throwable;
            }
            long loadResCost = SystemClock.uptimeMillis() - loadResStartTime;
            platform.loadTime = loadResCost;
            exception.setTemplateModel(platform);
            throw throwable;
        }
    }

    /**
     * Returns true for every named template the cache provider matches, unless devtools and a
     * debug build are both active, whether or not an override happens; downloadChangedTemplates
     * treats true as a reason to skip the download.
     */
    private boolean applyPreferAsset(TemplateModel template) {
        if (template == null || TextUtils.isEmpty(template.name)) return false;

        //devtools 开启且使用 debug 包时，不注入 prefer asset 配置
        if (ObleVelInitializer.isDevToolsEnabled() && ObleVelInitializer.getConfig().isDebugEnabled()) {
            return false;
        }

        if (!ResInitialize.getCacheProvider().matches(template.name)) return false;

        // Asset info is loaded on first use so the preset lookup below has data.
        if (!ResInfoManager.getInstance().isPresetLoaded()) {
            ResInfoManager.getInstance().syncAssetInfo();
        }

        // The lookup key ignores version, so any bundled version of the same package is found.
        ResModel presetResModel = ResInfoManager.getInstance().getPresetResModel(template.uniqueIdWithoutVersion);
        // The override applies only for a preset with isLoadStrategyLarger whose version is not
        // lower than the configured one: config 3 with preset 5 switches the model to the preset's
        // version 5, md5 and ids, while config 6 with preset 5 keeps the model unchanged.
        if (presetResModel != null && presetResModel.isLoadStrategyLarger) {
            int preferVersion = presetResModel.version;
            if (preferVersion >= template.version) {
                template.version = preferVersion;
                template.fileVersion = presetResModel.version;
                template.type = presetResModel.type;
                template.md5 = presetResModel.md5;
                template.fileMd5 = presetResModel.md5;
                template.uniqueId = presetResModel.uniqueId;
                template.uniqueIdWithoutVersion = presetResModel.uniqueIdWithoutVersion;
                template.preferAssetVersion = true;
            }
        }

        return true;
    }

    /**
     * Keeps at most one active preload per scene so repeated page loads do not start parallel
     * preloads of the same children.
     */
    private void preloadChildTemplates(String sceneName, final TemplateModel templateModel){
        Disposable disposable = preloadTasks.get(sceneName);
        //如果正在预加载且未完成，直接返回
        if (disposable != null) {
            // A disposed entry is a finished preload left behind and is removed so a new preload
            // can start.
            if (!disposable.isDisposed()) {
                return;
            } else {
                preloadTasks.remove(sceneName);
            }
        }

        final Map<String, ResModel> childResMap = templateModel.getChildResMap();

        final long initialTime = SystemClock.uptimeMillis();

        // Every child except "index" is loaded with TemplateLoader.loadTemplateNow; since each
        // inner Observable is created synchronously, the children load one after another on the
        // single-task scheduler.
        Disposable task = Observable.fromIterable(templateModel.getChildResMap().keySet())
                .filter(s -> !TextUtils.equals(s, "index"))
                .flatMap(tplName -> {
                    // The cast assumes each child resource in the map is a TemplateModel.
                    final TemplateModel cur_tpl = (TemplateModel) childResMap.get(tplName);
                    final long start_time = SystemClock.uptimeMillis();
                    ObleVelLogger.infoLog("MistPageResController", "recordTime start preload child template = " + cur_tpl.name);
                    final ResModel curModel = TemplateLoader.loadTemplateNow(null, cur_tpl);
                    ObleVelLogger.infoLog("MistPageResController", "recordTime end preload child template = " + curModel.name + " cost " + (SystemClock.uptimeMillis()-start_time));
                    return Observable.just(curModel);
                })
                .subscribeOn(PageSchedulers.getSingleTaskScheduler())
                .toList()
                .subscribe(resModels -> {
                    preloadTasks.remove(sceneName);
                    ObleVelLogger.infoLog("MistPageResController", "recordTime preload child templateList success size = " + resModels.size() + " cost " + (SystemClock.uptimeMillis() - initialTime));
                }, throwable -> {
                    preloadTasks.remove(sceneName);
                    ObleVelLogger.infoLog("MistPageResController", "recordTime preload child templateList fail cost " + (SystemClock.uptimeMillis() - initialTime));
                });

        // Stored after subscribing; if the chain finishes before this put, the stored entry is
        // already disposed and the check above clears it on the next call.
        preloadTasks.put(sceneName, task);
    }

    /**
     * Forces a synchronous download only under devtools with a debug build, and then only when the
     * local file's version differs or the package came from a preset.
     */
    private boolean needsSyncDownload(TemplateModel templateModel) {
        //devtools 开启且使用 debug 包时，版本不一致或为预置包则需要同步下载
        if (ObleVelInitializer.isDevToolsEnabled() && ObleVelInitializer.getConfig().isDebugEnabled()) {
            return templateModel.fileVersion != templateModel.version || "preset".equals(templateModel.source);
        }
        return false;
    }

    /**
     * 创建scenes资源
     *
     * @param sceneName 为 null 时请求全部场景，否则为所需传入的场景名称
     * @return scenes
     */
    private Single<JSONObject> createSceneResInfosSource(String sceneName) {
        // Deferred: the blocking query runs only when subscribed, on the subscriber's scheduler;
        // null response, null data and an empty map each end in onError.
        return Single.create(emitter -> {
            //请求远程数据
            Response sceneResInfo = queryRemoteSceneInfo(sceneName);
            if (sceneResInfo == null) {
                emitter.onError(new Throwable("response is null or not success"));
                return;
            }
            JSONObject data = sceneResInfo.getData();
            if (data == null) {
                emitter.onError(new Throwable("response data is null"));
                return;
            }
            // The scene map sits under data.data.transformerPageMap; a missing inner "data" makes
            // the next line throw, which Single.create turns into onError.
            JSONObject dataJSONObject = data.getJSONObject("data");
            JSONObject transformerPageMap = dataJSONObject.getJSONObject("transformerPageMap");
            if (transformerPageMap == null || transformerPageMap.isEmpty()) {
                emitter.onError(new Throwable("response transformerPageMap is empty"));
                return;
            }
            emitter.onSuccess(transformerPageMap);
        }).map(jsonObject -> buildPageInfos((JSONObject) jsonObject));
    }

    /**
     * 构建页面信息本地缓存
     */
    private JSONObject buildPageInfos(JSONObject cache) {
        // Drops any page lacking pageInfo, pageId, cdnAddress, md5 or a non-zero versionProps; for
        // example
        // {"home":{"pageInfo":{"pageId":"p1","cdnAddress":"u","md5":"m","versionProps":3}}}
        // becomes
        // {"home":{"pageId":"p1","url":"u","md5":"m","version":3,"type":"mistp","exeType":"page"}}.
        JSONObject ret = new JSONObject();

        for (String pageName : cache.keySet()) {
            try {
                JSONObject resInfo = cache.getJSONObject(pageName);
                if (resInfo == null) {
                    continue;
                }
                JSONObject pageInfo = resInfo.getJSONObject("pageInfo");
                if (pageInfo == null) {
                    continue;
                }

                JSONObject pageInfoPropertyList = new JSONObject();

                // required fields
                String pageId = pageInfo.getString("pageId");
                if (TextUtils.isEmpty(pageId)) {
                    continue;
                }
                String cdnAddress = pageInfo.getString("cdnAddress");
                if (TextUtils.isEmpty(cdnAddress)) {
                    continue;
                }
                String md5 = pageInfo.getString("md5");
                if (TextUtils.isEmpty(md5)) {
                    continue;
                }
                int version = pageInfo.getIntValue("versionProps");
                if (version == 0) {
                    continue;
                }

                // optional
                String execType = pageInfo.getString("exeType");
                if (TextUtils.isEmpty(execType)) {
                    execType = "page";
                }

                pageInfoPropertyList.put("pageId", pageId);
                pageInfoPropertyList.put("url", cdnAddress);
                pageInfoPropertyList.put("md5", md5);
                pageInfoPropertyList.put("version", version);
                pageInfoPropertyList.put("type", "mistp");
                pageInfoPropertyList.put("exeType", execType);

                ret.put(pageName, pageInfoPropertyList);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return ret;
    }

    /**
     * 同步下载
     *
     * @param sceneName         要下载的场景
     * @param resultConsumer    下载结果
     * @param exceptionConsumer 下载失败
     */
    private void syncLoadResBySceneName(String sceneName, final Consumer<TemplateModel> resultConsumer, final Consumer<Throwable> exceptionConsumer) {
        // Queries only this scene, updates the caches, downloads its package and delivers the
        // outcome on the pre-render executor, so both consumers run there.
        createSceneResInfosSource(sceneName)
                .subscribeOn(PageSchedulers.getWorkScheduler())
                .doOnSuccess(cache -> updateResBySceneName(sceneName, cache))
                .map(cache -> {
                    Map<String, TemplateModel> tmpResModels = parseTemplateModels(cache);
                    if (tmpResModels == null) {
                        // Raised inside map, so it reaches the error branch below, where it is
                        // wrapped again.
                        throw new ObleVelSyncDownloadException("获取 " + sceneName + " 的配置失败，检查参3配置");
                    }
                    return tmpResModels;
                })
                .map(templateModels -> Collections.<ResModel>singletonList(templateModels.get(sceneName)))
                .flatMap(new AsyncDownloadTask(null))
                .observeOn(PageSchedulers.getPreRenderExecutor())
                .subscribe(asyncDownloadResult -> {
                    // Only the first success entry is examined; it must carry no downloadErrorCode
                    // and must then pass the md5 disk check before resultConsumer runs and the
                    // update is broadcast.
                    if (asyncDownloadResult.getSuccessResList().size() > 0) {
                        TemplateModel resultModel = (TemplateModel) asyncDownloadResult.getSuccessResList().get(0);
                        boolean success = resultModel.downloadErrorCode == null;
                        if (!success) {
                            if (exceptionConsumer != null) {
                                ObleVelSyncDownloadException downloadException = new ObleVelSyncDownloadException(resultModel.downloadErrorMessage);
                                downloadException.setErrorCode(resultModel.downloadErrorCode);
                                downloadException.setTemplateModel(resultModel);
                                exceptionConsumer.accept(downloadException);
                            }
                            return;
                        }
                        boolean localResWithMd5 = ResManager.getInstance().getLocalResWithMd5(resultModel, false);
                        if (!localResWithMd5) {
                            ObleVelLogger.logErrorMessage("MistPageResController", "同步下载后, 没有找到场景 " + sceneName + " 的下载资源包");
                            if (exceptionConsumer != null) {
                                ObleVelSyncDownloadException downloadException = new ObleVelSyncDownloadException("同步下载后, 没有找到场景 " + sceneName + " 的下载资源包");
                                downloadException.setTemplateModel(resultModel);
                                exceptionConsumer.accept(downloadException);
                            }
                            return;
                        }
                        if (resultConsumer != null) {
                            resultConsumer.accept(resultModel);
                        }
                        // Broadcast only after resultConsumer returns, and only for a package
                        // confirmed on disk.
                        postResUpdated(resultModel);
                    } else {
                        ObleVelLogger.logErrorMessage("MistPageResController", "同步下载场景 " + sceneName + " 的资源包异常, 下载成功列表为 0 ");
                        if (exceptionConsumer != null) {
                            exceptionConsumer.accept(new ObleVelSyncDownloadException("下载成功列表为 0"));
                        }
                    }
                }, throwable -> {
                    ObleVelLogger.logError("MistPageResController", "同步下载场景 " + sceneName + " 的资源包异常", throwable);
                    if (exceptionConsumer != null) {
                        // Every upstream failure is wrapped again in ObleVelSyncDownloadException.
                        exceptionConsumer.accept(new ObleVelSyncDownloadException(throwable));
                    }
                });
    }

    /**
     * 页面绑定
     * 页面销毁，控制关闭
     */
    public static class PageLoadConsumer implements Consumer<TemplateModel> {

        /**
         * Wraps the caller's success callback for the synchronous download; the page is held
         * weakly so a pending download does not keep a destroyed page alive, and once the page is
         * collected the caller's callback is skipped too. The caller's callback runs before
         * onTemplateLoaded.
         */
        private final WeakReference<PageHost> pageRef;
        private final Consumer<TemplateModel> successCallback;

        /**
         * Private constructors: instances are created only by this controller.
         */
        private PageLoadConsumer(final PageHost page, final Consumer<TemplateModel> successCallback) {
            this.pageRef = new WeakReference<PageHost>(page);
            this.successCallback = successCallback;
        }

        @Override
        public final void accept(final TemplateModel templateModel) throws Exception {
            final PageHost host = pageRef.get();
            if (host == null) {
                return;
            }
            if (successCallback != null) {
                successCallback.accept(templateModel);
            }
            ((RenderCallback) host.getPageRenderer()).onTemplateLoaded(host, templateModel, true, false);
        }
    }

    /**
     * 页面绑定
     * 页面销毁，控制关闭
     */
    public static class PageFailureConsumer implements Consumer<Throwable> {

        /**
         * Failure counterpart of PageLoadConsumer: the caller's error callback runs first, then
         * onLoadError with true, and both are skipped once the page is collected.
         */
        private final WeakReference<PageHost> pageRef;
        private final Consumer<Throwable> errorCallback;

        private PageFailureConsumer(final PageHost page, final Consumer<Throwable> errorCallback) {
            this.pageRef = new WeakReference<PageHost>(page);
            this.errorCallback = errorCallback;
        }

        @Override
        public final void accept(final Throwable throwable) throws Exception {
            final PageHost host = pageRef.get();
            if (host == null) {
                return;
            }

            if (errorCallback != null) {
                errorCallback.accept(throwable);
            }

            ((RenderCallback) host.getPageRenderer()).onLoadError(host, throwable, true);
        }
    }

    /**
     * 页面绑定
     * 页面销毁，控制关闭
     */
    public static class PageSuccessConsumer implements Consumer<TemplateModel> {

        /**
         * Used as the background-update success report; notifies onTemplateReady with the newly
         * downloaded model while the page is still alive.
         */
        private final WeakReference<PageHost> pageRef;

        private PageSuccessConsumer(final PageHost page) {
            this.pageRef = new WeakReference<PageHost>(page);
        }

        @Override
        public final void accept(final TemplateModel templateModel) throws Exception {
            final PageHost host = pageRef.get();
            if (host == null) {
                return;
            }

            ((RenderCallback) host.getPageRenderer()).onTemplateReady(host, templateModel);
        }
    }

    /**
     * 页面绑定
     * 页面销毁，控制关闭
     */
    public static class PageErrorConsumer implements Consumer<Throwable> {

        /**
         * Used as the background-update failure report; notifies onTemplateError while the page is
         * still alive, and drops the error otherwise.
         */
        private final WeakReference<PageHost> pageRef;

        private PageErrorConsumer(final PageHost page) {
            this.pageRef = new WeakReference<PageHost>(page);
        }

        @Override
        public final void accept(final Throwable throwable) throws Exception {
            final PageHost host = pageRef.get();
            if (host == null) {
                return;
            }

            ((RenderCallback) host.getPageRenderer()).onTemplateError(host, throwable);
        }
    }

}
