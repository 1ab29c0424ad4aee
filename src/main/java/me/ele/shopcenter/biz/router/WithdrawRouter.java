/*
 * Opens the Weex withdraw page with the same steps as RechargeRouter: a non-empty toAuthentication
 * is sent as 1.
 */
package me.ele.shopcenter.biz.router;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;
import java.util.Map;

import me.ele.router.RouteHandler;
import me.ele.router.RouteRequest;
import me.ele.router.Route;

@Route
public class WithdrawRouter implements RouteHandler {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void handle(RouteRequest request) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, request});
            return;
        }
        // The null check comes after the dispatcher check, so a dispatched call receives even a
        // null request.
        if (request == null) {
            return;
        }
        String toAuthentication = request.getString("toAuthentication");
        Map<String, Object> param = null;
        // Example: toAuthentication=true gives {toAuthentication: "1"}; an empty value leaves
        // param null, so the withdraw URL carries only the fixed Weex flags.
        if (!TextUtils.isEmpty(toAuthentication)) {
            param = new HashMap<>();
            param.put("toAuthentication", "1");
        }
        WeexRouter.openWithdraw(request.getContext(), param);
    }

}
