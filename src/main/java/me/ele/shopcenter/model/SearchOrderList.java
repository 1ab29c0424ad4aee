/*
 * Holds one page of order search results split into today's orders and last month's orders, with
 * the current page number and a total count. The lists may be null if absent from the source data.
 */
package me.ele.shopcenter.model;

import java.util.List;

/**
 * Search order list
 */

public class SearchOrderList {

    private List<SearchOrder> today;

    private List<SearchOrder> lastMonth;

    private int currentPage;

    private int totalCount;

    public List<SearchOrder> getToday() {
        return today;
    }

    public List<SearchOrder> getLastMonth() {
        return lastMonth;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
