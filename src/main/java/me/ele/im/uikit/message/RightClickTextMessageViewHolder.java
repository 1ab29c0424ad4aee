/*
 * Binds a multi-text message into the right-side text bubble layout. create inflates the layout,
 * and the private constructor looks up the child views once and colours the bubble. bindData then
 * refills those views on every bind: it sets the sender name and avatar, wires text clicks through
 * Utils.setClickMessage, sets up the status indicators and shows or hides the name. Every method
 * except the constructor first asks InstrumentAPI whether $surgeonFlag handles its key string; if
 * it does, the arguments go to surgeon$dispatch and the method's own body is skipped.
 */
package me.ele.im.uikit.message;

import android.annotation.SuppressLint;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import me.ele.im.uikit.color.MsgBubbleColor;
import me.ele.im.uikit.internal.DebouncingOnClickListener;
import me.ele.im.uikit.message.model.Message;
import androidx.core.view.GestureDetectorCompat;
import me.ele.im.uikit.message.model.MultiTextMessage;


public class RightClickTextMessageViewHolder extends BaseMessageViewHolder {
    private final TextView textView;
    private final TextView readIndicator;
    private final ImageView sendIndicator;
    private final ImageView avatar;
    private final TextView nickName;
    private final ProgressBar progressBar;
    /**
     * Built with a plain SimpleOnGestureListener and left package-visible; nothing in this class
     * passes touch events to it.
     */
    GestureDetectorCompat detector;

    private RightClickTextMessageViewHolder(View view) {
        super(view);
        this.avatar = (ImageView) view.findViewById(ViewIds.avatar);
        this.nickName = (TextView) view.findViewById(ViewIds.nickname);
        this.textView = (TextView) view.findViewById(ViewIds.text);
        this.readIndicator = (TextView) view.findViewById(ViewIds.read_indicator);
        this.sendIndicator = (ImageView) view.findViewById(ViewIds.send_indicator);
        this.progressBar = (ProgressBar) view.findViewById(ViewIds.progress_indicator);
        this.detector = new GestureDetectorCompat(view.getContext(), new GestureDetector.SimpleOnGestureListener());
        // Colour is applied once per holder here rather than in bindData, so rebinding a reused
        // holder does not apply it again.
        MsgBubbleColor.getInstance().updateColor(this.textView);
    }

    public static RightClickTextMessageViewHolder create(ViewGroup viewGroup) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (RightClickTextMessageViewHolder) $surgeonFlag.surgeon$dispatch("1", new Object[]{viewGroup});
        }
        // Passing the parent supplies layout params, while attachToRoot false leaves attaching the
        // row to the list.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.im_view_message_text_right, viewGroup, false);
        return new RightClickTextMessageViewHolder(view);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    void bindData(final Message baseMessage) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, baseMessage});
            return;
        }
        // Unchecked cast: any message that is not a MultiTextMessage throws ClassCastException, so
        // only multi-text messages may be routed to this holder.
        final MultiTextMessage message = (MultiTextMessage) baseMessage;
        // Passing false means the avatar is reloaded only when the member info is not empty, while
        // the name is always written; the base class's refreshMemberInfo runs after this.
        doSelfMemberInfoRefresh(baseMessage, false);
        refreshMemberInfo(baseMessage);

        Utils.setClickMessage(textView, message, msgCallback);
        // Asks for a fresh layout pass after the text changes, so a reused bubble is measured
        // again for the new content.
        textView.requestLayout();

        // When the message does not allow indicators, these views are not touched in this bind.
        if (message.canShowIndicators()) {
            Utils.setupIndicators(this, message, readIndicator, sendIndicator, progressBar);
        }
        // A new listener is made on each bind so that it captures the message now bound, not the
        // one from an earlier bind.
        avatar.setOnClickListener(new DebouncingOnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void doClick(View v) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                onAvatarAction(v.getContext(), message);
            }
        });

        // Both branches set the visibility, so a reused holder never keeps the state from its
        // previous message.
        if (message.canSelfShowName()) {
            nickName.setVisibility(View.VISIBLE);
        } else {
            nickName.setVisibility(View.GONE);
        }

    }


    @Override
    void doSelfMemberInfoRefresh(Message message, boolean isForced) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, message, isForced});
            return;
        }
        nickName.setText(Utils.subString(message.getSelfShowName(), MAX_NAME_LEN, true));
        // With isForced true the avatar loads even for empty member info; bindData passes false,
        // so an empty member only gets its name set.
        if (isForced || !isEmptyMember(message)) {
            imageLoader.loadImage(
                    message.getMemberInfo().avatar,
                    avatar,
                    avatarQuality,
                    message.getMemberInfo().roleType.roleId());
        }
    }

    @Override
    protected View getMainView() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (View) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        }

        return textView;
    }

    /**
     * A single static field shared by all holders of this class; each method looks itself up by
     * its own key string.
     */
    private static transient ISurgeon $surgeonFlag;
}
