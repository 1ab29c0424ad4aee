// Stand-in for the Weex 2 engine (Taobao, not served): how an instance builds its page.
package com.taobao.android.weex;

public enum WeexInstanceMode {
    DOM,
    XR,
    SCRIPT
}
