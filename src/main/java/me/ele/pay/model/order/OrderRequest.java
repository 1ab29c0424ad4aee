package me.ele.pay.model.order;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import me.ele.pay.model.OrderBrief;
import me.ele.pay.model.PayEntry;

/**
 * Body of the cashier query: the sub-orders to pay and who asks, named as in TransactRequest.
 */
public class OrderRequest extends JSONObject {

    public OrderRequest(PayEntry entry) {
        JSONArray orders = new JSONArray();
        for (OrderBrief orderBrief : entry.getOrderBriefList()) {
            orders.add(orderBrief.toJSONObject());
        }
        put("baseTransOrderInfos", orders);
        put("requestId", entry.getMerchantId());
        put("requestUid", entry.getUserId());
        put("requestChannel", "APP");
    }
}
