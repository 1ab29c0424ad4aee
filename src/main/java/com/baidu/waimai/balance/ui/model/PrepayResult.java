/*
 * Extends the common pay result with the list of order briefs, which Gson reads from the
 * transOrderInfoList key.
 */
package com.baidu.waimai.balance.ui.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import me.ele.pay.model.OrderBrief;
import me.ele.pay.model.PayCommonResult;

public class PrepayResult extends PayCommonResult {

    @SerializedName("transOrderInfoList")
    private List<OrderBrief> orderBriefList;

    public List<OrderBrief> getOrderBriefList() {
        return this.orderBriefList;
    }
}
