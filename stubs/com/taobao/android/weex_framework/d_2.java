// Stand-in for the Weex MUS framework (Taobao, not served) under its shipped short name: the listener of a page instance's prepare, render and refresh.
package com.taobao.android.weex_framework;

public interface d_2 {

    /** Prepared. */
    void u(j_2 instance);

    /** Destroyed. */
    void f0(MUSDKInstance instance);

    /** Refreshed. */
    void A(j_2 instance);

    /** Rendered. */
    void n0(j_2 instance);

    /** Render failed. */
    void l(j_2 instance, int errCode, String errMsg, boolean isFromFallback);

    /** The page's script threw. */
    void e(j_2 instance, int errCode, String errMsg);

    /** Refresh failed. */
    void q(j_2 instance, int errCode, String errMsg, boolean isFromFallback);
}
