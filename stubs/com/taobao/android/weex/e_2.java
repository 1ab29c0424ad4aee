// Stand-in for the Weex 2 engine (Taobao, not served) under its shipped short name: the callback a module answers the page's script with.
package com.taobao.android.weex;

public interface e_2 {

    void a(Object... result);
}
