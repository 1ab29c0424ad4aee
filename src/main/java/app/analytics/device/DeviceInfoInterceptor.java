package app.analytics.device;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;

import app.analytics.interceptor.Event;
import app.analytics.interceptor.Interceptor2;
import velvetro.core.DeviceInfo2;

/**
 * Adds the device brand, model and OS version to extra.basic.
 */
public class DeviceInfoInterceptor implements Interceptor2 {

    @Override
    public Event intercept(Chain chain) {
        HashMap<String, Object> params = chain.getParams();
        Object extra = params.get("extra");
        if (extra instanceof Map) {
            Object basic = ((Map) extra).get("basic");
            if (basic instanceof Map) {
                ((Map) basic).put("brand", DeviceInfo2.getBrand());
                ((Map) basic).put("model", Build.MODEL);
                ((Map) basic).put("os_version", Build.VERSION.RELEASE);
            }
        }
        return chain.proceed(chain.type(), chain.getParams());
    }
}
