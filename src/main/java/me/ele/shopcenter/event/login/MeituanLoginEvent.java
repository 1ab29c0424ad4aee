package me.ele.shopcenter.event.login;

import me.ele.shopcenter.model.oneclick.OneClickAccountEvent;

/**
 * The outcome of signing in to the Meituan account (the page that signs in posts it).
 */
public class MeituanLoginEvent {
    private final OneClickAccountEvent result;

    public MeituanLoginEvent(OneClickAccountEvent result) {
        this.result = result;
    }

    public OneClickAccountEvent getResult() {
        return result;
    }
}
