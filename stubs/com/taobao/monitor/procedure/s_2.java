// Stand-in for the Taobao APM SDK's procedure manager under its shipped short name (Taobao monitor SDK, not served).
package com.taobao.monitor.procedure;

public class s_2 {

    public static final s_2 b = new s_2();

    private final t_2 launcherProcedure = new t_2();

    /** The procedure of the launch. */
    public g_2 i() {
        return launcherProcedure;
    }
}
