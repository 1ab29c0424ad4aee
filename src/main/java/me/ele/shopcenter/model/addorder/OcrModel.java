/*
 * Read-only result carrying a phone number, an address text and a PoiSugModel.PoiModel, all null
 * until set reflectively.
 */
package me.ele.shopcenter.model.addorder;

public class OcrModel {

    private String phone;
    private String address;
    private PoiSugModel.PoiModel poi;

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public PoiSugModel.PoiModel getPoi() {
        return poi;
    }
}
