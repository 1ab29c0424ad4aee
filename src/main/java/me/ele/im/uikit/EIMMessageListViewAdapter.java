package me.ele.im.uikit;

import android.view.ViewGroup;

import me.ele.im.uikit.message.BaseMessageViewHolder;
import me.ele.im.uikit.message.model.Message;

/**
 * 接入方自定义的消息视图
 */
public interface EIMMessageListViewAdapter {
    int getItemViewType(Message message);

    BaseMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    /** Whether it bound the row itself. */
    boolean onBindViewHolder(BaseMessageViewHolder holder, Message message, int position);
}
