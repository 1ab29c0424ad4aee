/*
 * Holds two string key names for use by other tracker code.
 */
package com.ralrolia.android.ltracker.utils;

public class Constant {

    public static final String KEY_CHINFO = "chInfo";
    public static final  String KEY_LANINFO = "laninfo";
}
