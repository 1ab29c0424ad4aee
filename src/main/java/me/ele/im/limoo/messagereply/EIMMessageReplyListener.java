package me.ele.im.limoo.messagereply;

import android.content.Context;

import java.util.Map;

import me.ele.im.base.message.EIMMessage;

/**
 * 用于通过外部条件制定不同的消息回复策略
 */
public interface EIMMessageReplyListener {
    // 获取消息回复状态
    MessageReplyStatus onReplyStatus(Map data);

    // 接收到待回复的消息
    void onWaitReply(Context context, EIMMessage message);

    // 用户已回复的消息
    void onFixReply(Context context, EIMMessage message);
}
