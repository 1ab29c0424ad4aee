/*
 * Holds one bill summary: pay and refund totals, the items for each payment method, and the
 * balance amounts split for payment and refund.
 */
package me.ele.shopcenter.account.model;

import java.util.List;

public class BillRecordListModel {
    /**
     * Codes for BillRecordItem.type: "0" for balance, "1" for Alipay and "2" for WeChat.
     */
    public static final String BILL_TYPE_ALIPAY = "1";
    public static final String BILL_TYPE_BALANCE = "0";
    public static final String BILL_TYPE_WECHAT = "2";
    public BalanceDetail balance_pay_detail;
    public BalanceDetail balance_refund_detail;
    public String expenses;
    public String order_num;
    public List<BillRecordItem> pay_detail;
    public List<BillRecordItem> refund_detail;
    public String total_pay;
    public String total_refund;

    public static class BillRecordItem {
        public String amount;
        public String name;
        public String type;

        public BillRecordItem(String type, String name, String amount) {
            this.type = type;
            this.name = name;
            this.amount = amount;
        }
    }

    /**
     * Splits a balance amount into a normal part and a red_packet part, both kept as strings.
     */
    public static class BalanceDetail {
        public String normal;
        public String red_packet;
    }
}
