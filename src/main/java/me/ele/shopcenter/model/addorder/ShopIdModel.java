/*
 * Holds a creator label and a store id, both only readable through getters.
 */
package me.ele.shopcenter.model.addorder;

public class ShopIdModel {
        private String create_place; //创建者

    public String getCreate_place() {
        return create_place;
    }

    public String getWl_shop_id() {
        return wl_shop_id;
    }

    private String wl_shop_id; // 门店id
}
