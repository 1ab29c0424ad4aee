/*
 * Carries one event of a download stream: either a progress value or a finished file. ofProgress
 * leaves the file null and ofSuccess sets the progress to 0, so readers choose the field to read
 * by getType.
 */
package me.ele.upgrademanager.download;

import java.io.File;

public class DownloadMessage {
    private DownloadMessage.MessageType type;
    private int progress;
    private File file;

    public DownloadMessage(DownloadMessage.MessageType type, int progress, File file) {
        this.type = type;
        this.progress = progress;
        this.file = file;
    }

    public static DownloadMessage ofProgress(int progress) {
        return new DownloadMessage(DownloadMessage.MessageType.PROGRESS, progress, (File)null);
    }

    public static DownloadMessage ofSuccess(File file) {
        return new DownloadMessage(DownloadMessage.MessageType.SUCCESS, 0, file);
    }

    public File getFile() {
        return this.file;
    }

    public DownloadMessage.MessageType getType() {
        return this.type;
    }

    public int getProgress() {
        return this.progress;
    }

    /**
     * There are only two kinds, because failures travel through the stream's error channel.
     */
    public static enum MessageType {
        PROGRESS,
        SUCCESS;
    }
}
