/*
 * Pairs a shop with one received order so both can be passed on as a single value. Setters return
 * this so a shop and order can be swapped in one chained call.
 */
package me.ele.shopcenter.model.addorder;

import me.ele.shopcenter.model.ShopListModel;

public class OneKeyModel {
    private OnekeyOrderReceiveModel mReceiveModel;
    private ShopListModel.Shop mShop;

    public OneKeyModel(ShopListModel.Shop shop, OnekeyOrderReceiveModel receiveModel) {
        mShop = shop;
        mReceiveModel = receiveModel;
    }

    public ShopListModel.Shop getmShop() {
        return mShop;
    }

    public OnekeyOrderReceiveModel getReceiveModel() {
        return mReceiveModel;
    }

    public OneKeyModel setmShop(ShopListModel.Shop shop) {
        mShop = shop;
        return this;
    }

    public OneKeyModel setmReceiveModel(OnekeyOrderReceiveModel receiveModel) {
        mReceiveModel = receiveModel;
        return this;
    }
}
