/*
 * Adds account tokens to the default request headers: it starts from the base provider's map,
 * drops the city id entry, puts the merchant access and refresh tokens, and adds one more entry
 * holding a device token.
 */
package app.network2;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Map;

import me.ele.android.network.entity.Request;
import me.ele.foundation.Application;
import me.ele.paganini.Paganini;
import monitor.MonitorConfig;
import network.header.DefaultRequestHeaderProvider;

public class TokenHeaderProvider extends DefaultRequestHeaderProvider {
    private static String fetchUmidToken() {
        String token = Paganini.getInstance(Application.getApplicationContext()).getUmidToken();
        // TextUtils.isEmpty also covers null, so a missing token becomes an empty string rather
        // than a null header value.
        if (TextUtils.isEmpty(token)) {
            token = "";
        }
        return token;
    }

    @Override
    public Map<String, String> buildHeaders(@NonNull Request request) {
        Map<String, String> headers = super.buildHeaders(request);
        headers.remove("knight_city_id");
        headers.put("merchant_token", MonitorConfig.getMerchantToken());
        headers.put("merchant_refresh_token",  MonitorConfig.getMerchantRefreshToken());
        headers.put("", fetchUmidToken());
        return headers;
    }
}
