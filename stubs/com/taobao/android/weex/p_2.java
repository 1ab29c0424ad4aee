// Stand-in for the Weex 2 engine (Taobao, not served) under its shipped short name: the listener of an instance's init, render and script stages.
package com.taobao.android.weex;

public interface p_2 {

    /** Init failed. */
    void k(WeexInstance instance, boolean isTimeout, WeexErrorType type, String message);

    /** The engine failed. */
    void l(WeexInstance instance, WeexErrorType type, String message);

    /** Render done. */
    void c(WeexInstance instance, boolean isTimeout);

    /** Render failed. */
    void o(WeexInstance instance, boolean isTimeout, WeexErrorType type, String message);

    /** The page's script threw. */
    void m(WeexInstance instance, WeexErrorType type, String message);

    /** The bundle ran. */
    void p(WeexInstance instance);

    /** The bundle failed to run. */
    void v(WeexInstance instance, WeexErrorType type, String message);

    /** Init done. */
    void s(WeexInstance instance, boolean isTimeout);

    /** The instance was destroyed. */
    void u(WeexInstance instance);
}
