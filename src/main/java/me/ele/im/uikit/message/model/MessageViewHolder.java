package me.ele.im.uikit.message.model;

import android.view.ViewGroup;

import me.ele.im.uikit.message.BaseMessageViewHolder;

/**
 * 消息自己给出显示它的行
 */
public interface MessageViewHolder {
    BaseMessageViewHolder createViewHolder(ViewGroup parent);
}
