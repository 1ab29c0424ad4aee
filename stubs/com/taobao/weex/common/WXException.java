// Stand-in for the classic Weex SDK's registration error (Taobao, not served by a registry).
package com.taobao.weex.common;

public class WXException extends Exception {

    public WXException(String message) {
        super(message);
    }
}
