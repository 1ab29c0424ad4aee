// Stand-in for the Weex 2 engine (Taobao, not served): a native module that a page's script calls by name.
package com.taobao.android.weex;

public interface WeexModule {

    /** Bound to its page: the interface hands on the page's instance. */
    void onInit(String instanceId, r_2 moduleInterface);

    void onJSThreadDestroy();

    void onMainThreadDestroy();
}
