// Stand-in for the Weex MUS framework (Taobao, not served): the page instance a page fragment renders.
package com.taobao.android.weex_framework;

public class MUSDKInstance extends j_2 {

    private final String url;

    public MUSDKInstance(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
