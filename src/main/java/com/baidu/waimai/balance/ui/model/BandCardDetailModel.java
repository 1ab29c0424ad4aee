package com.baidu.waimai.balance.ui.model;

/** The owner details of the bound bank card. */
public class BandCardDetailModel {
    private String name;
    private String phone;
    private String iIdCredit;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getiIdCredit() {
        return iIdCredit;
    }
}
