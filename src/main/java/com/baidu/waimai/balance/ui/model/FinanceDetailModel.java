/*
 * Holds a money amount, a direction code in type ("1" income, "2" expense, per isIncome/isOutcome)
 * and its list of detail items. The boolean helpers read only type and leave money as the raw
 * string.
 */
package com.baidu.waimai.balance.ui.model;

import com.baidu.waimai.rider.base.utils.Util;

import java.util.List;

public class FinanceDetailModel {

    private String money;
    private String type;
    private List<FinanceDetailItemModel> list;

    public String getMoney() {
        return money;
    }

    public String getType() {
        return type;
    }

    public List<FinanceDetailItemModel> getList() {
        return list;
    }

    public boolean isIncome() {
        return !Util.isEmpty(type) && "1".equals(type);
    }

    public boolean isOutcome() {
        return !Util.isEmpty(type) && "2".equals(type);
    }
}
