/*
 * Describes one resource: its identity (type, name and version), where its file lives, how it is
 * downloaded and downgraded, and the timing and error details of loading it. Room persists the id
 * and the @ColumnInfo fields into Templates, while @Ignore fields live only in memory. A resource
 * can hold named children in childResMap, and each child points back through parent. clone copies
 * the object shallowly and, when isEnableFixClone allows, deep-copies the children as well. Every
 * method first offers the call to the static hook and returns the hook's result when InstrumentAPI
 * accepts the key.
 */
package me.ele.android.oblevel.res.model;

import android.text.TextUtils;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import app.oblevel.download.FreshResManager;
import app.file.AppLog;
import app.res.ResInitialize;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Entity
public class ResModel implements Serializable, Cloneable {
    private static transient ISurgeon $surgeonFlag;

    private static final String TAG = ResModel.class.getSimpleName();

    public static final String TYPE_MIST_PACKAGE = "mistp";
    public static final String TYPE_MIST_BINARY = "mistb";
    public static final String TYPE_MIST = "mist";
    public static final String TYPE_WEEX = "weex";
    public static final String TYPE_H5 = "h5";
    public static final String TYPE_OBLEVEL = "oblevel";
    public static final String TYPE_STYLE = "style";
    public static final String TYPE_JS = "js";
    public static final String TYPE_JSON = "json";
    public static final String TYPE_NATIVE = "native";
    public static final String TYPE_GZIP = "gzip";
    // 模版资源下载策略
    public static final String DOWNLOAD_STRAtEGY_SYNC = "sync";
    public static final String DOWNLOAD_STRAtEGY_PREPUSH = "prepush";
    public static final String DOWNLOAD_STRAtEGY_ASYNC = "async";
    // 模版资源降级策略
    public static final String DOWNGRADE_STRATEGY_PRESET = "preset";
    public static final String DOWNGRADE_STRATEGY_LATEST = "latest";
    // 模版加载路径
    public static final String SOURCE_PRESET = "preset";
    public static final String SOURCE_PRESET_GZIP = "preset_gzip";
    public static final String SOURCE_MEMORY = "memory";
    public static final String SOURCE_DISK = "disk";
    public static final String SOURCE_DEV = "dev";

    /**
     * Starts as a ConcurrentHashMap, which rejects null keys and values. A deep clone replaces it
     * with a plain HashMap, which accepts them.
     */
    @Ignore
    private Map<String, ResModel> childResMap = new ConcurrentHashMap<>();
    @Ignore
    public String cacheKey;
    /**
     * Defaults to "UNKNOW". getSceneName falls back to the parent's name or the package name only
     * when this field is later set to empty or null directly.
     */
    @Ignore
    public String sceneName = "UNKNOW";// 场景名称
    @Ignore
    public Map<String, Object> extras = new HashMap<>(); // 自定义
    @Ignore
    public ResModel parent;
    @Ignore
    public String source;
    @Ignore
    public boolean gzip;// 是否是gzip模板


    /**
     * Integer rather than int, so it can be null. The table declares id as INTEGER PRIMARY KEY
     * AUTOINCREMENT, so SQLite assigns a value to a row inserted with a null id.
     */
    @PrimaryKey
    public Integer id; // 数据库的主键
    @ColumnInfo
    public String uniqueId; // 用于模板缓存的唯一键, 规则为: ${name}@${version}.${type}
    @Ignore
    public String uniqueIdWithoutVersion; // 不含版本的唯一键, 规则为: ${name}.${type}
    @ColumnInfo
    public String type; // 资源类型
    @ColumnInfo
    public String name;// 资源名称
    @ColumnInfo
    public int version;// 资源文件的版本
    @Ignore
    public String md5;
    @Ignore
    public String url;
    @Ignore
    public long size;
    @Ignore
    public String downloadStrategy;
    @Ignore
    public String downgradeStrategy;
    /**
     * Excluded from fastjson output and from the database; toString shows only whether it is
     * present.
     */
    @JSONField(serialize = false)
    @Ignore
    public Object fileData;
    @ColumnInfo
    public String fileMd5;
    @Ignore
    public int fileVersion;
    @Ignore
    public String fileUniqueId;
    @ColumnInfo
    public String filePath;
    @ColumnInfo
    public String exeType;

    @Ignore
    public String pageId;

    @Ignore
    public boolean preferAssetVersion;
    @Ignore
    public boolean isAsset;
    @Ignore
    public boolean isPreset;
    @Ignore
    public boolean isLoadStrategyLarger;
    @Ignore
    public String unZipedDirPath;
    @Ignore
    public boolean unzip = false;
    @Ignore
    public boolean isUseNew = false;
    @Ignore
    public boolean isFromTemplateModelCache = false;
    @Ignore
    public String loadErrorCode;
    @Ignore
    public String loadErrorMessage;
    @Ignore
    public long downloadTime;//下载时间
    @Ignore
    public long loadTime;//模版加载时间
    @Ignore
    public long fileTime;//文件读取时间
    @Ignore
    public long parseTime;//模版解析时间
    @Ignore
    public String downloadErrorCode;
    @Ignore
    public String downloadErrorMessage;
    @Ignore
    public long downloadStartTime;
    @Ignore
    public int downloadTaskId;
    @Ignore
    public boolean isResponseGzip;
    @JSONField(serialize = false)
    @Ignore
    public Object parseData;//存放文件结构化之后的数据

    @Ignore
    public ResModel() {
        uniqueId = uniqueId(type, name, version);
        uniqueIdWithoutVersion = uniqueIdWithoutVersion(type, name);
    }

    /**
     * This is true whenever FreshResManager is enabled. Otherwise it is true only when the
     * "oblevel-res" config has fixClone exactly "1", and a null config means false. It is re-read
     * on every clone call, including each nested child clone.
     */
    public static boolean isEnableFixClone() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Boolean) surgeon.surgeon$dispatch("3", new Object[0]);
        }
        if (FreshResManager.isEnabled()) {
            return true;
        }

        Map<String, String> configs =
                ResInitialize.getRemoteConfig().getConfigs("oblevel-res");
        if (configs == null) {
            return false;
        }
        return TextUtils.equals(configs.get("fixClone"), "1");
    }

    /**
     * The ids are computed once here. Changing type, name or version later does not update
     * uniqueId or uniqueIdWithoutVersion.
     */
    public ResModel(String type, String name, int version) {
        super();
        this.type = type;
        this.name = name;
        this.version = version;
        uniqueId = uniqueId(type, name, version);
        uniqueIdWithoutVersion = uniqueIdWithoutVersion(type, name);
    }

    public ResModel(ResModel parent, String type, String name) {
        super();
        this.type = type;
        this.name = name;
        this.parent = parent;
        this.source = parent.source;
        uniqueId = parent.uniqueId + uniqueIdWithoutVersion(type, name);
        uniqueIdWithoutVersion = parent.uniqueIdWithoutVersion + uniqueIdWithoutVersion(type, name);
    }

    public static String uniqueId(String type, String name, int version) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String) surgeon.surgeon$dispatch("7", new Object[]{type, name, version});
        }
        return name + "@" + version + "." + type;
    }

    public static String uniqueIdWithoutVersion(String type, String name) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (String) surgeon.surgeon$dispatch("8", new Object[]{type, name});
        }
        // Example: type "mist" and name "home" yield "home.mist".
        return name + "." + type;
    }

    @Override
    public ResModel clone() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (ResModel) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        ResModel resModel = null;
        try {
            // Object.clone copies fields shallowly. The copy shares childResMap, extras, parent
            // and the data objects with this one, until the block below replaces the child map.
            resModel = (ResModel) super.clone();
            // When isEnableFixClone is false, the clone keeps the same childResMap instance, so a
            // child put through either object shows up in both.
            if (!isEnableFixClone()) {
                AppLog.info(TAG, "fixClone disable: " + uniqueId);
                return resModel;
            }
            AppLog.info(TAG, "fixClone enable: " + uniqueId);

            //clone childResMap
            Map<String, ResModel> clonemap = new HashMap<>();
            // Each child is cloned recursively, which re-reads isEnableFixClone at every level.
            // Each cloned child is then re-parented, so it points to the new copy rather than to
            // the original.
            for (Iterator<String> it = childResMap.keySet().iterator(); it.hasNext(); ) {
                String key = it.next();
                ResModel model = childResMap.get(key).clone();
                model.parent = resModel;
                clonemap.put(key, model);
            }
            resModel.childResMap = clonemap;
        } catch (CloneNotSupportedException e) {
            // 永远不会走进这里
            AppLog.error(TAG, "【clone】error : " + e.getMessage());
        }
        // Null only if the CloneNotSupportedException branch runs.
        return resModel;
    }

    public Map<String, ResModel> getChildResMap() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            return (Map<String, ResModel>) surgeon.surgeon$dispatch("18", new Object[]{this});
        }
        // Returns the live map, not a copy, so changes made through it alter this resource's
        // children.
        return childResMap;
    }

    public ResModel getChildRes(String key) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            return (ResModel) surgeon.surgeon$dispatch("17", new Object[]{this, key});
        }
        // Hands back a clone, so callers can modify the result without touching the stored child.
        // A missing key yields null.
        ResModel clone = childResMap.get(key);
        if (clone != null) {
            clone = clone.clone();
        }
        return clone;
    }

    public void putChildRes(String key, ResModel childRes) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            surgeon.surgeon$dispatch("15", new Object[]{this, key, childRes});
            return;
        }
        // Stores the given object itself, not a copy.
        childResMap.put(key, childRes);
    }

    public void putAllChildRes(Map<String, ResModel> childRes) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{this, childRes});
            return;
        }
        // A null map is ignored. On the original ConcurrentHashMap, a null key or value inside the
        // map throws NullPointerException.
        if (childRes == null) {
            return;
        }
        childResMap.putAll(childRes);
    }

    @Ignore
    public boolean isPage;

    public boolean isPage() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (Boolean) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        return isPage;
    }

    public ResModel setPage(boolean isPage) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (ResModel) surgeon.surgeon$dispatch("11", new Object[]{this, isPage});
        }
        this.isPage = isPage;
        return this;
    }

    public boolean isWorker() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (Boolean) surgeon.surgeon$dispatch("10", new Object[]{this});
        }
        // True only when exeType is exactly "worker"; a null exeType gives false.
        return TextUtils.equals("worker", exeType);
    }

    public boolean isMist() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            return (Boolean) surgeon.surgeon$dispatch("12", new Object[]{this});
        }
        return TextUtils.equals("mist", type);
    }

    public boolean isMistPackage() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (Boolean) surgeon.surgeon$dispatch("13", new Object[]{this});
        }
        return TextUtils.equals("mistp", type);
    }

    public boolean isMistPackageChild() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            return (Boolean) surgeon.surgeon$dispatch("14", new Object[]{this});
        }
        // A resource that is not a package counts as a package child once unZipedDirPath is
        // non-empty. A "mistp" resource never counts, whatever its path.
        return !isMistPackage() && !TextUtils.isEmpty(this.unZipedDirPath);
    }

    public String getCacheKey() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            return (String) surgeon.surgeon$dispatch("21", new Object[]{this});
        }
        // Falls back to uniqueId when cacheKey is null or empty, so a blank custom key never hides
        // the default one.
        if (isCacheKeyEmpty()) {
            return uniqueId;
        }
        return cacheKey;
    }

    public boolean isCacheKeyEmpty() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            return (Boolean) surgeon.surgeon$dispatch("22", new Object[]{this});
        }
        return TextUtils.isEmpty(cacheKey);
    }

    public void setCacheKey(String cacheKey) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            surgeon.surgeon$dispatch("23", new Object[]{this, cacheKey});
            return;
        }
        this.cacheKey = cacheKey;
    }

    public boolean validate() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        // Only type and name are checked. A model with no version, url or md5 still passes.
        if (type == null || name == null) {
            AppLog.error(TAG, "【validate] error: " + toString());
            return false;
        }
        return true;
    }

    public String getSceneName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            return (String) surgeon.surgeon$dispatch("20", new Object[]{this});
        }
        // 场景名称
        if (TextUtils.isEmpty(sceneName)) {
            // Reached only when sceneName is null or empty. Example: a child reports its parent's
            // name, a root "mistp" reports its own name, and anything else reports "UNKNOW".
            if (parent != null) {
                // 子资源
                return parent.name;
            } else if (isMistPackage()) {
                return name;
            } else {
                return "UNKNOW";
            }
        }
        return sceneName;
    }

    public ResModel setSceneName(String sceneName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            return (ResModel) surgeon.surgeon$dispatch("19", new Object[]{this, sceneName});
        }
        // Empty or null input is stored as "UNKNOW", so a value set through this setter never
        // reaches the fallback in getSceneName.
        this.sceneName = TextUtils.isEmpty(sceneName) ? "UNKNOW" : sceneName;
        return this;
    }

    public static String unZipedFilePath(File mistpFile, String unZipedDirPath, String name, int version) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (String) surgeon.surgeon$dispatch("6", new Object[]{mistpFile, unZipedDirPath, name, version});
        }
        // Example: directory "/a/res", dir path "tpl", name "home" and version 3 give
        // "/a/res/home@3@tpl/". The result always ends with the separator.
        return mistpFile.getAbsolutePath() + File.separator +
                name + "@" + version + "@" + unZipedDirPath + File.separator;
    }


    public static String unZipedFilePath(String mistpFilePath, String unZipedDirPath, String name, int version) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{mistpFilePath, unZipedDirPath, name, version});
        }
        // Resolves against the folder that holds the package file, so "/a/res/pkg.mistp" uses
        // "/a/res". For a bare file name getParentFile returns null, and the File overload then
        // throws NullPointerException.
        return unZipedFilePath(new File(mistpFilePath).getParentFile(), unZipedDirPath, name, version);
    }

    public static String unZipedFilePath(String mistpFilePath, ResModel mistPackageChildChild) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (String) surgeon.surgeon$dispatch("4", new Object[]{mistpFilePath, mistPackageChildChild});
        }
        // Passes the child's type as the unzipped-directory segment, along with its name and
        // version, so the path reads name@version@type/ under the package's folder.
        return unZipedFilePath(mistpFilePath, mistPackageChildChild.type, mistPackageChildChild.name, mistPackageChildChild.version);
    }

    @Override
    public String toString() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "24")) {
            return (String) surgeon.surgeon$dispatch("24", new Object[]{this});
        }
        // fileData appears only as true or false, so large payloads never enter the string.
        // parseData, extras and the timing fields are left out.
        return "ResModel{" +
                "source='" + source + '\'' +
                ", id=" + id +
                ", uniqueId='" + uniqueId + '\'' +
                ", uniqueIdWithoutVersion='" + uniqueIdWithoutVersion + '\'' +
                ", fileData='" + (fileData != null) + '\'' +
                ", type='" + type + '\'' +
                ", name='" + name + '\'' +
                ", version=" + version +
                ", md5='" + md5 + '\'' +
                ", url='" + url + '\'' +
                ", size=" + size +
                ", downloadStrategy='" + downloadStrategy + '\'' +
                ", downgradeStrategy='" + downgradeStrategy + '\'' +
                ", fileMd5='" + fileMd5 + '\'' +
                ", fileVersion=" + fileVersion +
                ", fileUniqueId='" + fileUniqueId + '\'' +
                ", filePath='" + filePath + '\'' +
                ", exeType ='" + exeType + '\'' +
                '}';
    }
}
