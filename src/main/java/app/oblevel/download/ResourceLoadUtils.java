/*
 * Static helpers that turn an unpacked resource package into child ResModel entries for a parent
 * model. Files come from an asset folder (loadAssetChildRes) or a directory on disk
 * (loadDirChildRes). Both pass each file name through collectChildRes, which filters by suffix and
 * builds a child that inherits the parent's source, version and ids. unpackAndLoad reuses an
 * existing unpacked directory when checkIntegrity passes, and otherwise unpacks again, checks
 * integrity, stores the archive digest in md5file and loads the children. Failures set errorCode
 * and errorMessage on the caller's PipelineState and return null or false.
 */
package app.oblevel.download;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.file.AppLog;
import app.file.DigestResult;
import app.file.FileUtil;
import app.file.Md5Util;
import app.res.ResInitialize;
import app.template.ResInfoManager;
import me.ele.android.oblevel.res.model.ResModel;

public class ResourceLoadUtils {

    /**
     * Lists the asset folder named targetUniqueId. Child paths stay relative to the assets root
     * ("id/name"), and each child is flagged as an asset. An IOException sets -101 and returns
     * null, while an empty folder yields an empty map.
     */
    public static Map<String, ResModel> loadAssetChildRes(PipelineState state, final ResModel model, String targetUniqueId) {

        String[] assetFiles = null;
        try {
            assetFiles = ResInitialize.getApplication().getResources().getAssets().list(targetUniqueId);
            Map<String, ResModel> childResMap = new HashMap<>();
            for (String fileName : assetFiles) {
                String filePath = targetUniqueId + File.separator + fileName;
                collectChildRes(state, model, childResMap, fileName, filePath, targetUniqueId, true);
            }
            return childResMap;
        } catch (IOException e) {
            e.printStackTrace();
            state.errorCode = -101;
            state.errorMessage = DownloadErrorMessages.getErrorMessage(-101)
                    + ": 无法列出asset目录中的文件 - " + AppLog.throwableToString(e);

            return null;
        }
    }

    /**
     * listFiles returns null when the directory is missing, not a directory or unreadable; that
     * case sets -101. The remote argument is stored as each child's isAsset flag, and children get
     * absolute paths.
     */
    public static Map<String, ResModel> loadDirChildRes(PipelineState state, final ResModel model, File unZipedDirFile, boolean remote) {

        File[] files = unZipedDirFile.listFiles();
        if (files == null) {
            state.errorCode = -101;
            state.errorMessage = DownloadErrorMessages.getErrorMessage(-101) + ": 无法列出解压目录中的文件";
            return null;
        }

        Map<String, ResModel> childResList = new HashMap<>();
        for (File file : files) {
            collectChildRes(state, model, childResList, file.getName(), file.getAbsolutePath(), unZipedDirFile.getAbsolutePath(), remote);
        }
        return childResList;
    }

    // Only files named "<name>.<suffix>" with a known or white-listed suffix become child resources
    private static void collectChildRes(PipelineState state, final ResModel model, Map<String, ResModel> childResList, String fileName,
                                        String filePath, String unZipedDirFilePath, boolean isAsset) {
        // Splits on a literal dot. "a.b.mist" gives three parts and "README" one, so both are
        // skipped. ".mist" gives two parts with an empty prefix.
        String[] fileNames = fileName.split("\\.");
        if (fileNames.length != 2) {
            return;
        }

        String fileNamePrefix = fileNames[0];
        String fileNameSuffix = fileNames[1];

        Set<String> whiteList = ResInitialize.getWhiteList();
        // The five built-in suffixes are always accepted. Any other suffix needs the white list,
        // and a null white list accepts only these five.
        if (!TextUtils.equals(fileNameSuffix, "mist") && !TextUtils.equals(fileNameSuffix, "oblevel") && !TextUtils.equals(fileNameSuffix, "json")
                && !TextUtils.equals(fileNameSuffix, "js") && !TextUtils.equals(fileNameSuffix, "style")) {
            if (whiteList == null || !whiteList.contains(fileNameSuffix)) {
                return;
            }
        }

        // Renames index.js so it does not share the map key "index" with index.mist.
        if (TextUtils.equals(fileNameSuffix, "js") && TextUtils.equals(fileNamePrefix, "index")) {
            fileNamePrefix = "indexJS";
        }

        ResModel childModel = new ResModel(model, fileNameSuffix, fileNamePrefix);
        // Only index.mist is marked as a page.
        if (TextUtils.equals(fileNamePrefix, "index") && TextUtils.equals(fileNameSuffix, "mist")) {
            childModel.setPage(true);
        }

        childModel.isAsset = isAsset;
        childModel.filePath = filePath;
        childModel.unZipedDirPath = unZipedDirFilePath;
        childModel.source = model.source;
        childModel.version = model.version;
        childModel.fileVersion = model.fileVersion;
        // The child id is the parent's fileUniqueId followed by the version-free id built from
        // this suffix and prefix.
        childModel.fileUniqueId = model.fileUniqueId + ResModel.uniqueIdWithoutVersion(fileNameSuffix, fileNamePrefix);
        childModel.isPreset = model.isPreset;
        childModel.isUseNew = true;
        childModel.pageId = model.pageId;
        childModel.sceneName = model.sceneName;
        // Keyed by prefix alone, so "card.mist" and "card.json" share the key "card" and the file
        // listed later replaces the earlier one.
        childResList.put(fileNamePrefix, childModel);
    }

    /**
     * Reads the whole file at the path in dataStream. Empty content sets -100 and returns null;
     * any Throwable, such as a missing file, sets -4. A non-null result is always a String.
     */
    public static Object readFileText(PipelineState state, String dataStream, String errorMessage) {
        try {
            String data = FileUtil.readStreamString(new FileInputStream(dataStream));
            if (data instanceof String && TextUtils.isEmpty(data)) {
                state.errorCode = -100;
                state.errorMessage = DownloadErrorMessages.getErrorMessage(-100) + ": " + errorMessage;
                return null;
            }
            return data;
        } catch (Throwable throwable) {
            state.errorCode = -4;
            state.errorMessage = DownloadErrorMessages.getErrorMessage(-4)
                    + ": 读取文件失败 - " + AppLog.throwableToString(throwable);
            return null;
        }
    }

    // Checks the unpacked files against the MD5 list in config.json; unlisted files are deleted
    public static boolean checkIntegrity(PipelineState state, String unzipedPath) {
        File configFile = new File(unzipedPath, "config.json");
        if (!configFile.exists()) {
            state.errorCode = -102;
            state.errorMessage = DownloadErrorMessages.getErrorMessage(-102)
                    + ": config.json 文件不存在";
            return false;
        }

        // fileSize stays -1 in the timing log when the check fails before the directory is listed.
        int fileSize = -1;
        long start = SystemClock.uptimeMillis();

        try {
            File unzipedDirFile = new File(unzipedPath);
            if (!unzipedDirFile.exists()) {
                state.errorCode = -102;
                state.errorMessage = DownloadErrorMessages.getErrorMessage(-102) + ": 解压目录不存在";
                return false;
            }
            File[] listFiles = unzipedDirFile.listFiles();
            if (listFiles == null) {
                state.errorCode = -102;
                state.errorMessage = DownloadErrorMessages.getErrorMessage(-102) + ": 无法列出解压目录中的文件";
                return false;
            }

            fileSize = listFiles.length;
            String data = FileUtil.readStreamString(new FileInputStream(configFile));
            if (TextUtils.isEmpty(data)) {
                state.errorCode = -102;
                state.errorMessage = DownloadErrorMessages.getErrorMessage(-102) + ": config.json 文件内容为空";
                return false;
            }
            JSONObject config = JSON.parseObject(data);
            if (config == null || config.isEmpty()) {
                state.errorCode = -102;
                state.errorMessage = DownloadErrorMessages.getErrorMessage(-102) + ": config.json 文件 json 解析内容为空";
                return false;
            }
            Set<String> allowFiles = new HashSet<>();
            // Each file whose name is a key in config must match that entry's "md5" value, and the
            // first mismatch fails. A file not named in config is deleted unless it is one of the
            // metadata names or ends in ".covinfo".
            for (File file : listFiles) {
                String fileName = file.getName();
                allowFiles.add(fileName);
                JSONObject fileObject = config.getJSONObject(fileName);
                if (fileObject == null) {
                    if (TextUtils.equals("config.json", fileName) ||
                            TextUtils.equals("config.wsg", fileName) ||
                            TextUtils.equals("buildInfo.json", fileName) ||
                            TextUtils.equals("md5file", fileName) ||
                            fileName.endsWith(".covinfo")) {
                        continue;
                    }
                    file.delete();
                } else {
                    boolean correct = verifyFileMd5(file, fileObject.getString("md5"));
                    if (!correct) {
                        state.errorCode = -102;
                        state.errorMessage = DownloadErrorMessages.getErrorMessage(-102) + ": 文件MD5校验失败 - " + fileName;
                        return false;
                    }
                }
            }
            // Second pass: every config key must name a file in the listing. Example: config lists
            // a.mist and b.json, but only a.mist and config.json exist, so the check fails on
            // b.json.
            for (String configName : config.keySet()) {
                if (!allowFiles.contains(configName)) {
                    state.errorCode = -102;
                    state.errorMessage = DownloadErrorMessages.getErrorMessage(-102) + ": 缺少配置文件中指定的文件 - " + configName;
                    return false;
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            state.errorCode = -102;
            state.errorMessage = DownloadErrorMessages.getErrorMessage(-102) + ": 完整性检查异常 - " + AppLog.throwableToString(t);
            return false;
        } finally {
            // Runs on every return path, failures included, so each check's cost is logged.
            AppLog.debug("ResourceLoadUtils", "checkMistPackageIntegrity cost: " + (SystemClock.uptimeMillis() - start) + ", unzipedPath: " + unzipedPath + ", fileSize: " + fileSize);
        }

        return true;
    }

    /**
     * Reads the whole file into memory and returns the MD5 hex digest of its bytes.
     */
    public static String computeMd5(String file) {
        return Md5Util.md5Hex(FileUtil.readFileBytes(file));
    }

    /**
     * Returns false for null, preset or URL-less models, and when the preset copy's version is at
     * least the model's. Otherwise it returns true if the downloaded file is missing or its MD5
     * differs from model.md5. Example: preset at version 2, model at version 3 and no local file
     * gives true.
     */
    public static boolean needsUpdate(ResModel model) {

        if (model == null) {
            return false;
        }

        if (model.isPreset) {
            return false;
        }

        if (TextUtils.isEmpty(model.url)) {
            return false;
        }

        // Loads preset info first so the preset lookup below can see it.
        ResourceUnpacker.ensureLoaderReady();

        ResModel resModel = ResInfoManager.getInstance().getPresetResModel(model.uniqueIdWithoutVersion);
        if (resModel != null && resModel.version >= model.version) {
            return false;
        }

        String filePath = ResInitialize.getDownloadDirectory() + "/" + model.uniqueId;
        File localFile = new File(filePath);

        if (!localFile.exists()) {
            return true;
        }

        return !TextUtils.equals(computeMd5(filePath), model.md5);
    }

    /**
     * Compares the strings exactly, so a config md5 must use the same hex letter case that Md5Util
     * produces.
     */
    private static boolean verifyFileMd5(File file, String md5) {
        String readFileString = Md5Util.md5Hex(FileUtil.readFileBytes(file.getAbsolutePath()));
        return TextUtils.equals(readFileString, md5);
    }

    /**
     * Returns the child models together with a digest string. On the reuse path that digest is
     * md5file's content, or null if md5file is absent. A failed reuse check deletes the directory,
     * and a reuse whose listing fails falls through to a fresh unpack.
     */
    public static ResModelGroup unpackAndLoad(PipelineState state, String resourcePackage, String unZipedDirPath, ResModel model, boolean remote) {
        File unZipedDirFile = new File(unZipedDirPath);

        // Reuse a previously unpacked directory if it is still intact
        if (unZipedDirFile.exists()) {
            // Read before checkIntegrity, which deletes every file not listed in
            // config.json unless it is exempt metadata such as md5file.
            String filemd5 = readMd5File(unZipedDirPath);
            if (checkIntegrity(state, unZipedDirPath)) {
                Map<String, ResModel> childResList = loadDirChildRes(state, model, unZipedDirFile, false);
                if (childResList != null) {
                    return new ResModelGroup(childResList, filemd5);
                }
            } else {
                unZipedDirFile.delete();
            }
        }

        DigestResult md5Result = null;
        try {
            // With remote, the package is unpacked from app assets under the name from
            // getMistpName. Otherwise resourcePackage is a file path. Exceptions are only logged,
            // and the null result falls through to the -101 failure below.
            if (remote) {
                String mistpName = getMistpName(resourcePackage, model, remote);
                md5Result = FileUtil.unZipAsset(ResInitialize.getApplication().getResources(), mistpName, unZipedDirPath);
            } else {
                md5Result = FileUtil.unZipAndHash(resourcePackage, unZipedDirPath);
            }
        } catch (Exception e) {
            AppLog.errorWithThrowable("ResourceLoadUtils", "解压文件失败: " + e.getMessage(), e);
        }
        if (md5Result != null && md5Result.bytes != null) {

            if (!ResourceLoadUtils.checkIntegrity(state, unZipedDirPath)) {
                unZipedDirFile.delete();
                return null;
            }
            // Written only after a fresh unpack passes integrity, so a later reuse returns the
            // same key.
            writeMd5File(unZipedDirPath, md5Result.key);

            Map<String, ResModel> childResList = loadDirChildRes(state, model, unZipedDirFile, false);
            if (childResList == null) {
                state.errorCode = -101;
                state.errorMessage = DownloadErrorMessages.getErrorMessage(-101) + ": 获取子资源映射失败";
                unZipedDirFile.delete();
                return null;
            }
            return new ResModelGroup(childResList, md5Result.key);
        }

        // Reached when unpacking threw or produced no digest bytes.
        state.errorCode = -101;
        state.errorMessage = DownloadErrorMessages.getErrorMessage(-101) + ": 解压失败";
        return null;
    }

    private static void writeMd5File(String path, String md5) {
        File md5FileSave = new File(path, "md5file");
        FileUtil.writeFile(md5FileSave, md5.getBytes());
    }

    /**
     * Returns null when no md5file exists, which makes a reused group's name null.
     */
    private static String readMd5File(String path) {
        File md5File = new File(path, "md5file");
        if (!md5File.exists()) {
            return null;
        }
        return FileUtil.readFileString(md5File.getAbsolutePath());
    }

    /**
     * The asset name comes from model.name, not from resourcePackage. Example: "foo.mistp" with
     * model name "bar" gives "bar.mistp", and without remote or the suffix it gives "bar".
     */
    private static String getMistpName(String resourcePackage, ResModel model, boolean remote) {
        if (remote && resourcePackage != null && resourcePackage.endsWith(".mistp")) {
            return model.name + ".mistp";
        } else {
            return model.name;
        }
    }
}
