/*
 * Holds the user's chosen settlement style and settlement account as a plain mutable pair. Nothing
 * here validates them, and either one stays null until its setter is called.
 */
package me.ele.shopcenter.account.model;

import me.ele.shopcenter.account.model.response.SettleAccountItemModel;
import me.ele.shopcenter.account.model.response.SettleStyleItemModel;

public class PTVerifySettleModel {
    /**
     * 选择结算方式
     */
    private SettleStyleItemModel selectModel;

    /**
     * 选择的结算账户
     */
    private SettleAccountItemModel selectAccountMode;

    public SettleAccountItemModel getSelectAccountMode() {
        return selectAccountMode;
    }

    public SettleStyleItemModel getSelectModel() {
        return selectModel;
    }

    public void setSelectAccountMode(SettleAccountItemModel selectAccountMode) {
        this.selectAccountMode = selectAccountMode;
    }

    public void setSelectModel(SettleStyleItemModel selectModel) {
        this.selectModel = selectModel;
    }
}
