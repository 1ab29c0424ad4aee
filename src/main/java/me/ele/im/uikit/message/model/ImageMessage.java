/*
 * Message model for image messages. It keeps the raw message's image content and chooses a right
 * or left view holder by send direction. It resolves the image's address and size, preferring
 * values stored in the raw message's local extension fields over the content's own.
 * onRawMessageUpdated re-reads the content so that later lookups follow the updated message.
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
import me.ele.im.uikit.message.LeftImageMessageViewHolder;
import me.ele.im.uikit.message.RightImageMessageViewHolder;

public class ImageMessage extends Message implements MessageViewHolder {
    private static final String TAG = "ImageMessage";
    private final String url;
    private EIMMessageContent.EIMImageContent attachment;

    private ImageMessage(MemberInfo from, EIMMessage rawMessage, String url) {
        super(from, rawMessage, 1);
        this.attachment = (EIMMessageContent.EIMImageContent) rawMessage.getContent();
        this.url = url;
    }

    /**
     * Any exception during the content cast or the url lookup is logged and turned into a null
     * result, so callers must handle null.
     */
    public static ImageMessage create(MemberInfo from, EIMMessage msg) {
        try {
            EIMMessageContent.EIMImageContent attachment = (EIMMessageContent.EIMImageContent) msg.getContent();
            String url = getUrl(attachment);
            return new ImageMessage(from, msg, url);
        } catch (Exception e) {
            LogMsg.buildMsg("create", e).tag(TAG).e().submit();
            return null;
        }
    }

    private static String getUrl(EIMMessageContent.EIMImageContent imageContent) {
        if (imageContent == null) {
            return null;
        }

        String url = imageContent.getUrl();
        if (url.startsWith("/")) {
            url = "file://" + url;
        }

        return url;
    }

    @Override
    public BaseMessageViewHolder createViewHolder(ViewGroup parent) {
        return isDirectionSend() ? RightImageMessageViewHolder.create(parent) : LeftImageMessageViewHolder.create(parent);
    }

    /**
     * A non-zero local_pic_height wins. A zero falls back to the attachment's height, so local "0"
     * with an attachment height of 480 gives 480. A parse failure is logged and returns 0.
     */
    public int getHeight() {
        int height = 0;
        try {
            height = Integer.valueOf(getRawMessage().getLocalExt("local_pic_height", "0"));
            if (height == 0 && this.attachment != null) {
                height = this.attachment.getHeight();
            }
        } catch (Exception e) {
            LogMsg.buildMsg("getHeight", e).tag(TAG).e().submit();
        }
        return height;
    }

    /**
     * Follows the same rule as getHeight, using local_pic_width and the attachment's width.
     */
    public int getWidth() {
        int width = 0;
        try {
            width = Integer.valueOf(getRawMessage().getLocalExt("local_pic_width", "0"));
            if (width == 0 && this.attachment != null) {
                width = this.attachment.getWidth();
            }
        } catch (Exception e) {
            LogMsg.buildMsg("getWidth", e).tag(TAG).e().submit();
        }
        return width;
    }

    /**
     * Valid only when the url is non-empty and both dimensions are non-zero. The log line and the
     * check each call the three getters, so every value is worked out twice.
     */
    public boolean isValid() {
        EIMLogUtil.d(TAG, String.format("url[%s]\nwidth[%d]\nheight[%d]", getUrl(), getWidth(), getHeight()));
        return !(TextUtils.isEmpty(getUrl()) || getWidth() == 0 || getHeight() == 0);
    }

    @Override
    public String getUrl() {
        String localImagePath = getRawMessage().getLocalExt("local_pic_url", "");
        if (!TextUtils.isEmpty(localImagePath)) {
            return "file://" + localImagePath;
        }
        return getUrl(this.attachment);
    }

    @Override
    protected void onRawMessageUpdated() {
        this.attachment = (EIMMessageContent.EIMImageContent) getRawMessage().getContent();
    }
}
