// Stand-in for the ZCache offline-package SDK (Taobao, not served): a resource found in a package, or the error.
package com.taobao.zcache;

public class ResourceResponse {

    private final byte[] data;
    private final ZCacheError error;

    public ResourceResponse(byte[] data, ZCacheError error) {
        this.data = data;
        this.error = error;
    }

    public byte[] getData() {
        return data;
    }

    public ZCacheError getError() {
        return error;
    }
}
