/*
 * Persists in-memory log buffers as timestamp-named files in a cache directory, tracks which of
 * them have been read back into the upload pipeline, and reconciles them with upload results.
 * flushBuffer writes a file and records it in fileStatus and, when its uploading log id is new, in
 * entriesById. loadFirstFile and loadFileToBuffer read the file at the head of fileStatus,
 * register it by its minimum log id and hand its characters to LogDispatcher. onUploadResult then
 * deletes that file, rewrites it with the remaining segments, or marks it unloaded so it can be
 * read again. deleteOldestFile and reportPendingDeletes share the busy flag while they append to
 * and send a record file of deleted ranges.
 */
package velvetro.core;

import android.os.Handler;
import android.text.TextUtils;

import app.compress.ByteUtils;
import app.compress.ConfigAccessor;
import app.compress.FileUtils2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileDataManager {

    /**
     * file path -> whether the file has already been loaded into the buffer, sorted by path in descending order
     */
    public static TreeMap<String, Boolean> fileStatus = new TreeMap<String, Boolean>(new Comparator<String>(){
        @Override
        public int compare(String filePath1, String filePath2) {
            // Paths are ordered in reverse, so firstKey is the greatest path and lastKey the
            // smallest; since flushBuffer names files with a fixed-width date-time string, the
            // newest file comes first and the oldest last. An empty path always compares as 1, so
            // it never matches an existing key.
            if (!TextUtils.isEmpty(filePath2) && !TextUtils.isEmpty(filePath1)) {
                return filePath2.compareTo(filePath1);
            } else {
                return 1;
            }
        }
    });

    /**
     * Set by deleteOldestFile while it records and deletes a file, and by reportPendingDeletes
     * until onDeleteFinished clears it, so the record file is not appended to while its contents
     * are being reported.
     */
    public static boolean busy = false;

    /**
     * Pairs a cache file path with the counters for the log ids it holds; onUploadResult reads
     * those counters to choose between the whole-file and partial-buffer callbacks.
     */
    public static class FileEntry {

        public LogSnapshot.LogCounters range; // log range

        public String path; // file path in file system

        public FileEntry(LogSnapshot.LogCounters range, String path) {
            this.range = range;
            this.path = path;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            if (range != null) {
                builder.append(range.toString());
            }
            if (path != null) {
                builder.append(" filePath:").append(path);
            }
            return builder.toString();
        }
    }

    /**
     * Keyed by a minimum log id: the snapshot's uploading min log id in flushBuffer, or the
     * header's min log id in loadFileToBuffer. A present key stops the same range from being
     * loaded or registered again until an upload callback removes it.
     */
    public static HashMap<Integer, FileEntry> entriesById = new HashMap<Integer, FileEntry>();

    public static void init() {
        // Registers the files already in the cache directory as unloaded and may start loading the
        // newest one.
        loadExistingFiles();
    }

    /**
     * Hands over to the dispatcher once more than 20 files are cached
     */
    private static void trimOldFiles() {
        // The check is strictly greater than 20, so LogDispatcher.flushFileData runs from the 21st
        // tracked file on.
        if (fileStatus.size() > 20) {
            LogDispatcher.flushFileData();
        }
    }

    /**
     * 把内存缓冲写入缓存目录下的新文件，并登记文件状态
     */
    public static void flushBuffer(LogSnapshot snapshot, byte[] byteBuffer) {
        // A snapshot with 20 or fewer used bytes is skipped and no file is created.
        if (snapshot != null && snapshot.getUsedSize() > 20) {
            // The millisecond timestamp becomes the file name; two flushes in the same millisecond
            // produce the same name and, because the stream opens in append mode, the same file.
            String sDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
            FileOutputStream fos = null;
            try {
                String filename = ApfConfig.getFileCacheDir() + "/" + sDate;
                fos = new FileOutputStream(filename, true);
                FileEntry fileEntry;
                // When the upload in progress already covers every used byte, the entry gets fresh
                // default counters instead of the snapshot's counters.
                if (snapshot.getUploadingSize() >= snapshot.getUsedSize()) {
                    fileEntry = new FileEntry(new LogSnapshot.LogCounters(), filename);
                } else {
                    fileEntry = new FileEntry(snapshot.getCounters(), filename);
                }
                // The buffer is written as is, without writeHeader; the debug read-back below
                // decodes its first 20 bytes as the five header ints.
                writeBytes(fos, byteBuffer);

                if (ApfConfig.isDebug()) {
                    FileInputStream fis = new FileInputStream(filename);
                    byte[] header = new byte[4];
                    fis.read(header);
                    int usedsize = ByteUtils.bytesToInt(header);
                    fis.read(header);
                    int iUploadingId = ByteUtils.bytesToInt(header);
                    fis.read(header);
                    int iUploadingSize = ByteUtils.bytesToInt(header);
                    fis.read(header);
                    int iMinLogId = ByteUtils.bytesToInt(header);
                    fis.read(header);
                    int iCurLogId = ByteUtils.bytesToInt(header);
                    String sLog = "********** FileDataManager flushBufferToFile success "
                        + "logRange:"
                        + iMinLogId
                        + "-"
                        + iCurLogId
                        + " usedsize:"
                        + usedsize
                        + "    iUploadingId:"
                        + iUploadingId
                        + "   iUploadingSize:"
                        + iUploadingSize
                        + " iMinLogId:"
                        + iMinLogId
                        + "   iCurLogId:"
                        + iCurLogId
                        + "  filepath:"
                        + filename
                        + "\ndata :"
                        + FileUtils2.readStream(fis);

                    APFLogger.debugTagged("FileDataManager", sLog);
                }

                // 新的 logId 才登记 Entry，文件状态记为是否已登记
                boolean isNew = isNewLogId(snapshot.getUploadingMinLogID());
                if (isNew) {
                    entriesById.put(snapshot.getUploadingMinLogID(), fileEntry);
                }
                // The file is tracked even when no entry was registered; a false status lets
                // loadFirstFile read it back later.
                if (fileStatus != null) {
                    fileStatus.put(filename, isNew);
                }

                trimOldFiles();
            } catch (Exception e) {
                // Every exception from writing, the debug read-back or registration is reported
                // under this one code, and the finally block still closes the stream.
                AnswersManager.getInstance().reportInternalError("ERROR_OVER_BUFFER_MAX_SIZE", "");
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    /**
     * 延迟后加载下一个缓存文件
     */
    private static void scheduleRetry() {
        final Handler handler = LogDispatcher.getFileDataHandler();

        if (handler != null) {
            // postDelayed treats ApfConfig.getMaxEvents() as a delay in milliseconds, and the load
            // runs on the handler's thread.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    FileDataManager.retryLoadFirstFile();
                }
            }, ApfConfig.getMaxEvents());
        } else { // no handler, load the file now
            loadFirstFile();
        }
    }

    static void retryLoadFirstFile() {
        loadFirstFile();
    }

    /**
     * 遍历缓存目录下的文件，全部登记为未加载
     */
    private static void loadExistingFiles() {
        String dir = ApfConfig.getFileCacheDir();
        File path = new File(dir);
        // listFiles returns null when the directory is missing or is not a directory, and
        // fileStatus is then left unchanged.
        File[] files = path.listFiles();
        if (files != null) {
            for (File f : files) {
                // Each file is marked false because this process has not yet registered an entry
                // for it.
                fileStatus.put(f.getAbsolutePath(), false);
            }
        }
        trimOldFiles();
        // Loading starts at once only from 16 tracked files; otherwise, within this class, it
        // waits for resumeUploads or a scheduled retry.
        if (fileStatus.size() >= 16) {
            loadFirstFile();
        }
    }

    /**
     * 更改 Upload 结果 状态值，如果失败，则不删除 filestatus 和本地文件
     */
    public static void onUploadResult(int minLogID, int currentLogID, boolean result) {
        if (entriesById == null || entriesById.size() < 1) {
            return;
        }

        // Looked up by the same minimum log id that flushBuffer and loadFileToBuffer use as the
        // key.
        FileDataManager.FileEntry FileEntry = entriesById.get(minLogID);
        if (FileEntry == null || FileEntry.range == null || TextUtils.isEmpty(FileEntry.path)) {
            return;
        }

        if (FileEntry.range.getUploadingMinLogID() <= -1) {
            // 代表是 文件上传结果的回调
            onFileUploaded(minLogID, currentLogID, result, FileEntry.path);
        } else {
            // 代表是 byte数组上传结果的回调
            if (FileEntry.range.getUploadingSize() < FileEntry.range.getUsedSize()) {

                onEntryUploaded(minLogID, currentLogID, result, FileEntry);
            } else {
                // An entry whose uploading size has reached its used size is only reported here
                // and stays in entriesById.
                AnswersManager.getInstance().reportInternalError("ERROR_UNKNOW_DELETE_FILE_FAILED", "");
            }
        }
    }

    public static void onFileUploaded(int minLogID, int currentLogID, boolean result, String path) {
        // The entry is removed first, whatever the result, so the same range can be registered
        // again; on failure a tracked file is marked unloaded so the next loadFirstFile can resend
        // it.
        entriesById.remove(minLogID);
        if (result) {
            FileUtils2.deleteFile(path);
            fileStatus.remove(path);
            scheduleRetry();
        } else {
            if (fileStatus.containsKey(path)) {
                fileStatus.put(path, false);
            }
        }
    }

    /**
     * byte数组上传的回调：成功则裁剪文件并加载下一个文件，失败则把文件标记为未加载
     */
    public static void onEntryUploaded(int minLogID, int currentLogID, boolean result, FileEntry FileEntry) {
        if (FileEntry == null) {
            return;
        }
        if (result) {
            // Trimming must come before entriesById.remove, because trimFileToRange returns early
            // when minLogID is no longer registered.
            trimFileToRange(minLogID, currentLogID, FileEntry.path);
            entriesById.remove(minLogID);
            // The rewritten remainder is marked unloaded so a later load sends it again; an
            // untracked path is added back here.
            fileStatus.put(FileEntry.path, false);
            scheduleRetry();
        } else {
            // On failure the entry is dropped only if the file is still tracked; otherwise it
            // stays registered.
            if (fileStatus.containsKey(FileEntry.path)) {
                entriesById.remove(minLogID);
                fileStatus.put(FileEntry.path, false);
            }
        }
    }

    /**
     * 用 ConfigAccessor.loadSegments 返回的日志段重写文件，并写入新的文件头
     */
    private static void trimFileToRange(int minLogID, int currentLogID, String path) {
        if (TextUtils.isEmpty(path) || !entriesById.containsKey(minLogID)) {
            return;
        }
        FileOutputStream fos = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(path);
            // skip the 20-byte header
            fis.skip(20L);
            // The body after the header is read as text and passed to loadSegments, which returns
            // byte segments under sorted integer keys.
            String content = FileUtils2.readStream(fis);
            TreeMap<Integer, byte[]> logs = ConfigAccessor
                .loadSegments(minLogID, currentLogID, content);
            if (logs != null && logs.size() > 0) {
                byte[] chs = ConfigAccessor.concatBytes(logs.values());
                if (chs != null && chs.length > 0) {
                    // Opening without append truncates the file, so it then holds only the new
                    // header and the concatenated segments; if no segments come back, the file is
                    // left as it was.
                    fos = new FileOutputStream(path);
                    // The header records the concatenated length, -1 for both uploading fields,
                    // and the first and last segment keys as the log range.
                    writeHeader(fos, new LogSnapshot.LogCounters(chs.length, -1, -1, logs.firstKey(), logs.lastKey()));
                    writeBytes(fos, chs);
                }
                logs.clear();
            }
        } catch (Throwable e) {
            AnswersManager.getInstance().reportInternalError("ERROR_OVER_BUFFER_MAX_SIZE", "");
        } finally {
            FileUtils2.closeInputStream(fis);
            FileUtils2.closeOutputStream(fos);
        }
    }

    /**
     * 加载 fileStatus 中的第一个文件，若已加载则跳过
     */
    private static void loadFirstFile() {
        if (fileStatus == null || fileStatus.size() < 1) {
            return;
        }

        // Because of the reverse ordering, firstKey is the newest file name, and it is the only
        // one considered.
        String path = fileStatus.firstKey();
        Boolean hasLoad = fileStatus.get(path);
        // 当前第一个文件已加载,return
        if (!TextUtils.isEmpty(path) && hasLoad != null && hasLoad) {
            return;
        }

        loadFileToBuffer(path);
    }

    /**
     * 读取文件头和数据，登记 FileEntry 后交给 LogDispatcher.enqueueChars
     *
     * @param path file path
     */
    public static void loadFileToBuffer(String path) {
        File file = new File(path);
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            byte[] header = new byte[4];
            // The five ints are read in the order writeHeader writes them: used size, uploading
            // id, uploading size, min log id, current log id.
            fis.read(header);
            int usedsize = ByteUtils.bytesToInt(header);
            fis.read(header);
            int iUploadingId = ByteUtils.bytesToInt(header);
            fis.read(header);
            int iUploadingSize = ByteUtils.bytesToInt(header);
            fis.read(header);
            int iMinLogId = ByteUtils.bytesToInt(header);
            fis.read(header);
            int iCurLogId = ByteUtils.bytesToInt(header);

            // A file whose min log id already has an entry returns here without being marked
            // loaded.
            if (entriesById == null || entriesById.containsKey(iMinLogId)) {
                return;
            }
            entriesById.put(iMinLogId, new FileEntry(new LogSnapshot.LogCounters().setMinLogId(iMinLogId), path));

            // The data array is sized from the header's used size and filled with a single read.
            byte[] data = new byte[usedsize];
            fis.read(data);
            char[] dataStr = ByteUtils.decodeChars(data);
            if (ApfConfig.isDebug()) {
                String sLog = "********** readLogFiletbeforeUpload "
                    + "logRange:"
                    + iMinLogId
                    + "-"
                    + iCurLogId
                    + " usedsize:"
                    + usedsize
                    + "    iUploadingId:"
                    + iUploadingId
                    + "   iUploadingSize:"
                    + iUploadingSize
                    + " iMinLogId:"
                    + iMinLogId
                    + "   iCurLogId:"
                    + iCurLogId
                    + "\ndata :"
                    + new String(dataStr);
                APFLogger.debugTagged("FileDataManager", sLog);
            }

            // Only a path already in fileStatus is marked loaded; an untracked path is not added.
            if (fileStatus != null && fileStatus.containsKey(path)) {
                fileStatus.put(path, true);
            }

            LogDispatcher.enqueueChars(dataStr, iMinLogId, iCurLogId);
        } catch (Exception e) {
            AnswersManager.getInstance().reportInternalError("ERROR_OVER_BUFFER_MAX_SIZE", "");
        } finally {
            FileUtils2.closeInputStream(fis);
        }
    }

    public static void onDeleteFinished(boolean success) {
        // The record file is deleted only when the report succeeded while busy was still set; busy
        // is cleared in every case.
        if (success && isBusy()) {
            FileUtils2.deleteFile(ApfConfig.getFileDeleteCacheDir() + "/deleteFileLogIds");
        }
        setBusy(false);
    }

    private static void reportPendingDeletes() {
        String path = ApfConfig.getFileDeleteCacheDir() + "/deleteFileLogIds";
        if (isBusy() || TextUtils.isEmpty(path)) {
            return;
        }

        try {
            // On success busy stays set after enqueueString until onDeleteFinished, so
            // deleteOldestFile cannot add records between sending them and deleting the file.
            setBusy(true);
            File file = new File(path);
            // A missing or empty record file means nothing to report, so busy is released at once.
            if (!file.exists() || file.length() < 1) {
                setBusy(false);
                return;
            }

            String content = FileUtils2.readFileToString(file);
            if (TextUtils.isEmpty(content)) {
                return;
            }
            // Records are appended with a leading "#", so "#{a}#{b}" splits into "", "{a}" and
            // "{b}", and reportDeletedRanges skips the empty first part.
            String[] fileLine = content.split("#");
            if (fileLine == null) {
                setBusy(false);
                return;
            }
            // reportDeletedRanges parses every non-empty "#"-separated part as a JSON object.
            String sLog = reportDeletedRanges(fileLine);
            LogDispatcher.enqueueString(sLog);
        } catch (JSONException e) {
            setBusy(false);
        } catch (Exception e) {
            setBusy(false);
        }
    }

    /**
     * 记录删除的数据 range
     *
     * @param strRange JSON records of the deleted files
     * @return the event as a JSON string
     * @throws JSONException
     */
    private static String reportDeletedRanges(String[] strRange) throws JSONException, Exception {
        // Collects every non-empty record into "array" under params.extra of a count event with id
        // deleted_log_range and value 1, stamped with the current time in milliseconds.
        JSONArray array;
        array = new JSONArray();
        for (String information : strRange) {
            if (TextUtils.isEmpty(information)) {
                continue;
            }
            array.put(new JSONObject(information));
        }
        JSONObject entity = new JSONObject();
        entity.put("array", array);
        JSONObject param = new JSONObject();
        param.put("extra", entity);
        param.put("id", "deleted_log_range");
        param.put("value", 1);
        JSONObject event = new JSONObject();
        event.put("log_id", 2000000L);
        event.put("params", param);
        event.put("sdk_id", "answer");
        event.put("sdk_version", "1.5.0.4");
        event.put("timestamp", System.currentTimeMillis());
        event.put("type", "count");
        return event.toString();
    }

    // 判断新的 logId 是否存在
    private static boolean isNewLogId(int curLogId) {
        // Negative ids are never new, so flushBuffer registers no entry for them, and an id
        // already present is rejected as a duplicate.
        return curLogId > -1 && !entriesById.containsKey(curLogId);
    }

    /**
     * Writes a 20-byte header of five 4-byte ints, in the order that loadFileToBuffer and
     * deleteOldestFile read back; a null stream or null counters write nothing.
     */
    private static void writeHeader(OutputStream output, LogSnapshot.LogCounters counters) throws Exception {
        if (output == null || counters == null) {
            return;
        }
        output.write(ByteUtils.intToBytes(counters.getUsedSize()));
        output.write(ByteUtils.intToBytes(counters.getUploadingMinLogID()));
        output.write(ByteUtils.intToBytes(counters.getUploadingSize()));
        output.write(ByteUtils.intToBytes(counters.getMinLogId()));
        output.write(ByteUtils.intToBytes(counters.getCurrentLogId()));
    }

    private static void writeBytes(OutputStream output, byte[] byteBuffer) throws Exception {
        output.write(byteBuffer);
    }

    /**
     * 记录并删除最旧的缓存文件
     */
    public static void deleteOldestFile() {
        if (isBusy()) {
            return;
        }

        // Acts only from 20 tracked files; lastKey is the smallest path, which is the oldest file
        // under the reverse ordering.
        if (fileStatus.size() >= 20) {
            String path = fileStatus.lastKey();
            if (TextUtils.isEmpty(path)) {
                return;
            }
            setBusy(true);
            File file = new File(path);

            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                byte[] header = new byte[4];
                // skip usedsize, uploadingId and uploadingSize in the header
                fis.skip(12L);
                fis.read(header);
                int iMinLogId = ByteUtils.bytesToInt(header);
                fis.read(header);
                int iCurLogId = ByteUtils.bytesToInt(header);
                // If either id is -1 or less, nothing is recorded or deleted, and the finally
                // block clears busy.
                if (iMinLogId > -1 && iCurLogId > -1) {
                    String tmpPath = ApfConfig.getFileDeleteCacheDir() + "/deleteFileLogIds";
                    // 格式 {"logName" : "xx","logRange" : "xx"}
                    JSONObject logInfo = new JSONObject();
                    logInfo.putOpt("logName", path);
                    logInfo.putOpt("logRange", iMinLogId + "-" + iCurLogId);
                    File deleteFile = new File(tmpPath);

                    // 如果文件大小超过500M,文件重命名
                    long deleteFileSize = deleteFile.length();
                    // 500 * 1024 * 1024 is 524,288,000 bytes; beyond that the record file is
                    // renamed to ".bak" and a new one is started, and reportPendingDeletes reads
                    // only the current file.
                    if (deleteFileSize > 500 * 1024 * 1024) {
                        String backFilePath = tmpPath + ".bak";
                        FileUtils2.renameFile(deleteFile, backFilePath);
                        deleteFile = new File(tmpPath);
                    }

                    // Each record is appended with a leading "#" separator, which
                    // reportPendingDeletes splits on.
                    FileUtils2.writeStringToFile("#" + logInfo.toString(), deleteFile, true);
                    if (ApfConfig.isDebug()) {
                        String sLog = "********** FileDataManager \uFF01\uFF01\uFF01\uFF01\uFF01\uFF01\uFF01\uFF01\uFF01delete file now "
                            + "content:"
                            + FileUtils2.readFileToString(deleteFile);
                        APFLogger.debugTagged("FileDataManager", sLog);
                    }

                    FileUtils2.deleteFile(path);
                    fileStatus.remove(path);
                    // After the oldest file is removed, the count is checked again against the
                    // dispatcher's limit.
                    trimOldFiles();
                    return;
                }
            } catch (JSONException e) {
            } catch (Exception e) {
                String debugInfo = e.toString();
                APFLogger.debugTagged("FileDataManager", debugInfo);
            } finally {
                // Runs on the early return as well, so busy never stays set after this method.
                setBusy(false);
                FileUtils2.closeInputStream(fis);
            }
        }
    }

    public static boolean isBusy() {
        return busy;
    }

    public static void setBusy(boolean b) {
        busy = b;
    }

    public static void resumeUploads() {
        // With no tracked files nothing happens, not even reporting pending deletes; otherwise the
        // newest file is loaded and any recorded deleted ranges are reported.
        if (fileStatus == null || fileStatus.size() < 1) {
            return;
        }
        loadFirstFile();
        reportPendingDeletes();
    }
}
