package me.ele.im.uikit.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单选择列表
 */
public class OrderListBean implements Serializable {
    public String title;
    public String scene;
    public List<OrderBean> orderList;
}
