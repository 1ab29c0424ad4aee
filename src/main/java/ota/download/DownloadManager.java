/*
 * Accepts firmware download requests keyed by URL. It rejects duplicates, checks free space, picks
 * a target file in the app's ota_firmware directory, and hands a DownloadWorker to the shared
 * DownloadExecutor pool. Three maps keyed by URL hold each request's listener, task and worker. A
 * URL counts as in flight while it has a listener entry, and the worker clears all three maps
 * through cancel when it finishes.
 */
package ota.download;

import android.os.StatFs;
import android.util.Log;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.File;
import java.util.HashMap;

import app.log3.OtaLogger;
import me.ele.foundation.Application;

/**
 * DownloadManager manages firmware download requests.
 */
public class DownloadManager {

    private static transient ISurgeon $surgeonFlag;

    /**
     * Resolved once, when the class loads, from the application's files directory.
     */
    public static final String firmwareDir = Application.getApplicationContext().getFilesDir().getPath() + "/ota_firmware/";

    /**
     * isRequested checks only this map, and HashMap accepts null values, so a null listener still
     * marks its URL as requested.
     */
    private HashMap<String, DownloadListener2> listeners    = new HashMap<>();
    private HashMap<String, DownloadTask>      tasks        = new HashMap<>();
    private HashMap<String, DownloadWorker>    workers      = new HashMap<>();

    /**
     * ERROR_DOWNLOADING reports a URL that is already requested. ERROR_NOSPACE reports that less
     * than 100 KiB would remain after the download, and is also sent when queuing the worker
     * throws.
     */
    public static final int ERROR_DOWNLOADING = 1;
    public static final int ERROR_NOSPACE = 2;

    /**
     * Decides which file to write to and how many bytes it already holds. A shorter existing file
     * is kept so the download can resume, while a file at least totalBytes long is passed over for
     * a numbered variant. For example, if fw.bin holds 400 bytes and totalBytes is 1000, fw.bin is
     * kept and downloadedBytes becomes 400; if it already holds 1000 bytes, fw(1).bin is tried
     * next.
     */
    private DownloadTask allocateFile(DownloadTask task) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (DownloadTask) surgeon.surgeon$dispatch("5", new Object[]{this, task});
        }
        String fileName = task.getFileName();
        long totalBytes = task.getTotalBytes();

        File file = new File(DownloadManager.firmwareDir);
        if (!file.exists()) {
            file.mkdir();
        }
        File file2 = new File(DownloadManager.firmwareDir, fileName);
        long totalSize = file2.exists() ? file2.length() : 0;
        int i = 1;
        // 已有同名完整文件时，依次尝试 name(1).ext、name(2).ext ...
        while (totalSize >= totalBytes) {
            int index = fileName.lastIndexOf(".");
            // A name without a dot gets the counter at its end, so fw becomes fw(1).
            String newName = index == -1 ? fileName + "(" + i + ")" : fileName.substring(0, index) + "(" + i + ")" + fileName.substring(index);
            file2 = new File(DownloadManager.firmwareDir, newName);
            // length() returns 0 for a missing file, so with a positive totalBytes the loop stops
            // at the first free name.
            totalSize = file2.length();
            i++;
        }
        task.setDownloadedBytes(totalSize);
        // getName keeps only the last path component of the chosen file.
        task.setFileName(file2.getName());
        return task;
    }

    private DownloadTask createTask(String url, long totalBytes) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (DownloadTask) surgeon.surgeon$dispatch("3", new Object[]{this, url, totalBytes});
        }
        DownloadTask task = new DownloadTask(url);
        task.setTotalBytes(totalBytes);
        // The name is everything from the URL's last slash onward, slash included: .../a/fw.bin
        // gives /fw.bin. allocateFile later replaces it with the bare name.
        task.setFileName(url.substring(url.lastIndexOf("/")));
        task.setDirectory(firmwareDir);
        return task;
    }

    private long availableSpace() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Long) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        StatFs i = new StatFs("/data");
        i.restat("/data");
        // The first factor is cast to long before multiplying, so blocks times block size is
        // computed in long arithmetic.
        return (long) i.getAvailableBlocks() * i.getBlockSize();
    }

    /**
     * Removes only the bookkeeping for the URL, so it can be requested again; a worker that is
     * already running keeps going.
     */
    public void cancel(@NonNull String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, url});
            return;
        }
        if (isRequested(url)) {
            listeners.remove(url);
            tasks.remove(url);
            workers.remove(url);
        }
    }

    public synchronized void requestFirmware(@NonNull String url, long totalBytes, DownloadListener2 listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, url, totalBytes, listener});
            return;
        }
        // A duplicate request gets ERROR_DOWNLOADING and changes nothing.
        if (isRequested(url)) {
            if (listener != null) {
                listener.onError(ERROR_DOWNLOADING);
            }
            return;
        }
        DownloadTask task = createTask(url, totalBytes);
        if (task != null) {
            // The comparison uses whole KiB from integer division. With 150000 bytes free (146
            // KiB) and a 60000-byte firmware (58 KiB), 146 - 58 = 88, which is below 100, so the
            // request fails with ERROR_NOSPACE.
            if (((availableSpace() / 1024) - (task.getTotalBytes() / 1024)) < 100) {
                if (listener != null) {
                    listener.onError(ERROR_NOSPACE);
                }
                return;
            }
            // Must run before the worker is built, so that fileName and downloadedBytes describe
            // the file that will actually be written.
            allocateFile(task);
            try {
                tasks.put(task.getUrl(), task);
                // The listener map uses the url argument while the other maps use task.getUrl();
                // createTask makes these the same string.
                listeners.put(url, listener);
                task.setListener(listener);
                DownloadWorker regularTask = new DownloadWorker(task, this);
                workers.put(task.getUrl(), regularTask);
                DownloadExecutor.getInstance().getExecutor().execute(regularTask);
            } catch (Exception e) {
                OtaLogger.logUpgrade("OTAUpgrade requestFirmware Exception: " + e.toString());
                Log.d("OTAUpgrade", "requestFirmware Exception: " + e.toString());
                if (listener != null) {
                    listener.onError(ERROR_NOSPACE);
                }
            }
        }
    }

    public boolean isRequested(@NonNull String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, url});
        }
        return listeners.containsKey(url);
    }
}
