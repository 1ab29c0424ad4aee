/*
 * One settlement method with a code, a description, a default flag and a selection flag, plus
 * whether it requires a settlement account id; code, description and selection can be set.
 */
package me.ele.shopcenter.account.model.response;

import java.io.Serializable;

/**
 * 结算方式实体类
 */
public class SettleStyleItemModel implements Serializable {
    private int code;
    private String desc;
    private boolean needSettlementAccountId;
    private boolean select;
    private boolean isDefault;

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Despite its name, this returns needSettlementAccountId, so it tells whether a settlement
     * account id must be supplied.
     */
    public boolean isNeedAccountNumber() {
        return needSettlementAccountId;
    }

    public boolean isSelect() {
        return select;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
