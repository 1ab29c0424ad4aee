package com.baidu.waimai.balance.ui.model;

import com.baidu.waimai.rider.base.utils.Util;

/**
 * Holds one row of a monthly finance flow. Its direction is the string code flow_type, tested
 * against TYPE_IN and TYPE_OUT, and its display remark comes from one of two alternative text
 * fields.
 */
public class FinanceItemModel {

    /**
     * Direction codes compared with flow_type by isIncome and isOutcome; any other value makes
     * both return false.
     */
    public static final String TYPE_IN = "1";
    public static final String TYPE_OUT = "2";

    private String trade_code;
    private String balance_date;
    private String flow_type; // 收支类型 1：收入 2：支出
    private String account_amount; // 账户总金额
    private String ui_ie_amount;
    private String ui_create_time;
    private String note;
    private String remark;

    public String getUi_create_time() {
        return ui_create_time;
    }

    public String getTrade_code() {
        return trade_code;
    }

    public String getUi_ie_amount() {
        return ui_ie_amount;
    }

    public String getBalanceDate() {
        return balance_date;
    }

    public String getBalanceType() {
        return flow_type;
    }

    public String getAccount_amount() {
        return account_amount;
    }

    public String getRemark() {
        // Prefers note, then falls back to remark, and returns an empty string when Util.isEmpty
        // reports both as empty.
        return !Util.isEmpty(note) ? note : (!Util.isEmpty(remark) ? remark : "");
    }

    public boolean isIncome() {
        return !Util.isEmpty(flow_type) && TYPE_IN.equals(flow_type);
    }

    public boolean isOutcome() {
        return !Util.isEmpty(flow_type) && TYPE_OUT.equals(flow_type);
    }
}
