package com.baidu.waimai.balance.ui.model;

import java.util.List;

/** The provinces. */
public class ProvinceListModel {
    private List<ProvinceItemModel> list;

    public List<ProvinceItemModel> getList() {
        return list;
    }
}
