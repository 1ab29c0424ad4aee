package com.baidu.waimai.balance.ui.model;

/** A province. */
public class ProvinceItemModel {
    private String provinceId;
    private String provinceName;

    public String getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }
}
