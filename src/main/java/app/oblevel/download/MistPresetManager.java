/*
 * Keeps an in-memory map from scene name to ResModel for mist packages, filled either from a
 * scene-info JSON stored through the interceptor or from the bundled preset models, and refreshed
 * by a remote query. initLocalCache runs at start: when the stored JSON's root directory and
 * package last-update time match the current values it reloads scenes from it, otherwise it
 * deletes the preset directory and seeds from presets. syncRemoteSceneInfos queries on the work
 * executor, reshapes the reply into the stored format, updates the map and the stored JSON, then
 * starts downloads for non-preset models. Busy flags, one for a full sync and one per scene, block
 * overlapping syncs of the same key and are cleared in a finally block.
 */
package app.oblevel.download;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import app.download.NoOpDownloadCallback;
import app.file.AppLog;
import app.file.FileUtil;
import app.res.ResInitialize;
import app.res.ResManager;
import app.template.ResInfoManager;
import me.ele.android.oblevel.res.adaper.IMtopAdapter;
import me.ele.android.oblevel.res.model.ResModel;

public class MistPresetManager {
    /**
     * Scene name to resolved model. getResModel reads it without taking the instance lock, so a
     * concurrent map is used.
     */
    private final static Map<String, ResModel> resModelCache = new ConcurrentHashMap<>();

    private static final String TAG = "MPManager";
    private static final String PRESET_RES_INFOS = "scene_res_infos";
    private static final String INSTALL_LAST_TIME = "X_INSTALL_LAST_TIME";
    /**
     * -1 means not read yet. A failed lookup leaves it at -1, so the next call asks PackageManager
     * again.
     */
    private static long installLastTime = -1L;

    /**
     * In-memory copy of what was last stored under PRESET_RES_INFOS. updateLocalResInfos replaces
     * it wholesale and updateLocalResInfo adds one scene at a time. After a start that seeded from
     * presets it holds nothing, so a later single-scene update stores only that scene plus the
     * meta keys.
     */
    private static final JSONObject localResInfos = new JSONObject();
    private static final AtomicBoolean loadingAllLock = new AtomicBoolean(false);
    private static final Map<String, AtomicBoolean> loadingSceneLocks = new ConcurrentHashMap<>();

    /**
     * Returns true and marks the key busy when it was free, false when a sync for that key is
     * running. Null or empty sceneCode uses the full-sync flag. That flag and the per-scene flags
     * are independent, so a full sync and a single-scene sync can run at once.
     */
    private synchronized boolean checkLoadingLock(String sceneCode) {
        boolean result;
        if (TextUtils.isEmpty(sceneCode)) {
            if (loadingAllLock.get()) {
                result = false;
            } else {
                loadingAllLock.set(true);
                result = true;
            }
        } else {
            if (loadingSceneLocks.containsKey(sceneCode) && loadingSceneLocks.get(sceneCode).get()) {
                result = false;
            } else {
                // A fresh flag replaces any stale entry; releaseLoadingLock removes it again.
                loadingSceneLocks.put(sceneCode, new AtomicBoolean(true));
                result = true;
            }
        }

        return result;
    }



    /**
     * Prefers the bundled preset when its version is at least the listened one. Example: listened
     * version 5 and preset 5 gives a clone of the preset carrying the listened sceneName. With
     * preset 4, or no preset under that uniqueIdWithoutVersion, the listened model is returned
     * unchanged.
     */
    private ResModel resolveLatestModel(ResModel listenModel) {

        ResourceUnpacker.ensureLoaderReady();
        ResModel presetModel = ResInfoManager.getInstance().getPresetResModel(listenModel.uniqueIdWithoutVersion);
        if (presetModel != null && presetModel.version >= listenModel.version) {
            ResModel result = presetModel.clone();
            result.sceneName = listenModel.sceneName;
            result.isUseNew = true;
            return result;
        } else {
            return listenModel;
        }
    }

    /**
     * Reads the flat scene-info shape written by parseSceneResInfos. The model is named after the
     * scene, and version comes from getIntValue, so it is 0 when absent. A null resInfo throws
     * here; callers either catch that or let it propagate.
     */
    private static ResModel createResModel(String sceneName, JSONObject resInfo) {
        String md5 = resInfo.getString("md5");
        int version = resInfo.getIntValue("version");
        String type = resInfo.getString("type");
        String url = resInfo.getString("url");
        String exeType = resInfo.getString("exeType");
        String pageId = resInfo.getString("pageId");

        ResModel result = new ResModel(type, sceneName, version);
        result.md5 = md5;
        result.url = url;
        result.isUseNew = true;
        result.pageId = pageId;
        result.sceneName = sceneName;

        // Only after ResManager has loaded, a url carrying covUrl and covMd5 query parameters
        // redirects this model to that alternate package and marks it for a sync downgrade.
        if (ResManager.loaded) {
            ResModel covResModel = MistPresetManager.getCovResModel(result);
            if (covResModel != null) {
                result.url = covResModel.url;
                result.md5 = covResModel.md5;
                result.downgradeStrategy = "sync";
            }
        }
        return result;
    }

    /**
     * Only types mist and mistp are checked. Example: a url whose query has covUrl=A and covMd5=B
     * yields a clone with url A, md5 B and unique ids recomputed from type, name and version. If
     * either parameter is empty, it returns null.
     */
    public static ResModel getCovResModel(ResModel resModel) {
        String name = resModel.name;
        if (TextUtils.equals(resModel.type, "mist") || TextUtils.equals(resModel.type, "mistp")) {
            Uri uri = Uri.parse(resModel.url);
            String covUrl = uri.getQueryParameter("covUrl");
            String covMd5 = uri.getQueryParameter("covMd5");
            if (!TextUtils.isEmpty(covUrl) && !TextUtils.isEmpty(covMd5)) {
                //assmble
                ResModel covModel = resModel.clone();
                covModel.type = resModel.type;
                covModel.uniqueId = ResModel.uniqueId(resModel.type, resModel.name, resModel.version);
                covModel.uniqueIdWithoutVersion = ResModel.uniqueIdWithoutVersion(resModel.type, resModel.name);
                covModel.url = covUrl;
                covModel.md5 = covMd5;
                return covModel;
            }
        }
        return null;
    }

    /**
     * Returns null for a null or key-less JSON. Otherwise it returns a map that can be empty: the
     * meta keys are skipped, and a scene whose entry is missing or fails to convert is logged and
     * left out. For example, the JSON written by deletePreset holds only meta keys and gives an
     * empty map.
     */
    private Map<String, ResModel> convertSceneInfos(JSONObject sceneResInfosJSON) {
        if (sceneResInfosJSON == null) {
            return null;
        }
        Set<String> keys = sceneResInfosJSON.keySet();
        if (keys.isEmpty()) {
            return null;
        }
        Map<String, ResModel> result = new HashMap();
        for (String sceneName : keys) {
            if (TextUtils.equals(sceneName, "X_APP_VERSION") || TextUtils.equals(sceneName, INSTALL_LAST_TIME) ) {
                continue;
            }

            // A non-object or missing value makes createResModel throw, and the catch below drops
            // just that scene.
            JSONObject sceneInfoJSON = sceneResInfosJSON.getJSONObject(sceneName);
            try {

                ResModel listenModel = createResModel(sceneName, sceneInfoJSON);
                ResModel lastModel = resolveLatestModel(listenModel);

                result.put(sceneName, lastModel);
            } catch (Throwable throwable) {
                AppLog.errorWithThrowable(TAG, "convertSceneInfoToResModel error key:" + sceneName, throwable);
                continue;
            }
        }

        return result;
    }

    /**
     * Adds only mist-package presets, keyed by preset name. isPreset is set so downloadModel never
     * fetches them. putAll does not clear, so entries already cached under other names stay.
     */
    private void initFromPreset() {
        ResourceUnpacker.ensureLoaderReady();
        Map<String, ResModel> presetResModels = new HashMap<>();
        List<ResModel> models = ResInfoManager.getInstance().getPresetModels();
        for (ResModel presetResModel : models) {
            if (!presetResModel.isMistPackage()) {
                continue;
            }

            ResModel resModel = new ResModel(presetResModel.type, presetResModel.name, presetResModel.version);
            resModel.md5 = presetResModel.md5;
            resModel.isUseNew = true;
            resModel.sceneName = presetResModel.name;
            resModel.isPreset = true;

            presetResModels.put(resModel.sceneName, resModel);
        }

        resModelCache.putAll(presetResModels);
        AppLog.info(TAG, "initLocalFromPreset success");
    }

    /**
     * Removes the preset directory and persists a JSON holding only the meta keys. On the next
     * start with the same root directory and update time, updateSceneInfos therefore loads no
     * scenes and the cache is rebuilt from the presets.
     */
    private void deletePreset() {
        AppLog.info(TAG, "deletePreset");

        File preset = new File(ResInitialize.getPresetDirectory());
        FileUtil.deleteDir(preset);

        JSONObject sceneResInfosJSON = new JSONObject();
        // X_APP_VERSION holds the root directory path, and initLocalCache compares it against the
        // current one.
        sceneResInfosJSON.put("X_APP_VERSION", ResInitialize.getRootDirectory());
        // If the package lookup failed, -1 is stored here.
        sceneResInfosJSON.put(INSTALL_LAST_TIME, getInstallLastTime());
        ResInitialize.getInterceptor().put(PRESET_RES_INFOS, sceneResInfosJSON.toJSONString());
    }

    private static long getInstallLastTime() {
        if (installLastTime != -1L) {
            return installLastTime;
        }
        // lastUpdateTime changes whenever the app is reinstalled or updated, which makes
        // initLocalCache discard stored scene infos.
        PackageManager manager = ResInitialize.getApplication().getPackageManager();
        try {
            PackageInfo packageInfo = manager.getPackageInfo(ResInitialize.getApplication().getPackageName(), 0);
            installLastTime = packageInfo.lastUpdateTime;
            return installLastTime;
        } catch (PackageManager.NameNotFoundException e) {
            return -1L;
        }
    }

    /**
     * Holder idiom: the instance is created when SingletonHolder is first initialised, which the
     * JVM performs once even under concurrent calls.
     */
    public static MistPresetManager getInstance() {
        return SingletonHolder.instance;
    }

    private MistPresetManager() {
    }

    /**
     * Returns clone() of the cached entry rather than the entry itself. An unknown scene gets a
     * placeholder of type mistp with version -1 and an empty md5, and that placeholder is not
     * cached.
     */
    public ResModel getResModel(String sceneName) {
        ResModel resModel = resModelCache.get(sceneName);
        if (resModel != null) {
            return resModel.clone();
        }
        ResModel model = new ResModel("mistp", sceneName, -1);
        model.md5 = "";
        model.isUseNew = true;
        model.sceneName = sceneName;

        return model;
    }

    /**
     * Null and preset models are skipped. The no-op callback means this class never observes the
     * download result.
     */
    private void downloadModel(ResModel latestModel) {
        if (latestModel == null) {
            return;
        }

        if (latestModel.isPreset) {
            return;
        }

        DownloaderManager.getInstance().asyncDownload(latestModel, new NoOpDownloadCallback());
    }

    private void downloadModels(Map<String, ResModel> latestModels) {
        if (latestModels == null || latestModels.isEmpty()) {
            return;
        }

        for (String sceneName : latestModels.keySet()) {
            ResModel latestModel = latestModels.get(sceneName);
            downloadModel(latestModel);
        }
    }

    /**
     * Nothing stored yields the same result as a mismatch: delete the preset directory, store the
     * meta keys, then seed from presets. On a match, updateSceneInfos reloads the stored scenes
     * and re-resolves them against the current presets. If that yields nothing, for instance when
     * only meta keys were stored, it falls back to presets.
     */
    public void initLocalCache() {
        String sceneResInfosJSONStr = ResInitialize.getInterceptor().get(PRESET_RES_INFOS);
        if (TextUtils.isEmpty(sceneResInfosJSONStr)) {
            deletePreset();
            initFromPreset();
        } else {
            JSONObject sceneResInfosJSON = JSON.parseObject(sceneResInfosJSONStr);
            String cacheAppVersion = sceneResInfosJSON.getString("X_APP_VERSION");
            // getLongValue gives 0 when the key is absent, which never equals a successful
            // lookup's time unless that time is 0.
            long cacheInstallLastTime = sceneResInfosJSON.getLongValue(INSTALL_LAST_TIME);
            String currentAppVersion = ResInitialize.getRootDirectory();
            long currentInstallLastTime = getInstallLastTime();
            // getInstance() is this same object. Both values must match; a differing root
            // directory or a newer install time sends control to the else branch.
            if (TextUtils.equals(cacheAppVersion, currentAppVersion) && cacheInstallLastTime == currentInstallLastTime) {
                Map<String, ResModel> loadedModels = getInstance().updateSceneInfos(sceneResInfosJSON);
                if (loadedModels == null || loadedModels.isEmpty()) {
                    initFromPreset();
                }
                AppLog.info(TAG, "initLoadLocalResInfos success " + sceneResInfosJSONStr);
            } else {
                deletePreset();
                AppLog.error(TAG, "initLoadLocalResInfos fail not sameVersion cacheAppVersion =  " + cacheAppVersion + ", currentAppVersion = " + currentAppVersion + ", cacheInstallLastTime = " + cacheInstallLastTime + ", currentInstallLastTime = " + currentInstallLastTime);
                initFromPreset();
            }
        }
    }

    public void syncAllRemoteSceneInfos() {
        syncRemoteSceneInfos(null, null, null);
    }

    /**
     * Callbacks run on the executor thread. The early returns below for a null reply, null data,
     * an empty page map or a missing scene run neither callback, but the finally block still
     * clears the busy flag.
     */
    synchronized public void syncRemoteSceneInfos(final String sceneCode, final Runnable successCallback, final Runnable failCallback) {
        if (!checkLoadingLock(sceneCode)) {
            AppLog.info(TAG, "syncRemoteSceneInfos checkLoadingLock fail");
            return;
        }

        AppLog.info(TAG, "syncRemoteSceneInfos start, sceneCode:" + sceneCode);
        ResInitialize.getConfig().workExecutor.execute(() -> {
            try {
                IMtopAdapter.Response response = queryRemoteSceneInfos(sceneCode);
                if (response == null) {
                    AppLog.error(TAG, "syncRemoteSceneInfos end, response is null, sceneCode:" + sceneCode);
                    return;
                }
                JSONObject data = response.getData();
                if (data == null) {
                    AppLog.error(TAG, "syncRemoteSceneInfos end, response data is null, sceneCode:" + sceneCode);
                    return;
                }
                // A reply without a nested data object throws here, and the catch then runs
                // failCallback.
                JSONObject transformerPageMap = data.getJSONObject("data")
                        .getJSONObject("transformerPageMap");
                if (transformerPageMap == null || transformerPageMap.isEmpty()) {
                    AppLog.error(TAG, "syncRemoteSceneInfos end, transformerPageMap is empty, sceneCode:" + sceneCode);
                    return;
                }

                JSONObject sceneResInfos = parseSceneResInfos(transformerPageMap);
                // A full sync replaces the whole map and stored JSON with the reply. A
                // single-scene sync only merges that scene.
                if (TextUtils.isEmpty(sceneCode)) {
                    Map<String, ResModel> latestModels = updateSceneInfos(sceneResInfos);
                    downloadModels(latestModels);
                } else {
                    JSONObject sceneResInfo = sceneResInfos.getJSONObject(sceneCode);
                    if (sceneResInfo == null) {
                        AppLog.error(TAG, "syncRemoteSceneInfos end, sceneInfo is null, sceneCode:" + sceneCode);
                        return;
                    }
                    ResModel latestModel = updateSceneInfo(sceneCode, sceneResInfo);
                    downloadModel(latestModel);
                }

                AppLog.info(TAG, "syncRemoteSceneInfos end, success, sceneCode:" + sceneCode);
                if (successCallback != null) {
                    successCallback.run();
                }
            } catch (Throwable throwable) {
                AppLog.errorWithThrowable(TAG, "syncRemoteSceneInfos end, unknown error, sceneCode:" + sceneCode, throwable);
                if (failCallback != null) {
                    failCallback.run();
                }
            } finally {
                // Runs on every exit path of the task, so an exception or early return never
                // leaves the key marked busy.
                releaseLoadingLock(sceneCode);
            }
        });
    }

    /**
     * Returns null when no adapter is registered, when retCode is not SUCCESS, or when the body is
     * null. sceneCode is sent only when non-empty.
     */
    private IMtopAdapter.Response queryRemoteSceneInfos(String sceneCode) {
        IMtopAdapter mtopAdapter = ResInitialize.getMtopAdapter();
        if (mtopAdapter == null) {
            AppLog.error(TAG, "Not found IMtopAdapter impl");
            return null;
        }
        IMtopAdapter.MtopParams params = new IMtopAdapter.MtopParams();
        params.api = "mtop.alsc.tsfm.non.build.query";
        params.version = "1.0";
        params.bizType = "waimai-guide";

        Map<String, Object> data = new HashMap<>();
        data.put("customizeGrayString",
                me.ele.android.oblevel.ObleVelInitializer.getConfig().getCustomizeGrayString());
        data.put("sceneType",
                "MistPage,MistWorker");
        data.put("deviceId",
                ResInitialize.getConfig().appKey);

        Map<String, String> customizeMapGray = ResInitialize.getConfig().extraParams;
        if (customizeMapGray != null) {
            data.put("customizeMapGray",
                    JSON.toJSONString(customizeMapGray));
        }

        data.put("app",
                ResInitialize.getConfig().appName);

        if (!TextUtils.isEmpty(sceneCode)) {
            data.put("sceneCode", sceneCode);
        }
        params.data = data;
        IMtopAdapter.Response response = mtopAdapter.request(params);
        AppLog.info(TAG, response.toString());

        JSONObject body = response.getData();
        if (!TextUtils.equals(response.getRetCode(), "SUCCESS") ||
                body == null) {
            return null;
        }
        return response;
    }

    /**
     * Example: pageInfo with pageId p1, cdnAddress u, md5 m and versionProps 3 becomes pageId p1,
     * url u, md5 m, version 3, type mistp and exeType page. An entry lacking pageInfo, pageId,
     * cdnAddress or md5, or with versionProps 0 or absent, is skipped. An entry that throws is
     * logged and skipped.
     */
    private JSONObject parseSceneResInfos(JSONObject transformerPageMap) {
        JSONObject sceneResInfos = new JSONObject();
        for (String sceneName : transformerPageMap.keySet()) {
            try {
                JSONObject sceneInfo = transformerPageMap.getJSONObject(sceneName);
                if (sceneInfo == null) {
                    continue;
                }

                JSONObject pageInfo = sceneInfo.getJSONObject("pageInfo");
                if (pageInfo == null) {
                    continue;
                }

                JSONObject newSceneInfo = new JSONObject();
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

                int versionProps = pageInfo.getIntValue("versionProps");
                if (versionProps == 0) {
                    continue;
                }
                String exeType = pageInfo.getString("exeType");
                if (TextUtils.isEmpty(exeType)) {
                    // Missing exeType defaults to page.
                    exeType = "page";
                }

                newSceneInfo.put("pageId", pageId);
                newSceneInfo.put("url", cdnAddress);
                newSceneInfo.put("md5", md5);
                newSceneInfo.put("version", versionProps);
                newSceneInfo.put("type", "mistp");
                newSceneInfo.put("exeType", exeType);
                sceneResInfos.put(sceneName, newSceneInfo);
            } catch (Throwable t) {
                AppLog.errorWithThrowable(TAG, "parseSceneResInfosJSON error sceneName:" + sceneName, t);
            }
        }

        return sceneResInfos;
    }

    /**
     * Unlike convertSceneInfos, an exception from createResModel is not caught here and reaches
     * the caller. The raw scene info, not the resolved model, is stored, so the next start
     * re-resolves it against the presets then current.
     */
    synchronized public ResModel updateSceneInfo(String sceneName, JSONObject sceneResInfo) {
        ResModel result;
        ResModel listen = createResModel(sceneName, sceneResInfo);
        result = resolveLatestModel(listen);


        resModelCache.put(sceneName, result);
        updateLocalResInfo(sceneName, sceneResInfo);

        AppLog.info(TAG, "updateSceneInfo success, sceneName:" + sceneName);
        return result;
    }

    /**
     * A null map from convertSceneInfos leaves the map and stored JSON untouched. That happens,
     * for example, when every remote entry was dropped by parseSceneResInfos. A non-null map, even
     * an empty one, clears the map before refilling it.
     */
    synchronized public Map<String, ResModel> updateSceneInfos(JSONObject sceneResInfosJSON) {
        Map<String, ResModel> sceneResMap = convertSceneInfos(sceneResInfosJSON);
        if (sceneResMap == null) {
            AppLog.error(TAG, "updateSceneInfos sceneResMap is null");
            return null;
        }

        resModelCache.clear();
        resModelCache.putAll(sceneResMap);

        updateLocalResInfos(sceneResInfosJSON);

        AppLog.info(TAG, "updateSceneInfos success");
        return sceneResMap;
    }

    /**
     * Static synchronized methods lock the class, not the instance lock used by updateSceneInfo.
     * The meta keys are rewritten on every store so initLocalCache can check them later.
     */
    synchronized private static void updateLocalResInfo(String sceneName, JSONObject sceneResInfo) {
        if (sceneResInfo == null) {
            return;
        }

        localResInfos.put(sceneName, sceneResInfo);
        localResInfos.put("X_APP_VERSION", ResInitialize.getRootDirectory());
        localResInfos.put(INSTALL_LAST_TIME, getInstallLastTime());
        String sceneResInfosStr = localResInfos.toJSONString();
        ResInitialize.getInterceptor().put(PRESET_RES_INFOS, sceneResInfosStr);

        AppLog.info(TAG, "updateLocalResInfo success, sceneName:" + sceneName + ", sceneResInfo:" + sceneResInfo.toJSONString());
    }

    synchronized private static void updateLocalResInfos(JSONObject sceneResInfosJSON) {
        localResInfos.clear();
        // The incoming JSON is copied as is, including any meta keys it carries, which the next
        // two lines then overwrite with current values.
        localResInfos.putAll(sceneResInfosJSON);
        localResInfos.put("X_APP_VERSION", ResInitialize.getRootDirectory());
        localResInfos.put(INSTALL_LAST_TIME, getInstallLastTime());
        String sceneResInfosJSONStr = localResInfos.toJSONString();
        ResInitialize.getInterceptor().put(PRESET_RES_INFOS, sceneResInfosJSONStr);

        AppLog.info(TAG, "updateLocalResInfos success, sceneResInfosJSON:" + sceneResInfosJSONStr);
    }

    /**
     * The per-scene entry is removed, not just cleared, so loadingSceneLocks only holds scenes
     * with a sync in flight.
     */
    synchronized private void releaseLoadingLock(String sceneCode) {
        if (TextUtils.isEmpty(sceneCode)) {
            loadingAllLock.set(false);
        } else {
            AtomicBoolean lock = loadingSceneLocks.remove(sceneCode);
            lock.set(false);
        }
    }

    private static class SingletonHolder {
        private final static MistPresetManager instance = new MistPresetManager();
    }
}
