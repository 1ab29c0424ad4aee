// Stand-in for WindVane's JS bridge result under its shipped short name (Taobao WindVane SDK, not served).
package android.taobao.windvane.jsbridge;

public class w_2 extends WVResult {

    public static final w_2 e = new w_2(FAIL);
    public static final w_2 f = new w_2(FAIL);

    public w_2() {
        super();
    }

    public w_2(String ret) {
        super(ret);
    }
}
