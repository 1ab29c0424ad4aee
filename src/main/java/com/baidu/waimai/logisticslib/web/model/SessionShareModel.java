package com.baidu.waimai.logisticslib.web.model;

/** A WeChat chat share that a page asks for. */
public class SessionShareModel {

    private String title;
    private String description;
    private String linkUrl;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
