/*
 * Holds string keys that callers share for storing and reading passed values, plus one shared
 * request code; all fields are mutable statics any caller can reassign.
 */
package me.ele.shopcenter.base.utils;

public class ExtraKeys {
    public static String sendModelKey = "sendModel";
    public static String receiveModelKey = "receiveModel";
    public static String fromListKey = "fromList";
    public static String ocrIdKey = "ocrId";
    public static String poiIdKey = "poiId";
    public static String orderCreateTypeKey = "order_create_type";
    public static String isBindKey = "is_bind";
    public static int requestCode;
}
