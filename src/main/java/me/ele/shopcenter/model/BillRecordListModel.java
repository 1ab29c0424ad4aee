/*
 * Bill summary with total pay, order count, total refund and expenses as strings, plus separate
 * refund and payment detail lists of type, name and amount items.
 */
package me.ele.shopcenter.model;

import java.util.List;

public class BillRecordListModel {
    public String total_pay;
    public String order_num;
    public String total_refund;
    public String expenses;
    public List<BillRecordItem> refund_detail;
    public List<BillRecordItem> pay_detail;

    /**
     * Payment-type codes held in BillRecordItem.type: balance, Alipay, WeChat.
     */
    public static final String BILL_TYPE_BALANCE = "0";
    public static final String BILL_TYPE_ALIPAY = "1";
    public static final String BILL_TYPE_WECHAT = "2";


    public static class BillRecordItem {
        public BillRecordItem(String type, String name, String amount) {
            this.type = type;
            this.name = name;
            this.amount = amount;
        }

        public String amount;
        public String type;
        public String name;
    }


}
