/*
 * Holds an open RandomAccessFile together with the File it was opened on, plus a flag telling
 * whether the file already holds part of a download that is to be resumed.
 */
package app.download2;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class DownloadInfo {

    private boolean part;
    private File originFile;
    private RandomAccessFile accessFile;

    public DownloadInfo(RandomAccessFile accessFile, File originFile, boolean part) {
        this.accessFile = accessFile;
        this.originFile = originFile;
        this.part = part;
    }

    @Override
    public String toString() {
        return "DownloadInfo{" + "part=" + part + ", originFile=" + originFile + ", file=" + accessFile + '}';
    }

    /**
     * A null file or an empty mode is rejected with IllegalArgumentException before
     * RandomAccessFile is opened.
     */
    public static DownloadInfo open(File src, String mode, boolean part) throws IOException {
        if (src == null || TextUtils.isEmpty(mode)) {
            throw new IllegalArgumentException();
        }
        return new DownloadInfo(new RandomAccessFile(src, mode), src, part);
    }

    public RandomAccessFile getAccessFile() {
        return accessFile;
    }

    public File getOriginFile() {
        return originFile;
    }

    public boolean isPart() {
        return part;
    }

    /**
     * The setters replace the handle or path without closing the old handle; closing it stays with
     * the caller.
     */
    public void setAccessFile(RandomAccessFile accessFile) {
        this.accessFile = accessFile;
    }

    public void setOriginFile(File originFile) {
        this.originFile = originFile;
    }
}
