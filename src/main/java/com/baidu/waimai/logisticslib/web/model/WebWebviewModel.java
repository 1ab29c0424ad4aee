package com.baidu.waimai.logisticslib.web.model;

/** A webview:// call of a page: the page to open and its URL. */
public class WebWebviewModel {

    private final String mPageName;
    private final String mUrl;

    public WebWebviewModel(String pageName, String url) {
        mPageName = pageName;
        mUrl = url;
    }

    public String getmPageName() {
        return mPageName;
    }

    public String getmUrl() {
        return mUrl;
    }
}
