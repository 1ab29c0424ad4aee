/*
 * Handles a route that requires a url string and a show_title boolean. It first records a tracking
 * event naming the caller's context class and the url, then opens that url through HyBirdRouter
 * with a web config.
 */
package app.route3;

import java.util.HashMap;

import app.hybird.router.HyBirdRouter;
import me.ele.hb.hybird.config.WebParamsConfig;
import me.ele.router.Required;
import me.ele.router.Route;
import me.ele.router.RouteHandler;
import me.ele.router.RouteRequest;
import me.ele.wp.apfanswers.VelveTro;

/**
 * @see HyBirdRouter
 * @deprecated
 */
@Deprecated
@Required({":s{url}", ":b{show_title}"})
@Route
public class LpdWebRoute implements RouteHandler {
    @Override
    public void handle(RouteRequest request) throws Exception {
        HashMap<String, Object> trackArgs = new HashMap<>();
        trackArgs.put("from", request.getContext().getClass().getSimpleName());
        trackArgs.put("url", request.getString("url"));

        VelveTro.getInstance().trackEventWithParams("old_lpdweb", trackArgs, null);

        final String url = request.getString("url");
        // show_title defaults to true when the query parameter is absent, so only an explicit
        // false changes the config.
        final boolean showTitle = request.hasQueryParam("show_title") ? request.getBoolean("show_title", true) : true;

        final WebParamsConfig.WebParamsConfigBuilder builder = new WebParamsConfig.WebParamsConfigBuilder();
        if (!showTitle) {
            // A hidden title is expressed only by setting screen orientation 2 on the builder;
            // otherwise the builder's defaults are used.
            builder.setScreenOrientation(2);
        }
        HyBirdRouter.openUrlWithConfig(request.getContext(), url, builder.build());
    }
}
