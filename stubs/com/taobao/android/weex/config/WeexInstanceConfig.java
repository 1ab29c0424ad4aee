// Stand-in for the Weex 2 engine (Taobao, not served): the settings an instance is made with.
package com.taobao.android.weex.config;

public class WeexInstanceConfig {

    private WeexUnicornConfig unicornConfig;

    /** Sets the renderer's settings. */
    public void u(WeexUnicornConfig config) {
        unicornConfig = config;
    }

    public WeexUnicornConfig getUnicornConfig() {
        return unicornConfig;
    }
}
