/*
 * Gives each OkHttp call a new MetricsEventListener built with a null argument.
 */
package app.http;

import okhttp3.Call;
import okhttp3.EventListener;

public class InterceptorFactory implements EventListener.Factory {
    @Override
    public EventListener create(Call call) {
        return new MetricsEventListener(null);
    }
}
