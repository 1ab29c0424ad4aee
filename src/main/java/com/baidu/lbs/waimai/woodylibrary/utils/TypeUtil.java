package com.baidu.lbs.waimai.woodylibrary.utils;

/** Value helpers of the log library. */
public class TypeUtil {

    /** The text, or "" for null. */
    public static String avoidNull(String text) {
        return text == null ? "" : text;
    }
}
