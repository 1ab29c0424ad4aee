/*
 * Holds the list of settlement accounts, each a SettleAccountItemModel, and returns the stored
 * list itself.
 */
package me.ele.shopcenter.account.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * 结算账户实体类
 */

public class SettleAccountModel implements Serializable {
    private List<SettleAccountItemModel> settlementAccountList;

    public List<SettleAccountItemModel> getSettlementAccountList() {
        return settlementAccountList;
    }
}
