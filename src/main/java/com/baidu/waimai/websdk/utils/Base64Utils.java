package com.baidu.waimai.websdk.utils;

import android.util.Base64;

/** Base64 text of the data handed to the page's bridge script. */
public class Base64Utils {

    public static String encode(byte[] data, int flags) {
        return Base64.encodeToString(data, flags);
    }
}
