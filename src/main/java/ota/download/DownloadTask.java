/*
 * A mutable record of one firmware download: source URL, target directory and file name, total and
 * downloaded byte counts, the listener to notify, and the finished File. DownloadManager fills it
 * in when the request is made. DownloadWorker updates the byte counts as data arrives and sets the
 * file once writing ends. Every accessor first asks whether the static $surgeonFlag supports its
 * key; if it does, the dispatched call runs and the field is left untouched. No method takes a
 * lock.
 */
package ota.download;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.File;

public class DownloadTask {

    private static transient ISurgeon $surgeonFlag;

    /**
     * Byte offset for the next request. allocateFile sets it from an existing partial file, and
     * the worker resets it to 0 when the file is missing or the server ignores the range.
     */
    private long             downloadedBytes;
    /**
     * Starts as the size passed to requestFirmware and is then replaced by the server's content
     * length, which is -1 when that length is unknown, zero or unavailable.
     */
    private long             totalBytes;
    private String           url;
    private String           fileName;
    private String           directory;

    /**
     * Same object the manager stores in its listener map. It may be null, so the worker checks it
     * before every callback.
     */
    private DownloadListener2 listener;
    /**
     * Remains null until download() has copied and flushed the whole response body.
     */
    private File             file;

    /**
     * The constructor is the only place url is set, so a task never changes its source.
     */
    public DownloadTask(String url) {
        this.url = url;
    }

    public DownloadListener2 getListener() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            return (DownloadListener2) surgeon.surgeon$dispatch("12", new Object[]{this});
        }
        return listener;
    }

    public File getFile() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            return (File) surgeon.surgeon$dispatch("14", new Object[]{this});
        }
        return file;
    }

    public String getFileName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return fileName;
    }

    public String getDirectory() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (String) surgeon.surgeon$dispatch("10", new Object[]{this});
        }
        return directory;
    }

    public long getDownloadedBytes() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (Long) surgeon.surgeon$dispatch("6", new Object[]{this});
        }
        return downloadedBytes;
    }

    public long getTotalBytes() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Long) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return totalBytes;
    }

    public String getUrl() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return url;
    }

    public void setListener(DownloadListener2 listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            surgeon.surgeon$dispatch("13", new Object[]{this, listener});
            return;
        }
        this.listener = listener;
    }

    public void setFile(File file) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            surgeon.surgeon$dispatch("15", new Object[]{this, file});
            return;
        }
        this.file = file;
    }


    public void setFileName(String fileName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, fileName});
            return;
        }
        this.fileName = fileName;
    }

    public void setDirectory(String directory) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, directory});
            return;
        }
        this.directory = directory;
    }

    public void setDownloadedBytes(long bytes) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, bytes});
            return;
        }
        this.downloadedBytes = bytes;
    }

    public void setTotalBytes(long bytes) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, bytes});
            return;
        }
        this.totalBytes = bytes;
    }
}
