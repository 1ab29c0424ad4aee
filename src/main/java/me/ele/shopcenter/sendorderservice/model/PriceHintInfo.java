/*
 * Groups price detail items under a name and an integer price type; with no setters or
 * constructor, the fields are read-only through getters once filled.
 */
package me.ele.shopcenter.sendorderservice.model;

import java.io.Serializable;
import java.util.List;

public class PriceHintInfo implements Serializable {
    /**
     * 价格分组的名称
     */
    private String name;
    private int priceType;
    /**
     * 价格明细的数组
     */
    private List<PriceItemInfo> priceItems;

    public String getName() {
        return name;
    }

    public int getPriceType() {
        return priceType;
    }

    public List<PriceItemInfo> getPriceItems() {
        return priceItems;
    }

}
