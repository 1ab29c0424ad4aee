/*
 * Finds the content for a ResModel by trying several sources in a fixed order and writes what it
 * finds back onto the caller's model. The sources are a developer directory (debug only), an
 * in-memory LRU or pinned cache, the file of a package child, preset app assets, and downloaded
 * files on disk. getLocalRes sets the order and the fallbacks. The disk, preset and child loaders
 * also store a clone in the memory cache through putResModel, so a later memory lookup can hit.
 * Mist packages are unzipped to a directory, checked against the md5 entries in their config.json,
 * and split into child models that getPackageChildRes loads one at a time. Each method, and the
 * cache's sizeOf, first offers the call to the static ISurgeon field through
 * InstrumentAPI.support, and if that succeeds it returns the dispatched result.
 */
package app.res;

import android.os.Debug;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.ArraySet;
import android.util.LruCache;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.file.AppLog;
import app.file.DigestResult;
import app.file.FileUtil;
import app.file.Md5Util;
import app.template.ResInfoManager;
import me.ele.android.oblevel.res.model.ResModel;

public class ResManager {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Cache capacity in the units sizeOf returns: the native heap size cast to int, divided by 8,
     * with a floor of 4096. For example, a heap of 268435456 bytes gives 33554432 units. A heap
     * under 32768 bytes falls back to 4096.
     */
    private static final int maxCacheSize = Math.max((int) android.os.Debug.getNativeHeapSize() / 8, 4096);
    /**
     * Memory cache keyed by a file uniqueId. Values are the clones that putResModel makes, so
     * changing a caller's model later does not change the cached entry. When the summed size goes
     * over maxCacheSize, the least recently used entries are evicted.
     */
    private final LruCache<String, ResModel> memoryCache = new LruCache<String, ResModel>(maxCacheSize) {
        private static transient ISurgeon $surgeonFlag;

        @Override
        protected int sizeOf(String key, ResModel value) {
            ISurgeon surgeon =$surgeonFlag;
            if(InstrumentAPI.support(surgeon,"1")) {
                return (Integer) surgeon.surgeon$dispatch("1",new Object[]{this,key,value});
            }
            if (value == null || value.fileData == null) {
                return 0;
            }
            if (value.fileData instanceof String) {
                return ((String) value.fileData).length()*4;
            }
            if (value.fileData instanceof byte[]) {
                return ((byte[]) value.fileData).length;
            }
            return 0;
        }
    };

    /**
     * Cache that putResModel and getMemoryRes use only when pin is true. It has no size limit or
     * eviction, and ConcurrentHashMap makes its get and put calls safe across threads.
     */
    private final Map<String, ResModel> pinnedCache = new ConcurrentHashMap<>();

    private static volatile ResManager instance;

    private ResManager() {

    }

    /**
     * Lazy singleton with double-checked locking. The volatile field makes sure a thread that sees
     * a non-null instance also sees it fully constructed.
     */
    public static ResManager getInstance() {
        ISurgeon surgeon =$surgeonFlag;
        if(InstrumentAPI.support(surgeon,"1")) {
            return (ResManager) surgeon.surgeon$dispatch("1",new Object[0]);
        }
        if (instance == null) {
            synchronized (ResManager.class) {
                if (instance == null) {
                    instance = new ResManager();
                }
            }
        }
        return instance;
    }

    /**
     * When true, getLocalRes skips the disk step and the downgrade comparison against the preset.
     * getPresetRes also reads it when deciding whether a mistb preset may differ in version.
     */
    public static boolean diskDisabled = false;

    /**
     * Makes isMistbTemplate return true for every name, but only while ResInitialize reports debug
     * mode.
     */
    public static boolean forceMistb = false;

    public static volatile boolean loaded = false;

    /**
     * Shortcut with no md5 check and no mistb variant.
     */
    public boolean getLocalResSimple(ResModel resModel) {
        ISurgeon surgeon =$surgeonFlag;
        if(InstrumentAPI.support(surgeon,"2")) {
            return (Boolean) surgeon.surgeon$dispatch("2",new Object[]{this,resModel});
        }
        return getLocalResWithMd5(resModel, false);
    }

    /**
     * Same as getLocalRes with the mistb variant turned off.
     */
    public boolean getLocalResWithMd5(ResModel resModel, boolean compareMd5) {
        ISurgeon surgeon =$surgeonFlag;
        if(InstrumentAPI.support(surgeon,"3")) {
            return (Boolean) surgeon.surgeon$dispatch("3",new Object[]{this,resModel,Boolean.valueOf(compareMd5)});
        }
        return getLocalRes(resModel, compareMd5, false);
    }

    /**
     * Tries sources in order and stops at the first one that succeeds. The order is dev, then
     * memory, then package child. Next comes preset before disk when preferAssetVersion is set, or
     * disk before preset otherwise. Each loader fills resModel's file fields and sets source to
     * the winning source. The result is true only if a loader succeeded and fileData ended up
     * non-null. A null resModel returns false at once.
     */
    public boolean getLocalRes(ResModel resModel, boolean compareMd5, boolean checkmistb) {
        ISurgeon surgeon =$surgeonFlag;
        if(InstrumentAPI.support(surgeon,"4")) {
            return (Boolean) surgeon.surgeon$dispatch("4",new Object[]{this,resModel,Boolean.valueOf(compareMd5),Boolean.valueOf(checkmistb)});
        }
        if (resModel == null) {
            AppLog.error("ResManager", "\u3010getLocalRes\u3011resModel param is null");
            return false;
        }
        boolean success = false;
        // A side copy that carries the mistb identity of the same name and version. Its fields are
        // copied onto resModel only when a mistb load on it succeeds. Otherwise resModel keeps its
        // own type and uniqueId.
        ResModel mistbModel = resModel.clone();
        mistbModel.type = "mistb";
        mistbModel.uniqueId = ResModel.uniqueId("mistb", resModel.name, resModel.version);
        mistbModel.uniqueIdWithoutVersion = ResModel.uniqueIdWithoutVersion("mistb", resModel.name);
        /* 获取应用内部资源 */
        if (ResInitialize.isDebugEnabled()) {
            // Used only in debug mode, and takes precedence over every cache and file.
            success = getDevRes(resModel);
            if (success) {
                resModel.source = "dev";
            }
        }

        /* 获取内存资源 */
        if (!success) {
            // Looks in the non-pinned cache only. With checkmistb set, a whitelisted template is
            // looked up under its mistb uniqueId instead of its own.
            success = getMemoryRes(resModel, false, compareMd5, checkmistb);
            if (resModel.fileUniqueId == null) {
                AppLog.info("ResManager", "getMemoryRes fileUniqueId = null, uniqueId = " + resModel.uniqueId);
            }
            AppLog.info("ResManager", "getLocalRes memory loadSuccess = " + success + ", uniqueId = " + resModel.uniqueId + ", hashCode = " + resModel.hashCode() + ", fileData is null " + (resModel.fileData == null));
            if (success) {
                resModel.source = "memory";
            }
        }

        /* 获取 mistp 子资源的内存缓存 */
        if (!success && resModel.isMistPackageChild()) {
            /* 子资源没有从缓存获取到，则需要去解析 mistp 文件 */
            success = getPackageChildRes(resModel);
            AppLog.info("ResManager", "getLocalRes getPackageChildRes loadSuccess = " + success + ", uniqueId = " + resModel.uniqueId + ", hashCode = " + resModel.hashCode() + ", fileData is null " + (resModel.fileData == null));
            // A package child reaches this step only when it missed the memory cache. Its result
            // is final whether it succeeds or fails: the preset and disk steps below never run for
            // a child.
            if (success && resModel.fileData != null) {
                if (ResInitialize.isDebugEnabled()) {
                    AppLog.debug("ResManager", "\u3010getLocalRes\u3011\u3010" + resModel.uniqueId + "\u3011 done\uff0c" + "the target res model\uff1a" + resModel.toString());
                }
                return true;
            } else {
                AppLog.error("ResManager", "\u3010getLocalRes\u3011\u3010" + resModel.uniqueId + "\u3011 resModel load failed getPackageChildRes fail");
                return false;
            }
        }

        // preferAssetVersion moves the preset lookup ahead of the disk lookup. The mirrored block
        // after the disk step then does not run.
        if (!success && resModel.preferAssetVersion) {
            // The mistb preset is tried first and always without md5 comparison. The normal preset
            // is tried only if it fails.
            if (checkmistb && isMistbTemplate(resModel.name)) {
                success = getPresetRes(mistbModel, false);
                AppLog.info("ResManager", "getLocalRes getPresetRes mistb loadSuccess = " + success + ", uniqueId = " + resModel.uniqueId + ", hashCode = " + resModel.hashCode() + ", fileData is null " + (resModel.fileData == null));
            }
            if (!success) {
                success = getPresetRes(resModel, compareMd5);
                AppLog.info("ResManager", "getLocalRes getPresetRes loadSuccess = " + success + ", uniqueId = " + resModel.uniqueId + ", hashCode = " + resModel.hashCode() + ", fileData is null " + (resModel.fileData == null));
            }else{
                // The mistb load filled mistbModel, not resModel. So its children, paths, file
                // identity, data, gzip flag and type are copied across, while resModel keeps its
                // own uniqueId and name.
                resModel.putAllChildRes(mistbModel.getChildResMap());
                resModel.unZipedDirPath = mistbModel.unZipedDirPath;
                resModel.fileUniqueId = mistbModel.uniqueId;
                resModel.fileVersion = mistbModel.version;
                resModel.fileMd5 = mistbModel.fileMd5;
                resModel.filePath = mistbModel.filePath;
                resModel.fileData = mistbModel.fileData;
                resModel.isPreset = true;
                resModel.gzip = mistbModel.gzip;
                resModel.type = mistbModel.type;
            }
            if (success) {
                if (resModel.gzip) {
                    resModel.source = "preset_gzip";
                } else {
                    resModel.source = "preset";
                }
            }
        }

        // Disk lookup, mistb variant first, with the same copy-back as the preset step but with
        // isPreset set to false.
        if (!success && !diskDisabled) {
            if (checkmistb && isMistbTemplate(resModel.name)) {
                success = getDiskRes(mistbModel, false);
                AppLog.info("ResManager", "getLocalRes getDiskRes mistb loadSuccess = " + success + ", uniqueId = " + resModel.uniqueId + ", hashCode = " + resModel.hashCode() + ", fileData is null " + (resModel.fileData == null));
            }
            if (!success) {
                success = getDiskRes(resModel, compareMd5);
                AppLog.info("ResManager", "getLocalRes getDiskRes loadSuccess = " + success + ", uniqueId = " + resModel.uniqueId + ", hashCode = " + resModel.hashCode() + ", fileData is null " + (resModel.fileData == null));
            }else{
                resModel.putAllChildRes(mistbModel.getChildResMap());
                resModel.unZipedDirPath = mistbModel.unZipedDirPath;
                resModel.fileUniqueId = mistbModel.uniqueId;
                resModel.fileVersion = mistbModel.version;
                resModel.fileMd5 = mistbModel.fileMd5;
                resModel.filePath = mistbModel.filePath;
                resModel.fileData = mistbModel.fileData;
                resModel.isPreset = false;
                resModel.gzip = mistbModel.gzip;
                resModel.type = mistbModel.type;
            }
            if (success) {
                resModel.source = "disk";
            }
        }

        // Preset fallback for models that do not prefer assets. It runs only after memory and disk
        // have both missed.
        if (!success && !resModel.preferAssetVersion) {
            if (checkmistb && isMistbTemplate(resModel.name)) {
                success = getPresetRes(mistbModel, false);
                AppLog.info("ResManager", "getLocalRes getPresetRes mistb loadSuccess = " + success + ", uniqueId = " + resModel.uniqueId + ", hashCode = " + resModel.hashCode() + ", fileData is null " + (resModel.fileData == null));
            }
            if (!success) {
                success = getPresetRes(resModel, compareMd5);
                AppLog.info("ResManager", "getLocalRes getPresetRes loadSuccess = " + success + ", uniqueId = " + resModel.uniqueId + ", hashCode = " + resModel.hashCode() + ", fileData is null " + (resModel.fileData == null));
            }else{
                resModel.putAllChildRes(mistbModel.getChildResMap());
                resModel.unZipedDirPath = mistbModel.unZipedDirPath;
                resModel.fileUniqueId = mistbModel.uniqueId;
                resModel.fileVersion = mistbModel.version;
                resModel.fileMd5 = mistbModel.fileMd5;
                resModel.filePath = mistbModel.filePath;
                resModel.fileData = mistbModel.fileData;
                resModel.isPreset = true;
                resModel.gzip = mistbModel.gzip;
                resModel.type = mistbModel.type;
            }
            if (success) {
                if (resModel.gzip) {
                    resModel.source = "preset_gzip";
                } else {
                    resModel.source = "preset";
                }
            }
        } else { /* disk 降级到最新版本时，与预置资源比较版本 */
            // The else branch runs when a load already succeeded or preferAssetVersion is set. It
            // acts only when the winner was a disk file picked by the "latest" downgrade and that
            // file's version differs from the requested one. In that case the preset is tried as
            // well, and it wins if its version is at least as new.
            if (!diskDisabled && TextUtils.equals(resModel.source, "disk") && TextUtils.equals(resModel.downgradeStrategy, "latest")) {
                if (resModel.version != resModel.fileVersion) {
                    /* backup the latest disk info */
                    String filePath = resModel.filePath;
                    // Saves the disk result. getPresetRes writes fileUniqueId, fileVersion and
                    // fileMd5 onto resModel before its own checks, so even a failed preset attempt
                    // overwrites these fields. They are put back below if the disk file wins.
                    String fileUniqueId = resModel.fileUniqueId;
                    String fileMd5 = resModel.fileMd5;
                    Object fileData = resModel.fileData;
                    String type = resModel.type;
                    boolean gzip = resModel.gzip;
                    int ver = resModel.fileVersion;
                    String uniqueId = resModel.uniqueId;
                    String uniqueIdWOVersion = resModel.uniqueIdWithoutVersion;
                    /* get the preset res again */
                    boolean tryLatest = false;
                    if (checkmistb && isMistbTemplate(resModel.name)) {
                        tryLatest = getPresetRes(mistbModel, false);
                    }
                    if (!tryLatest) {
                        tryLatest = getPresetRes(resModel, compareMd5);
                    }else{
                        resModel.putAllChildRes(mistbModel.getChildResMap());
                        resModel.unZipedDirPath = mistbModel.unZipedDirPath;
                        resModel.fileUniqueId = mistbModel.uniqueId;
                        resModel.fileVersion = mistbModel.version;
                        resModel.fileMd5 = mistbModel.fileMd5;
                        resModel.filePath = mistbModel.filePath;
                        resModel.fileData = mistbModel.fileData;
                        resModel.isPreset = true;
                        resModel.gzip = mistbModel.gzip;
                        resModel.type = mistbModel.type;
                    }
                    // Example: version 5 is requested and the disk fallback returned version 3. A
                    // preset of version 4 or 3 replaces it and sets source to preset or
                    // preset_gzip. A preset of version 2, or a failed preset load, restores the
                    // saved disk fields.
                    if (tryLatest && resModel.fileVersion >= ver) {
                        AppLog.debug("ResManager", "\u3010getLocalRes\u3011\u3010" + resModel.uniqueId + "\u3011 the latest disk downgrade res version: " + ver + ", the preset res version: " + resModel.fileVersion);
                        if (resModel.gzip) {
                            resModel.source = "preset_gzip";
                        } else {
                            resModel.source = "preset";
                        }
                    } else {
                        AppLog.debug("ResManager", "\u3010getLocalRes\u3011\u3010" + resModel.uniqueId + "\u3011 the latest disk downgrade res version: " + ver + ", the preset res version: " + resModel.fileVersion);
                        // Restores every disk field that getPresetRes or the mistb copy may have
                        // changed, including type and gzip.
                        resModel.filePath = filePath;
                        resModel.fileUniqueId = fileUniqueId;
                        resModel.fileVersion = ver;
                        resModel.fileMd5 = fileMd5;
                        resModel.fileData = fileData;
                        resModel.source = "disk";
                        resModel.gzip = gzip;
                        resModel.type = type;
                        resModel.uniqueId = uniqueId;
                        resModel.uniqueIdWithoutVersion = uniqueIdWOVersion;
                    }
                }
            }
        }

        // A loader can report success with null fileData, for example a disk string read that hit
        // FileNotFoundException. This final check turns that case into a failure.
        if (success && resModel.fileData != null) {
            AppLog.debug("ResManager", "\u3010getLocalRes\u3011\u3010" + resModel.uniqueId + "\u3011 done\uff0c" + "the target res model\uff1a" + resModel.toString());
        } else {
            AppLog.error("ResManager", "\u3010getLocalRes\u3011\u3010" + resModel.uniqueId + "\u3011 resModel load failed, final loadSuccess is = " + success + ", fileData is null = " + (resModel.fileData == null));
            return false;
        }
        return true;
    }


    /**
     * Reads from the developer directory: first "eleme@<scene>#index" for page resources, then
     * "eleme@<name>". A plain file becomes String fileData. A mist package is unzipped and split
     * into children. The model gets fileVersion -1 and fileMd5 "dev". Nothing is put in the memory
     * cache, so each call reads the directory again.
     */
    public boolean getDevRes(ResModel resModel) {
        ISurgeon surgeon =$surgeonFlag;
        if(InstrumentAPI.support(surgeon,"11")) {
            return (Boolean) surgeon.surgeon$dispatch("11",new Object[]{this,resModel});
        }
        /* 开发者模式获取：从开发者目录读取资源 */

        if (resModel == null) {
            return false;
        }

        /* oblevel 直接返回 false  */
        if (TextUtils.equals(resModel.type, "oblevel")) {
            // Developer-directory lookup never serves oblevel resources.
            return false;
        }

        Object fileData = null;
        File file = null;
        String path = null;
        Map<String, ResModel> childResModelMap = null;

        // For a page, an index file that is missing or empty is not an error. The lookup falls
        // through to the name-based file below.
        if (resModel.isPage()) {
            String name = "eleme@" + resModel.getSceneName() + "#index";
            file = new File(ResInitialize.getDevDirectory(), name);
            if (file.exists()) {
                try {
                    fileData = FileUtil.readStreamString(new FileInputStream(file));
                } catch (FileNotFoundException e) {
                    if (ResInitialize.isDebugEnabled()) {
                        AppLog.errorWithThrowable("ResManager", "\u3010getDevRes\u3011 error, file " + name + " not exist", e);
                    }
                }
                if (TextUtils.isEmpty((String) fileData)) {
                    if (ResInitialize.isDebugEnabled()) {
                        AppLog.error("ResManager", "\u3010getDevRes\u3011 error, " + name + " fileContent is empty");
                    }
                    /* 不返回，继续按资源名去加载 */
                }
            }
        }

        /* 页面 index 文件没有内容时，按资源名读取 */
        if (TextUtils.isEmpty((String) fileData)) {
            String name = "eleme@" + resModel.name;
            file = new File(ResInitialize.getDevDirectory(), name);
            if (!file.exists()) {
                return false;
            }
            // The unzip target path is built with a fixed version of 1, so each dev load of a
            // package reuses and replaces the same directory.
            if (resModel.isMistPackage()) {
                long first = SystemClock.uptimeMillis();
                path = ResModel.unZipedFilePath(file.getAbsolutePath(), "mistp", resModel.name, 1);
                long second = SystemClock.uptimeMillis();
                AppLog.debug("ResManager", "recordTime getDevMistPackage getUnZipedFilePath cost " + (second - first));
                File unZipedFile = new File(path);
                if (unZipedFile.exists()) {
                    unZipedFile.delete();//如果已经存在了直接删，不再做checkMd5了。
                }
                long third = SystemClock.uptimeMillis();
                AppLog.debug("ResManager", "recordTime getDevMistPackage deleted cost " + (third - first));
                byte[] unzipBytes = FileUtil.unZipFile(file.getAbsolutePath(), path);
                if (unzipBytes == null) {
                    if (ResInitialize.isDebugEnabled()) {
                        AppLog.error("ResManager", "\u3010getDevRes\u3011 error, unZiped error");
                    }
                    return false;
                }
                long forth = SystemClock.uptimeMillis();
                AppLog.debug("ResManager", "recordTime getDevMistPackage unZiped cost " + (forth - first));

                // The same config.json md5 check as for disk packages. A mismatch fails the dev
                // load, and the sources after dev are tried instead.
                boolean isIntegrity = checkUnzipedPackageIntegrity(path);
                if (!isIntegrity) {
                    AppLog.error("ResManager", "\u3010getDevRes\u3011 error, unZiped error, isIntegrity is false, " + resModel.uniqueId);
                    return false;
                }

                childResModelMap = getFileChildResMap(resModel, unZipedFile);
                long fifth = SystemClock.uptimeMillis();
                AppLog.debug("ResManager", "recordTime getDevMistPackage total cost " + (fifth - first));
                // A fixed marker string, so the non-null and non-empty checks made by getLocalRes
                // pass. The real content lives in the child models.
                fileData = "dev-MistPagckge";
            } else {
                try {
                    fileData = FileUtil.readStreamString(new FileInputStream(file));
                } catch (FileNotFoundException e) {
                    AppLog.errorWithThrowable("ResManager", "\u3010getDevRes\u3011 error, file not exist", e);
                }
                if (TextUtils.isEmpty((String) fileData)) {
                    AppLog.error("ResManager", "\u3010getDevRes\u3011 error, fileContent is empty");
                    return false;
                }
            }
        }


        // childResModelMap stays null for a single file. path stays null too, so unZipedDirPath is
        // cleared.
        resModel.putAllChildRes(childResModelMap);
        resModel.unZipedDirPath = path;
        resModel.filePath = file.getAbsolutePath();
        resModel.fileUniqueId = resModel.uniqueId;
        resModel.fileData = fileData;

        resModel.fileVersion = -1;
        resModel.fileMd5 = "dev";

        return true;
    }


    /**
     * Loads a downloaded resource. Once ResInitialize reports the database as synced, the file
     * path comes from the ResInfoManager record, and a missing version can fall back to the latest
     * record. Before that, the path is the download directory plus uniqueId, with no fallback.
     * Each success stores a clone in the memory cache.
     */
    public boolean getDiskRes(ResModel resModel, boolean compareMd5) {
        ISurgeon surgeon =$surgeonFlag;
        if(InstrumentAPI.support(surgeon,"8")) {
            return (Boolean) surgeon.surgeon$dispatch("8",new Object[]{this,resModel,Boolean.valueOf(compareMd5)});
        }
        if (resModel == null) {
            return false;
        }


        /* 是否使用二进制模板 */
        long first = SystemClock.uptimeMillis();
        boolean isMistbTemplate = isMistbTemplate(resModel.name);

        // A mistb request is refused unless the remote config whitelists the template for mistb.
        if (TextUtils.equals(resModel.type, "mistb") && !isMistbTemplate) {
            return false;
        }

        File file = null;
        // Marker value that stays as fileData for mist packages, whose content is in the children.
        // Single files replace it with their bytes or String.
        Object fileData = "disk_dir";
        String path = null;
        String filePath = null;
        String fileMd5 = null;
        String fileUniqueId = null;
        int fileVersion = 0;
        Map<String, ResModel> childResModelMap = null;
        ResModel targetResModel = null;

        /* 获取应用外部下载安装后资源 */
        if (ResInitialize.isDatabaseSynced()) {
            /* 获取资源 file 文件 */
            targetResModel = validateFileExist(resModel.uniqueId);
            // The "latest" strategy falls back to the newest stored version of the same type and
            // name, but only when no md5 check is asked for. A checksum for one version cannot
            // match another.
            if (targetResModel == null && TextUtils.equals(resModel.downgradeStrategy, "latest")) {
                /* 需要校验 md5 时，不再去获取最新的版本来降级 */
                if (compareMd5) {
                    AppLog.warn("ResManager", "\u3010getDiskRes\u3011\u3010" + resModel.uniqueId + "\u3011 The target res in download is empty, " + "compareMd5: " + compareMd5);
                    return false;
                }
                /* 获取历史最新版本资源 */
                targetResModel = ResInfoManager.getInstance().getLatestResModel(resModel.uniqueIdWithoutVersion);
                AppLog.info("ResManager", "\u3010\u3010getDiskRes\u3011\u3010" + resModel.uniqueId + "\u3011downgrade disk latest");
            }

            /* 验证资源子文件 file */
            if (targetResModel == null) {
                AppLog.warn("ResManager", "\u3010getDiskRes\u3011\u3010" + resModel.uniqueId + "\u3011not found targetResModel");
                return false;
            } else if (TextUtils.isEmpty((targetResModel.filePath))) {
                // validateFileExist already turns an empty filePath into null, so an empty path
                // here can only come from the latest-version record. That record is deleted before
                // returning false.
                deleteRes(targetResModel.type, targetResModel.name, targetResModel.version, targetResModel.md5);
                AppLog.warn("ResManager", "\u3010getDiskRes\u3011\u3010" + resModel.uniqueId + "\u3011found targetResModel but filePath is empty , resModel = " + targetResModel.toString());
                return false;
            }

            file = new File(targetResModel.filePath);
            if (!file.exists()) {
                AppLog.warn("ResManager", "\u3010getDiskRes\u3011\u3010" + resModel.uniqueId + "\u3011error, file not exist1: " + resModel.filePath);
                return false;
            }

            if (targetResModel.isMistPackage()) {
                AppLog.info("ResManager", "getDisk isDatabaseSync mistpackage uniqueId = " + targetResModel.uniqueId);
                path = ResModel.unZipedFilePath(targetResModel.filePath, targetResModel.type, targetResModel.name, targetResModel.version);

                // An existing unzip directory is reused only if it has config.json and passes the
                // integrity check. Otherwise the archive is unzipped again into the same path.
                boolean isIntegrity = false;
                File unZipedFile = new File(path);
                if (unZipedFile.exists()) {
                    File config = new File(path, "config.json");
                    if (config.exists()) {
                        isIntegrity = checkUnzipedPackageIntegrity(path);
                    }
                }
                if (!isIntegrity) {  // 目录或者配置文件异常
                    if (unZipedFile.exists()) {
                        unZipedFile.delete();//如果已经存在了直接删，不再做checkMd5了。
                    }
                    byte[] unzipBytes = FileUtil.unZipFile(targetResModel.filePath, path);
                    if (unzipBytes == null) {
                        AppLog.warn("ResManager", "\u3010getDiskRes\u3011 error, unZiped error1");
                        return false;
                    }

                    isIntegrity = checkUnzipedPackageIntegrity(path);
                    if (!isIntegrity) {
                        AppLog.error("ResManager", "\u3010getDiskRes\u3011 error, unZiped error1, isIntegrity is false, " + resModel.uniqueId);
                        unZipedFile.delete();
                        return false;
                    }

                    // After a fresh unzip, the record's fileMd5 becomes the md5 of the bytes
                    // FileUtil.unZipFile returned. When the directory is reused, the stored value
                    // stays.
                    targetResModel.fileMd5 = Md5Util.md5Hex(unzipBytes);
                }

                // The caller's model is passed as parent, so each child copies the caller's
                // current source, version and fileVersion.
                childResModelMap = getFileChildResMap(resModel, unZipedFile);

                long second = SystemClock.uptimeMillis();
                AppLog.debug("ResManager", "recordTime getDiskMistPackage from db cost " + (second - first));
            } else if (TextUtils.equals(targetResModel.type, "mistb")) {
                AppLog.info("ResManager", "getDisk isDatabaseSync mistb uniqueId = " + targetResModel.uniqueId);
                byte[] bytes = FileUtil.readFileBytes(targetResModel.filePath);
                // A mistb file must start with the mist signature. Otherwise false is returned
                // before anything is cached, and getLocalRes can try the other sources.
                if(isMistFormat(bytes)){
                    fileData = bytes;
                }else{
                    AppLog.error("ResManager", "getDisk isDatabaseSync mistb bytes checkmistb fail, uniqueId = " + targetResModel.uniqueId);
                    // A bad signature returns false here, so nothing is cached and the other
                    // sources can still be tried.
                    fileData = null;
                    return false;
                }
            } else {
                AppLog.info("ResManager", "getDisk isDatabaseSync string uniqueId = " + targetResModel.uniqueId);
                try {
                    fileData = FileUtil.readStreamString(new FileInputStream(file));
                } catch (FileNotFoundException e) {
                    AppLog.warn("ResManager", "\u3010getDiskRes\u3011\u3010" + resModel.uniqueId + "\u3011error, file not exist", e);
                    fileData = null;
                }
                // Plain text files from disk are always md5-checked, whatever the caller asked. An
                // empty expected md5 on resModel therefore fails the load.
                compareMd5 = true;
            }

            if (compareMd5) {
                // Resources of type oblevel skip the md5 comparison even when it is required.
                if (!TextUtils.equals(targetResModel.type, "oblevel") && !validateMd5(resModel.uniqueId, targetResModel.fileMd5, resModel.md5)) {
                    return false;
                }
            }
        } else {
            /* 未同步数据库则直接拼接文件名来加载，无法降级。 */
            String s = ResInitialize.getDownloadDirectory() + "/" + resModel.uniqueId;
            // Without a synced database the file name is just the uniqueId, so only the exact
            // requested version can be found.
            AppLog.debug("ResManager", "\u3010getDiskRes\u3011\u3010" + resModel.uniqueId + "\u3011" + "database not sync, try read direct: " + s);
            file = new File(s);
            if (!file.exists()) {
                AppLog.warn("ResManager", "\u3010getDiskRes\u3011\u3010" + resModel.uniqueId + "\u3011error, file not exist2: " + resModel.filePath);
                return false;
            }

            if (!resModel.isMistPackage()) {
                AppLog.info("ResManager", "getDisk string uniqueId = " + resModel.uniqueId);
                try {
                    fileData = FileUtil.readStreamString(new FileInputStream(file));
                } catch (FileNotFoundException e) {
                    AppLog.warn("ResManager", "\u3010getDiskRes\u3011\u3010" + resModel.uniqueId + "\u3011error, file not exist", e);
                    fileData = null;
                }
                // The md5 comes from the read String through Md5Util.hashObject, and the check
                // against resModel.md5 is forced on.
                fileMd5 = Md5Util.hashObject(fileData);
                compareMd5 = true;
            } else if (TextUtils.equals(resModel.type, "mistb")) {
                AppLog.info("ResManager", "getDisk mistb uniqueId = " + resModel.uniqueId);
                byte[] bytes = FileUtil.readFileBytes(s);
                if(isMistFormat(bytes)){
                    fileData = bytes;
                    fileMd5 = Md5Util.hashObject(fileData);
                }else{
                    AppLog.error("ResManager", "getDisk mistb bytes checkmistb fail, uniqueId = " + resModel.uniqueId);
                    return false;
                }
            } else {
                // fileMd5 starts as the expected md5, so the comparison below matches for a
                // package. After a fresh unzip, it is replaced by the md5 of the unzipped bytes.
                fileMd5 = resModel.md5;
            }

            if (compareMd5) {
                if (!TextUtils.equals(resModel.type, "oblevel") && !validateMd5(resModel.uniqueId, fileMd5, resModel.md5)) {
                    return false;
                }
            }
            if (resModel.isMistPackage()) {
                AppLog.info("ResManager", "getDisk mistpackage uniqueId = " + resModel.uniqueId);
                /* 已解压且完整则直接读取，同时加载所有的 childResModel */
                path = ResModel.unZipedFilePath(s, resModel.type, resModel.name, resModel.version);
                boolean isIntegrity = false;
                File unZipedFile = new File(path);
                if (unZipedFile.exists()) {
                    File config = new File(unZipedFile, "config.json");
                    if (config.exists()) {
                        isIntegrity = checkUnzipedPackageIntegrity(path);
                    }
                }
                if (!isIntegrity) {
                    byte[] unzipBytes = FileUtil.unZipFile(s, path);
                    if (unzipBytes == null) {
                        AppLog.warn("ResManager", "\u3010getDiskRes\u3011 error, unZiped error2");
                        return false;
                    }

                    isIntegrity = checkUnzipedPackageIntegrity(path);
                    if (!isIntegrity) {
                        AppLog.error("ResManager", "\u3010getDiskRes\u3011 error, unZiped error2, isIntegrity is false, " + resModel.uniqueId);
                        unZipedFile.delete();
                        return false;
                    }
                    fileMd5 = Md5Util.md5Hex(unzipBytes);
                }

                Map<String, ResModel> map = getFileChildResMap(resModel, unZipedFile);
                resModel.unZipedDirPath = path;
                resModel.putAllChildRes(map);

                long second = SystemClock.uptimeMillis();
                AppLog.debug("ResManager", "recordTime getDiskMistPackage from file cost " + (second - first));
            }

            // In this mode the file identity is the requested one, because there is no downgrade.
            // The clone is cached under resModel.uniqueId.
            filePath = s;
            fileUniqueId = resModel.uniqueId;
            fileVersion = resModel.version;

            resModel.filePath = filePath;
            resModel.fileUniqueId = fileUniqueId;
            resModel.fileVersion = fileVersion;
            resModel.fileMd5 = fileMd5;
            resModel.fileData = fileData;
            resModel.isPreset = false;

            if (resModel.fileData == null) {
                AppLog.error("ResManager", "getDisk fileData is null, uniqueId = " + resModel.uniqueId);
            }
            putResModel(resModel.fileUniqueId, resModel, false);

            return true;
        }

        // In synced mode the file identity comes from the record, which may be an older version
        // after a downgrade. The clone is cached under that record's uniqueId, not the requested
        // one.
        resModel.putAllChildRes(childResModelMap);
        resModel.unZipedDirPath = path;
        resModel.fileUniqueId = targetResModel.uniqueId;
        resModel.fileVersion = targetResModel.version;
        resModel.fileMd5 = targetResModel.fileMd5;
        resModel.filePath = targetResModel.filePath;
        resModel.unZipedDirPath = targetResModel.unZipedDirPath;
        resModel.fileData = fileData;
        resModel.isPreset = false;

        if (resModel.fileData == null) {
            AppLog.error("ResManager", "getDisk fileData is null, uniqueId = " + resModel.uniqueId);
        }

        putResModel(resModel.fileUniqueId, resModel, false);
        return true;
    }

    /**
     * Looks up the preset entry by uniqueIdWithoutVersion, so any bundled version matches unless
     * compareMd5 is true, which needs an exact version. It reads a mistb binary asset, a gzip or
     * plain text asset, or a mist package (gzip-unzipped to the preset directory, or read as an
     * asset folder). On success it sets isPreset and caches a clone.
     */
    public boolean getPresetRes(ResModel resModel, boolean compareMd5) {
        ISurgeon surgeon =$surgeonFlag;
        if(InstrumentAPI.support(surgeon,"25")) {
            return (Boolean) surgeon.surgeon$dispatch("25",new Object[]{this,resModel,Boolean.valueOf(compareMd5)});
        }
        if (resModel == null) {
            return false;
        }

        /* 读取 oblevel_mist_preset.json */
        if (!ResInfoManager.getInstance().isPresetLoaded()) {
            // The preset index is loaded lazily, on the first call that finds it not yet loaded.
            ResInfoManager.getInstance().syncAssetInfo();
        }
        ResModel assetResModel = ResInfoManager.getInstance().getPresetResModel(resModel.uniqueIdWithoutVersion);
        if (assetResModel == null) {
            AppLog.debug("ResManager", "\u3010getPresetRes\u3011\u3010" + resModel.uniqueId + "\u3011" + "res in oblevel_mist_preset.json is not exist");
            return false;
        }
        AppLog.debug("ResManager", "\u3010getPresetRes\u3011\u3010" + resModel.uniqueId + "\u3011the target version is " + resModel.version + ", the version in oblevel_mist_preset.json is " + assetResModel.version + " compareMd5:" + compareMd5);

        if (resModel.version != assetResModel.version && compareMd5) {
            AppLog.debug("ResManager", "\u3010getPresetRes\u3011\u3010" + resModel.uniqueId + "\u3011" + "not find target and not downgrade");
            return false;
        }

        // These file fields are written before the version and md5 checks below, so a later
        // failure still leaves them changed on resModel.
        resModel.fileUniqueId = assetResModel.uniqueId;
        resModel.fileVersion = assetResModel.version;
        resModel.fileMd5 = assetResModel.fileMd5;
        Object fileData= null;
        String unZipedDirPath = null;
        Map<String, ResModel> childResModelMap = null;

        // A mistb preset must match the requested version exactly, unless debug mode and
        // diskDisabled are both on. For example, version 5 requested with preset version 4 fails
        // in normal use but passes in debug with disk turned off.
        if (TextUtils.equals(resModel.type,"mistb") && (!ResInitialize.isDebugEnabled() || !diskDisabled) && resModel.version != resModel.fileVersion) {
            return false;
        }

        if (compareMd5) {
            if (!validateMd5(resModel.uniqueId, resModel.fileMd5, resModel.md5)) {
                return false;
            }
        }

        byte[] mistbBytes = null;

        /* 是否使用二进制模板并且 resModel 类型为 mistb */
        if (isMistbTemplate(resModel.name) && TextUtils.equals(resModel.type, "mistb")) {
            /* 读取 app 内置资源 */
            long first = SystemClock.uptimeMillis();
            // The mistb asset name is the mistb uniqueIdWithoutVersion of the same name, no matter
            // what version the preset index lists.
            String filePath = ResModel.uniqueIdWithoutVersion("mistb", resModel.name);
            mistbBytes = FileUtil.readAssetBytes(ResInitialize.getApplication().getResources(), filePath);
            fileData = mistbBytes;
            if(!isMistFormat(mistbBytes)){
                AppLog.info("ResManager", "\u3010getPresetRes\u3011\u3010" + resModel.uniqueId + "\u3011Use binary template, fileContent is not mistb: ");
                return false;
            }
            AppLog.info("ResManager", "\u3010getPresetRes\u3011\u3010" + resModel.uniqueId + "\u3011Use binary template, fileContent is null: " + (mistbBytes == null));
            long  second = SystemClock.uptimeMillis();
            AppLog.debug("ResManager", "\u3010getPresetRes\u3011read preset time: "  + (second - first));
        }

        // Reached when no mistb bytes were read: either the model is not a whitelisted mistb
        // template, or the asset read returned null.
        if(mistbBytes == null){
            if (assetResModel.isMistPackage()) {
                long first  = SystemClock.uptimeMillis();
                AppLog.debug("ResManager", "\u3010getPresetRes\u3011\u3010" + resModel.uniqueId + "\u3011" + "read MistPackage res");
                unZipedDirPath = ResModel.unZipedFilePath(new File(ResInitialize.getPresetDirectory()), assetResModel.type, assetResModel.name, assetResModel.version);
                long  second  = SystemClock.uptimeMillis();
                AppLog.debug("ResManager", "recordTime getPresetMistPackage deleted cost " + (second - first));
                String source;
                // With gzip set, the asset "<name>.mistp" is an archive unzipped into the preset
                // directory. An existing directory is reused only if it has config.json and passes
                // the integrity check.
                if (assetResModel.gzip) {
                    /* .mistp 文件就是 gzip 包*/
                    File tmp = new File(unZipedDirPath);
                    boolean alReadyUnzip = false;
                    if(tmp.exists()){
                        File config = new File(tmp,"config.json");
                        if(config.exists()){
                            alReadyUnzip = true;
                        }
                    }
                    if(alReadyUnzip){
                        alReadyUnzip = checkUnzipedPackageIntegrity(unZipedDirPath);
                    }
                    if (!alReadyUnzip) {
                        if(tmp.exists()){
                            tmp.delete(); // 删除不完整的包
                        }
                        String filePath = resModel.name + ".mistp";
                        DigestResult r = FileUtil.unZipAsset(ResInitialize.getApplication().getResources(), filePath, unZipedDirPath);
                        if (r == null || r.bytes == null) {
                            return false;
                        }
                        boolean isIntegrity = checkUnzipedPackageIntegrity(unZipedDirPath);
                        if (!isIntegrity) {
                            AppLog.error("ResManager", "\u3010getPresetRes\u3011 error, unZiped error, isIntegrity is false, " + resModel.uniqueId);
                            tmp.delete();
                            return false;
                        }

                        // The new md5 is written to the preset entry from ResInfoManager, not to
                        // resModel, whose fileMd5 was copied from that entry earlier.
                        assetResModel.fileMd5 = r.key;
                    }

                    long third  = SystemClock.uptimeMillis();
                    AppLog.debug("ResManager", "recordTime getPresetMistPackage unZiped cost " + (third - first));

                    // Children take the preset entry as parent, so their version and fileVersion
                    // are the preset's, not the caller's.
                    childResModelMap = getFileChildResMap(assetResModel, tmp);
                    long forth  = SystemClock.uptimeMillis();
                    AppLog.debug("ResManager", "recordTime getPresetMistPackage readFileContent cost " + (forth - first));
                    source = "preset_gzip";
                } else {
                    // Without gzip, the package is a plain asset folder named after the resource.
                    // An IOException while listing it fails the load.
                    childResModelMap = getAssetChildResMap(assetResModel, resModel.name);
                    long third  = SystemClock.uptimeMillis();
                    AppLog.debug("ResManager", "recordTime getPresetMistPackage getAssetChildResMap cost " + (third - first));
                    if (childResModelMap == null) {
                        return false;
                    }
                    source = "preset_dir";
                }
                long fifth  = SystemClock.uptimeMillis();
                AppLog.debug("ResManager", "recordTime getPresetMistPackage total cost " + (fifth - first));
                // Marker string recording how the package was read. It also passes the empty-data
                // check below.
                fileData = source;
            } else {
                // A single gzip file comes from "<name>.gzip" and sets resModel.gzip. getLocalRes
                // uses that flag to pick preset_gzip as the source.
                if (assetResModel.gzip) {
                    AppLog.debug("ResManager", "\u3010getPresetRes\u3011\u3010" + resModel.uniqueId + "\u3011" + "read gzip res");
                    String filePath = resModel.name + ".gzip";
                    fileData = FileUtil.readAssetStringWrapped(ResInitialize.getApplication().getResources(), filePath);
                    resModel.gzip = true;
                } else if(!TextUtils.equals(resModel.type, "mistb")){
                    AppLog.debug("ResManager", "\u3010getPresetRes\u3011\u3010" + resModel.uniqueId + "\u3011" + "read not gzip res");
                    String filePath = resModel.uniqueIdWithoutVersion;
                    fileData = FileUtil.readAssetString(ResInitialize.getApplication().getResources(), filePath);
                }
            }
        }

        if (fileData == null || (fileData instanceof String && TextUtils.isEmpty((String) fileData))) {
            AppLog.error("ResManager", "\u3010getPresetRes\u3011\u3010" + resModel.uniqueId + "\u3011res in asset is not exist");
            return false;
        }

        resModel.putAllChildRes(childResModelMap);

        resModel.unZipedDirPath = unZipedDirPath;
        resModel.fileData = fileData;
        resModel.isPreset = true;

        // Cached under the preset entry's uniqueId, which includes the preset's version.
        putResModel(resModel.fileUniqueId, resModel, false);
        return true;
    }

    /**
     * Copies a cached entry's data and identity onto resModel. The pinned map is used when pin is
     * true, otherwise the LRU cache. With checkMistb set, a whitelisted template is looked up only
     * under its mistb uniqueId. A hit still fails when compareMd5 is set and the cached fileMd5
     * does not equal resModel.md5.
     */
    public boolean getMemoryRes(ResModel resModel, boolean pin, boolean compareMd5, boolean checkMistb) {
        ISurgeon surgeon =$surgeonFlag;
        if(InstrumentAPI.support(surgeon,"20")) {
            return (Boolean) surgeon.surgeon$dispatch("20",new Object[]{this,resModel,Boolean.valueOf(pin),Boolean.valueOf(compareMd5),Boolean.valueOf(checkMistb)});
        }
        if (resModel == null) {
            return false;
        }

        ResModel targetResModel = null;
        if (pin) {
            targetResModel = pinnedCache.get(resModel.uniqueId);
        } else {
            if (checkMistb && isMistbTemplate(resModel.name)) {
                ResModel mistbModel = resModel.clone();
                mistbModel.type = "mistb";
                mistbModel.uniqueId = ResModel.uniqueId("mistb", resModel.name, resModel.version);
                mistbModel.uniqueIdWithoutVersion = ResModel.uniqueIdWithoutVersion("mistb", resModel.name);
                String filePath = mistbModel.uniqueId;
                targetResModel = memoryCache.get(filePath);
                // A String found under a mistb key is not binary template data. It is evicted and
                // reported as a miss, so getLocalRes goes on to load the real file.
                if (targetResModel != null && targetResModel.fileData instanceof String) {
                    /* 非二进制，则删除不再使用 */
                    memoryCache.remove(filePath);
                    return false;
                }
            } else {
                targetResModel = memoryCache.get(resModel.uniqueId);
            }
        }

        if (targetResModel == null) {
            return false;
        } else {
            if (targetResModel.fileData == null) {
                AppLog.error("ResManager", "getMemoryRes fileData is null , uniqueId = " + resModel.uniqueId);
            }
            if (compareMd5) {
                if (!validateMd5(resModel.uniqueId, targetResModel.fileMd5, resModel.md5)) {
                    return false;
                }
            }

            resModel.putAllChildRes(targetResModel.getChildResMap());
            resModel.unZipedDirPath = targetResModel.unZipedDirPath;

            resModel.fileUniqueId = targetResModel.fileUniqueId;
            resModel.fileVersion = targetResModel.fileVersion;
            resModel.fileMd5 = targetResModel.fileMd5;
            resModel.fileData = targetResModel.fileData;
            resModel.filePath = targetResModel.filePath;
            resModel.type = targetResModel.type;
            // uniqueId and type are overwritten with the cached clone's values. putResModel set
            // those to the file identity, so after a mistb or downgraded hit, resModel carries the
            // mistb id or the older version's id.
            resModel.uniqueId = targetResModel.uniqueId;
            resModel.uniqueIdWithoutVersion = targetResModel.uniqueIdWithoutVersion;
            return true;
        }
    }

    /**
     * Loads one child of a mist package. The bytes come from an asset when isAsset is set,
     * otherwise from the file. Bytes without the mist signature become a UTF-8 String, and an
     * empty String fails. The md5 is computed from the data, and the source is taken from
     * resModel.parent, which must be non-null. The result is cached under the child's uniqueId.
     */
    public boolean getPackageChildRes(ResModel resModel) {
        ISurgeon surgeon =$surgeonFlag;
        if(InstrumentAPI.support(surgeon,"6")) {
            return (Boolean) surgeon.surgeon$dispatch("6",new Object[]{this,resModel});
        }
        /*
         * 读取子文件，将子文件移入解析出的子 res 中:
         *     1. 读取 bytes 用于计算 md5
         *     2. 非 mist 二进制格式时存入 ResModel 前转 UTF-8 String
         */
        long first = SystemClock.uptimeMillis();
        byte[] bytes = null;
        Object fileData = null;
        if (resModel.isAsset) {
            try {
                InputStream is = ResInitialize.getApplication().getAssets().open(resModel.filePath);
                bytes = FileUtil.readStreamBytes(is);
                fileData = bytes;
            } catch (Throwable e) {
                AppLog.errorWithThrowable("ResManager", "\u3010\u3010getPackageChildRes\u3011\u3010" + resModel.uniqueId + "\u3011error, asset byte file not exist: " + resModel.filePath, e);
                return false;
            }
            long second = SystemClock.uptimeMillis();
            AppLog.debug("ResManager", "recordTime getPackageChildRes readBytes from asset " + resModel.filePath + " cost " + (second - first));
        } else {
            /* 子资源的获取默认直接从文件中读取，读取后加入内存缓存。 */
            String filePath = resModel.filePath;
            File file = new File(filePath);
            if (!file.exists()) {
                AppLog.error("ResManager", "\u3010\u3010getPackageChildRes\u3011\u3010" + resModel.uniqueId + "\u3011error, file not exist: " + filePath);
                return false;
            }

            bytes = FileUtil.readFileBytes(filePath);
            fileData = bytes;
            long second = SystemClock.uptimeMillis();
            AppLog.debug("ResManager", "recordTime getPackageChildRes readBytes from disk " + resModel.filePath + " cost " + (second - first));
        }
        // If the file read returned null, the signature check fails and new String throws on the
        // null array. The catch below turns that into a false result.
        if(!isMistFormat(bytes)){// 不是 mist 二进制格式
            long  first2 = SystemClock.uptimeMillis();
            try {
                fileData = new String(bytes,"utf-8");
            } catch (Throwable e) {
                AppLog.errorWithThrowable("ResManager", "\u3010\u3010getPackageChildRes\u3011\u3010" + resModel.uniqueId + "\u3011error, asset string file not exist: " + resModel.filePath, e);
                return false;
            }
            long  second2 = SystemClock.uptimeMillis();
            AppLog.debug("ResManager", "recordTime getPackageChildRes readString " + resModel.filePath + " cost " + (second2 - first2));
        }

        if (fileData instanceof String && TextUtils.isEmpty((String) fileData)) {
            AppLog.error("ResManager", "\u3010getPackageChildRes\u3011\u3010" + resModel.uniqueId + "\u3011error, file content is empty");
            return false;
        }

        resModel.fileData = fileData;
        resModel.fileVersion = resModel.version;
        resModel.fileMd5 = Md5Util.hashObject(fileData);
        resModel.fileUniqueId = resModel.uniqueId;
        resModel.source = resModel.parent.source;
        if (resModel.fileUniqueId == null) {
            AppLog.error("ResManager", "getPackageChildRes fileUniqueId = null, uniqueId = " + resModel.uniqueId);
        }
        putResModel(resModel.fileUniqueId, resModel, false);
        return true;
    }

    /**
     * Stores a clone whose uniqueId, version and md5 are replaced by the model's file values.
     * Example: a request for version 5 served by a version 3 file caches a clone with version 3
     * and the v3 file md5. The key is the uniqueId argument, not the clone's. A null model stores
     * nothing.
     */
    public void putResModel(String uniqueId, ResModel resModel, boolean pin) {
        ISurgeon surgeon =$surgeonFlag;
        if(InstrumentAPI.support(surgeon,"19")) {
            surgeon.surgeon$dispatch("19",new Object[]{this,uniqueId,resModel,Boolean.valueOf(pin)});
            return;
        }
        if (resModel == null) {
            return;
        }
        ResModel clone = resModel.clone();
        clone.uniqueId = resModel.fileUniqueId;
        clone.version = resModel.fileVersion;
        clone.md5 = resModel.fileMd5;
        if (clone.fileData == null) {
            AppLog.error("ResManager", "putMemoryRes fileData is null , uniqueId = " + resModel.uniqueId + ", source = " + AppLog.getCallStackString());
        }
        if (pin) {
            pinnedCache.put(uniqueId, clone);
        } else {
            memoryCache.put(uniqueId, clone);
        }
    }

    /**
     * Only type and name are checked for null. Any int version is accepted.
     */
    private boolean validateParam(String type, String name, int version) {
        ISurgeon surgeon =$surgeonFlag;
        if(InstrumentAPI.support(surgeon,"30")) {
            return (Boolean) surgeon.surgeon$dispatch("30",new Object[]{this,type,name,Integer.valueOf(version)});
        }
        if (type == null || name == null) {
            AppLog.error("ResManager", "[validateParam] error, type: " + type +
                    ", name: " + name + ", version: " + version);
            return false;
        }
        return true;
    }

    /**
     * Returns the stored record only when it exists and has a non-empty filePath. Both other cases
     * return null, and a warning is logged.
     */
    private ResModel validateFileExist(String uniqueId) {
        ISurgeon surgeon =$surgeonFlag;
        if(InstrumentAPI.support(surgeon,"32")) {
            return (ResModel) surgeon.surgeon$dispatch("32",new Object[]{this,uniqueId});
        }
        /* 资源及信息存在（包含文件路径说明是经过验证的） */
        ResModel localModel = ResInfoManager.getInstance().getResModel(uniqueId);
        if (localModel == null || TextUtils.isEmpty(localModel.filePath)) {
            AppLog.warn("ResManager", "[validateFileExist] download file not exist, uniqueId: " + uniqueId);
            return null;
        }
        return localModel;
    }

    /**
     * Passes only if both md5 strings are non-empty and equal as exact strings, so letter case has
     * to match too.
     */
    private boolean validateMd5(String uniqueId, String fileMd5, String validateMd5) {
        ISurgeon surgeon =$surgeonFlag;
        if(InstrumentAPI.support(surgeon,"31")) {
            return (Boolean) surgeon.surgeon$dispatch("31",new Object[]{this,uniqueId,fileMd5,validateMd5});
        }
        /* 验证 md5 */
        if (TextUtils.isEmpty(validateMd5)) {
            AppLog.error("ResManager", "[validateMd5] validate md5 is empty, uniqueId:" + uniqueId);
            return false;
        }
        if (TextUtils.isEmpty(fileMd5)) {
            AppLog.error("ResManager", "[validateMd5] file md5 is empty, uniqueId:" + uniqueId);
            return false;
        }
        if (!TextUtils.equals(fileMd5, validateMd5)) {
            AppLog.error("ResManager", "[validateMd5] md5 not same, fileMd5: " + fileMd5 + ", validateMd5: "
                    + validateMd5 + ", uniqueId:" + uniqueId);
            return false;
        }
        return true;
    }

    private String getUniqueId(String type, String name, int version) {
        ISurgeon surgeon =$surgeonFlag;
        if(InstrumentAPI.support(surgeon,"33")) {
            return (String) surgeon.surgeon$dispatch("33",new Object[]{this,type,name,Integer.valueOf(version)});
        }
        return ResModel.uniqueId(type, name, version);
    }

    /**
     * Deletes a downloaded file, its unzip directory and its record. The path comes from the
     * database record when synced, or from the download directory and uniqueId otherwise. It
     * returns true when there was nothing to delete. It returns false when the file or the unzip
     * directory could not be deleted, or when the parameters are null.
     */
    public boolean deleteRes(String type, String name, int version, String md5) {
        ISurgeon surgeon =$surgeonFlag;
        if(InstrumentAPI.support(surgeon,"9")) {
            return (Boolean) surgeon.surgeon$dispatch("9",new Object[]{this,type,name,Integer.valueOf(version),md5});
        }
        /* 验证参数NPE */
        if (!validateParam(type, name, version)) {
            return false;
        }

        String filePath;

        /* 数据库是否同步了文件信息，同步了才可以从 db 中读文件路径来删除 */
        if (ResInitialize.isDatabaseSynced()) {
            /* 验证资源子文件是否存在 */
            ResModel fileResModel = validateFileExist(getUniqueId(type, name, version));
            if (fileResModel == null) {
                return true;
            } else {
                filePath = fileResModel.filePath;
            }
        } else {
            filePath = ResInitialize.getDownloadDirectory() + "/" + getUniqueId(type, name, version);
        }

        // An empty path means no file was ever stored, so only the record is removed.
        if (TextUtils.isEmpty(filePath)) {
            ResInfoManager.getInstance().removeResModel(new ResModel(type, name, version));
            return true;
        }
        String unZipedFilePath = ResModel.unZipedFilePath(filePath, type, name, version);
        File resFile = new File(filePath);
        // When the file is gone, only the unzip directory is removed and the record is left alone.
        if (!resFile.exists()) {
            File unZipedFile = new File(unZipedFilePath);
            if (unZipedFile.exists()) {
                return unZipedFile.delete();
            }
            return true;
        }

        /* 删除文件，或者文件不存在，成功删除 */
        if (resFile.delete()) {
            // The record is removed only after the file itself is deleted. If deleting the file
            // fails, the method returns false and keeps the record.
            ResInfoManager.getInstance().removeResModel(new ResModel(type, name, version));
            File unZipedFile = new File(unZipedFilePath);
            if (unZipedFile.exists()) {
                return unZipedFile.delete();
            }
            return true;
        }

        return false;
    }

    /**
     * Checks one level of an unzipped package against config.json, where each key is a file name
     * with an "md5" field. Every listed file that exists must match its md5, and every key must
     * exist as a file. With no config.json the result is true. Any exception, such as malformed
     * JSON, gives false.
     */
    public boolean checkUnzipedPackageIntegrity(String dir) {
        ISurgeon surgeon =$surgeonFlag;
        if(InstrumentAPI.support(surgeon,"13")) {
            return (Boolean) surgeon.surgeon$dispatch("13",new Object[]{this,dir});
        }
        String config_json = "config.json";
        File configFile = new File(dir, config_json);
        if (!configFile.exists()) {
            return true;
        }
        try {
            File unzipedDirFile = new File(dir);
            if (!unzipedDirFile.exists()) {
                AppLog.error("ResManager", "checkUnzipedPackageIntegrity " +
                        "unzipedDir not exists, path: " + dir);
                return false;
            }

            File[] unzipFiles = unzipedDirFile.listFiles();
            if (unzipFiles == null) {
                AppLog.error("ResManager", "checkUnzipedPackageIntegrity " +
                        "unzipedDir filelist is null, path: " + dir);
                return false;
            }
            JSONObject configObj = JSON.parseObject(FileUtil.readStreamString(new FileInputStream(configFile)));
            Set<String> fileSet = new ArraySet<>();
            for (File unzipFile : unzipFiles) {
                String fileName = unzipFile.getName();
                fileSet.add(fileName);
                JSONObject fileMd5Info = configObj.getJSONObject(fileName);
                // A file with no config entry is deleted, except config.json, config.wsg,
                // buildInfo.json and any name ending in .covinfo. Such a file never fails the
                // check, so a package with extra files still passes after the cleanup.
                if (fileMd5Info == null) {
                    // 筛除 config.json , config.wsg , buildInfo.json,且covinfo结尾文件不做校验
                    if (!TextUtils.equals(config_json, fileName) && !TextUtils.equals("config.wsg", fileName) &&
                            !TextUtils.equals("buildInfo.json", fileName) && !fileName.endsWith(".covinfo")) {
                        AppLog.warn("ResManager", "checkUnzipedPackageIntegrity " +
                                "config not contain key : " + fileName + " , delete , path: " + unzipFile.getAbsolutePath());
                        unzipFile.delete();
                    }
                    continue;
                }
                String configMd5 = fileMd5Info.getString("md5");
                if (!checkFileMd5(unzipFile, configMd5)) {
                    AppLog.error("ResManager", "checkUnzipedPackageIntegrity " +
                            "is not same md5, file:" + fileName + ", path: " + dir);
                    return false;
                }
            }

            // If config.json lists a name that does not exist in the directory, for example
            // because the unzip stopped partway, the package fails.
            Set<String> set = configObj.keySet();
            for (String key : set) {
                if (!fileSet.contains(key)) {
                    AppLog.error("ResManager", "checkUnzipedPackageIntegrity " +
                            "is error, unexist config key , key:" + key + ", path: " + dir);
                    return false;
                }
            }

            AppLog.info("ResManager", "checkUnzipedPackageIntegrity " +
                    "success, path: " + dir);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Hashes the whole file and compares the result with the config md5 through TextUtils.equals.
     */
    private boolean checkFileMd5(File unzipFile, String configMd5) {
        ISurgeon surgeon =$surgeonFlag;
        if(InstrumentAPI.support(surgeon,"12")) {
            return (Boolean) surgeon.surgeon$dispatch("12",new Object[]{this,unzipFile,configMd5});
        }
        byte[] bytes = FileUtil.readFileBytes(unzipFile.getAbsolutePath());
        return TextUtils.equals(Md5Util.md5Hex(bytes), configMd5);
    }

    /**
     * Builds child models from the files listed in an asset folder. Each child's filePath is
     * relative to the assets, and isAsset is set so getPackageChildRes opens it through
     * AssetManager. The method returns null only on IOException. An empty folder gives an empty
     * map.
     */
    private Map<String, ResModel> getAssetChildResMap(ResModel parentRes, String mistPackageName) {
        ISurgeon surgeon =$surgeonFlag;
        if(InstrumentAPI.support(surgeon,"26")) {
            return (Map<String, ResModel>) surgeon.surgeon$dispatch("26",new Object[]{this,parentRes,mistPackageName});
        }
        try {
            String[] fileList = ResInitialize.getApplication().getResources().getAssets().list(mistPackageName);
            Map<String, ResModel> childResModelMap = new HashMap<>();
            for (String fileName : fileList) {
                String name = fileName;
                String filePath = mistPackageName + File.separator + fileName;
                String unZipedDirPath = mistPackageName;
                addChildResModel(parentRes, childResModelMap, name, filePath, unZipedDirPath, true);
            }
            return childResModelMap;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds child models from the top-level files of an unzipped directory, using absolute paths
     * and isAsset false.
     */
    private Map<String, ResModel> getFileChildResMap(ResModel parentRes, File file) {
        ISurgeon surgeon =$surgeonFlag;
        if(InstrumentAPI.support(surgeon,"27")) {
            return (Map<String, ResModel>) surgeon.surgeon$dispatch("27",new Object[]{this,parentRes,file});
        }
        File[] chirldFileList = file.listFiles();
        Map<String, ResModel> childResModelMap = new HashMap<>();
        for (File chirldFile : chirldFileList) {
            String fileName = chirldFile.getName();
            String filePath = chirldFile.getAbsolutePath();
            String unZipedDirPath = file.getAbsolutePath();
            addChildResModel(parentRes, childResModelMap, fileName, filePath, unZipedDirPath, false);
        }
        return childResModelMap;
    }

    /**
     * Turns a file name into a child model keyed by its base name. A name must split on dots into
     * exactly two parts: "list.json" is accepted, "a.b.json" and "README" are skipped. A later
     * file with the same base name replaces an earlier one in the map, so "index.mist" and
     * "index.json" cannot both be kept.
     */
    private void addChildResModel(ResModel parentRes, Map<String, ResModel> childResModelMap, String fileName, String filePath, String unZipedDirPath, boolean isAsset) {
        ISurgeon surgeon =$surgeonFlag;
        if(InstrumentAPI.support(surgeon,"28")) {
            surgeon.surgeon$dispatch("28",new Object[]{this,parentRes,childResModelMap,fileName,filePath,unZipedDirPath,Boolean.valueOf(isAsset)});
            return;
        }
        String[] splits = fileName.split("\\.");
        if (splits.length != 2) {
            return;
        }
        String name = splits[0];
        String type = splits[1];
        Set<String> singleFileWhiteList = ResInitialize.getWhiteList();
        // Accepted types are mist, oblevel, json, js, style, and any type on the ResInitialize
        // white list. Other files are ignored.
        if (!TextUtils.equals(type, "mist")) {
            if (!TextUtils.equals(type, "oblevel")) {
                if (!TextUtils.equals(type, "json")) {
                    if (!TextUtils.equals(type, "js")) {
                        if (!TextUtils.equals(type, "style")) {
                            if (singleFileWhiteList != null && singleFileWhiteList.contains(type)) {
                                /* nothing */
                            } else return;
                        }
                    }
                }
            }
        }
        // "index.js" is stored under the key indexJS, so it does not collide with another index
        // file.
        if (TextUtils.equals(type, "js") && TextUtils.equals(name, "index")) {
            name = "indexJS";
        }
        // The child copies its parent's source, version and fileVersion as they are at this
        // moment. Values set on the parent later do not reach it.
        ResModel childResModel = new ResModel(parentRes, type, name);
        childResModel.isAsset = isAsset;
        childResModel.filePath = filePath;
        childResModel.unZipedDirPath = unZipedDirPath;
        childResModel.source = parentRes.source;
        childResModel.version = parentRes.version;
        childResModel.fileVersion = parentRes.fileVersion;
        childResModelMap.put(name, childResModel);
    }

    /**
     * Needs more than three bytes and a fixed three-byte signature at the start. A null array, or
     * one of three bytes or fewer, always fails.
     */
    private static boolean isMistFormat(byte[] bytes){
        ISurgeon surgeon =$surgeonFlag;
        if(InstrumentAPI.support(surgeon,"5")) {
            return (Boolean) surgeon.surgeon$dispatch("5",new Object[]{bytes});
        }
        return bytes != null && bytes.length > 3 && bytes[0] == 0x4D && bytes[1] == 0x53 && bytes[2] == 0x54;
    }

    /**
     * Outside the debug force flag, every gate must pass: the "android_mist_core_render" remote
     * config exists, "enabled" and "useMistb" are both "1", and the name appears in both
     * templateWhiteList and mistbTemplateWhiteList. A list that fails to parse, or is missing,
     * counts as not containing the name.
     */
    public boolean isMistbTemplate(String name) {
        ISurgeon surgeon =$surgeonFlag;
        if(InstrumentAPI.support(surgeon,"34")) {
            return (Boolean) surgeon.surgeon$dispatch("34",new Object[]{this,name});
        }
        /* 强制指定二进制模板 */
        if (ResInitialize.isDebugEnabled() && forceMistb) {
            return true;
        }
        Map<String, String> r = ResInitialize.getRemoteConfig().getConfigs("android_mist_core_render");
        if (r == null) {
            return false;
        }
        String enabled = r.get("enabled");
        if (!TextUtils.equals(enabled, "1")) {
            return false;
        }
        String useMistb = r.get("useMistb");
        if (!TextUtils.equals(useMistb, "1")) {
            return false;
        }
        String whiteList = r.get("templateWhiteList");
        boolean checked = false;
        try {
            JSONArray jsonArray = JSON.parseArray(whiteList);
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    String value = jsonArray.getString(i);
                    if (TextUtils.equals(name, value)) {
                        checked = true;
                        break;
                    }
                }
            }
        } catch (Throwable theOne) {
            theOne.printStackTrace();
        }
        if (!checked) {
            return false;
        }


        String mistbWhiteList = r.get("mistbTemplateWhiteList");
        try {
            JSONArray jsonArray = JSON.parseArray(mistbWhiteList);
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    String value = jsonArray.getString(i);
                    if (TextUtils.equals(name, value)) {
                        return true;
                    }
                }
            }
        } catch (Throwable theOne) {
            theOne.printStackTrace();
        }
        return false;
    }

    /**
     * Returns a clone of the preset index entry for the model's type and name, whatever its
     * version, or null when there is none. The preset index is loaded first if needed.
     */
    public ResModel getPresetResClone(ResModel resModel) {
        ISurgeon surgeon =$surgeonFlag;
        if(InstrumentAPI.support(surgeon,"24")) {
            return (ResModel) surgeon.surgeon$dispatch("24",new Object[]{this,resModel});
        }
        if (resModel == null) {
            return null;
        }

        /* 读取 oblevel_mist_preset.json */
        if (!ResInfoManager.getInstance().isPresetLoaded()) {
            ResInfoManager.getInstance().syncAssetInfo();
        }
        ResModel assetResModel = ResInfoManager.getInstance().getPresetResModel(resModel.uniqueIdWithoutVersion);
        if (assetResModel == null) {
            return null;
        }
        ResModel clone = assetResModel.clone();
        return clone;
    }
}
