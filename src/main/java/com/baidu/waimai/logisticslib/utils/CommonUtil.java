/*
 * Holds a global online flag, initially true, and a null-or-empty text check that uses TextUtils.
 */
package com.baidu.waimai.logisticslib.utils;

import android.text.TextUtils;

/**
 * 公共帮助类
 */
public class CommonUtil {

    public static boolean isOnline = true;

    public static boolean isEmpty(CharSequence str) {
        return TextUtils.isEmpty(str);
    }

}
