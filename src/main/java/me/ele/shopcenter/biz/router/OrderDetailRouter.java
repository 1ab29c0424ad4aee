/*
 * Forwards every non-empty query parameter of the request, unchanged, to the Weex order-detail
 * page.
 */
package me.ele.shopcenter.biz.router;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import me.ele.router.RouteHandler;
import me.ele.router.RouteRequest;
import me.ele.router.Route;

@Route
public class OrderDetailRouter implements RouteHandler {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void handle(RouteRequest request) throws Exception {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, request});
            return;
        }
        Set<String> paramNames = request.getUri().getQueryParameterNames();
        // A HashMap, so the parameters reach the page URL in hash order rather than URI order.
        Map<String, Object> param = new HashMap<>();
        // Example: ?order_no=42&remark= yields {order_no: "42"}; the empty remark is dropped, and
        // with no query the page opens with only the fixed Weex flags.
        if (paramNames != null) {
            for (String key : paramNames) {
                String value = request.getString(key);
                if (!TextUtils.isEmpty(value)) {
                    param.put(key, value);
                }
            }
        }
        WeexRouter.openOrderDetail(request.getContext(), param);
    }

}
