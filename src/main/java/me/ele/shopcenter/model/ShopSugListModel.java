/*
 * Groups the three suggestion lists returned by an address search: saved addresses, shops and map
 * points.
 */
package me.ele.shopcenter.model;

import me.ele.shopcenter.sendorderservice.model.PTShopListInMapModel;

import java.util.List;

public class ShopSugListModel {
    /**
     * These fields are package-private. Only address_sug_list has a setter, so the other two lists
     * are filled when the object is populated.
     */
    List<PTShopListInMapModel> address_sug_list;
    List<ShopListInMapModel> shop_sug_list;
    List<MapSugListModel> map_sug_list;

    public List<PTShopListInMapModel> getAddress_sug_list() {
        return address_sug_list;
    }

    public void setAddress_sug_list(List<PTShopListInMapModel> address_sug_list) {
        this.address_sug_list = address_sug_list;
    }

    public List<ShopListInMapModel> getShop_sug_list() {
        return shop_sug_list;
    }

    public List<MapSugListModel> getMap_sug_list() {
        return map_sug_list;
    }
}
