package me.ele.shopcenter.event.login;

import me.ele.shopcenter.model.oneclick.OneClickAccountEvent;

/**
 * The outcome of signing in to the Baidu account (the page that signs in posts it).
 */
public class BaiduLoginEvent {
    private final OneClickAccountEvent result;

    public BaiduLoginEvent(OneClickAccountEvent result) {
        this.result = result;
    }

    public OneClickAccountEvent getResult() {
        return result;
    }
}
