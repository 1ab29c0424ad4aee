package me.ele.im.base.exception;

/**
 * IM SDK 尚未初始化
 */
public class SDKNotInitException extends Exception {
    public SDKNotInitException(String message) {
        super(message);
    }
}
