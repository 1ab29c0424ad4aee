// Stand-in for WindVane's JS bridge plugin base under another shipped short name (Taobao WindVane SDK, not served).
package android.taobao.windvane.jsbridge;

public abstract class e_2 extends i_2 {

    public abstract boolean execute(String action, String params, h_2 callback);

    @Override
    protected boolean execute(String action, String params, l_2 callback) {
        return execute(action, params, callback instanceof h_2 ? (h_2) callback : new h_2(callback));
    }
}
