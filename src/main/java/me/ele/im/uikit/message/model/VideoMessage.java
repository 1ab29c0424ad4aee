/*
 * Models a video message and works out what the video cell shows. For the URL, size and thumbnail,
 * local-ext values stored on the raw message come first. The URL then checks a locally received
 * file path, and all three finally fall back to the video attachment. The attachment is re-read
 * whenever the raw message changes, so these getters follow the newest content.
 */
package me.ele.im.uikit.message.model;

import android.text.TextUtils;
import android.view.ViewGroup;

import me.ele.im.base.log.EIMLogUtil;
import me.ele.im.base.log.LogMsg;
import me.ele.im.base.message.EIMMessage;
import me.ele.im.base.message.EIMMessageContent;
import me.ele.im.uikit.MemberInfo;
import me.ele.im.uikit.message.BaseMessageViewHolder;
import me.ele.im.uikit.message.LeftVideoMessageViewHolder;
import me.ele.im.uikit.message.RightVideoMessageViewHolder;

public class VideoMessage extends Message implements MessageViewHolder {

    private static final String TAG = "VideoMessage";
    private EIMMessageContent.EIMVideoContent attachment;
    private String localPathReceived;

    private VideoMessage(MemberInfo user, EIMMessage msg) {
        super(user, msg, 21);
        this.attachment = (EIMMessageContent.EIMVideoContent) msg.getContent();
    }

    /**
     * Returns null instead of throwing when construction fails, for example when the content is
     * not video content. Callers must therefore check for null.
     */
    public static VideoMessage create(MemberInfo user, EIMMessage msg) {
        try {
            return new VideoMessage(user, msg);
        } catch (Exception e) {
            LogMsg.buildMsg("create", e).tag(TAG).e().submit();
        }
        return null;
    }

    @Override
    public BaseMessageViewHolder createViewHolder(ViewGroup parent) {
        if (!isDirectionSend()) {
            return LeftVideoMessageViewHolder.create(parent);
        }
        return RightVideoMessageViewHolder.create(parent);
    }

    private static String getAttachmentUrl(EIMMessageContent.EIMVideoContent attachment) {
        if (attachment == null) return null;
        return attachment.getUrl();
    }

    @Override
    protected void onRawMessageUpdated() {
        attachment = (EIMMessageContent.EIMVideoContent) getRawMessage().getContent();
    }

    public String getLocalPathReceived() {
        return localPathReceived;
    }

    public void setLocalPathReceived(String localPathReceived) {
        this.localPathReceived = localPathReceived;
    }

    @Override
    public String getUrl() {
        // The lookup order is local_video_url, then localPathReceived, then the attachment URL.
        // The first non-empty value wins, so a locally sent file shadows a downloaded copy.
        String localUrl = getRawMessage().getLocalExt("local_video_url", "");
        if (!TextUtils.isEmpty(localUrl)) {
            return localUrl;
        }

        if (!TextUtils.isEmpty(localPathReceived)) {
            return localPathReceived;
        }

        return getAttachmentUrl(attachment);
    }

    public int getWidth() {
        int width = 0;
        try {
            // The default "0" makes a missing key fall through to the attachment. For example, "0"
            // with an attachment width of 720 gives 720, while "640" gives 640. A non-numeric
            // value such as "" throws, is logged, and yields 0.
            width = Integer.valueOf(getRawMessage().getLocalExt("local_pic_width", "0"));
            if (width == 0 && attachment != null) {
                width = attachment.getWidth();
            }
        } catch (Exception e) {
            LogMsg.buildMsg("getWidth", e).tag(TAG).e().submit();
        }
        return width;
    }

    public int getHeight() {
        int height = 0;
        try {
            // Uses the same rule as getWidth: the local height wins when non-zero, and a parse
            // failure returns 0.
            height = Integer.valueOf(getRawMessage().getLocalExt("local_pic_height", "0"));
            if (height == 0 && attachment != null) {
                height = attachment.getHeight();
            }
        } catch (Exception e) {
            LogMsg.buildMsg("getHeight", e).tag(TAG).e().submit();
        }

        return height;
    }

    public String getThumbNail() {
        String thumb = getRawMessage().getLocalExt("local_video_cover_url", "");
        if (!TextUtils.isEmpty(thumb)) {
            return "file://" + thumb;
        }

        if (attachment == null) {
            return null;
        }
        return attachment.picUrl();
    }

    public long getDuration() {
        return attachment == null ? 0 : attachment.duration();
    }

    public boolean isValid() {
        EIMLogUtil.d(TAG, String.format("url[%s]\nwidth[%d]\nheight[%d]", getUrl(), getWidth(), getHeight()));
        // A video counts as valid only with a non-empty URL and a non-zero width and height. Any
        // parse failure in the size getters therefore makes it invalid.
        return !TextUtils.isEmpty(getUrl()) && getWidth() != 0 && getHeight() != 0;
    }

}
