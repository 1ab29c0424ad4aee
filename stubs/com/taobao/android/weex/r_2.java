// Stand-in for the Weex 2 engine (Taobao, not served) under its shipped short name: what a module is bound with.
package com.taobao.android.weex;

public interface r_2 {

    /** The page instance the module serves. */
    WeexInstance getInstance();
}
