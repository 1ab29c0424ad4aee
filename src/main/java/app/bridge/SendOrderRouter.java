/*
 * Routes a send-order request to the "confirm-order/create" page with view mode "3", opened
 * through whatever AppUpdateService implementation the service provider returns. If no
 * implementation is registered, the lookup yields null and the route only logs an error.
 */
package app.bridge;

import com.socks.library.KLog;

import java.util.HashMap;
import java.util.Map;

import me.ele.router.Route;
import me.ele.router.RouteHandler;
import me.ele.router.RouteRequest;

import app.route2.ServiceProvider;
import update.AppUpdateService;

@Route
public class SendOrderRouter implements RouteHandler {
    @Override
    public void handle(RouteRequest request) throws Exception {
        AppUpdateService service = ServiceProvider.getImplementation(AppUpdateService.class);
        if (service != null) {
            final Map<String, Object> info = new HashMap<>();
            info.put("viewmode", "3");
            service.openPage(request.getContext(), "confirm-order/create", info);
        } else {
            KLog.e("HBSendOrderRouter", "IHomeSpi impl is null");
        }
    }
}
