/*
 * Wraps a list of service-change entries; the list is null unless set.
 */
package me.ele.shopcenter.accountservice.model.pinzd;

import java.util.List;

public class ChangeServiceListModel {
    private List<ChangeServiceListItemModel> list;

    public List<ChangeServiceListItemModel> getList() {
        return list;
    }
}
