/*
 * Groups numeric order status codes into the tabs a merchant sees. Each constant has a query name
 * and the codes it covers. getStatusCategory maps a single code to its group by testing the groups
 * one by one.
 */
package me.ele.shopcenter.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum OrderStatusCategory {
    WAIT_RECEIVE("to_receive", 0,10), //待接单
    WAIT_TAKE("to_fetch", 20,80), //待取货
    DISPATCHING("start_distribution", 30), //配送中
    FINISHED("has_completed", 40), //已完成
    WAIT_OPERATE("to_deal", 50,60, 70, 90), //待操作
    /**
     * ALL repeats every code of the other five and joins their names with commas, so it matches
     * any code they match. getStatusCategory never returns it.
     */
    ALL("to_receive,to_fetch,start_distribution,has_completed,to_deal", 0,10, 20,80, 30, 40, 50, 60, 70, 90); //全部


    private String statusName;//订单状态名字
    private List<Integer> statuses = new ArrayList<>();

    /**
     * Arrays.asList returns a fixed-size list that replaces the field's initial empty list, so
     * statuses cannot be added to later.
     */
    OrderStatusCategory(String statusName, Integer... statusCodes) {
        this.statusName = statusName;
        statuses = Arrays.asList(statusCodes);
    }

    public String getStatusName() {
        return statusName;
    }

    public boolean containsStatus(int statusCode) {
        for (Integer status : statuses) {
            // The Integer is unboxed before comparing, so values compare by number rather than by
            // reference.
            if (status == statusCode) {
                return true;
            }
        }
        return false;
    }

    /**
     * The groups share no codes, so the check order only affects speed. A code listed nowhere,
     * such as 25, returns null, and callers must handle that.
     */
    public static OrderStatusCategory getStatusCategory(int statusCode) {
        if (WAIT_RECEIVE.containsStatus(statusCode)) {
            return WAIT_RECEIVE;
        }
        if (WAIT_TAKE.containsStatus(statusCode)) {
            return WAIT_TAKE;
        }
        if (DISPATCHING.containsStatus(statusCode)) {
            return DISPATCHING;
        }
        if (FINISHED.containsStatus(statusCode)) {
            return FINISHED;
        }
        if (WAIT_OPERATE.containsStatus(statusCode)) {
            return WAIT_OPERATE;
        }
        return null;
    }
}
