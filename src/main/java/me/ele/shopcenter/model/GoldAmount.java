/*
 * Two read-only counts: the total gold amount and the amount due to expire.
 */
package me.ele.shopcenter.model;

public class GoldAmount {

    private int totalGoldAmount;

    private int toBeExpiredGoldAmount;


    public int getTotalGoldAmount() {
        return totalGoldAmount;
    }

    public int getToBeExpiredGoldAmount() {
        return toBeExpiredGoldAmount;
    }
}
