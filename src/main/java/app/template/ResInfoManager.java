/*
 * Keeps an in-memory registry of resource models, indexed both by versioned id and by version-less
 * id and mirrored in a database table, plus a separate map of preset models read from an asset
 * JSON file. init fills the registry from database rows first, then parses the presets and raises
 * a flag. putDownloadResInfo checks a model, hashes its file, reconciles an oblevel model's
 * version with the version in its JSON, then records it in both indexes. removeResModel undoes
 * this in both indexes and the database. Each method first offers the call to the hot-patch hook
 * under its own key and returns the hook's result when the hook supports that key.
 */
package app.template;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import app.file.AppLog;
import app.file.FileUtil;
import app.file.Md5Util;
import app.res.ResInitialize;
import me.ele.android.oblevel.res.db.ResDatabase;
import me.ele.android.oblevel.res.model.ResModel;

public class ResInfoManager {
    private static final String TAG = "ResInfoManager";

    // Hot-patch hook, looked up by name at runtime
    private static transient ISurgeon $surgeonFlag;

    /**
     * uniqueId -> ResModel
     */
    private final ConcurrentHashMap<String, ResModel> resById;

    /**
     * uniqueIdWithoutVersion -> TreeSet<ResModel>
     */
    private final ConcurrentHashMap<String, TreeSet<ResModel>> versionSets;

    /**
     * 本地预置模版信息
     */

    private final ConcurrentHashMap<String, ResModel> presetModels;

    /**
     * Set only by syncAssetInfo, and only after the asset JSON was read and parsed; missing or
     * unparsable assets leave it false.
     */
    private AtomicBoolean presetLoaded;

    /**
     * Private so all access goes through getInstance; every index starts empty until init or a put
     * fills it.
     */
    private ResInfoManager() {
        resById = new ConcurrentHashMap<>();
        versionSets = new ConcurrentHashMap<>();
        presetModels = new ConcurrentHashMap<>();

        presetLoaded = new AtomicBoolean(false);
    }

    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference before the
     * constructor has finished.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private static volatile ResInfoManager instance = null;

    public static ResInfoManager getInstance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (ResInfoManager) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        if (instance == null) {
            synchronized (ResInfoManager.class) {
                if (instance == null) {
                    instance = new ResInfoManager();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized on the same monitor as insertDatabase and deleteDatabase, so a full read never
     * interleaves with a write made through this manager.
     */
    @SuppressWarnings("unchecked")
    private synchronized List<ResModel> loadFromDatabase() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            return (List<ResModel>) surgeon.surgeon$dispatch("15", new Object[]{this});
        }
        // The result may be null or empty; syncResDatabase treats both as no data.
        return ResDatabase.getInstance(ResInitialize.getApplication()).getTemplateDao().getAllTemplates();
    }

    /**
     * Invalid models are skipped, and any DAO failure is logged and swallowed, so callers such as
     * removeResModel keep their in-memory removal whatever the database does.
     */
    public synchronized void deleteDatabase(final ResModel module) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, module});
            return;
        }
        AppLog.debug(TAG, "【deleteDatabase】name: " + module.uniqueId);
        if (!module.validate()) {
            return;
        }

        try {
            ResDatabase.getInstance(ResInitialize.getApplication()).getTemplateDao().deleteTemplate(module);
        } catch (Throwable e) {
            AppLog.errorWithThrowable(TAG, "【deleteDatabase】error", e);
        }

    }

    /**
     * Returns null rather than an empty list when no presets are loaded, so callers must
     * null-check; isPresetLoaded tells that case apart from not yet loaded.
     */
    @SuppressWarnings("unchecked")
    public List<ResModel> getPresetModels() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            return (List<ResModel>) surgeon.surgeon$dispatch("20", new Object[]{this});
        }
        if (presetModels.isEmpty()) {
            return null;
        }

        List<ResModel> resModelList = new ArrayList<>(presetModels.size());
        // A snapshot of the concurrent map is copied first; list order follows HashMap iteration
        // and is unspecified.
        Map<String, ResModel> presetMap = new HashMap<>(presetModels);
        Iterator<Map.Entry<String, ResModel>> iterator = presetMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, ResModel> entry = iterator.next();
            resModelList.add(entry.getValue());
        }
        return resModelList;
    }

    /**
     * Exact lookup by versioned id; a miss only logs a warning and returns null.
     */
    public ResModel getResModel(String unique) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (ResModel) surgeon.surgeon$dispatch("5", new Object[]{this, unique});
        }
        ResModel module = resById.get(unique);
        if (module == null) {
            AppLog.warn(TAG, "【getResModel】return null : " + unique + " 没有找到预置模版信息");
        }
        return module;
    }

    /**
     * Version sets are sorted by descending version, so first() is the highest version, e.g.
     * versions 3, 5 and 4 give the model with version 5.
     */
    public ResModel getLatestResModel(String uniqueIdWithoutVersion) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (ResModel) surgeon.surgeon$dispatch("8", new Object[]{this, uniqueIdWithoutVersion});
        }
        if (TextUtils.isEmpty(uniqueIdWithoutVersion)) {
            return null;
        }
        TreeSet<ResModel> modules = versionSets.get(uniqueIdWithoutVersion);
        if (modules == null) {
            return null;
        }
        return modules.first();
    }

    /**
     * Reads only the asset presets, keyed by version-less id; downloaded models are never stored
     * here.
     */
    public ResModel getPresetResModel(String uniqueIdWithoutVersion) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            return (ResModel) surgeon.surgeon$dispatch("18", new Object[]{this, uniqueIdWithoutVersion});
        }
        if (TextUtils.isEmpty(uniqueIdWithoutVersion)) {
            return null;
        }
        ResModel resModel = presetModels.get(uniqueIdWithoutVersion);
        return resModel;
    }

    /**
     * put 添加模版信息
     * 注意：会尝试读取jsonFile文件的数据
     */
    public void putDownloadResInfo(final ResModel module) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, module});
            return;
        }
        // Models failing validate are dropped silently, with nothing stored or written.
        if (!module.validate()) {
            return;
        }

        // A file path is required even for mist packages, although only other types read the file.
        if (TextUtils.isEmpty(module.filePath)) {
            AppLog.error(TAG, "【validate] error: filePath is null");
            return;
        }

        String fileData = null;
        // Mist packages skip reading and hashing, so fileData stays null and the final log reports
        // false.
        if (!module.isMistPackage()) {
            fileData = FileUtil.readFileString(module.filePath);
            if (TextUtils.isEmpty(fileData)) {
                AppLog.error(TAG, "【validate] error: fileContent is null");
                return;
            }
            // The hash of the file text overwrites whatever fileMd5 the model arrived with.
            module.fileMd5 = Md5Util.hashString(fileData);

            // For oblevel files the version inside the JSON wins over the one on the model.
            if (TextUtils.equals(module.type, "oblevel")) {
                JSONObject jsonObject = JSON.parseObject(fileData);
                if (jsonObject != null) {
                    // A missing version, or one getInteger cannot convert, counts as 0, so a model
                    // announced as version 5 whose JSON has no version becomes version 0.
                    int fileVersion = 0;
                    try {
                        Integer versionValue = jsonObject.getInteger("version");
                        if (versionValue != null) {
                            fileVersion = versionValue;
                        }
                    } catch (JSONException e) {
                        AppLog.debug(TAG, "【putDownloadResInfo】oblevel version error: " + e.getMessage());
                    }

                    // Example: model version 5, JSON version 7, so version and fileVersion become
                    // 7, the id is rebuilt for 7 and the file is renamed to match.
                    if (fileVersion != module.version) {
                        AppLog.debug(TAG, "【putDownloadResInfo】the target version: " + module.version + ", the real version: " + fileVersion);
                        module.version = fileVersion;
                        module.fileVersion = fileVersion;

                        // update id
                        String uniqueId = ResModel.uniqueId(module.type, module.name, fileVersion);
                        // uniqueIdWithoutVersion is not rebuilt because type and name are
                        // unchanged, so the model stays in the same version set.
                        module.uniqueId = uniqueId;
                        // The model now points at the path renameFile returns, so later reads use
                        // the renamed file.
                        String newFilePath = FileUtil.renameFile(module.filePath, uniqueId);
                        module.filePath = newFilePath;
                        AppLog.debug(TAG, "【putDownloadResInfo】new file path: " + module.filePath);
                    }
                }
            }
        }


        // This put happens before the version-set check, so a model with the same uniqueId
        // replaces the stored one even when the set below rejects it.
        resById.put(module.uniqueId, module);

        TreeSet<ResModel> modules = versionSets.get(module.uniqueIdWithoutVersion);
        if (modules == null) {
            // Orders by descending version: comparing version 3 with version 5 gives 5 - 3 = 2,
            // placing 3 after 5; two models with equal versions compare as 0, so the set keeps
            // only the first.
            TreeSet<ResModel> treeSet = new TreeSet<>(new Comparator<ResModel>() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public int compare(ResModel model1, ResModel model2) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this, model1, model2});
                    }
                    return model2.version - model1.version;
                }
            });
            // The database row is written only when the set accepted the model; a same-version
            // duplicate updates resById but writes no row.
            boolean add = treeSet.add(module);
            if (add) {
                insertDatabase(module);
            }
            versionSets.put(module.uniqueIdWithoutVersion, treeSet);
        } else {
            boolean add = modules.add(module);
            if (add) {
                insertDatabase(module);
            }
        }
        AppLog.debug(TAG, "【putDownloadResInfo】put res model: " + module.name + ", filePath: " + module.filePath + ", fileData: " + (fileData != null));
    }

    /**
     * A null or empty list does nothing; each model is processed in list order, and one rejected
     * by validate does not stop the rest.
     */
    public void putDownloadResInfos(final List<ResModel> list) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, list});
            return;
        }
        if (list == null || list.size() == 0) {
            return;
        }

        for (ResModel module : list) {
            putDownloadResInfo(module);
        }
    }

    public void removeResModel(final ResModel module) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, module});
            return;
        }
        // The id map, the version set and the database row are all updated here.
        ResModel delete = resById.remove(module.uniqueId);
        if (delete == null) {
            return;
        }
        // The version-less id is rebuilt from the stored model's type and name rather than read
        // from its field.
        String uniqueIdWithoutVersion = ResModel.uniqueIdWithoutVersion(delete.type, delete.name);
        TreeSet<ResModel> modules = versionSets.get(uniqueIdWithoutVersion);
        if (modules != null) {
            // TreeSet removal uses the comparator, so any entry with the same version leaves the
            // set.
            modules.remove(delete);
            if (modules.isEmpty()) {
                // The two-argument remove drops the mapping only if it still points at this set.
                versionSets.remove(uniqueIdWithoutVersion, modules);
            }
        }
        deleteDatabase(delete);
    }

    /**
     * Public and synchronized like deleteDatabase; invalid models are skipped and DAO failures are
     * logged and swallowed, so the in-memory indexes are not rolled back.
     */
    public synchronized void insertDatabase(final ResModel module) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, module});
            return;
        }
        AppLog.debug(TAG, "【insertDatabase】name: " + module.uniqueId);
        if (!module.validate()) {
            return;
        }

        try {
            ResDatabase.getInstance(ResInitialize.getApplication()).getTemplateDao().insertTemplate(module);
        } catch (Throwable e) {
            AppLog.errorWithThrowable(TAG, "【insertDatabase】error", e);
        }

    }

    /**
     * 从assets中读取预置模板信息
     */
    public void syncAssetInfo() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{this});
            return;
        }
        String jsonValue = FileUtil.readAssetString(ResInitialize.getApplication().getResources(), "oblevel_mist_preset.json");
        if (jsonValue == null) {
            AppLog.error(TAG, "【syncAssetInfo】oblevel_mist_preset.json is empty");
            return;
        }

        JSONObject jsonObject = JSON.parseObject(jsonValue);
        if (jsonObject == null) {
            AppLog.error(TAG, "【syncAssetInfo】oblevel_mist_preset.json is empty");
            return;
        }

        Set<Map.Entry<String, Object>> presets = jsonObject.entrySet();
        for (Map.Entry<String, Object> entry : presets) {
            ResModel resModel = null;
            // Only keys with exactly two dot-separated parts are kept, and the first part becomes
            // the model name, e.g. key "a.b" gives name "a".
            String[] split = entry.getKey().split("\\.");
            if (split == null || split.length != 2) {
                continue;
            }

            // Entries whose value is not a JSON object yield no model and are skipped below.
            if (entry.getValue() instanceof JSONObject) {
                JSONObject preset = (JSONObject) entry.getValue();
                int version = preset.getInteger("version");
                String type = preset.getString("type");
                String md5 = preset.getString("md5");
                Boolean gzip = preset.getBoolean("gzip");
                String exeType = preset.getString("exeType");
                Boolean isLoadStrategyLarger = preset.getBoolean("isLoadStrategyLarger");

                // Presets without a type default to mist.
                if (TextUtils.isEmpty(type)) {
                    type = "mist";
                }

                resModel = new ResModel(type, split[0], version);
                resModel.fileMd5 = md5;
                // Absent boolean flags count as false.
                resModel.gzip = gzip != null && gzip;
                resModel.isLoadStrategyLarger = isLoadStrategyLarger != null && isLoadStrategyLarger;
                resModel.exeType = exeType;
                resModel.isPreset = true;

                // Mist packages use their name as scene name.
                if (resModel.isMistPackage()) {
                    resModel.sceneName = resModel.name;
                }
            }
            if (resModel == null) {
                continue;
            }
            // Keyed by version-less id, so a later entry with the same type and name replaces an
            // earlier one.
            presetModels.put(resModel.uniqueIdWithoutVersion, resModel);
        }

        // Set even when no entry produced a model, so true means the file was parsed, not that
        // presets exist.
        presetLoaded.set(true);

    }

    /**
     * 从本地db读取数据
     */
    public void syncResDatabase() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        // Rows go into both indexes but are never written back to the database, unlike
        // putDownloadResInfo.
        List<ResModel> list = loadFromDatabase();
        if (list == null || list.size() == 0) {
            AppLog.debug(TAG, "【syncResDatabase】no data");
            return;
        }
        AppLog.debug(TAG, "【syncResDatabase data size : " + list.size());
        for (ResModel module : list) {
            String unique = module.uniqueId;
            // The version-less id is recomputed from type and name rather than taken from the
            // stored row.
            String uniqueIdWithoutVersion = ResModel.uniqueIdWithoutVersion(module.type, module.name);
            resById.put(unique, module);
            TreeSet<ResModel> modules = versionSets.get(uniqueIdWithoutVersion);
            if (modules == null) {
                // Same descending-version order as in putDownloadResInfo; rows with equal versions
                // under one version-less id collapse to the first loaded, though each stays in
                // resById.
                TreeSet<ResModel> treeSet = new TreeSet<>(new Comparator<ResModel>() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public int compare(ResModel model1, ResModel model2) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1")) {
                            return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this, model1, model2});
                        }
                        return model2.version - model1.version;
                    }
                });
                treeSet.add(module);
                versionSets.put(uniqueIdWithoutVersion, treeSet);
            } else {
                modules.add(module);
            }
        }
    }


    public void init() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        // The two syncs fill separate maps, so neither depends on the other; only the second
        // raises the preset flag.
        syncResDatabase();
        syncAssetInfo();
    }

    /**
     * Lets callers tell not yet loaded from loaded but empty, since getPresetModels returns null
     * in both cases.
     */
    public boolean isPresetLoaded() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            return (Boolean) surgeon.surgeon$dispatch("17", new Object[]{this});
        }
        return presetLoaded.get();
    }

}
