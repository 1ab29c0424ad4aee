/*
 * Turns a confirm-order route request into parameters for the Weex confirm-order page. handle
 * reads type and picks one of two shapes: types 1 and 3 forward only order_no, while type 2
 * forwards the manual-order fields plus the signed-in account's store and merchant values. In both
 * shapes the fields are packed into a JSON object, URL-encoded by WeexRouter.encodeUrl and put
 * beside the raw type under one key, then WeexRouter.openConfirmOrder builds and opens the page
 * URL. copyParam and copyJsonParam each move one query value across.
 */
package me.ele.shopcenter.biz.router;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;
import java.util.Map;

import me.ele.router.RouteHandler;
import me.ele.router.RouteRequest;
import me.ele.router.Route;
import merchant.account.AccountCache;

@Route
public class ConfirmOrderRouter implements RouteHandler {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void handle(RouteRequest request) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, request});
            return;
        }
        String type = request.getString("type");
        // A missing or empty type opens nothing; any type other than 1, 2 or 3 also falls through
        // both branches and opens nothing.
        if (TextUtils.isEmpty(type)) {
            return;
        }
        Context context = request.getContext();
        Map<String, Object> param = new HashMap<>();
        if ("1".equals(type) || "3".equals(type)) {
            copyParam(request, param, "type");

            JSONObject jsonObject = new JSONObject();
            copyJsonParam(request, jsonObject, "order_no");
            // Example: type=1&order_no=123 gives param {type: "1", orderParams: encoded
            // {"order_no":"123"}}; buildWeexUrl later encodes the whole URL again, so this value
            // ends up encoded twice.
            param.put("orderParams", WeexRouter.encodeUrl(jsonObject.toJSONString()));
            WeexRouter.openConfirmOrder(context, param);
        } else if ("2".equals(type)) {
            copyParam(request, param, "type");

            JSONObject jsonObject = new JSONObject();
            copyJsonParam(request, jsonObject, "transportCityId");
            copyJsonParam(request, jsonObject, "transportCityName");
            copyJsonParam(request, jsonObject, "transportAddress");
            copyJsonParam(request, jsonObject, "transportDetailAddress");
            copyJsonParam(request, jsonObject, "transportName");
            copyJsonParam(request, jsonObject, "transportTel");
            copyJsonParam(request, jsonObject, "transportLongitude");
            copyJsonParam(request, jsonObject, "transportLatitude");
            copyJsonParam(request, jsonObject, "customerLongitude");
            copyJsonParam(request, jsonObject, "customerLatitude");
            copyJsonParam(request, jsonObject, "customerName");
            copyJsonParam(request, jsonObject, "customerTel");
            copyJsonParam(request, jsonObject, "customerExtTel");
            copyJsonParam(request, jsonObject, "customerPoiAddress");
            copyJsonParam(request, jsonObject, "customerExtraAddress");
            copyJsonParam(request, jsonObject, "goodsWeight");
            copyJsonParam(request, jsonObject, "goodsPrice");
            copyJsonParam(request, jsonObject, "remark");

            // These three values come from AccountCache rather than the request, so the caller's
            // query cannot set them.
            jsonObject.put("chainStoreId", AccountCache.getInstance().getChainstoreId());
            jsonObject.put("chainStoreName", AccountCache.getInstance().getName());
            jsonObject.put("merchantId", AccountCache.getInstance().getMerchantId());
            param.put("manualOrderParams", WeexRouter.encodeUrl(jsonObject.toJSONString()));
            WeexRouter.openConfirmOrder(context, param);
        }
    }

    /**
     * Copies the value exactly as getString returns it, with no empty check, unlike
     * OrderDetailRouter.
     */
    private void copyParam(RouteRequest request, Map<String, Object> param, String key) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, request, param, key});
            return;
        }
        param.put(key, request.getString(key));
    }

    /**
     * Same as copyParam but writes into the JSON object that is later serialised and encoded as
     * one parameter.
     */
    private void copyJsonParam(RouteRequest request, JSONObject json, String key) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, request, json, key});
            return;
        }
        json.put(key, request.getString(key));
    }
}
