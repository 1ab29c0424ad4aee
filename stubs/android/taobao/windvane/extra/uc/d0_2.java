// Stand-in for WindVane's UC core set-up under its shipped short name (Taobao WindVane SDK, not served).
package android.taobao.windvane.extra.uc;

public class d0_2 {

    private static boolean ready;

    /** Sets the core up; with the system core there is nothing to load. */
    public static void f() {
        ready = true;
    }

    public static boolean isReady() {
        return ready;
    }
}
