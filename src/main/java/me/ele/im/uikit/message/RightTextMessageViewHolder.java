/*
 * Renders an outgoing text message row. The private constructor looks up the avatar, nickname,
 * text, read and send indicator and progress views once, and applies the bubble colour. bindData
 * builds the shown text (emoji-expanded when the switch is on, with @-mentions tinted), refreshes
 * member info, indicators, avatar clicks and nickname visibility, and routes text-view touches
 * through a gesture detector so that a confirmed single tap reports the content to msgCallback.
 * Each method first asks InstrumentAPI whether its id is supported and, if so, passes its
 * arguments to surgeon$dispatch and returns that result instead of running its own body.
 */
package me.ele.im.uikit.message;

import android.annotation.SuppressLint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.LayoutIds;
import app.resources.ViewIds;


import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.ele.im.base.BrandColorManager;
import me.ele.im.base.emoji.EmojiMananger;
import me.ele.im.base.utils.LimooSwitchManager;
import me.ele.im.uikit.color.MsgBubbleColor;
import me.ele.im.uikit.internal.DebouncingOnClickListener;
import me.ele.im.uikit.message.callback.EIMMsgCallback;
import me.ele.im.uikit.message.model.Message;
import me.ele.im.uikit.message.model.StructAtMessage;
import me.ele.im.uikit.message.model.TextMessage;
import androidx.core.view.GestureDetectorCompat;
import me.ele.im.uikit.text.TextPanelController;

public class RightTextMessageViewHolder extends BaseMessageViewHolder {
    /**
     * Matches an '@' followed by one or more non-'@' characters, ending with
     * TextPanelController.TEXT_END_FLAG, so each match is one mention to colour.
     */
    private static final Pattern atPattern = Pattern
            .compile("@[^@]+" + TextPanelController.TEXT_END_FLAG);
    private final ImageView avatar, sendIndicator;
    private final TextView nickName, textView, readIndicator;
    private final ProgressBar progressBar;
    /**
     * Created with a do-nothing listener; bindData swaps in a new double-tap listener on every
     * bind, so taps always act on the most recently bound message.
     */
    GestureDetectorCompat detector;

    private RightTextMessageViewHolder(View itemView) {
        super(itemView);
        avatar = itemView.findViewById(ViewIds.avatar);
        nickName = itemView.findViewById(ViewIds.nickname);
        textView = itemView.findViewById(ViewIds.text);
        readIndicator = itemView.findViewById(ViewIds.read_indicator);
        sendIndicator = itemView.findViewById(ViewIds.send_indicator);
        progressBar = itemView.findViewById(ViewIds.progress_indicator);
        detector = new GestureDetectorCompat(itemView.getContext(), new GestureDetector.SimpleOnGestureListener());
        // The bubble colour is applied once per holder, not on each bind.
        MsgBubbleColor.getInstance().updateColor(textView);
    }

    /**
     * Inflates without attaching to the parent; the parent only supplies layout params.
     */
    public static RightTextMessageViewHolder create(ViewGroup parent) {
        ISurgeon surgeon = $surgeonFlag;
        // When id "1" is supported, the dispatched result replaces the inflation below; every
        // method here follows this pattern with its own id.
        if (InstrumentAPI.support(surgeon, "1")) {
            return (RightTextMessageViewHolder) surgeon.surgeon$dispatch("1", new Object[]{parent});
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.im_view_message_text_right, parent, false);
        return new RightTextMessageViewHolder(view);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    void bindData(Message msg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, msg});
            return;
        }
        // msg must be a TextMessage or a StructAtMessage, which is assignable to TextMessage; any
        // other type fails on the cast.
        final boolean isAtMsg = msg instanceof StructAtMessage;
        final TextMessage textMessage = isAtMsg ? (StructAtMessage) msg : (TextMessage) msg;
        CharSequence text;
        // The "Emoji_switch" value decides whether emoticon codes in the content become emoji
        // before display.
        if (LimooSwitchManager.getInstance().getSwitchValue("Emoji_switch")) {
            text = EmojiMananger.INT().emoticonConvert(context, textMessage.getContent());
        } else {
            text = textMessage.getContent();
        }
        if (isAtMsg) {
            int color = BrandColorManager.getInstance().getParsedBrandColor();
            // The matcher runs over the same text the builder copies, so match offsets line up.
            // For "hi @Ann" followed by the end flag, the span runs from the '@' through the flag.
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            Matcher m = atPattern.matcher(text);
            while (m.find()) {
                builder.setSpan(new ForegroundColorSpan(color), m.start(), m.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            text = builder;

        }
        textView.setText(text);
        // Non-forced refresh: nickname text is always set, but the avatar only when the member
        // info is not empty.
        doSelfMemberInfoRefresh(msg, false);
        refreshMemberInfo(msg);
        if (textMessage.canShowIndicators()) {
            Utils.setupIndicators(this, textMessage, readIndicator, sendIndicator, progressBar);
        }

        // A fresh listener per bind captures this bind's textMessage, so a recycled row opens the
        // right member.
        avatar.setOnClickListener(new DebouncingOnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void doClick(View v) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                onAvatarAction(v.getContext(), textMessage);
            }
        });
        if (textMessage.canSelfShowName()) {
            nickName.setVisibility(View.VISIBLE);
        } else {
            nickName.setVisibility(View.GONE);
        }
        detector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    return ((Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, e})).booleanValue();
                }
                // Tracking runs before the callback check, so it fires even when no callback is
                // set.
                BaseMessageViewHolder.UTTrackMessage(msg, textView, true);
                EIMMsgCallback callback = msgCallback;
                if (callback == null) {
                    return false;
                }
                // The callback receives the raw content, not the emoji-converted or tinted text,
                // under the key "content".
                callback.onMsgClick(itemView.getContext(), 0, new HashMap<String, String>() {
                    private static final long serialVersionUID = 7294549427738464366L;

                    {
                        put("content", textMessage.getContent());
                    }
                });
                // Returning false leaves the tap unconsumed.
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    return ((Boolean) surgeon.surgeon$dispatch("2", new Object[]{this, e})).booleanValue();
                }
                // Double taps are not consumed and have no effect here.
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "3")) {
                    return ((Boolean) surgeon.surgeon$dispatch("3", new Object[]{this, e})).booleanValue();
                }
                return false;
            }
        });
        textView.setOnTouchListener(new View.OnTouchListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    return ((Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, v, event})).booleanValue();
                }
                // Every touch feeds the detector, but false is returned so the TextView's own
                // handling, such as long press, still runs.
                detector.onTouchEvent(event);
                return false;
            }
        });
    }

    @Override
    void doSelfMemberInfoRefresh(Message msg, boolean force) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, msg, Boolean.valueOf(force)});
            return;
        }
        // The name is cut to MAX_NAME_LEN by Utils.subString before display.
        nickName.setText(Utils.subString(msg.getSelfShowName(), MAX_NAME_LEN, true));
        // force skips the empty-member check so the avatar is set even without member data.
        if (force || !isEmptyMember(msg)) {
            setAvatar(msg, avatar);
        }
    }

    @Override
    protected View getMainView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (View) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        // The text bubble serves as the row's main view for the base class.
        return textView;
    }

    /**
     * Static, so it is shared by every instance; each method reads it first.
     */
    private static transient ISurgeon $surgeonFlag;
}
