package com.baidu.waimai.balance.ui.model;

/** The account balance, in fen. */
public class PTBalancePriceResultModel {
    private long balance;

    public long getBalance() {
        return balance;
    }
}
