/*
 * Exposes app services to web pages as methods marked with JsBridgeMethod: dialing a number, map
 * navigation, location, current time, the scm header value, saving a video and sharing. Each
 * method reports through the l_2 or WVCallBackContext it receives, using u with a w_2 result, t
 * with no payload, or e and f for problems. Location is the main flow. getLocation picks a
 * strategy and then reads the cached model from the global ModelProvider, loads a fresh one after
 * a permission request in requestLocation, or delegates to LocationPermissionListener and
 * CachedLocationListener. Navigation, sharing, user location and the video save are all supplied
 * by HyBirdGlobalConfig or FileDataTask.
 */
package me.ele.hb.jsbridge.bridge;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.l_2;
import android.taobao.windvane.jsbridge.w_2;
import android.taobao.windvane.runtimepermission.a_2;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.hybird.router.HyBirdGlobalConfig;

import task.FileDataTask;

import app.util10.PermissionManager;
import app.util3.PhoneDialer;
import app.util10.TimeUtil;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.text.StringUtils2;

import hybrid.ModelProvider;
import hybrid.ShareHandler;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;

import me.ele.hb.hybird.annotation.JsBridgeMethod;
import me.ele.hb.hybird.model.LocationModel;
import me.ele.hb.hybird.plugin.BaseJsBridge;
import me.ele.hb.jsbridge.model.NavigationModel;
import me.ele.hb.jsbridge.model.SaveVideoModel;
import me.ele.hb.jsbridge.model.ShareModel;

import permission.model.Permission;

public class LPDHybridAppBridge extends BaseJsBridge {
    private static transient ISurgeon $surgeonFlag;

    @JsBridgeMethod
    public void callPhone(CallPhoneModel model, l_2 callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, model, callback});
            return;
        }
        // A null model is caught first, so getTel is never called on null.
        if (model == null) {
            callback.f("tel is null");
            return;
        }

        // A null or empty number is sent to callback.e with the shared w_2.f value. Only a
        // non-empty number is dialed, and then callback.t is called with no payload.
        if (StringUtils2.isEmpty(model.getTel())) {
            callback.e(w_2.f);
        } else {
            PhoneDialer.callPhone(model.getTel());
            callback.t();
        }
    }

    @JsBridgeMethod
    public void goMapNavigation(NavigationModel model, l_2 callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, model, callback});
            return;
        }
        // The model is passed on unchecked, even when null. callback.t runs as soon as navigate
        // returns, without waiting for any result from the navigator.
        HyBirdGlobalConfig.getGlobalConfig().getNavigator().navigate(model, this.mContext);
        callback.t();
    }

    @JsBridgeMethod
    public void getLocation(@Nullable RequestLocationParams request, l_2 callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, request, callback});
            return;
        }
        // A null request means cacheOnly. A request whose strategy is null or unknown also lands
        // in the final else, so it behaves as cacheOnly too.
        String strategy = RequestLocationParams.CACHE_ONLY;
        if (request != null) {
            strategy = request.strategy;
        }

        // locationOnly always asks for permission and loads a fresh location. Denial or a failed
        // load is reported with no cache fallback.
        if (TextUtils.equals(strategy, RequestLocationParams.LOCATION_ONLY)) {
            requestLocation(callback);
        } else if (TextUtils.equals(strategy, RequestLocationParams.CACHE_FIRST)) {
            // cacheFirst answers at once from the cached model. Only when no model is cached does
            // it go through requestLocation.
            LocationModel model = HyBirdGlobalConfig.getGlobalConfig().getModelProvider().getModel();
            if (model != null) {
                w_2 result = new w_2();
                result.b("latitude", model.latitude);
                result.b("longitude", model.longitude);
                callback.u(result);
            } else {
                requestLocation(callback);
            }
        } else if (TextUtils.equals(strategy, RequestLocationParams.LOCATION_FIRST)) {
            // locationFirst goes through LocationPermissionListener. If permission is granted, a
            // fresh load via CachedLocationListener falls back to the cache when it fails. If
            // permission is denied, the cache is still used when present.
            PermissionManager.getInstance().requestPermission(this.mContext, new LocationPermissionListener(this, callback), Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            // cacheOnly never requests permission or loads. With no cached model it reports
            // HY_FAILED with an errorMsg.
            LocationModel model = HyBirdGlobalConfig.getGlobalConfig().getModelProvider().getModel();
            w_2 result = new w_2();
            if (model != null) {
                result.b("latitude", model.latitude);
                result.b("longitude", model.longitude);
                callback.u(result);
            } else {
                result.i("HY_FAILED");
                result.b("errorMsg", "not have location data");
                callback.e(result);
            }
        }
    }

    /**
     * Package-private so CachedLocationListener can fall back here after a failed load. It gives
     * the same results as the cacheOnly branch of getLocation.
     */
    final void getLocationCache(l_2 callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, callback});
            return;
        }
        LocationModel model = HyBirdGlobalConfig.getGlobalConfig().getModelProvider().getModel();
        w_2 result = new w_2();
        if (model != null) {
            result.b("latitude", model.latitude);
            result.b("longitude", model.longitude);
            callback.u(result);
        } else {
            result.i("HY_FAILED");
            result.b("errorMsg", "not have location data");
            callback.e(result);
        }

    }

    @JsBridgeMethod
    public void getCurrentTime(WVCallBackContext callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, callback});
            return;
        }
        w_2 result = new w_2();
        // The stamp comes from TimeUtil.getCurrentTime and is stored under millSecondStamp.
        result.a("millSecondStamp", TimeUtil.getCurrentTime());
        callback.u(result);
    }

    @JsBridgeMethod
    public void getScm(WVCallBackContext callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, callback});
            return;
        }
        w_2 result = new w_2();
        result.b("scm", getScmValue());
        callback.u(result);
    }

    /**
     * Reads BG_HEADER from the private shared_prefs_bighelper file, defaulting to an empty string,
     * and returns its scm-project entry. It returns "" when the header is missing or cannot be
     * parsed, and null when the parsed map has no scm-project key.
     */
    public String getScmValue() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (String) surgeon.surgeon$dispatch("10", new Object[]{this});
        }
        String scmValue = "";
        SharedPreferences sharedPreferences = this.mContext.getSharedPreferences("shared_prefs_bighelper", Context.MODE_PRIVATE);
        String hds = sharedPreferences.getString("BG_HEADER", "");
        // The stored header is a JSON map; a missing or malformed value yields an empty result
        try {
            Type type = new TypeToken<HashMap<String, String>>() {
            }.getType();
            // For an empty header Gson returns null, so gson.get throws. The catch then leaves
            // scmValue as "".
            HashMap<String, String> gson = (HashMap) (new Gson()).fromJson(hds, type);
            scmValue = gson.get("scm-project");
        } catch (Exception e) {

        }
        return scmValue;
    }

    /**
     * Requests coarse and fine location together. When permission is granted, the provider loads a
     * fresh model. A failed load reports HY_FAILED and a denial reports HY_NO_PERMISSION; unlike
     * LocationPermissionListener, neither path falls back to the cache.
     */
    private void requestLocation(l_2 callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, callback});
            return;
        }
        PermissionManager.getInstance().requestPermission(this.mContext, new PermissionManager.PermissionCallback() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onGranted(Permission[] permissions) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, permissions});
                    return;
                }
                // The anonymous callback captures the same callback object, so the page is
                // answered from inside the provider's load result.
                HyBirdGlobalConfig.getGlobalConfig().getModelProvider().load(new ModelProvider.ModelCallback() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onSuccess(@NonNull LocationModel model) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1")) {
                            surgeon.surgeon$dispatch("1", new Object[]{this, model});
                            return;
                        }
                        w_2 result = new w_2();
                        result.b("latitude", model.latitude);
                        result.b("longitude", model.longitude);
                        callback.u(result);
                    }

                    @Override
                    public void onFailure(String message, String permission) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "2")) {
                            surgeon.surgeon$dispatch("2", new Object[]{this, message, permission});
                            return;
                        }
                        // Here the code goes into the w_2 constructor, while the errorMsg text is
                        // a fixed escaped string.
                        w_2 result = new w_2("HY_FAILED");
                        result.b("errorMsg", "\u5b9a\u4f4d\u5931\u8d25");
                        callback.e(result);
                    }
                });
            }

            @Override
            public void onDenied(Permission[] permissions) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this, permissions});
                    return;
                }
                w_2 result = new w_2("HY_NO_PERMISSION");
                result.b("errorMsg", "\u6ca1\u6709\u5b9a\u4f4d\u6743\u9650");
                callback.e(result);
            }
        }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @JsBridgeMethod
    public void saveVideo(SaveVideoModel model, l_2 callback){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, model, callback});
            return;
        }
        // A null model and a null or empty path both give HY_PARAM_ERR before any file access.
        String videoPath = null == model ? null : model.getVideoPath();
        if (TextUtils.isEmpty(videoPath)) {
            w_2 result = new w_2("HY_PARAM_ERR");
            result.b("msg", "videoPath is null or empty");
            callback.e(result);
            return;
        }
        File file = new File(videoPath);
        // The path must name an existing regular file; a directory is rejected with the same
        // HY_PARAM_ERR code.
        if(!file.isFile() || !file.exists()) {
            w_2 result = new w_2("HY_PARAM_ERR");
            result.b("msg", "video file not exist");
            callback.e(result);
            return;
        }
        // From API level 29 (Q) onward the video is saved with no storage permission request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            FileDataTask.saveVideo(mContext, videoPath, callback);
        } else {
            // Older Android versions need storage permissions before writing the video
            a_2.c(mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
                    .i(() -> {
                        // The lambda passed to i runs the same FileDataTask.saveVideo call as the
                        // Q branch.
                        FileDataTask.saveVideo(mContext, videoPath, callback);
                    })
                    .h(() -> {
                        // The lambda passed to h reports NO_PERMISSION under msg, with no error
                        // code, unlike the HY_PARAM_ERR results above.
                        w_2 result = new w_2();
                        result.b("msg", "NO_PERMISSION");
                        callback.e(result);
                    })
                    .d();
        }
    }

    @JsBridgeMethod
    public void share(ShareModel data, l_2 callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, data, callback});
            return;
        }
        // A null ShareModel goes to callback.f before the handler is looked up.
        if (data == null) {
            callback.f("share params null");
            return;
        }
        // The handler is optional in the global config. Without one, the page gets callback.e with
        // w_2.f and nothing is shared.
        ShareHandler handler = HyBirdGlobalConfig.getGlobalConfig().getShareHandler();
        if (handler != null) {
            handler.share(data);
            callback.t();
        } else {
            callback.e(w_2.f);
        }
    }

    /**
     * strategy is compared exactly with TextUtils.equals, so a value such as CacheFirst matches no
     * constant and falls back to cacheOnly.
     */
    public static class RequestLocationParams implements Serializable {
        static final String CACHE_ONLY = "cacheOnly";
        static final String CACHE_FIRST = "cacheFirst";
        static final String LOCATION_ONLY = "locationOnly";
        static final String LOCATION_FIRST = "locationFirst";
        public String strategy;

        public RequestLocationParams() {
        }
    }

    /**
     * tel can be null; callPhone treats null and empty numbers the same way.
     */
    public static class CallPhoneModel implements Serializable {
        private static transient ISurgeon $surgeonFlag;
        private String tel;

        CallPhoneModel() {
        }

        public String getTel() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return this.tel;
        }
    }
}
