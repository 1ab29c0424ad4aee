/*
 * Keeps a log buffer in a memory-mapped file, or in a heap buffer when no mapping exists, laid out
 * as five int header fields at offsets 0, 4, 8, 12 and 16 (used size, uploading min id, uploading
 * size, min id, current id), followed by JSON entries packed from offset 20. writeLog gives each
 * entry an id from a wrapping counter and appends it; when the entry would not fit, the current
 * contents go to LogDispatcher and the buffer restarts with the new entry. processPending marks
 * the buffered bytes as uploading and enqueues them, and onUploadResult, matched on the uploading
 * min id, drops the uploaded prefix. The static state mirrors the header, and backupState
 * snapshots it before changes so failures can restore it.
 */
package velvetro.core;

import android.text.TextUtils;

import app.compress.ByteUtils;
import app.compress.ConfigAccessor;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class MmapManager {
    public static MappedByteBuffer mappedBuffer = null;
    public static ByteBuffer heapBuffer = null;

    /**
     * In-memory copy of the five header fields; every method that writes the header keeps this
     * object in step with it.
     */
    private static LogSnapshot state = new LogSnapshot();
    private static LogSnapshot backupState = null;
    private static AtomicInteger logIdCounter = new AtomicInteger(-1);//-1 means no id issued yet
    /**
     * Holds the chars most recently decoded for LogDispatcher in processPending.
     */
    private static char[] decodedChars = null;

    // Returns the mapped file buffer, falling back to a heap buffer when mapping is unavailable
    public static ByteBuffer getBuffer() {
        if (mappedBuffer != null) {
            return mappedBuffer;
        } else if (heapBuffer != null) {
            return heapBuffer;
        }

        // Used only when initialize never mapped the file; it has the same size and layout, but
        // its contents live only in memory.
        heapBuffer = ByteBuffer.allocate((int) ApfConfig.getMaxCacheSize());

        return heapBuffer;
    }

    /**
     * Ids run from 0 to 1000000 inclusive: at 999999 the increment gives 1000000, and the next
     * call finds it out of range, resets to -1 and returns 0.
     */
    private static int nextLogId() {
        int val = logIdCounter.get();
        if (val < 0 || val >= 1000000L) {
            logIdCounter.set(-1);
        }
        return logIdCounter.incrementAndGet();
    }

    /**
     * Leaves an empty buffer whose min and current ids are -1.
     */
    private static void resetBuffer() {
        state = new LogSnapshot();
        writeRecord("", -1);
    }

    /**
     * Mapping is tried twice, and only the second failure is reported.
     */
    private static void initMmap() {
        try {
            mapFile();
        } catch (Exception ex) {
            try {
                mapFile();
            } catch (Exception e) {
                AnswersManager.getInstance().reportInternalError("ERROR_INIT_MMAP_FAILED", e.toString());
            }
        }
    }

    /**
     * The uploading fields hold -1 when no upload is in flight, so both must be set for an upload
     * to count as pending.
     */
    private static boolean hasPendingData() {
        return state.getUploadingMinLogID() > -1 && state.getUploadingSize() > 0;
    }

    /**
     * usedSize is treated as an id, not a byte count: after a successful upload the remaining
     * entries get min id usedSize + 1. A reqID that does not equal the uploading min id is only
     * reported and changes nothing.
     */
    public static void onUploadResult(int reqID, int usedSize, boolean isUploadSuccess) {
        String logMsg = "---------- @@@@@ MmapManager   Mmap上传结果回调onUploadingLog logRange :" +
                reqID + "-" + usedSize + " isUploadSuccess:" + isUploadSuccess + " logData:" + state.toString();
        APFLogger.debugTagged("MmapManager", logMsg);

        if (state != null && state.getUploadingMinLogID() == reqID) {
            // The snapshot is taken first so that either error type restores the header exactly as
            // it was before handleUploadSuccess began.
            try {
                if (backupState == null) {
                    backupState = new LogSnapshot();
                }
                backupState.copyFrom(state);
                handleUploadSuccess(usedSize, isUploadSuccess);
            } catch (UnsatisfiedLinkError e) {
                saveState(backupState);
                AnswersManager.getInstance().reportInternalError("ERROR_ONUPLOAD_WRITE_MMAP_FAILED", e.toString());
            } catch (Exception e) {
                saveState(backupState);
                AnswersManager.getInstance().reportInternalError("ERROR_ONUPLOAD_WRITE_MMAP_FAILED", e.toString());
            }
        } else {
            AnswersManager.getInstance().reportInternalError("ERROR_UPLOAD_ID", "logid no exist:   " + reqID + "  status:  " + isUploadSuccess);
        }
    }

    /**
     * Copies log into the in-memory state and rewrites all five header fields from it. Write
     * errors are ignored.
     */
    private static void saveState(LogSnapshot log) {
        state.copyFrom(log);
        try {
            getBuffer().putInt(0, state.getUsedSize());
            getBuffer().putInt(4, state.getUploadingMinLogID());
            getBuffer().putInt(8, state.getUploadingSize());
            getBuffer().putInt(12, state.getMinLogId());
            getBuffer().putInt(16, state.getCurrentLogId());
        } catch (Exception e) {
        }
    }

    /**
     * A stored header is kept only when its used size is above 20 and at most max size minus 20;
     * anything else, including 0 or a smaller stored size, resets the buffer to empty. The
     * uploading fields are cleared, so a previous run's upload is not awaited and its data can be
     * sent again.
     */
    private static LogSnapshot loadState() throws Exception, UnsatisfiedLinkError {
        state.setUsedSize(getBuffer().getInt(0));
        if (state.getUsedSize() > 16 + 4 && state.getUsedSize() <= ApfConfig.getMaxCacheSize() - (16 + 4)) {
            getBuffer().putInt(4, -1);
            getBuffer().putInt(8, -1);
            state.setUploadingMinLogID(-1);
            state.setUploadingSize(-1);
            state.setMinLogId(getBuffer().getInt(0xc));
            state.setCurrentLogId(getBuffer().getInt(0x10));
            return state;
        }
        resetBuffer();
        return state;
    }

    /**
     * Replaces the counter with one holding idx, so the next id is idx + 1; values outside 0 to
     * 999999, such as the -1 of an empty buffer, give -1, so the next id is 0.
     */
    private static void setIdCounter(int idx) {
        if (idx >= 0 && idx < 1000000L) {
            logIdCounter = new AtomicInteger(idx);
        } else {
            logIdCounter = new AtomicInteger(-1);
        }
    }

    /**
     * In READ_WRITE mode FileChannel.map extends a shorter file to the full cache size. The
     * mapping stays valid after the file is closed, and ids continue from the stored current id.
     */
    private static void mapFile() throws Exception {
        String protectedLogPath = ApfConfig.getBufferCachePath();
        RandomAccessFile bufferFile = null;
        try {
            bufferFile = new RandomAccessFile(protectedLogPath, "rw");
            FileChannel fileChannel = bufferFile.getChannel();
            mappedBuffer = fileChannel.map(FileChannel.MapMode.READ_WRITE, 0, ApfConfig.getMaxCacheSize());
            loadState();
            setIdCounter(state.getCurrentLogId());
        } catch (Exception e) {
            throw e;
        } finally {
            if (bufferFile != null) {
                try {
                    bufferFile.close();
                } catch (IOException e) {
                    throw e;
                }
            }
        }
    }

    public static void processPending() {
        // Runs only when the buffer has a min id and no upload is already pending; a used size of
        // 0 sets the uploading fields but enqueues nothing.
        if (state != null && state.getUsedSize() > -1 && state.getMinLogId() > -1 && !hasPendingData()) {
            state.setUploadingMinLogID(state.getMinLogId());
            state.setUploadingSize(state.getUsedSize());
            getBuffer().putInt(4, state.getUploadingMinLogID());
            getBuffer().putInt(8, state.getUploadingSize());

            if (state.getUsedSize() > 0) {
                try {
                    byte[] byteArray = new byte[state.getUsedSize()];
                    ((Buffer) getBuffer()).position(4 + 4 + 4 + 4 + 4);
                    getBuffer().get(byteArray);
                    // The range sent runs from the oldest buffered id to the newest, and
                    // onUploadResult later matches it by startId.
                    int startId = state.getUploadingMinLogID();
                    int endId = state.getCurrentLogId();
                    if (ConfigAccessor.getNetAppendFlag() == 1) {
                        LogDispatcher.enqueueBytes(byteArray, startId, endId);
                    } else {
                        decodedChars = ByteUtils.decodeChars(byteArray);
                        LogDispatcher.enqueueChars(decodedChars, startId, endId);
                    }
                } catch (Exception exception) {
                    // If copying or enqueueing throws, the buffer restarts empty with the current
                    // counter value as both min and current id, so the buffered entries are
                    // dropped.
                    writeRecord("", getCurrentId());
                    APFLogger.logException(exception);
                }
            }
        }
    }

    public static void writeLog(String level, String tag, String message, HashMap<String, Object> params, Set<String> addendPrefix, Set<String> privacyConfigArray) {
        try {
            if (backupState == null) {
                backupState = new LogSnapshot();
            }
            // The snapshot and the counter value are restored in the catch blocks below if any
            // step throws.
            backupState.copyFrom(state);
            int logId = nextLogId();
            String jsonLog = LogFormatter.buildLogEntry(level, tag, message, logId, params, addendPrefix, privacyConfigArray);
            if (TextUtils.isEmpty(jsonLog)) {
                // Formatting failed, so the counter returns to the last stored id and the id just
                // taken is issued again.
                setIdCounter(state.getCurrentLogId());
                AnswersManager.getInstance().reportInternalError("ERROR_PARSE_JSON", "");
                return;
            }

            // An entry at least as large as the whole payload area can never fit, so it is
            // dropped.
            if (jsonLog.getBytes().length >= ApfConfig.getMaxCacheSize() - (16 + 4)) {
                AnswersManager.getInstance().reportInternalError("ERROR_OVER_BUFFER_MAX_SIZE", "");
                setIdCounter(state.getCurrentLogId());
                return;
            }

            // Flushes when the entry does not fit the remaining space: with a 1000-byte cache and
            // 900 bytes used, 1000 - 20 - 900 = 80, so a 90-byte entry triggers a flush.
            if (jsonLog.getBytes().length >= ApfConfig.getMaxCacheSize() - (16 + 4) - state.getUsedSize()) {
                if (ConfigAccessor.getNetAppendFlag() == 1) {
                    // In append mode only the payload bytes go out with a state snapshot;
                    // otherwise the 20-byte header is included. In both cases the buffer then
                    // holds just the new entry.
                    byte[] bytes = new byte[state.getUsedSize()];
                    ((Buffer) getBuffer()).position(16 + 4);
                    getBuffer().get(bytes);
                    LogDispatcher.enqueueRecord(new LogSnapshot().copyFrom(state), bytes);
                    writeRecord(jsonLog, getCurrentId());
                } else {
                    byte[] bytes = new byte[state.getUsedSize() + 16 + 4];
                    ((Buffer) getBuffer()).position(0);
                    getBuffer().get(bytes);
                    LogDispatcher.writeRecordToFile(new LogSnapshot().copyFrom(state), bytes);
                    writeRecord(jsonLog, getCurrentId());
                }
                return;
            }
            appendData(jsonLog);
        } catch (UnsatisfiedLinkError e) {
            try {
                setIdCounter(backupState.getCurrentLogId());
                saveState(backupState);
                AnswersManager.getInstance().reportInternalError("ERROR_WRITE_MMAP_FAILED", e.toString());
            } catch (Exception ex) {
            }
        } catch (Exception e) {
            try {
                setIdCounter(backupState.getCurrentLogId());
                saveState(backupState);
                AnswersManager.getInstance().reportInternalError("ERROR_WRITE_MMAP_FAILED", e.toString());
            } catch (Exception ex) {
            }
        }
    }

    private static void appendData(String jsonLog) {
        // The first entry after a reset sets the min id.
        if (state.getMinLogId() <= -1) {
            state.setMinLogId(getCurrentId());
            getBuffer().putInt(12, getCurrentId());
        }

        state.setCurrentLogId(getCurrentId());
        getBuffer().putInt(16, getCurrentId());
        // Rewrites the uploading min id unchanged, keeping the header field equal to the state.
        getBuffer().putInt(4, state.getUploadingMinLogID());

        if (!TextUtils.isEmpty(jsonLog)) {
            int offset = state.getUsedSize();
            // Sizes are in bytes from getBytes, so offsets stay correct for multi-byte characters.
            state.setUsedSize(jsonLog.getBytes().length + offset);
            ((Buffer) getBuffer()).position(16 + 4 + offset);
            getBuffer().put(jsonLog.getBytes());
            getBuffer().putInt(0, state.getUsedSize());
        }
    }

    private static void writeRecord(String jsonLog, int minId) {
        ((Buffer) getBuffer()).clear();
        state.setUsedSize(jsonLog.getBytes().length);
        state.setUploadingMinLogID(-1);
        state.setUploadingSize(-1);
        state.setMinLogId(minId);
        state.setCurrentLogId(minId);
        getBuffer().putInt(0, state.getUsedSize());
        getBuffer().putInt(4, state.getUploadingMinLogID());
        getBuffer().putInt(8, state.getUploadingSize());
        getBuffer().putInt(12, state.getMinLogId());
        getBuffer().putInt(16, state.getCurrentLogId());
        if (!TextUtils.isEmpty(jsonLog)) {
            ((Buffer) getBuffer()).position(16 + 4);
            getBuffer().put(jsonLog.getBytes());
        }
    }

    /**
     * An upload counts only when it succeeded and its size is positive and within the used size.
     * Example: with 300 bytes used and 200 uploaded, the 100 bytes at 220 are moved to 20 and the
     * used size becomes 100. When nothing remains, both ids return to -1. A failed upload keeps
     * the data, and the uploading fields are cleared in every case so processPending can send
     * again.
     */
    private static void handleUploadSuccess(int usedSize, boolean isUploadSuccess) {
        if (isUploadSuccess && state.getUsedSize() >= state.getUploadingSize() && state.getUploadingSize() > 0) {
            int remaining = state.getUsedSize() - state.getUploadingSize();
            byte[] data = new byte[remaining];
            ((Buffer) getBuffer()).position(state.getUploadingSize() + 16 + 4);
            getBuffer().get(data);
            if (remaining > 0) {
                state.setMinLogId(usedSize + 1);
                getBuffer().putInt(12, state.getMinLogId());
                getBuffer().putInt(0, remaining);
                ((Buffer) getBuffer()).position(16 + 4);
                getBuffer().put(data);
            } else {
                state.setMinLogId(-1);
                state.setCurrentLogId(-1);
                getBuffer().putInt(12, state.getMinLogId());
                getBuffer().putInt(16, state.getCurrentLogId());
            }
            state.setUsedSize(state.getUsedSize() - state.getUploadingSize());
            getBuffer().putInt(0, state.getUsedSize());
        }
        state.setUploadingMinLogID(-1);
        state.setUploadingSize(-1);
        getBuffer().putInt(4, state.getUploadingMinLogID());
        getBuffer().putInt(8, state.getUploadingSize());
    }

    /**
     * Last id issued, or -1 before any.
     */
    public static int getCurrentId() {
        return logIdCounter.get();
    }

    public static void initialize() {
        initMmap();
    }
}
