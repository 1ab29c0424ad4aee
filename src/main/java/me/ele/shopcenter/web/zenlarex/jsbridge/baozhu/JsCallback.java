/*
 * Wraps the WindVane callback context so handlers can report plain or data-carrying success and
 * error. Every method does nothing when the wrapped context is null, so handlers can call it
 * unconditionally.
 */
package me.ele.shopcenter.web.zenlarex.jsbridge.baozhu;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

public class JsCallback {

    /**
     * Null when constructed from a null context.
     */
    private WVCallBackContext callback;

    public JsCallback(WVCallBackContext c) {
        callback = c;
    }

    public void error() {
        if (callback != null) {
            callback.error();
        }
    }

    public void errorData(WVResult data) {
        if (callback != null) {
            callback.error(data);
        }
    }

    public void success() {
        if (callback != null) {
            callback.success();
        }
    }

    public void successData(WVResult data) {
        if (callback != null) {
            callback.success(data);
        }
    }
}
