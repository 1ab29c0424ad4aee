package me.ele.shopcenter.event;

import java.util.ArrayList;

import me.ele.shopcenter.model.Shop;

/**
 * The outcome of a napos authorization: on success, the shops the account may sign in to.
 */
public class AuthResultEvent {
    public final boolean success;
    public final ArrayList<Shop> shops;

    public AuthResultEvent(boolean success, ArrayList<Shop> shops) {
        this.success = success;
        this.shops = shops;
    }
}
