// Stand-in for the SecurityGuard SDK's checked error (Alibaba security SDK, not served by a registry).
package com.alibaba.wireless.security.open;

public class SecException extends Exception {

    public SecException(String message) {
        super(message);
    }
}
