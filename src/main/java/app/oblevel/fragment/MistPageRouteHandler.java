/*
 * Turns a route request with a non-empty scene_name into a launch of HBCommonMagexActivity,
 * passing the scene, a mist_page flag and the request's string form as extras.
 */
package app.oblevel.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import me.ele.lpd.dynamiclib.magex.HBCommonMagexActivity;
import me.ele.router.Required;
import me.ele.router.Route;
import me.ele.router.RouteHandler;
import me.ele.router.RouteRequest;

/**
 * Route handler that opens {@link HBCommonMagexActivity} for the given scene_name.
 */
@Required({":s{scene_name}", ":b{mist_page}"})
@Route
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class MistPageRouteHandler implements RouteHandler {

    @Override
    public void handle(RouteRequest routeRequest) {
        String sceneName = routeRequest.getString("scene_name");
        // An empty or missing scene name launches nothing.
        if (TextUtils.isEmpty(sceneName)) {
            return;
        }
        // mist_page is true when the query parameter is absent, and true is also the fallback
        // given to getBoolean.
        boolean   mistPage = routeRequest.hasQueryParam("mist_page") ? routeRequest.getBoolean("mist_page", true) : true;
        Context   context  = routeRequest.getContext();

        Intent intent = new Intent(context, HBCommonMagexActivity.class);
        // Android requires a new task flag when an activity is started from a non-Activity context
        // such as the application.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        intent
                .putExtra("scene_name", sceneName)
                .putExtra("mist_page", mistPage)
                .putExtra("ltracker_original_scheme", routeRequest.toString());

        context.startActivity(intent);
    }
}
