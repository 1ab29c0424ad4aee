/*
 * Keeps the record of one download in SharedPreferences from Util.getSp: the file path, a verify
 * code, the bytes stored so far and the total size, all mirrored in fields. The constructor loads
 * the four values and drops an inconsistent record. newDownloadTask starts a record and the update
 * methods advance it. getOutputFile reuses the recorded file only when its code matches the
 * request, and getDownloadedFile reports the file once it is complete. Each method first forwards
 * to surgeon$dispatch when InstrumentAPI.support accepts $surgeonFlag for its id, and then skips
 * its own logic.
 */
package me.ele.patch.download;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class Cache {

    private static transient ISurgeon $surgeonFlag;

    /**
     * Default returned by getLong when a byte count key is absent, so it marks that no value was
     * stored.
     */
    private static final long NO_DATA = -2;

    /**
     * A total of UNKNOWN passes checkConsistency's range check and is never reported as complete
     * by getDownloadedFile.
     */
    private static final long UNKNOWN = -1;

    private static final String KEY_FILE_NAME = "file_name";
    private static final String KEY_CODE = "code";
    private static final String KEY_STORED_BYTES = "stored_bytes";
    private static final String KEY_TOTAL_BYTES = "total_bytes";
    private long totalBytes;
    private long storedBytes;
    private String fileName;
    private String code;
    private SharedPreferences sp;
    private Context context;

    /**
     * Reads all four keys, with NO_DATA and null as defaults, before checkConsistency decides
     * whether the record is usable.
     */
    public Cache(Context context) {
        this.context = context;
        sp = Util.getSp(context);
        totalBytes = sp.getLong(KEY_TOTAL_BYTES, NO_DATA);
        storedBytes = sp.getLong(KEY_STORED_BYTES, NO_DATA);
        fileName = sp.getString(KEY_FILE_NAME, null);
        code = sp.getString(KEY_CODE, null);
        checkConsistency();
    }

    /**
     * Clears the cache if its stored values are inconsistent.
     */
    private void checkConsistency() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        // Accepts a record only if all four values are absent or all four are present; a partial
        // record, such as a file name without a code, goes to clear().
        if (fileName == null && code == null && storedBytes == NO_DATA && totalBytes == NO_DATA
                || fileName != null && code != null && storedBytes != NO_DATA && totalBytes != NO_DATA) {
            // With a known total, a negative total or more stored than total is rejected, e.g.
            // total 100 and stored 150 clears the cache; NO_DATA and UNKNOWN totals skip this
            // check.
            if (totalBytes != NO_DATA && totalBytes != UNKNOWN && (totalBytes < 0 || storedBytes > totalBytes)) {
                clear();
            }
        } else {
            clear();
        }
    }

    public void clear() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this});
            return;
        }
        // Does nothing when no file name is recorded; otherwise deletes the file, removes the keys
        // with an asynchronous apply and resets the fields to their empty values.
        if (hasCache()) {
            new File(fileName).delete();
            sp.edit().remove(KEY_FILE_NAME).remove(KEY_CODE).remove(KEY_STORED_BYTES).remove(KEY_TOTAL_BYTES).apply();
            code = fileName = null;
            totalBytes = storedBytes = NO_DATA;
        }
    }

    public File getDownloadedFile() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (File) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        if (hasCache()) {
            File file = new File(fileName);
            // Complete means the stored count has reached a known total and the file is still on
            // disk, e.g. stored 2048 of 2048; otherwise null is returned.
            if (totalBytes != UNKNOWN && storedBytes >= totalBytes && file.exists()) {
                return file;
            }
        }
        return null;
    }

    public DownloadInfo getOutputFile(DownloadRequest request) throws IOException {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (DownloadInfo) surgeon.surgeon$dispatch("3", new Object[]{this, request});
        }
        if (hasCache()) {
            // Reuse needs the recorded code to equal the request's verifyCode and the file to
            // exist; a FileNotFoundException from DownloadInfo.create counts as a miss.
            if (code.equals(request.verifyCode())) {
                File file = new File(fileName);
                if (file.exists()) {
                    try {
                        return DownloadInfo.create(file, Config.FILE_MODE, true);
                    } catch (FileNotFoundException ignore) {
                    }
                }
            }
            // Any miss clears the old record and its file before a fresh DownloadInfo is built
            // from the request's url and useInternal flag.
            clear();
        }
        return Util.createDownloadInfo(this.context, request.url(), request.useInternal());
    }

    public boolean hasCache() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Boolean) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        // The file name alone decides whether a record exists.
        return fileName != null;
    }

    /**
     * Replaces any previous record in memory and in preferences and resets storedBytes to zero; it
     * does not delete a previously recorded file.
     */
    public void newDownloadTask(String fileName, String code, long totalBytes) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, fileName, code, totalBytes});
            return;
        }
        this.fileName = fileName;
        this.code = code;
        this.totalBytes = totalBytes;
        this.storedBytes = 0;
        sp.edit().putString(KEY_FILE_NAME, fileName)
                .putString(KEY_CODE, code)
                .putLong(KEY_TOTAL_BYTES, totalBytes)
                .putLong(KEY_STORED_BYTES, 0)
                .apply();
    }

    public void updateFileName(String fileName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this, fileName});
            return;
        }
        this.fileName = fileName;
        sp.edit().putString(KEY_FILE_NAME, fileName).apply();
    }

    public void updateStoredBytes(long storedBytes) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            surgeon.surgeon$dispatch("13", new Object[]{this, storedBytes});
            return;
        }
        this.storedBytes = storedBytes;
        // commit blocks until the write finishes, unlike the apply calls used by the other writers
        // in this class.
        sp.edit().putLong(KEY_STORED_BYTES, storedBytes).commit();
    }

    public void updateTotalBytes(long totalBytes) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, totalBytes});
            return;
        }
        this.totalBytes = totalBytes;
        sp.edit().putLong(KEY_TOTAL_BYTES, totalBytes).apply();
    }

    /**
     * Getters return the in-memory mirror, which holds NO_DATA or null after clear() or when
     * nothing was stored.
     */
    public long getTotalBytes() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Long) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return totalBytes;
    }

    public String getCode() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (String) surgeon.surgeon$dispatch("8", new Object[]{this});
        }
        return code;
    }

    public long getStoredBytes() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (Long) surgeon.surgeon$dispatch("6", new Object[]{this});
        }
        return storedBytes;
    }

    public String getFileName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return fileName;
    }

    @Override
    public String toString() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (String) surgeon.surgeon$dispatch("11", new Object[]{this});
        }
        return "Cache{" +
                "totalBytes=" + totalBytes +
                ", storedBytes=" + storedBytes +
                ", fileName='" + fileName + '\'' +
                ", code='" + code + '\'' +
                '}';
    }
}
