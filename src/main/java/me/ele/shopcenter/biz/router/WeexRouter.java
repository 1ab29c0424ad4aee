package me.ele.shopcenter.biz.router;

import android.content.Context;
import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.socks.library.KLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import me.ele.lpdfoundation.network.NetworkManager;
import me.ele.lpdfoundation.network.TalarisEnv;
import me.ele.router.RouteRequest;

public class WeexRouter {
    /**
     * Shared by every static method here; each checks its own key with InstrumentAPI and, when
     * supported, lets the dispatcher run instead of its body.
     */
    private static transient ISurgeon $surgeonFlag;

    public static void openUserCenter(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{context});
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // Stored as an Integer; buildWeexUrl only calls toString, so it appears as viewmode=3, the
        // same as the string "3" in openRegisterAgent.
        params.put("viewmode", 3);
        openWeexUrl(context, buildWeexUrl("user-center/index", params));
    }

    public static void openConfirmOrder(Context context, Map<String, Object> map) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{context, map});
            return;
        }
        // Every value in map must be non-null because buildWeexUrl calls toString on each; a null
        // or empty map adds nothing.
        openWeexUrl(context, buildWeexUrl("confirm-order/index", map));
    }

    public static void openWithdraw(Context context, Map<String, Object> map) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{context, map});
            return;
        }
        openWeexUrl(context, buildWeexUrl("my-account/withdraw/private", map));
    }

    public static void openRegisterAgent(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{context});
            return;
        }
        openWeexUrl(context, buildWeexUrl("register-agent/index", new HashMap<String, Object>(){{
            put("viewmode", "3");
        }}));
    }

    public static void openRecharge(Context context, Map<String, Object> map) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{context, map});
            return;
        }
        openWeexUrl(context, buildWeexUrl("my-account/recharge", map));
    }

    public static void openOrderDetail(Context context, Map<String, Object> map) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{context, map});
            return;
        }
        openWeexUrl(context, buildWeexUrl("order-detail/index", map));
    }

    public static void openChainStoreList(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{context});
            return;
        }
        openWeexUrl(context, buildPageUrl("store-manage/chainstore-list"));
    }

    public static String buildWeexUrl(String page, Map<String, Object> params) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{page, params});
        }
        String weexUrl;
        String env = NetworkManager.getInstance().getCurrentEnvName();
        // Compares the environment name with each enum's toString; PPE and DAILY get their own
        // base, and any other name, null included, falls to the last one.
        if (TalarisEnv.PPE.toString().equals(env)) {
            weexUrl = "https://pre-er.fengniaojipei.net/w/1/";
        } else if (TalarisEnv.DAILY.toString().equals(env)) {
            weexUrl = "https://er.daily.elenet.me/w/1/";
        } else {
            weexUrl = "https://er.fengniaojipei.net/w/1/";
        }

        // The base ends with a slash, so page is given without a leading one, for example
        // user-center/index.
        weexUrl = weexUrl.concat(page);
        // These flags are always present, which is why each parameter below is joined with & and
        // never with ?.
        weexUrl = weexUrl.concat("?wh_weex=true&weex_mode=dom");

        // params
        if (params != null && !params.isEmpty()) {
            StringBuilder builder = new StringBuilder(weexUrl);
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                builder.append("&");
                builder.append(entry.getKey());
                builder.append("=");
                builder.append(entry.getValue().toString());
            }
            weexUrl = builder.toString();
        }
        // Example: the tail user-center/index?wh_weex=true&weex_mode=dom&viewmode=3 becomes
        // user-center%2Findex%3Fwh_weex%3Dtrue%26weex_mode%3Ddom%26viewmode%3D3, so the router
        // sees one url value; if encoding fails the value is empty.
        return "lpd://weex?url=" + WeexRouter.encodeUrl(weexUrl);
    }

    public static String buildPageUrl(String page) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{page});
        }
        // Same as buildWeexUrl with no parameters, so only the fixed Weex flags follow the page
        // path.
        return buildWeexUrl(page, null);
    }

    public static void openWeexUrl(Context context, String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{context, url});
            return;
        }
        KLog.i("WeexRouter", "dispatchWeexUrl url: " + url);
        RouteRequest.newBuilder(context, url).open();
    }

    public static String encodeUrl(String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (String) surgeon.surgeon$dispatch("11", new Object[]{url});
        }
        // Starts empty so that any failure below, an Error included, yields an empty string
        // instead of propagating.
        String encodeUrl = "";
        try {
            encodeUrl = encodeUtf8(url);
        } catch (Throwable throwable) {
            Log.e("WeexRouter", "encodeUrl", throwable);
        }
        return encodeUrl;
    }

    public static String encodeUtf8(String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            return (String) surgeon.surgeon$dispatch("12", new Object[]{url});
        }
        return urlEncode(url, "UTF-8");
    }

    public static String urlEncode(String s, String charset) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (String) surgeon.surgeon$dispatch("13", new Object[]{s, charset});
        }
        // Null and empty input return an empty string without calling the encoder.
        if (s == null || s.length() == 0) {
            return "";
        }
        try {
            // URLEncoder uses form encoding, so a space becomes + while letters, digits and . - *
            // _ stay as they are.
            return URLEncoder.encode(s, charset);
        } catch (UnsupportedEncodingException e) {
            // Only an unknown charset name reaches here; it becomes an AssertionError, which
            // encodeUrl still catches as a Throwable.
            throw new AssertionError(e);
        }
    }

}
