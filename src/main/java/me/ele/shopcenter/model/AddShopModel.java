/*
 * Read-only pair of strings, a shop id and a creation place; both stay null unless filled
 * reflectively.
 */
package me.ele.shopcenter.model;

public class AddShopModel {

    private String wl_shop_id;
    private String create_place;

    public String getWl_shop_id() {
        return wl_shop_id;
    }

    public String getCreate_place() {
        return create_place;
    }
}
