package me.ele.im.base.utils;

import me.ele.im.base.log.LogMsg;

/**
 * 参数检查：为空时记一条错误日志
 */
public class Preconditions {

    private Preconditions() {
    }

    /** The reference itself; a null one is logged with message. */
    public static <T> T checkNotNull(T reference, String message) {
        if (reference == null) {
            LogMsg.buildMsg(message).e().submit();
        }
        return reference;
    }
}
