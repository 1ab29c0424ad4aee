/*
 * Exposes a bridge action that fetches the limit rule for the current shop and city and returns it
 * to the calling page as JSON. execute starts an asynchronous OrderApi request and returns null at
 * once. The outcome arrives later through the anonymous HttpCallBack, which forwards it to the
 * ActionCallback with the same PageHost. Each method first checks its own $surgeonFlag key; when
 * InstrumentAPI supports that key, the whole call goes to the ISurgeon dispatcher and the body
 * below is skipped.
 */
package app.bridge.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Map;

import bridge.BridgePlugin;
import app.http.HttpCallBack;
import app.orderapi.OrderApi;
import session.UserSession;
import me.ele.android.oblevel.PageHost;
import me.ele.shopcenter.sendorder.model.SendOrderCheckModel;

public class LimitRulePlugin implements BridgePlugin {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        // Fixed action name reported by getName, unless the dispatcher above supplies one.
        return "getlimitRule";
    }

    @Override
    public Object execute(final PageHost host, Object data, Map params, final ActionCallback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return surgeon.surgeon$dispatch("2", new Object[]{this, host, data, params, callback});
        }

        // Shop and city ids are read from the UserSession singleton at call time, so the request
        // uses whichever session is active when the page invokes the action.
        OrderApi.getLimitRule(UserSession.getInstance().getShopId(), UserSession.getInstance().getCityId(), new HttpCallBack<SendOrderCheckModel>() {
            // The anonymous callback has its own dispatch flag, so its two handlers can be taken
            // over independently of the plugin's methods.
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void handleError(int errorCode, String errMsg) {
                ISurgeon handlerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(handlerSurgeon, "2")) {
                    handlerSurgeon.surgeon$dispatch("2", new Object[]{this, errorCode, errMsg});
                    return;
                }
                // The base handler runs first. The page then receives an object holding msg and
                // code; for example, errorCode 500 with errMsg "timeout" gives msg="timeout" and
                // code=500.
                super.handleError(errorCode, errMsg);
                // With a null callback the outcome is dropped after the base handling.
                if (callback != null) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("msg", errMsg);
                    jsonObject.put("code", errorCode);
                    callback.onError(host, jsonObject.toJSONString(), null);
                }
            }

            @Override
            public void onSuccess(SendOrderCheckModel o) {
                ISurgeon handlerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(handlerSurgeon, "1")) {
                    handlerSurgeon.surgeon$dispatch("1", new Object[]{this, o});
                    return;
                }
                super.onSuccess(o);
                if (callback != null) {
                    // The whole model is serialized with fastjson and passed as a string, with
                    // null as the third argument.
                    callback.onSuccess(host, JSON.toJSONString(o), null);
                }
            }
        });
        // Always null here; the real result only reaches the page through callback.
        return null;
    }
}
