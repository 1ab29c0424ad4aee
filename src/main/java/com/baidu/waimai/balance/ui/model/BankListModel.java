package com.baidu.waimai.balance.ui.model;

import java.util.List;

/** The banks the server offers for binding. */
public class BankListModel {
    private List<BankItemModel> list;

    public List<BankItemModel> getList() {
        return list;
    }
}
