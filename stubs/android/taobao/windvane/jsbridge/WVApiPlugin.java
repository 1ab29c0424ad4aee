// Stand-in for WindVane's JS bridge plugin base (Taobao WindVane SDK, not served).
package android.taobao.windvane.jsbridge;

import android.content.Context;

public abstract class WVApiPlugin {

    protected Context mContext;

    public void initialize(Context context) {
        mContext = context;
    }

    protected abstract boolean execute(String action, String params, WVCallBackContext callback);
}
