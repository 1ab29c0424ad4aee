package me.ele.im.limoo.messagereply;

/**
 * 消息的回复状态
 */
public enum MessageReplyStatus {
    NULL,
    WAITING,
    COMPLETE,
    TIME_OUT,
    TIME_OUT_CORRECT,
    WAITING_CORRECT,
    COMPLETE_CORRECT,
    TIME_OUT_COMPLETE_CORRECT
}
