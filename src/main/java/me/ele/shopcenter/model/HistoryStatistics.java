/*
 * Two read-only order counts, one for total orders and one for finished orders, filled from
 * outside the class.
 */
package me.ele.shopcenter.model;

public class HistoryStatistics {

    private int orderTotalCount;

    private int orderFinishedCount;


    public int getOrderTotalCount() {
        return orderTotalCount;
    }

    public int getOrderFinishedCount() {
        return orderFinishedCount;
    }
}
