// Stand-in for the Weex MUS framework (Taobao, not served) under its shipped short name: error codes.
package com.taobao.android.weex_framework;

public class i_2 {

    /** Whether the error code means the page could not be shown at all. */
    public static boolean a(int errorCode) {
        return errorCode != 0;
    }
}
