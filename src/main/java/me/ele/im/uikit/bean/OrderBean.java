package me.ele.im.uikit.bean;

import java.io.Serializable;

/**
 * 会话里可选的一个订单
 */
public class OrderBean implements Serializable {
    public String foods;
    public String foodImageHash;
    public String foodSizeDesc;
    public String amount;
    public String orderStatusDesc;
    public String orderCreatedTime;
    public String bizUrl;
}
