/*
 * Holds five order counts (all, wait, deliver, finish, cancel) with getters only; nothing in the
 * class assigns them, so each stays 0 unless written from outside it.
 */
package me.ele.shopcenter.model;

public class OrderCountModel {
    private int all;
    private int wait;
    private int deliver;
    private int finish;
    private int cancel;

    public int getAll() {
        return all;
    }

    public int getWait() {
        return wait;
    }

    public int getDeliver() {
        return deliver;
    }

    public int getFinish() {
        return finish;
    }

    public int getCancel() {
        return cancel;
    }
}
