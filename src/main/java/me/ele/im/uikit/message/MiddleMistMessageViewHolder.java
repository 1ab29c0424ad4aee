/*
 * Centred row for template-driven messages. The static create method inflates the middle layout
 * without attaching it and wraps it in this holder, whose constructor takes the message_bubble
 * frame as the body that MistMessageViewHolder renders into. bindData hands only MistMessage
 * instances to refreshMist.
 */
package me.ele.im.uikit.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import me.ele.im.uikit.message.model.Message;
import me.ele.im.uikit.message.model.MistMessage;

public class MiddleMistMessageViewHolder extends MistMessageViewHolder {

    private Context mContext;
    /**
     * The constructor is private, so the only way to build this holder is create.
     */
    private MiddleMistMessageViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        body = (FrameLayout) itemView.findViewById(ViewIds.message_bubble);
    }

    public static MiddleMistMessageViewHolder create(ViewGroup parent) {
        final View inflate = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.im_view_message_mist_middle, parent, false);
        MiddleMistMessageViewHolder viewHolder = new MiddleMistMessageViewHolder(inflate);
        return viewHolder;
    }

    @Override
    void bindData(Message message) {
        // For any other message type the body keeps whatever it showed before.
        if (message != null && message instanceof MistMessage) {
            refreshMist((MistMessage)message);
            doSelfMemberInfoRefresh(message, false);
        }
    }

    /**
     * Left empty, so the call from bindData does nothing for this row type.
     */
    @Override
    void doSelfMemberInfoRefresh(Message message, boolean isRefresh) {

    }

    @Override
    MessageType getMessageType() {
        return MessageType.MIDDLE;
    }

}
