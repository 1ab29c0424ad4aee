/*
 * Address entry for the order-sending page that adds a shop-in-map record and a contacts record to
 * the base address fields. The full constructor fills the shop record plus the inherited
 * suggestion, city and header/footer/map-suggestion flags in one call. The empty constructor
 * leaves everything at defaults for setters to fill.
 */
package me.ele.shopcenter.sendorder.model;

import me.ele.shopcenter.sendorderservice.model.BaseAddressModel;
import me.ele.shopcenter.sendorderservice.model.ContactsInfoModel;
import me.ele.shopcenter.sendorderservice.model.MapSugListModel;
import me.ele.shopcenter.sendorderservice.model.PTShopListInMapModel;

/**
 * 发单页地址Model
 */

public class PTDeliveryAddress extends BaseAddressModel {

    /**
     * Package-private, so classes in this package can also read and write these two fields
     * directly.
     */
    PTShopListInMapModel mShopListInMapModel;

    ContactsInfoModel mContactsInfoModel;

    public PTShopListInMapModel getShopListInMapModel() {
        return mShopListInMapModel;
    }

    public ContactsInfoModel getContactsInfoModel() {
        return mContactsInfoModel;
    }

    public void setContactsInfoModel(ContactsInfoModel mContactsInfoModel) {
        this.mContactsInfoModel = mContactsInfoModel;
    }

    public void setmShopListInMapModel(PTShopListInMapModel shopListInMapModel)
    {
        this.mShopListInMapModel = shopListInMapModel;
    }


    /**
     * Leaves mContactsInfoModel null; call setContactsInfoModel afterwards when a contact applies.
     */
    public PTDeliveryAddress(PTShopListInMapModel mShopListInMapModel , MapSugListModel infoModel, String cityId, String cityName, boolean isheader, boolean isMapSug, boolean isFooter) {
       this.mShopListInMapModel = mShopListInMapModel;
       this.mMapSugListModel = infoModel;
       this.isheader = isheader;
       this.isMapSug = isMapSug;
       this.isFooter = isFooter;
       this.cityId = cityId;
       this.cityName = cityName;

    }

    public PTDeliveryAddress() {

    }

}
