package com.baidu.waimai.balance.ui.model;

/** A bank that cards can be bound to. */
public class BankItemModel {
    private String bankCode;
    private String bankName;

    public String getBankCode() {
        return bankCode;
    }

    public String getBankName() {
        return bankName;
    }
}
