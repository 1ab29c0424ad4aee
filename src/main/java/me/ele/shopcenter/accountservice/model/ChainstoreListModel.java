/*
 * One page of store items plus an int more-pages flag, which isHasMore turns into a boolean.
 */
package me.ele.shopcenter.accountservice.model;

import java.util.List;

public class ChainstoreListModel {

    /**
     * Only the exact value 1 counts as more; 0 or any other number, such as 2, reads as no more
     * pages.
     */
    private static final int HAS_MORE = 1;

    private List<ChainstoreItemModel> list;
    private int hasMore;

    /**
     * Shop type filter values; nothing in this class reads them.
     */
    public static final int SHOP_TYPE_ALL = 0;
    public static final int SHOP_TYPE_SUCCESS = 1;

    public List<ChainstoreItemModel> getList() {
        return list;
    }

    public boolean isHasMore() {
        return hasMore == HAS_MORE;
    }

    public void setList(List<ChainstoreItemModel> list) {
        this.list = list;
    }
}
