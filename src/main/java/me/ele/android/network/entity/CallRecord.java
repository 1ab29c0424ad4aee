package me.ele.android.network.entity;

import net.eltaria.Callback2;

/**
 * A call in flight: its request and, once attached, the callback it reports to.
 */
public class CallRecord {
    public Request request;
    public Callback2 callback;
}
