/*
 * Adapts an AIMMsgVideoContent to the app's video content interface, mapping each getter to a
 * field of the wrapped object. Every getter first checks whether the wrapped object is null and,
 * if so, returns a default. The defaults are 0 for numbers, an empty string for most text values,
 * and null for the local path. Picture dimensions reuse the video's own width and height, and the
 * cover image is exposed through picUrl.
 */
package me.ele.im.base.message.content;

import com.alibaba.dingpaas.aim.AIMMsgVideoContent;

import java.util.Collections;
import java.util.Map;

import me.ele.im.base.message.EIMMessage;
import me.ele.im.base.message.EIMMessageContent;

public class EIMVideoContentImpl implements EIMMessageContent.EIMVideoContent {

    private AIMMsgVideoContent aimMsgVideoContent;

    public EIMVideoContentImpl(AIMMsgVideoContent aimMsgVideoContent) {
        this.aimMsgVideoContent = aimMsgVideoContent;
    }

    @Override
    public long duration() {
        if (aimMsgVideoContent != null) {
            return aimMsgVideoContent.duration;
        }
        return 0;
    }

    @Override
    public String getFileName() {
        if (aimMsgVideoContent != null) {
            return aimMsgVideoContent.fileName;
        }
        return "";
    }

    @Override
    public String getFileType() {
        if (aimMsgVideoContent != null) {
            return aimMsgVideoContent.fileType;
        }
        return "";
    }

    @Override
    public int getHeight() {
        if (aimMsgVideoContent != null) {
            return aimMsgVideoContent.height;
        }
        return 0;
    }

    @Override
    public String getLocalPath() {
        if (aimMsgVideoContent != null) {
            return aimMsgVideoContent.getLocalPath();
        }
        // Returns null here, unlike the empty-string defaults of the other string getters, so
        // callers must check for both.
        return null;
    }

    @Override
    public String getMediaId() {
        if (aimMsgVideoContent != null) {
            return aimMsgVideoContent.mediaId;
        }
        return "";
    }

    @Override
    public int getPicHeight() {
        if (aimMsgVideoContent != null) {
            // Reads the same height field as getHeight, and getPicWidth likewise mirrors getWidth,
            // because no separate picture size is read from the wrapped content.
            return aimMsgVideoContent.height;
        }
        return 0;
    }

    @Override
    public int getPicWidth() {
        if (aimMsgVideoContent != null) {
            return aimMsgVideoContent.width;
        }
        return 0;
    }

    @Override
    public long getSize() {
        if (aimMsgVideoContent != null) {
            return aimMsgVideoContent.fileSize;
        }
        return 0;
    }

    @Override
    public EIMMessage.ContentType getType() {
        if (aimMsgVideoContent != null) {
            return EIMMessage.ContentType.VIDEO;
        } else {
            return EIMMessage.ContentType.UNDEF;
        }
    }

    @Override
    public String getUrl() {
        if (aimMsgVideoContent != null) {
            return aimMsgVideoContent.url;
        }
        return "";
    }

    @Override
    public int getWidth() {
        if (aimMsgVideoContent != null) {
            return aimMsgVideoContent.width;
        }
        return 0;
    }

    @Override
    public String picUrl() {
        if (aimMsgVideoContent != null) {
            // Maps to coverUrl, the only picture field read from the wrapped video.
            return aimMsgVideoContent.coverUrl;
        }
        return "";
    }

    @Override
    public Map<String, String> getExtension() {
        // Always the shared immutable empty map, so trying to add entries throws
        // UnsupportedOperationException.
        return Collections.emptyMap();
    }
}
