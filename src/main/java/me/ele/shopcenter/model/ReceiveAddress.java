/*
 * Extends the base address model with goods source fields, an optional history suggestion and an
 * optional contacts record. Both argument constructors fill fields inherited from the base,
 * building either an entry backed by suggestion models or one with no models and a header flag
 * taken from the caller.
 */
package me.ele.shopcenter.model;

import me.ele.shopcenter.sendorderservice.model.ContactsInfoModel;

public class ReceiveAddress extends BaseAddressModel {
    private String goods_source_name;
    private String goods_order_number_id;
    private String goods_source_id;
    private String goods_source_icon_url;
    /**
     * Package-private, so classes in this package can read or set it without the getter; no setter
     * exists for it.
     */
    HistorySugListModel mHistorySugListModel;
    ContactsInfoModel contactsInfoModel;

    /**
     * Leaves the fields declared here at their defaults, so the goods fields and both models stay
     * null until set.
     */
    public ReceiveAddress() {

    }

    /**
     * Stores both suggestion models as given, takes isMapSug from the argument, and forces
     * isheader and isFooter to false.
     */
    public ReceiveAddress(final HistorySugListModel historySugListModel, final MapSugListModel mapSugListModel, final boolean isMapSug, final String cityId, final String cityName) {
        mHistorySugListModel = historySugListModel;
        mMapSugListModel = mapSugListModel;
        this.isMapSug = isMapSug;
        this.isheader = false;
        this.isFooter = false;
        this.cityId = cityId;
        this.cityName = cityName;
    }

    /**
     * Clears both suggestion models and takes isheader from the argument; isFooter is still false,
     * because no constructor here sets it to true.
     */
    public ReceiveAddress(final boolean isheader,
                          final boolean isMapSug, final String cityId,
                          final String cityName) {
        mHistorySugListModel = null;
        mMapSugListModel = null;

        this.isMapSug = isMapSug;
        this.isheader = isheader;
        this.isFooter = false;
        this.cityId = cityId;
        this.cityName = cityName;
    }

    public HistorySugListModel getHistorySugListModel () {
        return mHistorySugListModel;
    }

    public ContactsInfoModel getContactsInfoModel () {
        return contactsInfoModel;
    }

    public void setContactsInfoModel (ContactsInfoModel contactsInfoModel) {
        this.contactsInfoModel = contactsInfoModel;
    }

    public String getGoods_source_name () {
        return goods_source_name;
    }

    public void setGoods_source_name (String goods_source_name) {
        this.goods_source_name = goods_source_name;
    }

    public String getGoods_order_number_id () {
        return goods_order_number_id;
    }

    public void setGoods_order_number_id (String goods_order_number_id) {
        this.goods_order_number_id = goods_order_number_id;
    }

    public String getGoods_source_id () {
        return goods_source_id;
    }

    public void setGoods_source_id (String goods_source_id) {
        this.goods_source_id = goods_source_id;
    }

    public String getGoods_source_icon_url () {
        return goods_source_icon_url;
    }

    public void setGoods_source_icon_url (String goods_source_icon_url) {
        this.goods_source_icon_url = goods_source_icon_url;
    }
}
