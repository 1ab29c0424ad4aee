// Stand-in for the ZCache offline-package SDK (Taobao, not served): why a resource lookup failed.
package com.taobao.zcache;

public class ZCacheError {

    private final int code;
    private final String message;

    public ZCacheError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
