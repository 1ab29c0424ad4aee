/*
 * Holds the open RandomAccessFile a download writes into, the File it was opened from, and whether
 * the download continues an earlier partial one. create opens the file in the given mode and
 * rejects a null file or an empty mode with IllegalArgumentException. The setters let the handle
 * and the path be replaced after creation. Each accessor first offers the call to the static
 * ISurgeon hook, whose result replaces the field value when the hook supports that key.
 */
package me.ele.patch.download;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class DownloadInfo {

    private static transient ISurgeon $surgeonFlag;

    /**
     * True when the file already holds earlier bytes; DownloadFactory then requests a byte range
     * and seeks instead of pre-sizing.
     */
    private boolean part;

    /**
     * Opened in create; the holder is responsible for closing it, which DownloadFactory does in
     * its finally block.
     */
    private RandomAccessFile file;
    private File originFile;

    public DownloadInfo(RandomAccessFile file, File originFile, boolean part) {
        this.file = file;
        this.originFile = originFile;
        this.part = part;
    }

    /**
     * Opening can also throw FileNotFoundException, an IOException, when the mode cannot be
     * satisfied, e.g. "rw" in a directory that does not exist.
     */
    public static DownloadInfo create(File file, String mode, boolean part) throws IOException {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (DownloadInfo) surgeon.surgeon$dispatch("1", new Object[]{file, mode, part});
        }
        if (file == null || TextUtils.isEmpty(mode)) {
            throw new IllegalArgumentException();
        }
        return new DownloadInfo(new RandomAccessFile(file, mode), file, part);
    }

    public RandomAccessFile file() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (RandomAccessFile) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return file;
    }

    public File originFile() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (File) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return originFile;
    }

    public boolean part() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Boolean) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return part;
    }

    /**
     * Replaces only the handle and leaves originFile as it was.
     */
    public void setFile(RandomAccessFile file) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, file});
            return;
        }
        this.file = file;
    }

    /**
     * Changes only the recorded path, not the open handle.
     */
    public void setOriginFile(File originFile) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, originFile});
            return;
        }
        this.originFile = originFile;
    }

    @Override
    public String toString() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return "DownloadInfo{" +
                "part=" + part +
                ", originFile=" + originFile +
                ", file=" + file +
                '}';
    }

}
