/*
 * Holds a status string and a list of orders, exposed only through getters.
 */
package me.ele.shopcenter.model;

import java.util.List;

public class OrderCompensate {
    private String status;
    private List<Order> orders;

    public List<Order> getOrders() {
        return orders;
    }

    public String getStatus() {
        return status;
    }
}
