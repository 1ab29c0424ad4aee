/*
 * Binds a voice message into a row built from the right-hand voice layout. It shows the duration,
 * sizes the bubble by that duration, plays the audio on a debounced tap, and fills in the
 * read/send indicators, avatar and nickname. Speech-to-text state lives in a map keyed by message
 * id, taken from imServiceRef, so the state outlives row recycling. bindData reads that map to
 * draw the transcript row, and speechRecognize writes it and asks the service to transcribe.
 * onStateChanged swaps the audio icon as playback state changes.
 */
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
import android.widget.ProgressBar;
import android.widget.TextView;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import java.util.Map;

import me.ele.im.base.utils.LimooSwitchManager;
import me.ele.im.uikit.AppUtils;
import me.ele.im.uikit.color.MsgBubbleColor;
import me.ele.im.uikit.internal.DebouncingOnClickListener;
import me.ele.im.uikit.io.FileDownloadManager;
import me.ele.im.uikit.message.model.Message;
import me.ele.im.uikit.message.model.VoiceMessage;
import me.ele.im.uikit.message.window.MessageViewHelper;
import me.ele.im.uikit.message.window.MsgWindowItem;
import me.ele.im.uikit.voice.VoicePlayerManager;
import me.ele.im.uikit.widget.PercentLinearLayout;

public class RightVoiceMessageViewHolder extends BaseMessageViewHolder implements VoicePlayerManager.OnStateChangedListener {
    private final ImageView avatar;
    private final LinearLayout content;
    private final PercentLinearLayout voiceContent;
    private final TextView textView;
    private final ImageView audioIndicator;
    private final TextView readIndicator;
    private final ImageView sendIndicator;
    private final ProgressBar progressIndicator;
    private final TextView nickname;
    //支持转文字
    private final View speechRecognizeLine;
    /**
     * Shows the transcription progress, result or error, and is itself tappable to start or retry
     * transcription; it is hidden whenever there is no state or the switch is off.
     */
    private final TextView speechRecognizeContent;

    /**
     * Looks up every child view once, then registers an attach listener that gets the service and
     * this holder; bindData later hands that listener the message url.
     */
    private RightVoiceMessageViewHolder(View itemView) {
        super(itemView);
        avatar = (ImageView) itemView.findViewById(ViewIds.avatar);
        content = (LinearLayout) itemView.findViewById(ViewIds.content);
        voiceContent = (PercentLinearLayout) itemView.findViewById(ViewIds.voice_content);
        textView = (TextView) itemView.findViewById(ViewIds.text);
        audioIndicator = (ImageView) itemView.findViewById(ViewIds.audio_indicator);
        readIndicator = (TextView) itemView.findViewById(ViewIds.read_indicator);
        sendIndicator = (ImageView) itemView.findViewById(ViewIds.send_indicator);
        progressIndicator = (ProgressBar) itemView.findViewById(ViewIds.progress_indicator);
        nickname = (TextView) itemView.findViewById(ViewIds.nickname);
        speechRecognizeLine = itemView.findViewById(ViewIds.transfer_line);
        speechRecognizeContent = (TextView) itemView.findViewById(ViewIds.transfer_content);

        fileDownloadManager = new FileDownloadManager(itemView.getContext());
        // The listener is kept in attachStateListener so that each bind can update its url for the
        // newly bound message.
        itemView.addOnAttachStateChangeListener(attachStateListener = new VoiceAttachStateListener(imServiceRef.get(), this));
        MsgBubbleColor.getInstance().updateColor(content);
    }

    public static RightVoiceMessageViewHolder create(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.im_view_message_voice_right, parent, false);
        return new RightVoiceMessageViewHolder(itemView);
    }

    /**
     * 语音转文字三次状态 转换中 转换成功+转文字内容 转换失败+转换失败提示
     */
    private void initSpeechRecognizeView(SpeechRecognizeStatus status, boolean enable) {
        // A message that was never transcribed has no map entry, so bindData passes null here and
        // both transcript views stay hidden.
        if (status == null || !enable) {
            speechRecognizeLine.setVisibility(View.GONE);
            speechRecognizeContent.setVisibility(View.GONE);
            return;
        }
        // Any status without a case here, such as STATUS_INIT, leaves both views as they already
        // are.
        switch (status.status) {
            case SpeechRecognizeStatus.STATUS_DOING:
                speechRecognizeLine.setVisibility(View.VISIBLE);
                speechRecognizeContent.setVisibility(View.VISIBLE);
                speechRecognizeContent.setText("转换中...");
                speechRecognizeContent.setTextColor(Color.parseColor("#999999"));
                break;
            case SpeechRecognizeStatus.STATUS_SUCCESS:
                speechRecognizeLine.setVisibility(View.VISIBLE);
                speechRecognizeContent.setVisibility(View.VISIBLE);
                speechRecognizeContent.setText(status.transferText);
                speechRecognizeContent.setTextColor(Color.parseColor("#333333"));
                break;
            case SpeechRecognizeStatus.STATUS_ERROR:
                speechRecognizeLine.setVisibility(View.VISIBLE);
                speechRecognizeContent.setVisibility(View.VISIBLE);
                speechRecognizeContent.setText("转换失败，点击重试");
                speechRecognizeContent.setTextColor(Color.parseColor("#F63C28"));
                break;
        }
    }


    /**
     * 语音转文字
     */
    private void speechRecognize(View v, VoiceMessage voiceMessage, String messageId, boolean enable) {
        // Does nothing unless the service is an Activity that is not finishing and the feature
        // switch is on.
        if ((!(imServiceRef.get() instanceof Activity) || ((Activity) imServiceRef.get()).isFinishing()) || !enable) {
            return;
        }
        // Marks the message read both through the service and on the local model, even when no new
        // request follows.
        imServiceRef.get().markAsRead(voiceMessage);
        voiceMessage.markAsRead();
        Map<String, SpeechRecognizeStatus> voiceTransferMap = imServiceRef.get().getVoiceTransferMap();
        if (voiceTransferMap != null) {
            // A transcript already stored in the message's remote extension wins: it is cached in
            // the map as STATUS_SUCCESS and shown without sending a request.
            String recognizeText = voiceMessage.getRemoteExt("im_speech_recognizer", "");
            if (!TextUtils.isEmpty(recognizeText)) {
                SpeechRecognizeStatus statusSuccess = new SpeechRecognizeStatus(messageId, SpeechRecognizeStatus.STATUS_SUCCESS, recognizeText);
                voiceTransferMap.put(messageId, statusSuccess);
                initSpeechRecognizeView(statusSuccess, true);
            } else {
                // The entry from Utils.getOrInitMapValue is changed in place, so only an INIT or
                // ERROR entry moves to DOING and sends a request. Repeat taps while a request is
                // pending, or after success, send nothing.
                SpeechRecognizeStatus status = Utils.getOrInitMapValue(voiceTransferMap, messageId, new SpeechRecognizeStatus(messageId));
                if (status.status != SpeechRecognizeStatus.STATUS_DOING &&
                        status.status != SpeechRecognizeStatus.STATUS_SUCCESS) {
                    status.status = SpeechRecognizeStatus.STATUS_DOING;
                    initSpeechRecognizeView(status, true);
                    imServiceRef.get().speechRecognize(voiceMessage);
                }
            }
        }
    }


    @SuppressLint("SetTextI18n")
    @Override
    void bindData(Message item) {
        // The cast means only VoiceMessage items may be bound to this holder.
        final VoiceMessage message = (VoiceMessage) item;
        String messageId = message.getId();
        // The switch is read once per bind and captured by every listener below, so a change
        // applies from the next bind.
        final boolean enable = LimooSwitchManager.beUseSpeechRecognize();
        doSelfMemberInfoRefresh(item, false);
        refreshMemberInfo(item);
        // Shows the duration followed by a double quote, e.g. a duration of 5 displays as 5".
        textView.setText(message.getDuration() + "\"");

        attachStateListener.setUrl(message.getUrl());
        voiceContent.setWidth(Utils.calcVoiceWidth(message.getDuration()));
        loadInternalAudio(message, false);

        content.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                playAudio(message);
                UTTrackMessage(message, v, true);
            }
        });

        // When indicators are not allowed, they are left exactly as the previous bind set them.
        if (message.canShowIndicators()) {
            Utils.setupIndicators(this, message, readIndicator, sendIndicator, progressIndicator);
        }
        // The map reference is captured so that the long-press window checks the transcript state
        // at press time rather than at bind time.
        final Map<String, SpeechRecognizeStatus> map = imServiceRef.get().getVoiceTransferMap();
        initSpeechRecognizeView(Utils.getMapValue(map, messageId, null), enable);

        avatar.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                onAvatarAction(v.getContext(), message);
            }
        });
        if (message.canSelfShowName()) {
            nickname.setVisibility(View.VISIBLE);
        } else {
            nickname.setVisibility(View.GONE);
        }

        // Tapping the transcript row after an error retries. In DOING or SUCCESS it only marks the
        // message read.
        View.OnClickListener speechClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speechRecognize(v, message, messageId, enable);
            }
        };
        speechRecognizeContent.setOnClickListener(speechClickListener);

        // Long-press handling is installed only when the app enables the message long-click
        // window.
        if (AppUtils.isShowMsgLongClickWindow()) {
            View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if ((imServiceRef.get() instanceof Activity) && !((Activity) imServiceRef.get()).isFinishing()) {
                        SpeechRecognizeStatus mapValue = Utils.getMapValue(map, messageId, null);
                        // isTransfer is true when there is no successful transcript. The window
                        // item then starts transcription; otherwise it removes the map entry and
                        // hides the transcript row.
                        boolean isTransfer = mapValue == null || mapValue.status != SpeechRecognizeStatus.STATUS_SUCCESS;
                        MessageViewHelper.showVoiceLongClickWindow(message, (Activity) imServiceRef.get(), content,
                                new MsgWindowItem.MsgWindowItemClickListener() {
                                    @Override
                                    public void onClick(View view, Message clickedMessage) {
                                        if (isTransfer) {
                                            speechRecognize(v, message, messageId, enable);
                                        } else {
                                            map.remove(messageId);
                                            initSpeechRecognizeView(null, enable);
                                        }
                                    }
                                }, isTransfer);
                    }
                    // Returning true consumes the long press even when no window is shown, so no
                    // click fires after it.
                    return true;
                }
            };
            content.setOnLongClickListener(longClickListener);
            // The same handler is put on the transcript row so that a long press there offers the
            // same window.
            speechRecognizeContent.setOnLongClickListener(longClickListener);
        }
    }

    @Override
    void doSelfMemberInfoRefresh(Message message, boolean isForce) {
        // The avatar loads only when forced or when member info is present, but the nickname is
        // always reset, cut to MAX_NAME_LEN by Utils.subString.
        if (isForce || !isEmptyMember(message)) {
            imageLoader.loadImage(message.getMemberInfo().avatar, avatar, avatarQuality, message.getMemberInfo().roleType.roleId());
        }
        nickname.setText(Utils.subString(message.getSelfShowName(), MAX_NAME_LEN, true));
    }

    @Override
    protected View getMainView() {
        return null;
    }

    @Override
    public void onStateChanged(int state) {
        // Only states 2 and 3 change the icon, toggling between the two right-hand voice
        // drawables; any other state leaves the icon as it is.
        switch (state) {
            case 1:
                break;
            case 2:
                audioIndicator.setImageResource(DrawableIds.im_ic_voice_right);
                break;
            case 3:
                audioIndicator.setImageResource(DrawableIds.im_ic_voice_right_2);
                break;
        }
    }
}
