/*
 * Adds a PTShopListInMapModel and a ContactsInfoModel to the fields it inherits from
 * BaseAddressModel.
 */
package me.ele.shopcenter.model;

import me.ele.shopcenter.sendorderservice.model.PTShopListInMapModel;

import me.ele.shopcenter.sendorderservice.model.ContactsInfoModel;

public class PTDeliveryAddress extends BaseAddressModel {
    PTShopListInMapModel mShopListInMapModel;
    ContactsInfoModel mContactsInfoModel;

    /**
     * Besides the shop model, this constructor assigns the inherited fields mMapSugListModel,
     * isheader, isMapSug, isFooter, cityId and cityName. mContactsInfoModel stays null until
     * setContactsInfoModel is called.
     */
    public PTDeliveryAddress(PTShopListInMapModel mShopListInMapModel, MapSugListModel mMapSugListModel, String cityId, String cityName, boolean isheader, boolean isMapSug, boolean isFooter) {
        this.mShopListInMapModel = mShopListInMapModel;
        this.mMapSugListModel = mMapSugListModel;
        this.isheader = isheader;
        this.isMapSug = isMapSug;
        this.isFooter = isFooter;
        this.cityId = cityId;
        this.cityName = cityName;
    }

    /**
     * Leaves every field at its default value (null or false) for callers that fill it through
     * setters.
     */
    public PTDeliveryAddress() {

    }

    public PTShopListInMapModel getShopListInMapModel() {
        return mShopListInMapModel;
    }

    public ContactsInfoModel getContactsInfoModel() {
        return mContactsInfoModel;
    }

    public void setContactsInfoModel(ContactsInfoModel mContactsInfoModel) {
        this.mContactsInfoModel = mContactsInfoModel;
    }

    public void setmShopListInMapModel(PTShopListInMapModel mShopListInMapModel) {
        this.mShopListInMapModel = mShopListInMapModel;
    }
}
