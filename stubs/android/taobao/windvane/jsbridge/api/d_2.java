// Stand-in for WindVane's built-in plugin set-up under its shipped short name (Taobao WindVane SDK, not served).
package android.taobao.windvane.jsbridge.api;

public class d_2 {

    private static boolean setUp;

    /** Sets up the built-in plugins; this stand-in ships none. */
    public static void a() {
        setUp = true;
    }

    public static boolean isSetUp() {
        return setUp;
    }
}
