package me.ele.im.uikit.message;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources.DrawableIds;
import app.resources.ViewIds;
import app.resources.LayoutIds;

import java.util.Map;

import me.ele.im.base.utils.LimooSwitchManager;
import me.ele.im.uikit.AppUtils;
import me.ele.im.uikit.internal.DebouncingOnClickListener;
import me.ele.im.uikit.io.FileDownloadManager;
import me.ele.im.uikit.message.model.Message;
import me.ele.im.uikit.message.model.VoiceMessage;
import me.ele.im.uikit.message.window.MessageViewHelper;
import me.ele.im.uikit.message.window.MsgWindowItem;
import me.ele.im.uikit.voice.VoicePlayerManager;
import me.ele.im.uikit.widget.PercentLinearLayout;

/**
 * Holder for incoming voice messages. It also acts as the player's state listener and swaps the
 * indicator icon as playback state changes.
 */
public class LeftVoiceMessageViewHolder extends BaseMessageViewHolder implements VoicePlayerManager.OnStateChangedListener {

    private final ImageView avatar;
    private final LinearLayout content;
    private final PercentLinearLayout voiceContent;
    private final TextView nickname;
    private final TextView textView;
    private final ImageView audioIndicator;
    private final View unreadDot;

    private final View speechRecognizeBtn;
    private final View speechRecognizeLine;
    private final TextView speechRecognizeContent;


    /**
     * The attach listener is registered once per holder. Each bind only updates its URL, so
     * recycling never stacks listeners.
     */
    private LeftVoiceMessageViewHolder(View itemView) {
        super(itemView);

        avatar = (ImageView) itemView.findViewById(ViewIds.avatar);
        content = (LinearLayout) itemView.findViewById(ViewIds.content);
        voiceContent = (PercentLinearLayout) itemView.findViewById(ViewIds.voice_content);
        nickname = (TextView) itemView.findViewById(ViewIds.nickname);
        textView = (TextView) itemView.findViewById(ViewIds.text);
        audioIndicator = (ImageView) itemView.findViewById(ViewIds.audio_indicator);
        unreadDot = itemView.findViewById(ViewIds.unread_dot);
        speechRecognizeBtn = itemView.findViewById(ViewIds.voice_transfer_txt);
        speechRecognizeLine = itemView.findViewById(ViewIds.transfer_line);
        speechRecognizeContent = (TextView) itemView.findViewById(ViewIds.transfer_content);
        fileDownloadManager = new FileDownloadManager(itemView.getContext());
        attachStateListener = new VoiceAttachStateListener(imServiceRef.get(), this);
        itemView.addOnAttachStateChangeListener(attachStateListener);

    }

    public static LeftVoiceMessageViewHolder create(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.im_view_message_voice_left, parent, false);
        return new LeftVoiceMessageViewHolder(itemView);
    }

    // status: 0 = converting, 1 = converted, 2 = failed
    private void initSpeechRecognizeView(SpeechRecognizeStatus status, boolean isUseSpeechRecognize) {
        // A missing status or a disabled switch hides both the divider and the transcript. This
        // clears whatever an earlier bind of this recycled view showed.
        if (status == null || !isUseSpeechRecognize) {
            speechRecognizeLine.setVisibility(View.GONE);
            speechRecognizeContent.setVisibility(View.GONE);
            return;
        }
        // Any code outside 0 to 2 leaves the views exactly as the previous bind set them.
        switch (status.status) {
            case 2:
                speechRecognizeLine.setVisibility(View.VISIBLE);
                speechRecognizeContent.setVisibility(View.VISIBLE);
                speechRecognizeContent.setText("转换失败，点击重试");
                speechRecognizeContent.setTextColor(Color.parseColor("#F63C28"));
                break;
            case 1:
                speechRecognizeLine.setVisibility(View.VISIBLE);
                speechRecognizeContent.setVisibility(View.VISIBLE);
                speechRecognizeContent.setText(status.transferText);
                speechRecognizeContent.setTextColor(Color.parseColor("#333333"));
                break;
            case 0:
                speechRecognizeLine.setVisibility(View.VISIBLE);
                speechRecognizeContent.setVisibility(View.VISIBLE);
                speechRecognizeContent.setText("转换中...");
                speechRecognizeContent.setTextColor(Color.parseColor("#999999"));
                break;
            default:
                break;
        }
    }

    private void speechRecognize(View view, final VoiceMessage voiceMessage, String id, boolean isUseSpeechRecognize) {

        // Nothing happens unless the host is a non-finishing Activity and the switch is on.
        // Requesting a transcript counts as reading the message, so the unread dot and the button
        // are hidden.
        if (imServiceRef.get() instanceof Activity && !((Activity) imServiceRef.get()).isFinishing()
                && isUseSpeechRecognize) {
            this.imServiceRef.get().markAsRead(voiceMessage);
            voiceMessage.markAsRead();
            unreadDot.setVisibility(voiceMessage.isReadByMyself() ? View.GONE : View.VISIBLE);
            speechRecognizeBtn.setVisibility(voiceMessage.isReadByMyself() ? View.GONE : View.VISIBLE);
            Map<String, SpeechRecognizeStatus> voiceTransferMap = imServiceRef.get().getVoiceTransferMap();
            if (voiceTransferMap != null) {
                // A transcript already carried in the message extras is stored as converted. No
                // service request is made for it.
                String tranferText = voiceMessage.getRemoteExt("im_speech_recognizer", "");
                if (!TextUtils.isEmpty(tranferText)) {
                    SpeechRecognizeStatus status = new SpeechRecognizeStatus(id,
                            1, tranferText);
                    voiceTransferMap.put(id, status);
                    initSpeechRecognizeView(status, isUseSpeechRecognize);
                } else {
                    SpeechRecognizeStatus status = Utils.getOrInitMapValue(voiceTransferMap, id, new SpeechRecognizeStatus(id));
                    // This return stops duplicate requests while a conversion is running or
                    // already done. Failed and other statuses fall through and retry.
                    if (status.status == 1
                            || status.status == 0) {
                        return;
                    }
                    // The status is set to converting before the request, so a second tap during
                    // the request returns early.
                    status.status = 0;
                    initSpeechRecognizeView(status, isUseSpeechRecognize);
                    imServiceRef.get().speechRecognize(voiceMessage);
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    void bindData(final Message message) {
        final VoiceMessage voiceMessage = (VoiceMessage) message;
        final String id = message.getId();
        final boolean isUseSpeechRecognize = LimooSwitchManager.beUseSpeechRecognize();

        doSelfMemberInfoRefresh(message, false);
        refreshMemberInfo(message);
        // The duration is shown with a trailing double quote, e.g. 12 becomes 12".
        textView.setText(voiceMessage.getDuration() + "\"");
        unreadDot.setVisibility(voiceMessage.isReadByMyself() ? View.GONE : View.VISIBLE);
        // The button shows only while the message is unread and the switch is on.
        speechRecognizeBtn.setVisibility(voiceMessage.isReadByMyself()? View.GONE : (isUseSpeechRecognize? View.VISIBLE : View.GONE));

        ((VoiceAttachStateListener) attachStateListener).setUrl(voiceMessage.getUrl());

        voiceContent.setWidth(Utils.calcVoiceWidth(voiceMessage.getDuration()));

        loadInternalAudio(voiceMessage, false);

        final Map<String, SpeechRecognizeStatus> map = imServiceRef.get().getVoiceTransferMap();
        // The status comes from the shared map, not the view, so a transcript survives the row
        // being recycled.
        SpeechRecognizeStatus status = Utils.getMapValue(map, id, null);
        this.initSpeechRecognizeView(status, isUseSpeechRecognize);

        content.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                playAudio(voiceMessage);
                imServiceRef.get().markAsRead(voiceMessage);
                voiceMessage.markAsRead();
                unreadDot.setVisibility(voiceMessage.isReadByMyself() ? View.GONE : View.VISIBLE);
                speechRecognizeBtn.setVisibility(voiceMessage.isReadByMyself() || !isUseSpeechRecognize ? View.GONE : View.VISIBLE);
                UTTrackMessage(message, view, true);
            }
        });

        avatar.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                onAvatarAction(v.getContext(), voiceMessage);
            }
        });

        // The button and the transcript text share one listener. Tapping the failure text
        // therefore retries, while tapping a finished transcript returns early.
        View.OnClickListener speechRecognizeClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                speechRecognize(view, voiceMessage, id, isUseSpeechRecognize);
            }
        };
        speechRecognizeBtn.setOnClickListener(speechRecognizeClick);
        speechRecognizeContent.setOnClickListener(speechRecognizeClick);

        // The long-press menu exists only when the window feature and the switch are both on.
        if (AppUtils.isShowMsgLongClickWindow() && isUseSpeechRecognize) {
            View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(final View v) {
                    if (imServiceRef.get() instanceof Activity && !((Activity) imServiceRef.get()).isFinishing()) {

                        // The status is read again at press time because a conversion may have
                        // finished since binding.
                        SpeechRecognizeStatus status = Utils.getMapValue(map, id, null);
                        // True when there is no finished transcript (absent, converting or
                        // failed). The menu item then starts a conversion; otherwise it removes
                        // the entry and hides the transcript.
                        final boolean isTransfer = (status == null || status.status != 1);

                        MessageViewHelper.showVoiceLongClickWindow(message,
                                (Activity) imServiceRef.get(), content, new MsgWindowItem.MsgWindowItemClickListener() {
                                    @Override
                                    public void onClick(View view, Message message) {
                                        if (isTransfer) {
                                            speechRecognize(v, voiceMessage, id, isUseSpeechRecognize);
                                        } else {
                                            map.remove(id);
                                            initSpeechRecognizeView(null, isUseSpeechRecognize);
                                        }
                                    }
                                }, isTransfer);
                    }
                    // The press is always consumed, even when no menu is shown, so no click
                    // follows it.
                    return true;
                }
            };
            content.setOnLongClickListener(longClickListener);
            speechRecognizeContent.setOnLongClickListener(longClickListener);
        }
    }

    @Override
    void doSelfMemberInfoRefresh(Message message, boolean isGroupMessage) {
        // The avatar loads only for group messages or when member info is present.
        if (isGroupMessage || !isEmptyMember(message)) {
            imageLoader.loadImage(message.getMemberInfo().avatar, avatar, avatarQuality,
                    message.getMemberInfo().roleType.roleId());
        }
        if (!isDealWithNickName(message, nickname)) {
            // The role name and a hyphen are prefixed only when a role name exists, e.g. role "A"
            // and name "B" give "A-B", then cut to MAX_NAME_LEN.
            nickname.setText(Utils.subString(message.getShowRoleName()
                            + (TextUtils.isEmpty(message.getShowRoleName()) ? "" : "-")
                            + message.getOtherShowName()
                    , MAX_NAME_LEN, true));
        }


        // The nickname row is hidden when there is neither a role name nor a display name.
        if (TextUtils.isEmpty(message.getShowRoleName()) && TextUtils.isEmpty(message.getOtherShowName())) {
            nickname.setVisibility(View.GONE);
        } else {
            nickname.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStateChanged(int state) {
        // States 2 and 3 alternate between two icons. State 1 and unknown states keep the current
        // icon.
        switch (state) {
            case 1:
                break;
            case 2:
                audioIndicator.setImageResource(DrawableIds.im_ic_voice_left);
                break;
            case 3:
                audioIndicator.setImageResource(DrawableIds.im_ic_voice_left_2);
                break;
            default:
                break;
        }
    }

    @Override
    protected View getMainView() {
        return null;
    }
}
