// Stand-in for the Weex 2 engine (Taobao, not served): what kind of failure a Weex instance reports.
package com.taobao.android.weex;

public enum WeexErrorType {
    INIT_ERROR,
    ENGINE_ERROR,
    RENDER_ERROR,
    SCRIPT_ERROR,
    EXECUTE_ERROR
}
