// Stand-in for WindVane's JS bridge plugin base (Taobao WindVane SDK, not served).
package android.taobao.windvane.jsbridge;

public abstract class WVApiPlugin extends i_2 {

    protected abstract boolean execute(String action, String params, WVCallBackContext callback);

    @Override
    protected boolean execute(String action, String params, l_2 callback) {
        return execute(action, params, (WVCallBackContext) callback);
    }
}
