/*
 * Value emitted by the download stream: either a progress percentage or a success carrying the
 * final file. The static factories fill only the field that fits the type, leaving file null for
 * progress and progress at 0 for success. Consumers therefore check messageType() before reading
 * either value, as DownloadManager's subscriber does.
 */
package me.ele.patch.download;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.File;

public class DownloadMessage {

    private static transient ISurgeon $surgeonFlag;

    /**
     * Only two kinds exist; failures travel through onError rather than as a message.
     */
    public enum MessageType {
        PROGRESS, SUCCESS
    }

    private File file;
    private int progress;
    private MessageType type;

    public DownloadMessage(MessageType type, int progress, File file) {
        this.type = type;
        this.progress = progress;
        this.file = file;
    }

    /**
     * Percentage as computed in DownloadFactory.transfer: 0 when copying starts, and 100 at the
     * end when the total is negative.
     */
    public static DownloadMessage progress(int progress) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (DownloadMessage) surgeon.surgeon$dispatch("2", new Object[]{progress});
        }
        return new DownloadMessage(MessageType.PROGRESS, progress, null);
    }

    public int progress() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Integer) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return progress;
    }

    /**
     * The file passed here is the one DownloadFactory verified and possibly renamed, or a
     * previously downloaded file that still verifies.
     */
    public static DownloadMessage success(File file) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (DownloadMessage) surgeon.surgeon$dispatch("1", new Object[]{file});
        }
        return new DownloadMessage(MessageType.SUCCESS, 0, file);
    }

    public File file() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (File) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return file;
    }

    public MessageType messageType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (MessageType) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return type;
    }

}
