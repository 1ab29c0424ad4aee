package me.ele.im.uikit;

/**
 * IM 服务未连接
 */
public class ServiceNotConnectException extends Exception {
    public ServiceNotConnectException(String message) {
        super(message);
    }
}
