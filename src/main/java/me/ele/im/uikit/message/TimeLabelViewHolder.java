/*
 * Shows a time separator row: bindData puts the time label of a TimeMessage into the single text
 * view. The row has no avatar or member info, so the member refresh hook does nothing.
 */
package me.ele.im.uikit.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import me.ele.im.uikit.message.model.Message;
import me.ele.im.uikit.message.model.TimeMessage;

public class TimeLabelViewHolder extends BaseMessageViewHolder {
    private final TextView textView;

    private TimeLabelViewHolder(View itemView) {
        super(itemView);
        textView = (TextView) itemView.findViewById(ViewIds.text);
    }

    public static TimeLabelViewHolder create(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.im_view_message_time, parent, false);
        return new TimeLabelViewHolder(itemView);
    }

    @Override
    public void bindData(Message item) {
        // The cast means only TimeMessage items may be bound to this holder; any other item throws
        // ClassCastException.
        final TimeMessage message = (TimeMessage) item;
        textView.setText(message.getTimeLabel());
    }

    @Override
    public void doSelfMemberInfoRefresh(Message message, boolean isForce) {

    }
}
