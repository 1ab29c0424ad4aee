/*
 * Right-side holder for MistMessage rows, built on MistMessageViewHolder, which supplies the body
 * field and refreshMist. create inflates the right-side mist layout, and the constructor looks up
 * the avatar, name, bubble and indicator views. bindData does nothing for a null message or one
 * that is not a MistMessage. For a MistMessage it refreshes member info, redraws the mist content,
 * sets up indicators and the avatar listener, and toggles the name. getMessageType reports this
 * holder as MessageType.RTGHT. Every method except the constructor can be redirected through
 * $surgeonFlag by key.
 */
package me.ele.im.uikit.message;

import android.annotation.SuppressLint;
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

import me.ele.im.uikit.internal.DebouncingOnClickListener;
import me.ele.im.uikit.message.model.Message;
import me.ele.im.uikit.message.model.MistMessage;

public class RightMistMessageViewHolder extends MistMessageViewHolder {
    private final ImageView avatar;
    private final TextView nickName;
    private final TextView readIndicator;
    private final ImageView sendIndicator;
    private final ProgressBar progressBar;

    public static RightMistMessageViewHolder create(ViewGroup parent) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (RightMistMessageViewHolder) $surgeonFlag.surgeon$dispatch("1", new Object[]{parent});
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.im_view_message_mist_right, parent, false);
        return new RightMistMessageViewHolder(view);
    }

    private RightMistMessageViewHolder(View view) {
        super(view);

        this.avatar = view.findViewById(ViewIds.avatar);
        this.nickName = view.findViewById(ViewIds.nickname);
        // body is inherited, not declared here; getMainView returns it.
        this.body = view.findViewById(ViewIds.message_bubble);
        this.readIndicator = view.findViewById(ViewIds.read_indicator);
        this.sendIndicator = view.findViewById(ViewIds.send_indicator);
        this.progressBar = view.findViewById(ViewIds.progress_indicator);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    void bindData(Message message) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, message});
            return;
        }
        // A null message leaves every view as it was from the previous bind.
        if (message == null) {
            return;
        }
        // A message of any other type is skipped, leaving the views unchanged, instead of being
        // cast and throwing.
        if (message instanceof MistMessage) {
            doSelfMemberInfoRefresh(message, false);
            refreshMemberInfo(message);
            // The cast is safe at this point because of the instanceof check above.
            refreshMist((MistMessage) message);
            if (message.canShowIndicators()) {
                Utils.setupIndicators(this, message, readIndicator, sendIndicator, progressBar);
            }
            avatar.setOnClickListener(new DebouncingOnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void doClick(View v) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                        return;
                    }
                    // The listener captures the bind parameter, so each tap acts on the message
                    // bound when the listener was set.
                    onAvatarAction(v.getContext(), message);
                }
            });
            if (message.canSelfShowName()) {
                nickName.setVisibility(View.VISIBLE);
            } else {
                nickName.setVisibility(View.GONE);
            }
        }
    }

    @Override
    void doSelfMemberInfoRefresh(Message message, boolean isForced) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this, message, isForced});
            return;
        }
        // The name here is cut at the literal length 10, not at MAX_NAME_LEN. It is written even
        // when the avatar load below is skipped.
        nickName.setText(Utils.subString(message.getSelfShowName(), 10, true));
        // bindData passes false, so an empty member gets its name but no avatar load.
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

        return body;
    }

    @Override
    MessageType getMessageType() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (MessageType) $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
        }

        // The constant is used with its spelling as declared in MessageType.
        return MessageType.RTGHT;
    }

    private static transient ISurgeon $surgeonFlag;
}
