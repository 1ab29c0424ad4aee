/*
 * Answers a web page's request for user fields. The page sends a list of key names, and each key
 * is copied into one w_2 result. token and id come from SessionManager; every other name, known or
 * not, is read from the map supplied by the global UserInfoProvider. A null request or an empty
 * key list is refused through callback.f.
 */
package me.ele.hb.jsbridge.bridge;

import android.taobao.windvane.jsbridge.l_2;
import android.taobao.windvane.jsbridge.w_2;
import android.text.TextUtils;

import app.hybird.router.HyBirdGlobalConfig;

import app.session3.SessionManager;

import app.util.HybridLog;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Map;

import me.ele.hb.hybird.annotation.JsBridgeMethod;
import me.ele.hb.hybird.plugin.BaseJsBridge;
import me.ele.hb.jsbridge.model.WebUserInfoRequest;

public class LPDHybridUserBridge extends BaseJsBridge {
    private static transient ISurgeon $surgeonFlag;
    private static final String TAG = "LPDHybridUserBridge";

    @JsBridgeMethod
    public void getUserInfo(WebUserInfoRequest request, l_2 callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, request, callback});
            return;
        }

        if (request == null) {
            HybridLog.logDebug(TAG, "getUserInfo: js params is null");
            callback.f("js params is null");
            return;
        }
        // A null key array and a zero-length one both end here, so the loop below always has at
        // least one key.
        if (request.getKey() == null || request.getKey().length == 0) {
            HybridLog.logError(TAG, " params key is null or length is 0");
            callback.f(" params key is null or length is 0");
            return;
        }
        HybridLog.logDebug(TAG, "getUserInfo: "+request);

        // The map is fetched once per call and shared by every key in the request.
        Map<String, Object> properties = HyBirdGlobalConfig.getGlobalConfig().getUserInfoProvider().getUserInfoMap();
        w_2 result = new w_2();
        // Keys are handled in request order. A key sent twice is simply written twice under the
        // same name.
        for (String key : request.getKey()) {
            switch (key) {
                case "riderName":
                    result.a(key,properties.get(key));
                    break;
                case "knightId":
                    result.a(key,properties.get(key));
                    break;
                case "appType":
                    result.a(key,properties.get(key));
                    break;
                case "cityId":
                    result.a(key,properties.get(key));
                    break;
                // token and id never come from the properties map. Their session values go through
                // wrapString, so a missing token is sent as "" rather than null.
                case "token":
                    result.b(key, wrapString(SessionManager.getInstance().getAccessToken()));
                    break;
                case "id":
                    result.b(key, wrapString(SessionManager.getInstance().getUserId()));
                    break;
                case "cityName":
                    result.a(key,properties.get(key));
                    break;
                // Any other name is copied straight from the map. A key the map lacks is passed on
                // with a null value, not skipped.
                default:
                    result.a(key,properties.get(key));
                    break;
            }
        }
        callback.u(result);

    }


    /**
     * Maps null and "" to "" and returns any other string unchanged.
     */
    private String wrapString(String string) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{this, string});
        }
        return TextUtils.isEmpty(string) ? "" : string;
    }

}
