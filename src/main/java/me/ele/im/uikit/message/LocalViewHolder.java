package me.ele.im.uikit.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.resources.LayoutIds;

import me.ele.im.uikit.message.model.Message;
import me.ele.im.uikit.message.model.ViewMessage;

/**
 * Shows a view carried by a ViewMessage inside the FrameLayout root of the item.
 */
public class LocalViewHolder extends BaseMessageViewHolder {

    @Override
    protected void bindData(Message message) {
        ViewMessage viewMessage = (ViewMessage) message;
        View view = viewMessage.getView();
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Views from an earlier bind are cleared, and the view is detached from any old parent
        // first, since addView fails for a child that already has a parent.
        ((FrameLayout) itemView).removeAllViews();
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        ((FrameLayout) itemView).addView(view);
    }

    public static BaseMessageViewHolder create(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.im_view_message_local_view, parent, false);
        return new LocalViewHolder(itemView);
    }

    public LocalViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Nothing to refresh, as this row shows no member info.
     */
    @Override
    protected void doSelfMemberInfoRefresh(Message message, boolean isGroupMessage) {

    }

}
