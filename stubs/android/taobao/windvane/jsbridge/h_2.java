// Stand-in for WindVane's JS bridge callback under another shipped short name (Taobao WindVane SDK, not served).
package android.taobao.windvane.jsbridge;

public class h_2 extends l_2 {

    public h_2(WVCallBackContext other) {
        super(other);
    }
}
