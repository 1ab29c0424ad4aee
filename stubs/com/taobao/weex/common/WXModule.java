// Stand-in for the classic Weex SDK's native module base (Taobao, not served by a registry).
package com.taobao.weex.common;

public abstract class WXModule {
}
