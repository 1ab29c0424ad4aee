/*
 * Holds the list of settlement methods, each a SettleStyleItemModel, and returns the stored list
 * itself.
 */
package me.ele.shopcenter.account.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * 结算方式实体类
 */

public class SettleModel implements Serializable {
    private List<SettleStyleItemModel> settlementModelList;

    public List<SettleStyleItemModel> getSettlementModelList() {
        return settlementModelList;
    }
}
