/*
 * Holds the cancel fee paid, a lack-of-balance flag and a message, and builds a styled Spanned
 * from the message for display.
 */
package me.ele.shopcenter.model;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

/**
 * 取消订单的赔付信息
 */
public class OrderCancelFee {
    private static final String PLACE_HOLDER = "{}";

    private long paidCancelFee;
    private int isLackOfBalance;
    private String compensationMessage;

    public OrderCancelFee() {
    }

    public long getPaidCancelFee() {
        return paidCancelFee;
    }


    public int getIsLackOfBalance() {
        return isLackOfBalance;
    }

    public String getCompensationMessage() {
        return compensationMessage;
    }

    /**
     * When paidCancelFee is positive and the message contains {}, every {} becomes an orange ￥
     * amount in whole units, so 1550 shows as ￥15. Otherwise the message is shown unchanged, with
     * null shown as empty.
     */
    public Spanned getFormatMessage() {
        return paidCancelFee > 0 && isFormatNeeded() ?
                Html.fromHtml(compensationMessage.replace(PLACE_HOLDER, "<font color='#ff7800'>\uffe5" + paidCancelFee / 100 + "</font>")) :
                Html.fromHtml(compensationMessage == null ? "" : compensationMessage);
    }

    private boolean isFormatNeeded() {
        return TextUtils.isEmpty(compensationMessage) ? false : compensationMessage.contains(PLACE_HOLDER);
    }
}
