// Stand-in for WindVane's UC core readiness service under its shipped short name (Taobao WindVane SDK, not served).
package android.taobao.windvane.extra.uc;

import uccore.UCCorePreparedListener;

/** The system core is ready at once, so a listener is told right away. */
public class v_2 {

    private static final v_2 INSTANCE = new v_2();

    public static v_2 a() {
        return INSTANCE;
    }

    public void e(UCCorePreparedListener listener) {
        if (listener != null) {
            listener.onUCCorePrepared();
        }
    }
}
