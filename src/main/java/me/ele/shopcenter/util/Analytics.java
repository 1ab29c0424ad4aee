package me.ele.shopcenter.util;

import com.umeng.analytics.MobclickAgent;

import app.config4.AppContext2;

/**
 * The BD screens' event counter: each event is an id with the page it belongs to ("order",
 * "personal", "buy" ...), counted by the analytics SDK.
 */
public final class Analytics {
    private Analytics() {
    }

    public static void trackEvent(String eventId, String page) {
        MobclickAgent.onEvent(AppContext2.getContext(), eventId, page);
    }

    public static void onEvent(String eventId, String page) {
        trackEvent(eventId, page);
    }

    public static void track(String eventId, String page) {
        trackEvent(eventId, page);
    }
}
