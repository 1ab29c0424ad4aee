/*
 * Interceptor that fills in a default Info level on count, timing and trace events.
 */
package app.analytics.interceptor;

import java.util.HashMap;

import me.ele.wp.apfanswers.core.log.APFAnswersLogLevel;

/**
 * Set default level for count/timing/trace event.
 */
public class LevelInterceptor implements Interceptor2 {
    @Override
    public Event intercept(Chain chain) {
        HashMap<String, Object> params = chain.getParams();

        if ("count".equals(chain.type()) || "timing".equals(chain.type()) || "trace".equals(chain.type())) {
            // An existing level is kept; only a missing or null level gets the default.
            if (params.get("level") == null) {
                params.put("level", APFAnswersLogLevel.Info.value);
            }
        }

        return chain.proceed(chain.type(), params);
    }
}
