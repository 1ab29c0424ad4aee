/*
 * Switch states for three order sources plus an overall status, each stored as a string and read
 * as true only when it equals "1"; also carries a shop address.
 */
package me.ele.shopcenter.model.addorder;

import me.ele.shopcenter.model.ShopListModel;

public class OnekeyOrderSwitchModel {
    private String eleme, baidu, meituan,status;
    private  ShopListModel.Shop address;
    /**
     * Comparing OPEN.equals(value) gives false for a null value instead of throwing.
     */
    private final String OPEN = "1";


    public boolean getBaidu() {
        return OPEN.equals(baidu);
    }

    public boolean getMeituan() {
        return OPEN.equals(meituan);
    }

    public boolean getEleme() {
        return OPEN.equals(eleme);
    }
    public boolean isChecked(){
       return (status!=null) && OPEN.equals(status);
    }

    public ShopListModel.Shop getAddress() {
        return address;
    }
}
