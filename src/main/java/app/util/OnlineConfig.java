/*
 * Reads the hybrid module's remote settings through ConfigReader, mostly from the "h5_config"
 * group and a few from "js_t2_config", with a hard-coded default for each key. Most getters read
 * ConfigReader on every call. The URL map, the image-download blacklist, the system-WebView URL
 * set and the network-report host set are instead parsed by refresh() into static fields, so
 * getUrlMappings, getImageResourceDownloadBlackList and getSystemWebViewUrls return what the last
 * refresh stored, or their empty initial values before it. Every method first offers its work to
 * the patch handler in $surgeonFlag under its own numeric key and returns the handler's result
 * when that key is supported. Parse failures are logged through HybridLog instead of thrown,
 * except in getUccAutoLoginUrls.
 */
package app.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import config.ConfigReader;
import device.evaluator.EvaluatorFacade;
import app.config4.AppInfo2;
import me.ele.hb.hybird.helper.UrlJumpHelper;
import me.ele.hb.hybird.helper.UrlWhitelistHandler;
import me.ele.hb.hybird.model.OpenSchemeRule;
import me.ele.hb.hybird.model.UrlMapping;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * @description 在线配置
 **/
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class OnlineConfig {
    // 热修复框架按名称注入的补丁入口
    private static transient ISurgeon $surgeonFlag;
    /**
     * Kept as one final list that loadUrlMap empties and refills in place; being copy-on-write, it
     * lets getUrlMappings copy it while a refresh is writing without a
     * ConcurrentModificationException.
     */
    private static final List<UrlMapping> urlMappings = new CopyOnWriteArrayList<>();
    /**
     * Replaced as a whole by loadPhenixBlackList; it starts empty, so the blacklist is empty until
     * refresh has run.
     */
    private static List<String> imageResourceBlackList = new ArrayList<>();
    /**
     * Both sets start as the immutable empty set and are swapped for a new HashSet by their
     * loaders.
     */
    private static Set<String> systemWebViewUrls = Collections.emptySet();
    private static Set<String> customNetworkReportWhiteList = Collections.emptySet();

    /**
     * 配置：H5预热
     */
    public static boolean isPreheatEnabled() {
        // The key here is distinct from every other key in this class, and the handler's result
        // replaces the normal return value, so it must have the matching boxed type or the cast
        // fails.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            return (Boolean) surgeon.surgeon$dispatch("16", new Object[0]);
        }
        /**
         * 按设备等级读取预热开关
         */
        int level = EvaluatorFacade.getLevel();
        // The value is a JSON object keyed by device level as text: with {"1":true,"2":false} and
        // level 2, getBooleanValue("2") gives false, and a level absent from the object also gives
        // false.
        String enablePreheatConfig = ConfigReader.getString("h5_config", "isPreheatEnabled", "");
        try {
            JSONObject enablePreheatJson = JSON.parseObject(enablePreheatConfig);
            // A null parse result yields false, and a parse exception is logged and also ends in
            // false.
            return enablePreheatJson == null ? false : enablePreheatJson.getBooleanValue(String.valueOf(level));
        } catch (Exception e) {
            HybridLog.logThrowable("OnlineConfig", e);
        }
        return false;
    }

    /**
     * 拉取配置
     */
    public static void refresh() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "49")) {
            surgeon.surgeon$dispatch("49", new Object[0]);
            return;
        }
        // Reloads the cached lists in sequence and also asks UrlJumpHelper and UrlWhitelistHandler
        // to reload theirs; parse errors in the local loaders are caught inside each loader, so
        // they do not stop the later steps.
        loadUrlMap();
        UrlJumpHelper.loadConfig();
        UrlWhitelistHandler.loadWhitelist();
        loadPhenixBlackList();
        loadCustomNetworkReportWhiteList();
        loadSystemWebViewUrls();
    }

    private static void loadCustomNetworkReportWhiteList() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "52")) {
            surgeon.surgeon$dispatch("52", new Object[0]);
            return;
        }
        /**
         * 自定义网络适配器上报请求的主机白名单
         */

        String loadCustomNetworkReportWhiteListConfig = ConfigReader.getString("h5_config", "customNetworkAdapterReportRequestHostWhiteList", "");
        // An empty or missing value leaves the previous set in place, as do a null parse result
        // and a parse error; only a successful parse replaces it.
        if (!TextUtils.isEmpty(loadCustomNetworkReportWhiteListConfig)) {
            try {
                JSONArray array = JSON.parseArray(loadCustomNetworkReportWhiteListConfig);
                if (array != null) {
                    Set<String> set = new HashSet<>();
                    // Duplicate hosts collapse, so ["a.example","a.example","b.example"] yields a
                    // set of two.
                    for (int i = 0; i < array.size(); i++) {
                        String host = array.getString(i);
                        set.add(host);
                    }
                    // The set is filled completely before the field is replaced.
                    customNetworkReportWhiteList = set;
                }
            } catch (Exception e) {
                HybridLog.logThrowable("OnlineConfig", e);
            }
        }
    }

    private static void loadPhenixBlackList() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "51")) {
            surgeon.surgeon$dispatch("51", new Object[0]);
            return;
        }
        /**
         * 通过phenix下载图片资源的URL黑名单
         */
        String phenixBlackListJsonString = ConfigReader.getString("h5_config", "imageResourceDownloadByPhenixBlackList", "[]");
        // The default "[]" parses to an empty array, giving an empty list.
        List<String> urlList = new ArrayList<>();
        try {
            JSONArray array = JSON.parseArray(phenixBlackListJsonString);
            if (array != null) {
                for (int i = 0; i < array.size(); i++) {
                    String url = array.getString(i);
                    urlList.add(url);
                }
            }
        } catch (Exception e) {
            HybridLog.logErrorWithCause("OnlineConfig", "parse phenix black list error", e);
        }
        // Runs even after a parse error, so a malformed value replaces the old list with whatever
        // entries were collected before the error, often none.
        imageResourceBlackList = urlList;
    }

    private static void loadSystemWebViewUrls() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "53")) {
            surgeon.surgeon$dispatch("53", new Object[0]);
            return;
        }
        /**
         * 使用系统webview的URL地址列表
         */

        String systemWebViewListJsonString = ConfigReader.getString("h5_config", "systemWebViewUrlList", "");
        // Unlike the network-report host set, an empty value here resets the set to empty instead
        // of keeping the old one.
        if (!TextUtils.isEmpty(systemWebViewListJsonString)) {
            try {
                JSONArray array = JSON.parseArray(systemWebViewListJsonString);
                Set<String> set = new HashSet<>();
                if (array != null) {
                    for (int i = 0; i < array.size(); i++) {
                        String url = array.getString(i);
                        set.add(url);
                    }
                }
                // A null parse result still stores the empty set built above; only a parse
                // exception skips this and keeps the previous set.
                systemWebViewUrls = set;
            } catch (Exception e) {
                HybridLog.logThrowable("OnlineConfig", e);
            }
        } else {
            systemWebViewUrls = Collections.emptySet();
        }
    }

    private static void loadUrlMap() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "50")) {
            surgeon.surgeon$dispatch("50", new Object[0]);
            return;
        }
        /**
         * URL映射的配置
         */
        String urlMapJsonString = ConfigReader.getString("h5_config", "urlMap", "[]");
        // Built aside and copied into urlMappings at the end, so the shared list only changes once
        // parsing is over.
        List<UrlMapping> list = new ArrayList<>();
        try {
            JSONArray array = JSON.parseArray(urlMapJsonString);
            // A null result from parseArray makes this loop throw NullPointerException, which is
            // caught below and leaves the list empty; entries that are not JSON objects are
            // skipped.
            for (Object item : array) {
                if (item instanceof JSONObject) {
                    // A missing key gives null for that field and the entry is still added; with
                    // [{"targetUrl":"a","replaceUrl":"b"},3] one mapping is built and the 3 is
                    // ignored.
                    String targetUrl = ((JSONObject) item).getString("targetUrl");
                    String replaceUrl = ((JSONObject) item).getString("replaceUrl");
                    list.add(new UrlMapping(targetUrl, replaceUrl));
                }
            }
        } catch (Exception e) {
            HybridLog.logErrorWithCause("OnlineConfig", "parse url map error", e);
        }
        // Runs after a parse error too, so a bad value replaces the mappings with those parsed
        // before the failure.
        urlMappings.clear();
        urlMappings.addAll(list);
    }

    public static String getHtmlRequestExtraHeadersWhiteList() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "40")) {
            return (String) surgeon.surgeon$dispatch("40", new Object[0]);
        }
        /**
         * HTML请求需要增加额外 Header 头的 domain 匹配规则，未配置时使用默认规则
         */
        String defaultConfig = "^((https?:)?//([^/\\\\?#]+\\.)*((gw|er|weex|er-test|pre-gw|pre-er|pre-weex|pre-er-test)\\.(delivery\\.example|shop\\.example|daily\\.shop-test\\.example))([?#/\\\\].*)?)$";
        String config = ConfigReader.getString("h5_config",
                "htmlRequestExtraHeadersWhiteList",
                null);
        // An empty string counts as unset, so both an absent key and "" give the default; any
        // other value is returned as is, without checking that it compiles.
        return TextUtils.isEmpty(config) ? defaultConfig : config;
    }

    public static List<String> getOpenSchemeNoDialogList() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (List) surgeon.surgeon$dispatch("8", new Object[0]);
        }
        /**
         * 唤端时不需要弹框进行确认的列表
         */
        String jsonString = ConfigReader.getString("h5_config", "openSchemeNoDialogList", "[]");
        // Starts as the immutable empty list, which is what a parse error returns; otherwise
        // whatever parseArray returns, null included, is passed on.
        List<String> list = Collections.emptyList();
        try {
            list = JSON.parseArray(jsonString, String.class);
        } catch (Exception e) {
            HybridLog.logThrowable("OnlineConfig", e);
        }
        return list;
    }

    public static List<OpenSchemeRule> getOpenSchemeWhiteList() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (List) surgeon.surgeon$dispatch("7", new Object[0]);
        }
        /**
         * 唤端白名单
         */
        String openSchemeWhiteJsonString = ConfigReader.getString("h5_config", "openSchemeWhiteList", "[]");
        List<OpenSchemeRule> rules = new ArrayList<>();
        try {
            JSONArray array = JSON.parseArray(openSchemeWhiteJsonString);
            // A null array throws here and is caught, returning the empty list; an exception on
            // any element ends the loop, but rules added before it are still returned.
            for (int i = 0; i < array.size(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                OpenSchemeRule rule = OpenSchemeRule.parse(jsonObject);
                // Entries that OpenSchemeRule.parse rejects with null are dropped.
                if (rule != null) {
                    rules.add(rule);
                }
            }
        } catch (Exception e) {
            HybridLog.logThrowable("OnlineConfig", e);
        }
        return rules;
    }

    @Nullable
    public static List<String> getUccAutoLoginUrls() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (List) surgeon.surgeon$dispatch("5", new Object[0]);
        }
        /**
         * UCC自动登录的URL列表
         */
        String urlListJsonString = ConfigReader.getString("h5_config", "uccAutoLoginUrls", "[]");
        // There is no exception handling here, unlike the other list getters, so a malformed value
        // throws to the caller; a null from parseArray is returned, matching the @Nullable mark.
        return JSON.parseArray(urlListJsonString, String.class);
    }

    public static boolean isOverrideUrlLoadingOpenSchemeConfirmDialogEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (Boolean) surgeon.surgeon$dispatch("10", new Object[0]);
        }
        /**
         * WebView 拦截 URL 唤端时是否弹确认框
         */
        return ConfigReader.getBoolean("h5_config", "isOverrideUrlLoadingOpenSchemeConfirmDialogEnabled", false);
    }

    /**
     * WebView 是否可以走唤端逻辑
     */
    public static boolean isOverrideUrlLoadingOpenSchemeEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            return (Boolean) surgeon.surgeon$dispatch("12", new Object[0]);
        }
        // Flags like this one are read through ConfigReader on each call and are not stored by
        // refresh, so they need no refresh to pick up what ConfigReader returns.
        return ConfigReader.getBoolean("h5_config", "isOverrideUrlLoadingOpenSchemeEnabled", true);
    }

    /**
     * WebView 唤起Scheme时是否进行白名单校验
     */
    public static boolean isOverrideUrlLoadingOpenSchemeWhiteListEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            return (Boolean) surgeon.surgeon$dispatch("15", new Object[0]);
        }
        return ConfigReader.getBoolean("h5_config", "isOverrideUrlLoadingOpenSchemeWhiteListEnabled", false);
    }

    /**
     * SendPizza 是否自动取消
     */
    public static boolean isSendPizzaAutoCancelEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "46")) {
            return (Boolean) surgeon.surgeon$dispatch("46", new Object[0]);
        }
        return ConfigReader.getBoolean("h5_config", "isSendPizzaAutoCancelEnabled", false);
    }

    public static boolean isSendPizzaCacheEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "29")) {
            return (Boolean) surgeon.surgeon$dispatch("29", new Object[0]);
        }
        /**
         * SendPizza 是否启用缓存
         */
        return ConfigReader.getBoolean("h5_config", "isSendPizzaCacheEnabled", true);
    }

    /**
     * 是否启用 SendPizza
     */
    public static boolean isSendPizzaEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        // The config key is sendPizzaEnabled, without the "is" prefix of the method name.
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Boolean) surgeon.surgeon$dispatch("3", new Object[0]);
        }
        return ConfigReader.getBoolean("h5_config", "sendPizzaEnabled", true);
    }

    /**
     * 打开 web 页面时是否设置 cookie
     */
    public static boolean isSetCookiesWhenOpenWeb() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "27")) {
            return (Boolean) surgeon.surgeon$dispatch("27", new Object[0]);
        }
        return ConfigReader.getBoolean("h5_config", "isSetCookiesWhenOpenWeb", true);
    }

    /**
     * app启动之后设置 cookie 的最短间隔（毫秒）
     */
    public static long getSetCookiesMinDurationSinceLaunch() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "28")) {
            // A patch handler for this key must return a Long, since an Integer or null fails at
            // the cast or unboxing; the int from getInt widens to long, and the default 120000 ms
            // is 2 minutes.
            return (Long) surgeon.surgeon$dispatch("28", new Object[0]);
        }
        return ConfigReader.getInt("h5_config", "setCookiesMinDurationSinceLaunch", 120000);
    }

    public static boolean isUccAutoLoginEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Boolean) surgeon.surgeon$dispatch("4", new Object[0]);
        }
        /**
         * 是否启动自动登陆逻辑
         */
        return ConfigReader.getBoolean("h5_config", "uccAutoLoginEnabled", false);
    }

    /**
     * 是否启动UCCore预启动逻辑
     */
    public static boolean isUCCorePreStartupEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "48")) {
            return (Boolean) surgeon.surgeon$dispatch("48", new Object[0]);
        }
        return ConfigReader.getBoolean("h5_config", "isUCCorePreStartupEnabled", false);
    }

    public static boolean isDomainInterceptEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            return (Boolean) surgeon.surgeon$dispatch("19", new Object[0]);
        }
        /**
         * 是否启用域名拦截
         */
        return ConfigReader.getBoolean("h5_config", "enableDomainIntercept", true);
    }

    public static boolean isUseSystemWebViewByContainerParamEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "41")) {
            return (Boolean) surgeon.surgeon$dispatch("41", new Object[0]);
        }
        /**
         * 是否支持容器参数使用系统webview加载
         */
        return ConfigReader.getBoolean("h5_config", "isUseSystemWebViewByContainerParamEnabled", true);
    }

    /**
     * 是否允许4G网络下下载 UC 播放器
     */
    public static boolean isOpen4GDownloadUCPlayerEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        return ConfigReader.getBoolean("h5_config", "open4GDownloadUCPlayer", true);
    }

    /**
     * 是否允许在5G网络条件下下载
     */
    public static boolean isOpen5GDownloadEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Boolean) surgeon.surgeon$dispatch("2", new Object[0]);
        }
        return ConfigReader.getBoolean("h5_config", "open5GDownload", true);
    }

    public static String getPageErrorText() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "32")) {
            return (String) surgeon.surgeon$dispatch("32", new Object[0]);
        }
        /**
         * H5 加载失败时的文字描述
         */
        return ConfigReader.getString("h5_config", "pageErrorText", "系统开小差了，请稍后再试");
    }

    public static long getPreheatAliveTime() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            return (Long) surgeon.surgeon$dispatch("17", new Object[0]);
        }
        // The default is TimeUnit.MINUTES.toMillis(3) = 180000, read with getLong instead of the
        // getInt used by the neighbouring long getters.
        return ConfigReader.getLong("h5_config", "preheatAliveTime", TimeUnit.MINUTES.toMillis(3));
    }

    public static long getSendPizzaUploadImageCompressThreshold() {
        // The default is 1 * 1024 * 1024 = 1048576, read as int and widened to the long return
        // type.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            return (Long) surgeon.surgeon$dispatch("21", new Object[0]);
        }
        /**
         * 上传图片自定义压缩的大小阈值，默认1M
         */
        return ConfigReader.getInt("h5_config", "sendPizzaUploadImageCompressThreshold", 1 * 1024 * 1024);
    }

    public static boolean isSendPizzaUploadImageCustomCompressEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            return (Boolean) surgeon.surgeon$dispatch("20", new Object[0]);
        }
        /**
         * 上传图片时是否使用自定义图片压缩
         */
        return ConfigReader.getBoolean("h5_config", "sendPizzaUploadImageCustomCompressEnabled", true);
    }

    public static boolean shouldBlockSchemeWhenNotInWhiteList() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (Boolean) surgeon.surgeon$dispatch("13", new Object[0]);
        }
        /**
         * 是否直接拦截白名单之外的 scheme
         */
        return ConfigReader.getBoolean("h5_config", "shouldBlockSchemeWhenNotInWhiteList", true);
    }

    public static boolean isShowErrorView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "31")) {
            return (Boolean) surgeon.surgeon$dispatch("31", new Object[0]);
        }
        /**
         * 是否展示错误页面
         */
        return ConfigReader.getBoolean("h5_config", "showErrorView", true);
    }

    public static boolean isUseAssetJsT2() {
        // Reads the js_t2_config group, as getJsT2InjectParamH5 and isJsT2InjectEnabledForH5 do,
        // not h5_config.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "56")) {
            return (Boolean) surgeon.surgeon$dispatch("56", new Object[0]);
        }
        /**
         * 是否使用asset下的 jsT2
         */
        return ConfigReader.getBoolean("js_t2_config", "useAssetJsT2", true);
    }

    public static boolean isUseSystemCookieManager() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "44")) {
            return (Boolean) surgeon.surgeon$dispatch("44", new Object[0]);
        }
        /**
         * 是否使用系统CookieManager
         */
        return ConfigReader.getBoolean("h5_config", "useSystemCookieManager", true);
    }

    /**
     * 通过phenix下载图片资源的URL黑名单
     */
    public static List<String> getImageResourceDownloadBlackList() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "26")) {
            return (List) surgeon.surgeon$dispatch("26", new Object[0]);
        }
        // Returns the stored ArrayList itself, not a copy, so a caller's change alters it until
        // the next refresh replaces it.
        return imageResourceBlackList;
    }

    public static String getJsT2InjectParamH5() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "55")) {
            return (String) surgeon.surgeon$dispatch("55", new Object[0]);
        }
        /**
         * jsT2 H5 注入时的参数，debug 取当前是否调试包
         */
        String jsT2InjectParamH5 = "{\"common\":{\"samplingBase\":1,\"enableBase\":1,\"debug\":" + AppInfo2.isDebug() + "}}";
        // The default is built on each call; if AppInfo2.isDebug() is true it reads
        // {"common":{"samplingBase":1,"enableBase":1,"debug":true}}, and a configured value, when
        // present, is used in its place.
        return ConfigReader.getString(
                "js_t2_config", "jsT2InjectParamH5",
                jsT2InjectParamH5
        );
    }

    public static long getSendPizzaDiskCacheSizeLimit() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "30")) {
            return (Long) surgeon.surgeon$dispatch("30", new Object[0]);
        }
        // The default is 10 * 1024 * 1024 = 10485760, read as int and widened to long.
        return ConfigReader.getInt("h5_config", "sendPizzaDiskCacheSizeLimit", 10 * 1024 * 1024);
    }

    public static long getSendPizzaUploadImageMinConnectTimeout() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "24")) {
            return (Long) surgeon.surgeon$dispatch("24", new Object[0]);
        }
        // The default is 0, read as int.
        return ConfigReader.getInt("h5_config", "sendPizzaUploadImageMinConnectTimeout", 0);
    }

    public static long getSendPizzaUploadImageMinReadTimeout() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            return (Long) surgeon.surgeon$dispatch("23", new Object[0]);
        }
        // The default is 30 * 1000 = 30000, read as int.
        return ConfigReader.getInt("h5_config", "sendPizzaUploadImageMinReadTimeout", 30 * 1000);
    }

    public static Set<String> getSystemWebViewUrls() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "45")) {
            return (Set) surgeon.surgeon$dispatch("45", new Object[0]);
        }
        // Returns the stored set itself, which is the immutable empty set until a load stores a
        // HashSet.
        return systemWebViewUrls;
    }

    @Nullable
    public static String getUccTrustLoginFailedToast() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "38")) {
            return (String) surgeon.surgeon$dispatch("38", new Object[0]);
        }
        /**
         * H5 trust 登录失败toast提示
         */
        return ConfigReader.getString("h5_config", "uccTrustLoginFailedToast", null);
    }

    @NonNull
    public static List<UrlMapping> getUrlMappings() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (List) surgeon.surgeon$dispatch("6", new Object[0]);
        }
        // Returns a new ArrayList on each call, so callers may add or remove entries without
        // touching the shared list; the UrlMapping objects themselves are shared.
        return new ArrayList<>(urlMappings);
    }

    /**
     * A patch handler for this key must return an Integer for the cast and unboxing to succeed;
     * the default is 10000.
     */
    public static int getWaitForHybridInitTimeout() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "34")) {
            return (Integer) surgeon.surgeon$dispatch("34", new Object[0]);
        }
        /**
         * 等待 Hybrid 初始化完成的超时时间
         */
        return ConfigReader.getInt("h5_config", "waitForHybridInitTimeout", 10000);
    }

    public static boolean isAppDevToolsEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "43")) {
            return (Boolean) surgeon.surgeon$dispatch("43", new Object[0]);
        }
        /**
         * 是否启用app端自己的DevTools
         */
        return ConfigReader.getBoolean("h5_config", "isAppDevToolsEnabled", true);
    }

    public static boolean isCustomCompressReportEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            return (Boolean) surgeon.surgeon$dispatch("22", new Object[0]);
        }
        /**
         * 使用自定义图片压缩时是否上报
         */
        return ConfigReader.getBoolean("h5_config", "isCustomCompressReportEnabled", true);
    }

    public static boolean isHtmlRequestExtraHeadersEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "39")) {
            return (Boolean) surgeon.surgeon$dispatch("39", new Object[0]);
        }
        /**
         * HTML请求是否添加额外的 Header 头信息
         */
        return ConfigReader.getBoolean("h5_config", "isHtmlRequestExtraHeadersEnabled", true);
    }

    public static boolean isImageResourceDelegateEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "25")) {
            return (Boolean) surgeon.surgeon$dispatch("25", new Object[0]);
        }
        /**
         * 是否代理image资源请求
         */
        return ConfigReader.getBoolean("h5_config", "isImageResourceDelegateEnabled", true);
    }

    public static boolean isInitializationSelfWaitForUc() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "33")) {
            return (Boolean) surgeon.surgeon$dispatch("33", new Object[0]);
        }
        /**
         * H5 页面是否自己等待 UC 初始化
         */
        return ConfigReader.getBoolean("h5_config", "isInitializationSelfWaitForUc", true);
    }

    public static boolean isJsapiNeedAuth() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            return (Boolean) surgeon.surgeon$dispatch("18", new Object[0]);
        }
        /**
         * jsapi 是否需要权限校验
         */
        return ConfigReader.getBoolean("h5_config", "jsapiNeedAuth", true);
    }

    public static boolean isJSBridgeOpenSchemeConfirmDialogEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (Boolean) surgeon.surgeon$dispatch("9", new Object[0]);
        }
        return ConfigReader.getBoolean("h5_config", "isJSBridgeOpenSchemeConfirmDialogEnabled", false);
    }

    public static boolean isJSBridgeOpenSchemeEnabled() {
        // Opening a scheme from the JS bridge, checking it against the whitelist and showing a
        // confirm dialog are three separate flags, each read on its own, with defaults of true,
        // false and false.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (Boolean) surgeon.surgeon$dispatch("11", new Object[0]);
        }
        /**
         * 是否启用唤端功能（H5调用jsbridge）
         */
        return ConfigReader.getBoolean("h5_config", "isJSBridgeOpenSchemeEnabled", true);
    }

    public static boolean isJSBridgeOpenSchemeWhiteListEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            return (Boolean) surgeon.surgeon$dispatch("14", new Object[0]);
        }
        /**
         * 是否启用白名单（H5调用jsbridge）
         */
        return ConfigReader.getBoolean("h5_config", "isJSBridgeOpenSchemeWhiteListEnabled", false);
    }

    public static boolean isJsT2InjectEnabledForH5() {
        // This is one of the three settings read from js_t2_config and defaults to true when
        // absent.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "54")) {
            return (Boolean) surgeon.surgeon$dispatch("54", new Object[0]);
        }
        /**
         * jsT2 H5 注入总开关
         */
        return ConfigReader.getBoolean("js_t2_config", "jsT2InjectEnabledForH5", true);
    }

    public static boolean isMtopPluginReplaceEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "42")) {
            return (Boolean) surgeon.surgeon$dispatch("42", new Object[0]);
        }
        /**
         * 是否允许替换mtopPlugin
         */
        return ConfigReader.getBoolean("h5_config", "isMtopPluginReplaceEnabled", true);
    }

    public static boolean isOpenWebViewSupportRoute() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "47")) {
            return (Boolean) surgeon.surgeon$dispatch("47", new Object[0]);
        }
        /**
         * 是否支持webViewSupportRoute
         */
        return ConfigReader.getBoolean("h5_config", "isOpenWebViewSupportRoute", true);
    }
}
