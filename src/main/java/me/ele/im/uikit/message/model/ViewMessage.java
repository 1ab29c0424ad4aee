/*
 * Lets an arbitrary Android View sit in the message list as a system-owned row, tagged with a
 * caller-chosen unique id. Both the view and the id can be replaced after construction.
 */
package me.ele.im.uikit.message.model;

import android.view.View;

import me.ele.im.uikit.MemberInfo;
import me.ele.im.uikit.message.BaseMessageViewHolder;
import me.ele.im.uikit.message.LocalViewHolder;

public class ViewMessage extends Message {

    private long uniqueId;
    private View view;

    public ViewMessage(long uniqueId, View view) {
        super(MemberInfo.SYSTEM_INFO, null, 13);
        this.view = view;
        this.uniqueId = uniqueId;
    }

    public BaseMessageViewHolder createViewHolder(View view) {
        // The holder always wraps the view stored in this message, not the view passed in.
        return new LocalViewHolder(this.view);
    }

    public long getUniqueId() {
        return uniqueId;
    }

    public View getView() {
        return view;
    }

    public void setUniqueId(long uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setView(View view) {
        this.view = view;
    }
}
