/*
 * Models a voice message. The audio bytes, message id and URL are captured once from the raw
 * message, while the audio attachment is refreshed whenever the raw message changes. Read state
 * combines a flag kept in this object with the base message's own read check.
 */
package me.ele.im.uikit.message.model;

import android.view.ViewGroup;

import me.ele.im.base.log.LogMsg;
import me.ele.im.base.message.EIMMessage;
import me.ele.im.base.message.EIMMessageContent;
import me.ele.im.uikit.MemberInfo;
import me.ele.im.uikit.message.BaseMessageViewHolder;
import me.ele.im.uikit.message.LeftVoiceMessageViewHolder;
import me.ele.im.uikit.message.RightVoiceMessageViewHolder;

public class VoiceMessage extends Message {

    private static final String TAG = "VoiceMessage";
    private final String voiceId;
    private final String url;
    /** raw voice data */
    private final byte[] data;

    private EIMMessageContent.EIMAudioContent attachment;

    private boolean isRead = false;

    /**
     * Throws if the content is not audio or the message is null; create catches this and returns
     * null.
     */
    private VoiceMessage(MemberInfo user, EIMMessage msg) {
        super(user, msg, 2);
        attachment = (EIMMessageContent.EIMAudioContent) msg.getContent();
        this.data = attachment.getData();
        this.voiceId = msg.getId();
        this.url = attachment.getUrl();
    }

    public static VoiceMessage create(MemberInfo user, EIMMessage msg) {
        try {
            return new VoiceMessage(user, msg);
        } catch (Exception e) {
            LogMsg.buildMsg("create", e).tag(TAG).e().submit();
        }

        return null;
    }

    @Override
    public BaseMessageViewHolder createViewHolder(ViewGroup parent) {
        if (!isDirectionSend()) {
            return LeftVoiceMessageViewHolder.create(parent);
        }
        return RightVoiceMessageViewHolder.create(parent);
    }

    @Override
    protected void onRawMessageUpdated() {
        // Only the attachment is refreshed here; data, voiceId and url keep the values from
        // construction.
        this.attachment = (EIMMessageContent.EIMAudioContent) getRawMessage().getContent();
    }

    public byte[] getData() {
        return data;
    }

    /**
     * Reports 0 when no attachment is present.
     */
    public long getDuration() {
        return attachment != null ? attachment.getDuration() : 0;
    }

    @Override
    public String getUrl() {
        // Reads the URL from the current attachment rather than from the url captured at
        // construction.
        return attachment.getUrl();
    }

    public String getVoiceId() {
        return voiceId;
    }

    @Override
    public boolean isReadByMyself() {
        // Once markAsRead has been called, the message stays read even when the base check says
        // unread. The flag lives only in this object.
        return isRead || super.isReadByMyself();
    }

    public void markAsRead() {
        isRead = true;
    }
}
