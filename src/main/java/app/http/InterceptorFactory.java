package app.http;

import okhttp3.g_2;
import okhttp3.v_2;

public class InterceptorFactory implements v_2.b_2 {
    @Override
    public v_2 a(g_2 call) {
        // Every call gets a new listener, so no listener state is shared between calls.
        return new MetricsEventListener(null);
    }
}
