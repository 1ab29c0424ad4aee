// Stand-in for the AliPrivacy SDK's error of an unsupported request (Alibaba, not served by a registry).
package com.alibaba.wireless.aliprivacy;

public class ApException extends Exception {

    public ApException(String message) {
        super(message);
    }
}
