/*
 * Pairs a ShopListModel.Shop with an OnekeyOrderReceiveModel. Both are given to the constructor
 * and can be replaced later through setters that return this for chaining. Getters and setters
 * first offer the call to $surgeonFlag under their own id string, and use the fields only when
 * InstrumentAPI.support declines.
 */
package me.ele.shopcenter.sendorder.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.shopcenter.sendorderservice.model.ShopListModel;

public class OneKeyModel {

    private static transient ISurgeon $surgeonFlag;
    private OnekeyOrderReceiveModel mReceiveModel;
    private ShopListModel.Shop mShop;

    /**
     * The constructor has no dispatch check and stores both arguments as given, null included.
     */
    public OneKeyModel(ShopListModel.Shop shop, OnekeyOrderReceiveModel onekeyOrderReceiveModel) {
        this.mShop = shop;
        this.mReceiveModel = onekeyOrderReceiveModel;
    }

    public OnekeyOrderReceiveModel getReceiveModel() {
        String str = "2";
        if (InstrumentAPI.support($surgeonFlag, str)) {
            return (OnekeyOrderReceiveModel) $surgeonFlag.surgeon$dispatch(str, new Object[]{this});
        }
        return mReceiveModel;
    }

    public ShopListModel.Shop getmShop() {
        String str = "1";
        if (InstrumentAPI.support($surgeonFlag, str)) {
            return (ShopListModel.Shop) $surgeonFlag.surgeon$dispatch(str, new Object[]{this});
        }
        return mShop;
    }

    public OneKeyModel setmReceiveModel(OnekeyOrderReceiveModel onekeyOrderReceiveModel) {
        String str = "4";
        if (InstrumentAPI.support($surgeonFlag, str)) {
            // When the call is dispatched, the returned model comes from the dispatcher, so
            // chained calls continue on whatever object it returns.
            return (OneKeyModel) $surgeonFlag.surgeon$dispatch(str, new Object[]{this, onekeyOrderReceiveModel});
        }
        this.mReceiveModel = onekeyOrderReceiveModel;
        return this;
    }

    public OneKeyModel setmShop(ShopListModel.Shop shop) {
        String str = "3";
        if (InstrumentAPI.support($surgeonFlag, str)) {
            return (OneKeyModel) $surgeonFlag.surgeon$dispatch(str, new Object[]{this, shop});
        }
        this.mShop = shop;
        return this;
    }
}
