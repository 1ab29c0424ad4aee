/*
 * Holds one entry of a finance flow detail list: its amount, its direction code, the per-field
 * detail items in form, and a flag for whether an order detail exists. The flag and direction are
 * kept as string codes, and the boolean helpers turn them into tests the UI can use.
 */
package com.baidu.waimai.balance.ui.model;

import com.baidu.waimai.rider.base.utils.Util;

import java.util.List;

public class FinanceDetailListModel {
    // flow_type: 1：收入 2：支出
    // form: 流水项的详细信息
    // amount: 该流水金额
    // is_order: 1：有订单详情

    private String amount;
    private String flow_type;
    private List<FinanceDetailItemModel> form;
    private String is_order;

    public String getAmount() {
        return amount;
    }

    public String getFlow_type() {
        return flow_type;
    }

    public List<FinanceDetailItemModel> getForm() {
        return form;
    }

    public boolean isIncome() {
        return !Util.isEmpty(flow_type) && "1".equals(flow_type);
    }

    public boolean isOutcome() {
        return !Util.isEmpty(flow_type) && "2".equals(flow_type);
    }

    /**
     * True only when is_order is exactly "1". Because "1".equals(...) also rejects null, a missing
     * or other value such as "0" gives false.
     */
    public boolean isOrder() {
        return !Util.isEmpty(is_order) && "1".equals(is_order);
    }
}
