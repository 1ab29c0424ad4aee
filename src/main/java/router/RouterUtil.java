package router;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import me.ele.router.RouteRequest;

/** Opens a route url through the router, with the intent flags asked for. */
public class RouterUtil {

    public static RouterRequest create(Context context, String url) {
        return new RouterRequest(context, url);
    }

    public static RouterRequest build(Context context, String url) {
        return new RouterRequest(context, url);
    }

    public static class RouterRequest {
        private final Context context;
        private final String url;
        private final List<Integer> flags = new ArrayList<>();

        RouterRequest(Context context, String url) {
            this.context = context;
            this.url = url;
        }

        public RouterRequest addFlags(int flag) {
            flags.add(flag);
            return this;
        }

        public void start() {
            RouteRequest.RouteRequestBuilder builder = RouteRequest.newBuilder(context, url);
            if (!flags.isEmpty()) {
                // The router sets these on the screen's intent.
                builder.param("scheme_component_flags", flags);
            }
            builder.open();
        }
    }
}
