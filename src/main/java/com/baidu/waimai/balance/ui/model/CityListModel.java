package com.baidu.waimai.balance.ui.model;

import java.util.List;

/** The cities of one province. */
public class CityListModel {
    private List<CityItemModel> list;

    public List<CityItemModel> getList() {
        return list;
    }
}
