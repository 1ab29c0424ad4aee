package com.baidu.waimai.balance.ui.model;

/** One line of a finance record's detail: its label and its value. */
public class FinanceDetailItemModel {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
