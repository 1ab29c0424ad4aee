package me.ele.shopcenter.model.db;

/**
 * A phone number signed in with, and when it was last used.
 */
public class Phone {
    private String phone;
    private long time;

    public Phone() {
    }

    public Phone(String phone, long time) {
        this.phone = phone;
        this.time = time;
    }

    public String getPhone() {
        return phone;
    }

    public long getTime() {
        return time;
    }
}
