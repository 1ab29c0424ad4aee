package com.baidu.waimai.balance.ui.model;

/** A bank branch found by name. */
public class BranchBankItemModel {
    private String branchBankId;
    private String branchBankName;

    public BranchBankItemModel(String branchBankName, String branchBankId) {
        this.branchBankName = branchBankName;
        this.branchBankId = branchBankId;
    }

    public String getBranchBankId() {
        return branchBankId;
    }

    public String getBranchBankName() {
        return branchBankName;
    }
}
