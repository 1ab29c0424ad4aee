/*
 * Handles its route by logging out the current UserSession; the request's context and parameters
 * are never read.
 */
package me.ele.shopcenter.biz.router;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.router.RouteHandler;
import me.ele.router.RouteRequest;
import me.ele.router.Route;
import session.UserSession;

@Route
public class SessionRouter implements RouteHandler {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void handle(RouteRequest request) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, request});
            return;
        }
        // Runs on every request to this route, with no check of what was passed.
        UserSession.getInstance().logout();
    }

}
