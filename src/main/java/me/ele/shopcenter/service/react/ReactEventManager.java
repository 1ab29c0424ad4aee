/*
 * Bridges native code to the React Native JavaScript side. Each static method packs request fields
 * into a WritableMap and hands it to sendEvent, which emits the map as a device event under a
 * fixed name for JavaScript listeners. The React context is kept in a static field that is set
 * when the module is constructed. Every static call therefore depends on an instance having been
 * created and on that context still having an active Catalyst instance; otherwise the event is
 * dropped and only logged. Some methods build their map by hand, while the rest start from
 * getBaseWritableMap, which adds timestamp, nonce, device and user-agent fields.
 */
package me.ele.shopcenter.service.react;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.socks.library.KLog;

import java.util.UUID;

import javax.annotation.Nullable;

import me.ele.shopcenter.context.AppSession;
import me.ele.shopcenter.ui.oneclick.OneClickUtil;
import me.ele.shopcenter.util.GpsUtil;
import me.ele.shopcenter.util.ScreenUtil;

public class ReactEventManager extends ReactContextBaseJavaModule {

    private static final String NATIVE_MANAGER = "ReactEventManager";
    /**
     * Static so the static senders can reach it; each new module instance overwrites it, so events
     * go to the most recently created React context.
     */
    private static ReactContext reactContext;

    public ReactEventManager(ReactApplicationContext reactContext) {
        super(reactContext);
        ReactEventManager.reactContext = reactContext;

    }

    @Override
    public String getName() {
        // JavaScript looks this module up under this name.
        return NATIVE_MANAGER;
    }

    public static void sendEvent(String eventName, @Nullable WritableMap params) {
        // With no active Catalyst instance there is no JS runtime to deliver to, so the event is
        // logged and discarded rather than queued, and the caller gets no failure signal.
        if (reactContext != null && reactContext.hasActiveCatalystInstance()) {
            reactContext
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(eventName, params);
        } else {
            KLog.e("sendEvent fail");
        }
    }

    public static void loginBaidu(Context context, String username, String password, String captcha) {
        WritableMap params = Arguments.createMap();
        params.putString("account", username);
        params.putString("password", password);
        params.putString("channel", "android");
        // API level and release joined by a comma, for example 28,9.
        final String os = android.os.Build.VERSION.SDK_INT + "," + android.os.Build.VERSION.RELEASE;
        params.putString("os", os);
        final String model = android.os.Build.MODEL;
        // Spaces become underscores, so a model named "X 10" is sent as "X_10".
        params.putString("model", model.replace(" ", "_"));
        final String screen = ScreenUtil.getScreenWidth(context) + "*" + ScreenUtil.getScreenHeight(context);
        params.putString("screen", screen);
        // Two random UUIDs with dashes removed are concatenated, giving a fresh 64-character hex
        // string on every call.
        String uuid = UUID.randomUUID().toString().replace("-", "");
        uuid += UUID.randomUUID().toString().replace("-", "");
        params.putString("uuid", uuid);
        params.putString("captcha", captcha);
        // The session token is sent only when a captcha was entered; for a null or empty captcha
        // the token field is an empty string.
        final String token = TextUtils.isEmpty(captcha) ? "" : AppSession.getToken();
        params.putString("token", token);
        sendEvent("loginBaidu", params);
    }

    /**
     * page and pageSize pass through unchanged as strings, and keyword is always empty here,
     * unlike the keyword search method further down.
     */
    public static void getBaiduOrderList(Context context, String pageSize, String page) {
        WritableMap params = Arguments.createMap();
        params.putString("pageSize", pageSize);
        params.putString("page", page);
        params.putString("cookie", AppSession.getBaiduCookie());
        params.putString("os_ver", android.os.Build.VERSION.RELEASE);
        params.putString("device_id", GpsUtil.getDeviceId(context));
        params.putString("from", "android");
        String brand = android.os.Build.DEVICE;
        // platform carries Build.DEVICE rather than the model, with spaces replaced by
        // underscores.
        params.putString("platform", brand.replace(" ", "_"));
        params.putString("keyword", "");
        sendEvent("getBaiduOrderList", params);
    }

    public static void loginMeituan(Context context, String username, String password, String captcha) {
        // Starting from the shared base map gives each call its own timestamp and nonce.
        WritableMap params = getBaseWritableMap(context);
        params.putString("account", username);
        params.putString("password", password);
        params.putString("picVerifyCode", captcha);
        sendEvent("loginMeituan", params);
    }

    public static void getMeituanOrderList(Context context, String startDate, String endDate) {
        WritableMap params = getBaseWritableMap(context);
        params.putString("cookie", AppSession.getMeituanCookie());
        params.putString("wmPoiId", AppSession.getMeituanShopId());
        // Null dates become empty strings, so both keys are always present in the map.
        params.putString("synCtime", startDate == null ? "" : startDate);
        params.putString("synUtime", endDate == null ? "" : endDate);
        sendEvent("getMeituanOrderList", params);
    }

    public static void verifyMeituanCaptcha(Context context, String capthca) {
        WritableMap params = getBaseWritableMap(context);
        params.putString("cookie", AppSession.getMeituanCookie());
        params.putString("wmPoiId", AppSession.getMeituanShopId());
        params.putString("captcha", capthca);
        sendEvent("verifyMeituanCaptcha", params);
    }

    public static void searchBaiduOrderList(Context context, String keyword) {
        WritableMap params = Arguments.createMap();
        // Reuses the order-list fields but fixes the request to page 1 with page size 1, turns a
        // null keyword into an empty string, and uses a different event name.
        params.putString("pageSize", "1");
        params.putString("page", "1");
        params.putString("cookie", AppSession.getBaiduCookie());
        params.putString("os_ver", android.os.Build.VERSION.RELEASE);
        params.putString("device_id", GpsUtil.getDeviceId(context));
        params.putString("from", "android");
        String brand = android.os.Build.DEVICE;
        params.putString("platform", brand.replace(" ", "_"));
        params.putString("keyword", keyword == null ? "" : keyword);
        sendEvent("searchBaiduOrder", params);
    }

    public static void searchMeituanOrderList(Context context, String keyword) {
        WritableMap params = getBaseWritableMap(context);
        params.putString("cookie", AppSession.getMeituanCookie());
        params.putString("wmPoiId", AppSession.getMeituanShopId());
        // Unlike the other search method, a null keyword is put into the map as-is.
        params.putString("searchItem", keyword);
        sendEvent("searchMeituanOrder", params);
    }

    /**
     * Builds the fields shared by its callers: skts is the current epoch milliseconds, skno is a
     * fresh dashed UUID, and dVersion is API level and release joined by an underscore (for
     * example 28_9). utm_content is the device id and uuid the stored session device uuid. A new
     * map is built per call, so timestamp and nonce are not reused between events.
     */
    private static WritableMap getBaseWritableMap(Context context) {
        final String skck = "YOUR_CLIENT_KEY";
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String skua = OneClickUtil.getSkua("");
        String skno = UUID.randomUUID().toString();
        String dVersion = android.os.Build.VERSION.SDK_INT + "_" + android.os.Build.VERSION.RELEASE;
        String id = GpsUtil.getDeviceId(context);
        String uuid = AppSession.getDeviceUuid();
        String dType = android.os.Build.MODEL;
        // Follows the Dalvik HTTP user-agent pattern, filled with release, model and build id.
        String userAgent = String.format("Dalvik/2.1.0 (Linux; U; Android %s; %s Build/%s)", android.os.Build.VERSION.RELEASE, android.os.Build.MODEL, android.os.Build.ID);
        WritableMap params = Arguments.createMap();
        params.putString("skck", skck);
        params.putString("skts", timeStamp);
        params.putString("skua", skua);
        params.putString("skno", skno);
        params.putString("dVersion", dVersion);
        params.putString("utm_content", id);
        params.putString("uuid", uuid);
        params.putString("dType", dType);
        params.putString("userAgent", userAgent);
        return params;
    }
}
