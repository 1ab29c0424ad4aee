// Stand-in for the Themis mini-app kernel's URL rules under their shipped short name (Taobao Themis, not served): no mini-app kernel runs, so no address is a mini-app; Weex pages are told by their wh_weex flag.
package com.taobao.themis.kernel.utils;

import android.net.Uri;

public class p_2 {

    /** Whether the address opens as a mini-app. */
    public static boolean n(Uri uri) {
        return false;
    }

    /** Whether the address is a Weex page (its wh_weex parameter is "true"). */
    public static boolean o(String url) {
        if (url == null) {
            return false;
        }
        try {
            return "true".equals(Uri.parse(url).getQueryParameter("wh_weex"));
        } catch (RuntimeException e) {
            return false;
        }
    }
}
