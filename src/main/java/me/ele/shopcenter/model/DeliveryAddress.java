/*
 * Address row that adds a shop-in-map model and contacts info to the BaseAddressModel fields. The
 * constructor fills every base field except the map-suggestion setter's target through direct
 * assignment, which the package-private base fields allow. Contacts info is not a constructor
 * argument, so it stays null until setContactsInfoModel is called.
 */
package me.ele.shopcenter.model;

import me.ele.shopcenter.sendorderservice.model.ContactsInfoModel;

public class DeliveryAddress extends BaseAddressModel {
    ShopListInMapModel mShopListInMapModel;
    ContactsInfoModel mContactsInfoModel;

    /**
     * mCity becomes cityName. Note the flag order isHeader, isMapsug, isFooter when passing
     * booleans by position.
     */
    public DeliveryAddress(ShopListInMapModel shopListInMapModel, MapSugListModel mapSugListModel, String cityId, String mCity, boolean isHeader, boolean isMapsug, boolean isFooter) {
        this.mShopListInMapModel = shopListInMapModel;
        this.mMapSugListModel = mapSugListModel;
        this.isheader = isHeader;
        this.isMapSug = isMapsug;
        this.isFooter = isFooter;
        this.cityId = cityId;
        this.cityName = mCity;
    }

    public ShopListInMapModel getShopListInMapModel() {
        return mShopListInMapModel;
    }

    public ContactsInfoModel getContactsInfoModel() {
        return mContactsInfoModel;
    }

    public void setContactsInfoModel(ContactsInfoModel contactsInfoModel) {
        this.mContactsInfoModel = contactsInfoModel;
    }

    public void setmShopListInMapModel(ShopListInMapModel shopListInMapModel) {
        this.mShopListInMapModel = shopListInMapModel;
    }
}
