/*
 * Exposes a bridge action that requests the order count and returns the response model to the
 * calling page as a JSON string. Unlike the limit-rule action, the request takes no shop or city
 * arguments. execute fires the request and returns null immediately, and the anonymous
 * HttpCallBack later reports either the serialized model or an error object through
 * ActionCallback. Every method, including the two in the callback, can be served by the ISurgeon
 * dispatcher instead of its own body when InstrumentAPI supports its key.
 */
package app.bridge.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Map;

import bridge.BridgePlugin;
import app.http.HttpCallBack;
import app.order.api.OrderApi;
import me.ele.android.oblevel.PageHost;
import me.ele.shopcenter.order.model.OrderCountNewModel;

public class OrderCountPlugin implements BridgePlugin {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        // Action name returned when no dispatcher takes over.
        return "requestOrderCount";
    }

    @Override
    public Object execute(final PageHost host, Object data, Map params, final ActionCallback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return surgeon.surgeon$dispatch("2", new Object[]{this, host, data, params, callback});
        }
        OrderApi.getOrderCount(new HttpCallBack<OrderCountNewModel>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void handleError(int errorCode, String errMsg) {
                ISurgeon handlerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(handlerSurgeon, "2")) {
                    handlerSurgeon.surgeon$dispatch("2", new Object[]{this, errorCode, errMsg});
                    return;
                }
                // Base error handling runs before the page is told. The page gets an object with
                // msg and code; for example, errorCode 404 and errMsg "not found" yield code=404
                // and msg="not found".
                super.handleError(errorCode, errMsg);
                // A null callback means the error is handled only by the base class.
                if (callback != null) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("msg", errMsg);
                    jsonObject.put("code", errorCode);
                    callback.onError(host, jsonObject.toJSONString(), null);
                }
            }

            @Override
            public void onSuccess(OrderCountNewModel orderCountNewModel) {
                ISurgeon handlerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(handlerSurgeon, "1")) {
                    handlerSurgeon.surgeon$dispatch("1", new Object[]{this, orderCountNewModel});
                    return;
                }
                super.onSuccess(orderCountNewModel);
                if (callback != null) {
                    // The page receives the full model as a fastjson string and null as the extra
                    // argument.
                    callback.onSuccess(host, JSON.toJSONString(orderCountNewModel), null);
                }
            }
        });

        // Returns at once; the count is delivered asynchronously through callback.
        return null;
    }
}
