/*
 * Holds four integer order counts, waitreceive, wait, delivery and fail, with plain getters and
 * setters; each is 0 until set, and nothing here checks that they add up or stay non-negative.
 */
package me.ele.shopcenter.model;

public class OrderCountNewModel {
    private int waitreceive;
    private int wait;
    private int delivery;
    private int fail;

    public int getWaitreceive() {
        return waitreceive;
    }

    public void setWaitreceive(int waitreceive) {
        this.waitreceive = waitreceive;
    }

    public int getWait() {
        return wait;
    }

    public void setWait(int wait) {
        this.wait = wait;
    }

    public int getDelivery() {
        return delivery;
    }

    public void setDelivery(int delivery) {
        this.delivery = delivery;
    }

    public int getFail() {
        return fail;
    }

    public void setFail(int fail) {
        this.fail = fail;
    }
}
