/*
 * Address entry that adds history-suggestion, contact and goods-source data to BaseAddressModel,
 * where the map-suggestion, header, footer and city fields live. One constructor wraps a history
 * and map suggestion as a normal row, another builds a header or plain row with no suggestion
 * models, and the no-arg one leaves everything to setters. Contacts and goods-source fields are
 * set afterwards, so they can be null on any instance.
 */
package me.ele.shopcenter.sendorderservice.model;

public class ReceiveAddress extends BaseAddressModel {
    /**
     * Package-private with a getter but no setter, so only the constructors or same-package code
     * set it.
     */
    HistorySugListModel mHistorySugListModel;
    ContactsInfoModel contactsInfoModel;
    private String goods_source_name;
    private String goods_order_number_id;
    private String goods_source_id;
    private String goods_source_icon_url;

    /**
     * Stores both suggestion models as given; header and footer are always false here.
     */
    public ReceiveAddress(HistorySugListModel HistorySugListModel, MapSugListModel SugListModelmapSugListModel, boolean isMapSug, String cityId, String cityName) {
        this.mHistorySugListModel = HistorySugListModel;
        this.mMapSugListModel = SugListModelmapSugListModel;
        this.isMapSug = isMapSug;
        this.isheader = false;
        this.isFooter = false;
        this.cityId = cityId;
        this.cityName = cityName;
    }

    /**
     * Both suggestion models are set to null, so getHistorySugListModel returns null for entries
     * built this way; isHead picks header or plain row.
     */
    public ReceiveAddress(boolean isHead, boolean isMapSug, String cityId, String cityName) {
        this.mHistorySugListModel = null;
        this.mMapSugListModel = null;
        this.isMapSug = isMapSug;
        this.isheader = isHead;
        this.isFooter = false;
        this.cityId = cityId;
        this.cityName = cityName;
    }

    /**
     * Leaves mHistorySugListModel, contactsInfoModel and the goods-source fields null.
     */
    public ReceiveAddress() {
        super();
    }

    public ContactsInfoModel getContactsInfoModel() {
        return contactsInfoModel;
    }

    public void setContactsInfoModel(ContactsInfoModel contactsInfoModel) {
        this.contactsInfoModel = contactsInfoModel;
    }

    public String getGoods_order_number_id() {
        return goods_order_number_id;
    }

    public void setGoods_order_number_id(String goods_order_number_id) {
        this.goods_order_number_id = goods_order_number_id;
    }


    public HistorySugListModel getHistorySugListModel() {
        return mHistorySugListModel;
    }

    public String getGoods_source_name() {
        return goods_source_name;
    }

    public void setGoods_source_name(String goods_source_name) {
        this.goods_source_name = goods_source_name;
    }

    public String getGoods_source_id() {
        return goods_source_id;
    }

    public void setGoods_source_id(String goods_source_id) {
        this.goods_source_id = goods_source_id;
    }

    public String getGoods_source_icon_url() {
        return goods_source_icon_url;
    }

    public void setGoods_source_icon_url(String goods_source_icon_url) {
        this.goods_source_icon_url = goods_source_icon_url;
    }
}
