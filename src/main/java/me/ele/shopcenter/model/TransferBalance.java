/*
 * Holds a transfer balance amount as a long together with a string flag, both read-only.
 */
package me.ele.shopcenter.model;

public class TransferBalance {

    private long amount;
    private String flag;

    public String getFlag() {
        return flag;
    }

    public long getAmount() {
        return amount;
    }
}
