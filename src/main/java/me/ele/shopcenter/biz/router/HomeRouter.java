/*
 * Opens HomeActivity for a home route, passing on an optional from_login flag.
 */
package me.ele.shopcenter.biz.router;

import android.content.Context;
import android.content.Intent;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.router.RouteHandler;
import me.ele.router.RouteRequest;
import me.ele.router.Route;
import me.ele.shopcenter.biz.HomeActivity;

@Route
public class HomeRouter implements RouteHandler {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void handle(RouteRequest request) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, request});
            return;
        }
        Context context = request.getContext();
        Intent intent = new Intent(context, HomeActivity.class);
        // NEW_TASK lets the start work from a context that is not an activity, and CLEAR_TOP
        // clears any activities above an existing HomeActivity in its task instead of stacking
        // another on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The extra is set only when the URI carries from_login, read with false as the default;
        // otherwise the intent has no such extra.
        if (request.hasQueryParam("from_login")) {
            intent.putExtra("from_login", request.getBoolean("from_login", false));
        }
        context.startActivity(intent);
    }

}
