/*
 * One settlement account with an id and a name, plus a selection flag that callers can toggle
 * through setSelect.
 */
package me.ele.shopcenter.account.model.response;

import java.io.Serializable;

/**
 * 结算账户实体类
 */

public class SettleAccountItemModel implements Serializable {
    private int settlementAccountId;
    private String settlementAccountName;
    /**
     * Selection state, false until setSelect is called; of the other fields only the id has a
     * setter.
     */
    private boolean select;

    public int getSettlementAccountId() {
        return settlementAccountId;
    }

    public String getSettlementAccountName() {
        return settlementAccountName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setSettlementAccountId(int settlementAccountId) {
        this.settlementAccountId = settlementAccountId;
    }
}
