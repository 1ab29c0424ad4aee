/*
 * Declares the single-method handler contract for route requests, plus a helper that launches an
 * activity Intent for a request. The launch is either for a result from an Activity or a plain
 * start, and the request's extras Bundle is passed as launch options when present.
 * startWithComponent builds the Intent through request.toIntent, pins its component and then calls
 * startActivity.
 */
package me.ele.router;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public interface RouteHandler {
    void handle(RouteRequest request) throws Exception;

    class ActivityLauncher {
        // Surgeon 补丁分发
        private static transient ISurgeon $surgeonFlag;

        public static void startActivity(RouteRequest request, Intent intent) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{request, intent});
                return;
            }

            if (intent == null) {
                return;
            }

            // Records the request's string form in the Intent under a fixed key before launch.
            intent.putExtra("ltracker_original_scheme", request.toString());
            Context context = request.getContext();
            int requestCode = request.getInt("scheme_request_code", -1);
            Bundle bundle = request.getExtras();
            // Only a positive request code starts for a result; the default -1 and 0 both fall to
            // a plain start, as does any context that is not an Activity.
            if (context instanceof Activity && requestCode > 0) {
                if (bundle != null) {
                    ((Activity) context).startActivityForResult(intent,
                            requestCode, bundle);
                } else {
                    ((Activity) context).startActivityForResult(intent,
                            requestCode);
                }
            } else {
                if (bundle != null) {
                    context.startActivity(intent, bundle);
                } else {
                    context.startActivity(intent);
                }
            }
        }

        public static void startWithComponent(RouteRequest request, Class<?> targetClass, Class<?> component) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                surgeon.surgeon$dispatch("3", new Object[]{request, targetClass, component});
                return;
            }
            try {
                Intent i = request.toIntent(targetClass);
                // Setting the component after toIntent makes component the launched class,
                // overriding any component the Intent already had.
                i.setComponent(new ComponentName(request.getContext(), component));
                startActivity(request, i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
