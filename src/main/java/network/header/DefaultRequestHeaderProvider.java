/*
 * Builds the default extra headers for each outgoing request: request and app type, device id, app
 * version, a fixed device type, optional location, the utdid, OS name and SDK level, a fresh
 * request id and an optional session value. HeaderInterceptor calls buildHeaders for each
 * intercepted request and merges the returned map into the request's headers.
 */
package network.header;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ut.device.UTDevice;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import app.config4.AppContext2;
import app.config4.AppInfo2;
import app.keyvalue.KeyValuePair;
import app.network.LocHeaderFilter;
import app.network.NetworkInfoUtils;
import me.ele.android.network.entity.Request;
import me.ele.foundation.Device;

public class DefaultRequestHeaderProvider implements RequestHeaderProvider {

    @Override
    public Map<String, String> buildHeaders(@NonNull Request request) {
        Map<String, String> headers = new HashMap<>();
        String requestType = NetworkInfoUtils.getProviderSecret();
        // The request and app type headers are added only when NetworkInfoUtils returns non-null,
        // so an empty string is still sent.
        if (null != requestType) {
            headers.put("HTTP-REQUEST-TYPE", requestType);
        }
        String appType = NetworkInfoUtils.getProviderToken();
        if (null != appType) {
            headers.put("HTTP-APP-TYPE", appType);
        }
        String appUUID = Device.getAppUUID();
        headers.put("HTTP-DEVICE-ID", appUUID);
        String versionName = AppInfo2.getVersionName();
        headers.put("HTTP-APP-VERSION", versionName);
        headers.put("HTTP-DEVICE-TYPE", "2");
        if (LocHeaderFilter.shouldSkipLocHeader(request)) {
            KeyValuePair loc = NetworkInfoUtils.getLocation();
            // When the location check holds but no location is known, both coordinate headers are
            // still sent with empty values.
            headers.put("HTTP-DEVICE-LATITUDE", (loc != null) ? loc.getKey() : "");
            headers.put("HTTP-DEVICE-LONGITUDE", (loc != null) ? loc.getValue() : "");
        }
        headers.put("x-utdid", UTDevice.getUtdid(AppContext2.getApplication()));
        // Each call makes a new id: a random UUID with the dashes removed and upper-cased to 32
        // characters, then '|' and the current time in epoch milliseconds.
        String requestId = UUID.randomUUID().toString().replace("-", "").toUpperCase() + "|" + System.currentTimeMillis();
        headers.put("X-Eleme-RequestID", requestId);
        headers.put("x-os", "android");
        headers.put("x-os-version", String.valueOf(Build.VERSION.SDK_INT));
        String sessionTimeString = NetworkInfoUtils.getSessionTimeString();
        // Skipped when the session string is null or empty, so the key is left out instead of
        // being sent blank.
        if (!TextUtils.isEmpty(sessionTimeString)) {
            headers.put("knight_city_id", sessionTimeString);
        }
        return headers;
    }
}
