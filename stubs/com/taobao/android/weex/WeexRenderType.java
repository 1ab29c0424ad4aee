// Stand-in for the Weex 2 engine (Taobao, not served): which renderer an instance draws with.
package com.taobao.android.weex;

public enum WeexRenderType {
    UNICORN,
    PLATFORM,
    NONE
}
