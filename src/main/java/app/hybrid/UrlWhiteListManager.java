/*
 * Decides which URLs the hybrid web layer may load. A URL passes if HybridUrlUtils treats it as
 * internal or trusted, or if it starts with one of a set of allowed prefixes and that match ends
 * at a host boundary. The prefix set is kept in an MMKV store and loaded from it at construction.
 * It is replaced by a fresh server list, fetched through UrlWhiteListRepository on a background
 * thread, at construction and each time HomeActivity resumes. The remaining config methods return
 * fixed values, two of them regular expressions over lists of domains.
 */
package app.hybrid;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.mmkv.MMKV;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import hybrid.HybridConfig;
import hybrid.util.HybridUrlUtils;

import app.config4.AppContext2;
import app.config4.TaskExecutor;

import me.ele.shopcenter.biz.HomeActivity;

public class UrlWhiteListManager implements HybridConfig {
    /**
     * This field must come before whiteHosts, because field initializers run in order and
     * whiteHosts reads from this store; with the order swapped the store would still be null.
     */
    private final MMKV cache = MMKV.mmkvWithID("hybrid_adapter");

    /**
     * Starts with the set saved by the last successful refresh, or an empty set on first run, so
     * checks work before any network result arrives. It is volatile because the refresh thread
     * replaces it while other threads read it, and since the set is swapped whole rather than
     * edited, a reader still iterating the old set is unaffected.
     */
    private volatile Set<String> whiteHosts = cache.decodeStringSet("urlWhiteHost", Collections.emptySet());

    /**
     * Refreshes on construction and again every time HomeActivity resumes; each refresh makes a
     * blocking network call on a background thread.
     */
    public UrlWhiteListManager() {
        // The listener is registered on the application and nothing here unregisters it, so each
        // manager instance keeps refreshing for the life of the process.
        AppContext2.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                if (activity instanceof HomeActivity) {
                    // Resumes of other activities are ignored, while each HomeActivity resume
                    // queues another fetch.
                    TaskExecutor.execute(UrlWhiteListManager.this::refreshWhiteHosts);
                }
            }

            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }
        });

        // Runs one refresh straight away, so a new list is fetched even before HomeActivity is
        // shown.
        TaskExecutor.execute(this::refreshWhiteHosts);
    }

    private boolean matchesWhiteHost(String url) {
        for (String host : whiteHosts) {
            if (url.startsWith(host) && endsAtHostBoundary(host, url)) {
                return true;
            }
        }
        return false;
    }

    private static boolean endsAtHostBoundary(String prefix, String url) {
        int end = prefix.length();
        if (url.length() == end) {
            return true;
        }
        // Looks for '/', '?' or '#' only after "://", or from the start when there is no scheme,
        // so the slashes of the scheme itself are not counted.
        int schemeEnd = prefix.indexOf("://");
        int authorityStart = schemeEnd >= 0 ? schemeEnd + 3 : 0;
        if (prefix.indexOf('/', authorityStart) >= 0 || prefix.indexOf('?', authorityStart) >= 0
                || prefix.indexOf('#', authorityStart) >= 0) {
            return true;
        }
        char next = url.charAt(end);
        if (next == '/' || next == '?' || next == '#') {
            return true;
        }
        if (next == ':') {
            int i = end + 1;
            while (i < url.length() && Character.isDigit(url.charAt(i))) {
                i++;
            }
            if (i == end + 1) {
                return false;
            }
            if (i == url.length()) {
                return true;
            }
            char after = url.charAt(i);
            return after == '/' || after == '?' || after == '#';
        }
        return false;
    }

    /**
     * Runs on a background thread and blocks on the network call. An empty or missing result keeps
     * both the current set and its stored copy, so a failed fetch never wipes the list; duplicates
     * in the fetched list collapse into one set entry.
     */
    private void refreshWhiteHosts() {
        List<String> hosts = UrlWhiteListRepository.getInstance().fetchWhiteList();
        if (hosts != null && !hosts.isEmpty()) {
            Set<String> newWhiteHost = new HashSet<>(hosts);
            // 刷新白名单
            cache.encode("urlWhiteHost", newWhiteHost);
            // 覆盖缓存内容
            this.whiteHosts = newWhiteHost;
        }
    }

    @Override
    public boolean isEnabled() {
        // Always reports enabled.
        return true;
    }

    @Nullable
    @Override
    public String getUserAgent() {
        // No user agent is supplied.
        return null;
    }

    @Nullable
    @Override
    public String getTitle() {
        // Returns a fixed regular expression for http, https or scheme-relative URLs whose host is
        // one of a fixed list of domains or any subdomain of them. The host may be followed by a
        // path, query or fragment, and the pattern must match the whole string.
        return "^((https?:)?\\/\\/([^/\\\\\\?#]+\\.)*((beian\\.miit\\.gov\\.cn)|(open-erp\\.meituan\\.com)|(newopen\\.imdada\\.cn)|(openic\\.sf-express\\.com)|(open\\.test\\.uupt\\.com)|(open\\.s\\.bingex\\.com)|(auth\\.dylk\\.com)|(open\\.ishansong\\.com)|(open\\.uupt\\.com)|(openic\\.sf-express\\.com)|(newopen\\.imdada\\.cn))([?#/\\\\].*)?)$";
    }

    @Nullable
    @Override
    public String getSubtitle() {
        // Follows the same shape as the pattern above over a much longer list, where some entries
        // allow any subdomain through [^/\\?#]* and a few also fix a path.
        return "^((https?:)?\\/\\/([^/\\\\\\?#]+\\.)*((taobao|tmall|juhuasuan|xiami|amap|hitao|taobaocdn|alipay|etao|alibaba|aliyun|alimama|weibo|tanx|laiwang|alicdn|mmstat|t-jh|yunos|alibaba-inc|alitrip|aliloan|kanbox|wirlesshare|dingtalk|alimei|cnzz|kuaidadi|autonavi|m\\.yintai|polyinno|spdyidea|h5util|h5tool|5945i|miaostreet|1688|cainiao-inc|cainiao|taohua|m\\.jiaoyimao|m\\.dfkhgj|m\\.edcdfg|liangxinyao|taopiaopiao|fliggy|feizhu|mashangfangxin|youku|im\\.alisoft|100x100w|koubei|alibabausercontent|hemaos|alihive|(jishi|cdn)\\.rantu|ishuqi|jishi\\.aligames|aligames|h5\\.shyhhema|mp\\.dfkhgj|mp\\.iuynfg|mp\\.edcdfg|mp\\.asczwa|duanqu|y\\.xevddy|l\\.xevddy|portalpro\\.hemaos|h5\\.shyhhema|shejijia|preview-lyj\\.aliyuncs|kaola|alimebot|freshhema|h5\\.tangping|xunxi)\\.com|(tb|tbcdn|weibo|mashort|mybank|uc|feizhu|alihealth|alios|xixi\\.fullspeed|image\\.9game|pass\\.alios|m\\.damai|p\\.damai|damai|taopiaopiao|m\\.piao|s\\.piao|market\\.wapa\\.piao|hemashare)\\.cn|(fastidea|juzone)\\.(me|cc)|lwurl\\.to|(taobao|alipay|cnzz|fliggy|feizhu|tmall)\\.net|tdd\\.la|yao\\.95095\\.com|(tmall|alipay|fliggy)\\.hk|ahd\\.so|atb\\.so|mshare\\.cc|juhs\\.me|xianyu\\.mobi|ynuf\\.aliapp\\.org|doctoryou\\.ai|(h5|ppt-tb|pre-tb)\\.ele\\.me|m\\.10010\\.com\\/queen\\/alitrip\\/alipay\\.html|tb\\.ele\\.me|lemon\\.ele\\.me|lemon\\.faas\\.ele\\.me|marketing-feast\\.faas\\.ele\\.me|gw\\.alipayobjects\\.com\\/as\\/g\\/memberAsset\\/zfb-tbcard|t-series-act\\.faas\\.ele\\.me|2018-bill\\.faas\\.ele\\.me|wegame-web-daily\\.uc\\.test|tb\\.pub|jsplayground\\.taobao\\.org|www\\.yuque\\.com\\/tbzb\\/help|zmcreditprod\\.zmxy\\.com\\.cn\\/contractb2c\\/index\\.htm|ppe-h5\\.ele\\.me|survey\\.taobao\\.tw|fc\\.ele\\.me|lazada\\.com\\.my|[^/\\\\\\?#]*\\.ele\\.me|[^/\\\\\\?#]*\\.elenet\\.me|eleme\\.shakeit\\.com|mcs\\.aliyuncs\\.com|ppe-entu\\.rajax-inc\\.com|entu\\.rajax-inc\\.com|pay-ent\\.rajax-inc\\.com|ppe-pay-ent\\.rajax-inc\\.com|[^/\\\\\\?#]*\\.rajax-inc\\.com|[^/\\\\\\?#]*\\.aliyuncs\\.com|eleme\\.h5bt\\.com|[^/\\\\\\?#]*\\.elemecdn\\.com|[^/\\\\\\?#]*\\.aliwork\\.com|[^/\\\\\\?#]*\\.yuque\\.com|szhanben\\.com|[^/\\\\\\?#]*\\.fengniaojipei\\.net|(pha_pageheader_)[0-9]|([0-9]+\\.hybrid\\.alipay-eco\\.com))([?#/\\\\].*)?)$";
    }

    /** The allow list has no debug mode and no service rules of its own. */
    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public boolean matchesRule(String service, String httpMethod, String serviceMethod, String params) {
        return false;
    }

    @Override
    public boolean isAllowedUrl(String url) {
        // The checks run in this order and stop at the first hit, so the stored prefixes are
        // consulted only for URLs that both HybridUrlUtils checks reject.
        return HybridUrlUtils.isInternalUrl(url) || HybridUrlUtils.isTrustedUrl(url) || matchesWhiteHost(url);
    }
}
