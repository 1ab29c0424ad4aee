// Stand-in for WindVane's JS bridge result under another shipped short name (Taobao WindVane SDK, not served).
package android.taobao.windvane.jsbridge;

public class r_2 extends w_2 {

    public static final r_2 d = new r_2(FAIL);

    public r_2() {
        super();
    }

    public r_2(String ret) {
        super(ret);
    }
}
