// Stand-in for the DingTalk PaaS IM SDK (AIM/DPS), which no registry serves.
package com.alibaba.dingpaas.aim;

import com.alibaba.dingpaas.base.DPSDispatcher;
import com.alibaba.dingpaas.base.DPSError;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.UUID;

/**
 * Media of messages. A file sent from this device keeps its local path as media id and address
 * ("file://" + path); downloading copies it to the asked path.
 */
public final class AIMMediaService {
    private static final String FILE = "file://";

    /** Gives the local files of a message being sent their media id and address. */
    static void attach(AIMMsgContent content) {
        if (content == null) {
            return;
        }
        if (content.imageContent != null && isEmpty(content.imageContent.mediaId) && !isEmpty(content.imageContent.localPath)) {
            content.imageContent.mediaId = content.imageContent.localPath;
            content.imageContent.originalUrl = FILE + content.imageContent.localPath;
            content.imageContent.thumbnailUrl = content.imageContent.originalUrl;
        }
        if (content.audioContent != null && isEmpty(content.audioContent.mediaId) && !isEmpty(content.audioContent.localPath)) {
            content.audioContent.mediaId = content.audioContent.localPath;
            content.audioContent.url = FILE + content.audioContent.localPath;
        }
        if (content.videoContent != null && isEmpty(content.videoContent.mediaId) && !isEmpty(content.videoContent.localPath)) {
            content.videoContent.mediaId = content.videoContent.localPath;
            content.videoContent.url = FILE + content.videoContent.localPath;
            if (!isEmpty(content.videoContent.coverLocalPath)) {
                content.videoContent.coverMediaId = content.videoContent.coverLocalPath;
                content.videoContent.coverUrl = FILE + content.videoContent.coverLocalPath;
            }
        }
        if (content.geoContent != null && isEmpty(content.geoContent.picMediaId) && !isEmpty(content.geoContent.picLocalPath)) {
            content.geoContent.picMediaId = content.geoContent.picLocalPath;
            content.geoContent.picUrl = FILE + content.geoContent.picLocalPath;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public String transferMediaIdToAuthImageUrl(String mediaId, AIMImageSizeType sizeType, AIMMediaAuthInfo authInfo) {
        return transferMediaIdToAuthUrl(mediaId, authInfo);
    }

    public String transferMediaIdToAuthUrl(String mediaId, AIMMediaAuthInfo authInfo) {
        if (isEmpty(mediaId)) {
            return "";
        }
        return mediaId.contains("://") ? mediaId : FILE + mediaId;
    }

    public void downloadFile(final AIMDownloadFileParam param, final AIMDownloadFileListener listener) {
        final String taskId = UUID.randomUUID().toString();
        DPSDispatcher.post(() -> listener.onCreate(taskId));
        new Thread(() -> {
            DPSDispatcher.post(listener::onStart);
            try {
                String from = param.downloadUrl;
                File to = new File(param.path);
                File dir = to.getParentFile();
                if (dir != null && !dir.exists()) {
                    dir.mkdirs();
                }
                long copied = 0;
                try (InputStream in = from.startsWith(FILE) ? new FileInputStream(from.substring(FILE.length()))
                        : from.startsWith("/") ? new FileInputStream(from) : new URL(from).openStream();
                     OutputStream out = new FileOutputStream(to)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                        copied += n;
                    }
                }
                final long total = copied;
                DPSDispatcher.post(() -> {
                    listener.onProgress(total, total);
                    listener.onSuccess(to.getAbsolutePath());
                });
            } catch (Exception e) {
                DPSDispatcher.post(() -> listener.onFailure(new DPSError(-1, String.valueOf(e.getMessage()))));
            }
        }, "aim-download").start();
    }
}
