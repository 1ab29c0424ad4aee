package com.baidu.waimai.logisticslib.web.model;

/** A websdk:// call of a page: the action, its JSON parameters and the callback to answer. */
public class WebWebsdkModel {

    private final String mAction;
    private final String mParams;
    private final String mCallback;

    public WebWebsdkModel(String action, String params, String callback) {
        mAction = action;
        mParams = params;
        mCallback = callback;
    }

    public String getmAction() {
        return mAction;
    }

    public String getmParams() {
        return mParams;
    }

    public String getmCallback() {
        return mCallback;
    }
}
