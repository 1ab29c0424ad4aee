/*
 * Plain string holder for one order's display fields: order number, detail, forwarding style,
 * customer phone, customer name, customer address and creation time. Each field is public and also
 * has a getter and setter, so values can be written either way, and nothing is formatted or
 * checked on the way in or out.
 */
package me.ele.shopcenter.model.oneclick;

public class OneClickOrderBaseModel {

    /**
     * All seven fields share one declaration and start as null; each getter returns exactly what
     * was last stored.
     */
    public String orderNumberStr, orderDetailStr, forwardStyleStr, customerPhoneNumberStr, customerNameStr, customerAddressStr, orderCreateTimeStr;

    public String getCustomerAddressStr() {
        return customerAddressStr;
    }

    public void setCustomerAddressStr(String customerAddressStr) {
        this.customerAddressStr = customerAddressStr;
    }

    public String getCustomerNameStr() {
        return customerNameStr;
    }

    public void setCustomerNameStr(String customerNameStr) {
        this.customerNameStr = customerNameStr;
    }

    public String getCustomerPhoneNumberStr() {
        return customerPhoneNumberStr;
    }

    public void setCustomerPhoneNumberStr(String customerPhoneNumberStr) {
        this.customerPhoneNumberStr = customerPhoneNumberStr;
    }

    public String getForwardStyleStr() {
        return forwardStyleStr;
    }

    public void setForwardStyleStr(String forwardStyleStr) {
        this.forwardStyleStr = forwardStyleStr;
    }

    public String getOrderDetailStr() {
        return orderDetailStr;
    }

    public void setOrderDetailStr(String orderDetailStr) {
        this.orderDetailStr = orderDetailStr;
    }

    public String getOrderNumberStr() {
        return orderNumberStr;
    }

    public void setOrderNumberStr(String orderNumberStr) {
        this.orderNumberStr = orderNumberStr;
    }

    public String getOrderCreateTimeStr() {
        return orderCreateTimeStr;
    }

    public void setOrderCreateTimeStr(String orderCreateTimeStr) {
        this.orderCreateTimeStr = orderCreateTimeStr;
    }
}
