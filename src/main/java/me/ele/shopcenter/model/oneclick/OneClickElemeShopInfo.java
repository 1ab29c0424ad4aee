package me.ele.shopcenter.model.oneclick;

import java.util.List;

/**
 * The Eleme shops of the bound account and the one orders are taken from.
 */
public class OneClickElemeShopInfo {
    private List<OneClickElemeShop> shopList;
    private OneClickElemeShop selectedShop;

    public List<OneClickElemeShop> getShopList() {
        return shopList;
    }

    public OneClickElemeShop getSelectedShop() {
        return selectedShop;
    }

    public void setSelectedShop(OneClickElemeShop selectedShop) {
        this.selectedShop = selectedShop;
    }
}
