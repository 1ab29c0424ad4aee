// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.base.helper;

import java.lang.reflect.Method;

public class SystemProperties$Lazy {
    public static Method methodAddChangeCallback;
    public static Method methodGet;
    public static Method methodGetBoolean;
    public static Method methodGetDef;
    public static Method methodGetInt;
    public static Method methodGetLong;
    public static Method methodSet;
}
