/*
 * Carries two share payloads, a SessionShareModel and a TimeLineShare, exposed through getters
 * only; nothing here sets them.
 */
package com.baidu.waimai.logisticslib.web.model;

public class WebviewShareWeixinModel {
    private SessionShareModel WXSessionShare;
    private TimeLineShare WXTimelineShare;

    public SessionShareModel getWXSessionShare() {
        return WXSessionShare;
    }

    public TimeLineShare getWXTimelineShare() {
        return WXTimelineShare;
    }
}
