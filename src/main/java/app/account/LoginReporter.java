/*
 * Supplies login-related values for reporting: an encrypted location parameter, and a login event
 * sent through PaganiniHelper. Both read the shared AccountCache singleton, so they reflect
 * whatever account data is cached at the moment of the call.
 */
package app.account;

import android.text.TextUtils;

import java.util.LinkedHashMap;

import app.lifecycle2.LoginConfig;

import me.ele.shopcenter.base.utils.NumberCheckUtil;
import me.ele.shopcenter.base.utils.ShardEncryptUtil;

import merchant.account.AccountCache;

import tracking.PaganiniHelper;

import session.UserSession;

public class LoginReporter {

    /**
     * Uses the cached coordinates when NumberCheckUtil.areBothPositive accepts them and the
     * LoginConfig defaults otherwise. The plain text is loc=longitude,latitude, with longitude
     * first, and it is passed through ShardEncryptUtil.encrypt.
     */
    public static String getLocationParam() {
        if (NumberCheckUtil.areBothPositive(
                AccountCache.getInstance().getLatitude(),
                AccountCache.getInstance().getLongitude())) {
            return ShardEncryptUtil.encrypt("loc=" + AccountCache.getInstance().getLongitude() + "," + AccountCache.getInstance().getLatitude());
        } else {
            if (!TextUtils.isEmpty(LoginConfig.defaultLongitude + "") && !TextUtils.isEmpty(LoginConfig.defaultLatitude + "")) {
                return ShardEncryptUtil.encrypt("loc=" + LoginConfig.defaultLongitude + "," + LoginConfig.defaultLatitude);
            } else {
                return "";
            }
        }
    }

    public static void reportLogin() {
        // The user id is set on PaganiniHelper before start is called with the event.
        PaganiniHelper.setUserId(UserSession.account().getUserId());
        // LinkedHashMap keeps insertion order, so the fields reach start in the order they are put
        // here. The ip entry is present only when isIpReportEnabled is true.
        LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("account_id", UserSession.account().getUserId());
        params.put("ship_address", AccountCache.getInstance().getAddress());
        params.put("merchant_name", AccountCache.getInstance().getName());
        params.put("phone", AccountCache.getInstance().getPhone());
        params.put("created_at", PaganiniHelper.getTimestamp());
        params.put("account", AccountCache.getInstance().getAccountId());
        params.put("location", PaganiniHelper.getLocationString());
        if (PaganiniHelper.isIpReportEnabled()) {
            params.put("ip", PaganiniHelper.getLocalIpAddress());
        }
        params.put("phase", "FNPT_LOGIN_ANDROID");
        PaganiniHelper.start(params);
    }

}
