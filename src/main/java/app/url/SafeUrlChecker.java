/*
 * Decides whether a URL's host is accepted, using regex host patterns. isSafeUrl returns true at
 * once when a remote switch or a local preference flag is on. Otherwise it merges configured
 * patterns into the singleton's list and accepts the URL if the host equals the server property's
 * host, matches a pattern, or passes UrlInterceptHelper. A rejection logs an event and shows a
 * short toast, and any exception yields false.
 */
package app.url;

import app.env.AppConfig;
import app.toast.ToastHelper;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import me.ele.hb.hybird.helper.UrlInterceptHelper;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.ele.shopcenter.base.utils.PreferenceUtils;

import tracking.AnswersLogger;

import session.UserSession;

import config.ConfigCenter2;

import com.google.gson.reflect.TypeToken;
import app.util10.JsonUtils2;

public class SafeUrlChecker {

    private static transient ISurgeon $surgeonFlag;

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile SafeUrlChecker sInstance;

    /**
     * Each entry is a regex that must match the whole host through String.matches. The list only
     * grows: isSafeUrl adds configured entries and never removes any.
     */
    private final List<String> safeHostPatterns;

    /**
     * Gson target for JSON shaped like {"trustUrlList":[{"url":"..."}]}.
     */
    public static class TrustUrlConfig {

        private static transient ISurgeon $surgeonFlag;

        @SerializedName("trustUrlList")
        private List<TrustUrl> trustUrlList;

        private TrustUrlConfig() {
        }

        public List<TrustUrl> getTrustUrlList() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "1")) {
                return (List) iSurgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return this.trustUrlList;
        }
    }

    public static class TrustUrl {

        private static transient ISurgeon $surgeonFlag;

        @SerializedName("url")
        private String url;

        private TrustUrl() {
        }

        public String getUrl() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "1")) {
                return (String) iSurgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return this.url;
        }
    }

    private SafeUrlChecker() {
        ArrayList arrayList = new ArrayList();
        this.safeHostPatterns = arrayList;
        // Each pattern needs a dot before the domain, so (.*)\.delivery\.example matches
        // h5.delivery.example but not delivery.example itself.
        arrayList.add("(.*)\\.delivery\\.example");
        arrayList.add("(.*)\\.delivery-net\\.example");
        arrayList.add("(.*)\\.taobao\\.com");
        arrayList.add("(.*)\\.cpic\\.com\\.cn");
        arrayList.add("(.*)\\.courier\\.example");
        arrayList.add("(.*)\\.shop\\.example");
    }

    public static SafeUrlChecker getInstance() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return (SafeUrlChecker) iSurgeon.surgeon$dispatch("1", new Object[0]);
        }
        if (sInstance == null) {
            synchronized (SafeUrlChecker.class) {
                if (sInstance == null) {
                    sInstance = new SafeUrlChecker();
                }
            }
        }
        return sInstance;
    }

    public boolean isSafeUrl(String url) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("2", new Object[]{this, url})).booleanValue();
        }
        try {
            // Either switch skips the host check entirely and returns true before the URL is even
            // parsed.
            if (Boolean.parseBoolean(ConfigCenter2.getInstance().getConfigValue("zenlarex_trust_url", "false"))) {
                return true;
            }
            if (PreferenceUtils.getBoolean("wv_t_url_d_v", false)) {
                return true;
            }
            // The white list is read and parsed on every call. If parsing fails, the failure is
            // logged and the patterns already in the list still apply.
            String whiteListJson = ConfigCenter2.getInstance().getConfigString("pt_new_router_h5_host_white_list", "");
            if (!TextUtils.isEmpty(whiteListJson)) {
                TrustUrlConfig trustUrlConfig = null;
                try {
                    trustUrlConfig = (TrustUrlConfig) JsonUtils2.fromJson(whiteListJson, new TypeToken<TrustUrlConfig>() {
                    }.getType());
                } catch (Throwable throwable) {
                    Log.e("SafeUrlUtil", "isSafeUrl", throwable);
                }
                // remotely configured host patterns are added to the built-in ones
                if (trustUrlConfig != null && trustUrlConfig.getTrustUrlList() != null) {
                    for (TrustUrl trustUrl : trustUrlConfig.getTrustUrlList()) {
                        // Entries are used as regexes, not literal hosts. Duplicates are skipped,
                        // so repeated calls do not grow the list. An invalid regex makes matches
                        // throw, which the outer catch turns into false.
                        if (!TextUtils.isEmpty(trustUrl.getUrl()) && !this.safeHostPatterns.contains(trustUrl.getUrl())) {
                            this.safeHostPatterns.add(trustUrl.getUrl());
                        }
                    }
                }
            }
            Uri uriParse = Uri.parse(url);
            if (uriParse == null) {
                return false;
            }
            // A page rehosted by the server setting (AppConfig.rehost) is trusted as the host it replaces.
            String server = System.getProperty(AppConfig.SERVER_URL_PROPERTY);
            // An exact host comparison. When the property is unset, this starts as false.
            boolean safe = server != null && TextUtils.equals(uriParse.getHost(), Uri.parse(server).getHost());
            for (String pattern : this.safeHostPatterns) {
                // A URL with no host, such as a relative path, cannot match any pattern and falls
                // through to UrlInterceptHelper.
                if (uriParse.getHost() != null && uriParse.getHost().matches(pattern)) {
                    safe = true;
                    break;
                }
            }
            if (!safe) {
                // The fallback receives the full URL, not only the host.
                safe = UrlInterceptHelper.isSafeUrl(url);
            }
            if (!safe) {
                // Runs on every rejection and records the user's mobile and the URL under
                // mt_pull_fail before the toast.
                HashMap map = new HashMap();
                map.put("mobile", UserSession.getInstance().getMobile());
                map.put("url", url);
                AnswersLogger.logEvent("mt_pull_fail", map, null);
                ToastHelper.showShort("url不在域名白名单内，不是安全的url！");
            }
            return safe;
        } catch (Throwable throwable) {
            Log.e("SafeUrlUtil", "isSafeUrl", throwable);
            return false;
        }
    }
}
