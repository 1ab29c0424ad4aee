package com.baidu.waimai.balance.ui.model;

import java.util.List;

/** The branches matching a search. */
public class BranchBankListModel {
    private List<BranchBankItemModel> list;

    public List<BranchBankItemModel> getList() {
        return list;
    }
}
