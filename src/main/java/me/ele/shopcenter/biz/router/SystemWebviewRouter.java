/*
 * Opens SystemWebviewActivity for a route request, handing over the absoluteURL query value as an
 * intent extra and logging the request along the way.
 */
package me.ele.shopcenter.biz.router;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.router.RouteHandler;
import me.ele.router.RouteRequest;
import me.ele.router.Route;
import me.ele.shopcenter.systemwebview.SystemWebviewActivity;

@Route
public class SystemWebviewRouter implements RouteHandler {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void handle(RouteRequest request) throws Exception {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, request});
            return;
        }
        Log.d("HBSystemWebviewRouter", "execute: " + request.toString());
        Context context = request.getContext();
        Intent intent = new Intent(context, SystemWebviewActivity.class);
        // Whatever getString returns, null or empty included, is put into the extra without a
        // check.
        String absoluteURL = request.getString("absoluteURL");
        Log.d("HBSystemWebviewRouter", "execute: absoluteURL: " + absoluteURL);
        intent.putExtra("absoluteURL", absoluteURL);
        // No intent flags are added here, unlike HomeRouter.
        context.startActivity(intent);
    }
}
