package me.ele.shopcenter.model;

/**
 * Answer of the withdrawal check: the page the shop goes on to, "1" the withdrawal form, "2" the
 * status of the withdrawal in progress.
 */
public class WithdrawCheckModel {
    private String toPage;

    public String getToPage() {
        return toPage;
    }
}
