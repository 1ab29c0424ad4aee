package me.ele.shopcenter.util;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/**
 * The device fields that go with a verification-code request, and the scene it is for
 * (REGISTRY, LOGIN ...).
 */
public class ParamsBuilder {
    private final Context context;
    private final String scene;

    public ParamsBuilder(Context context, String scene) {
        this.context = context;
        this.scene = scene;
    }

    public Map<String, String> build() {
        Map<String, String> params = new HashMap<>();
        params.put("scene", scene);
        params.put("deviceId", GpsUtil.getDeviceId(context));
        params.put("platform", "android");
        params.put("model", Build.MODEL);
        params.put("osVersion", Build.VERSION.RELEASE);
        params.put("appVersion", AppUtils.getVersionName());
        return params;
    }
}
