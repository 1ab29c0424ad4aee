// Stand-in for the SecurityGuard SDK's checked error (Alibaba security SDK, not served by a registry).
package com.alibaba.wireless.security.open;

public class SecException extends Exception {

    private int errorCode;

    public SecException(String message) {
        super(message);
    }

    public SecException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
