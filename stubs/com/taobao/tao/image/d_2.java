// Stand-in for the Phenix image library's log under its shipped short name (Taobao image SDK, not served).
package com.taobao.tao.image;

public class d_2 {

    private static volatile int minLogLevel = 5;

    public static void setMinLogLevel(int level) {
        minLogLevel = level;
    }
}
