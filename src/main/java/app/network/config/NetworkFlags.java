/*
 * Exposes the network module's switches, limits, host lists and maps as static getters backed by
 * the "me.ele.hb.network" config namespace. Every getter first asks InstrumentAPI whether the
 * patch dispatcher supports the getter's own string id, and if so returns the dispatcher's value
 * instead. Otherwise it falls through to config. Some getters call ConfigReader directly on every
 * call with a hard-coded default. Others delegate to a static ValueSupplier field, which is either
 * a RefreshableConfig loader declared inline here or a dedicated config class. No getter takes
 * arguments, and the only state the getters share is the dispatcher field and these suppliers.
 */
package app.network.config;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import config.ConfigReader;
import config.keys.NetworkConfigKeys;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class NetworkFlags {
    // Patch dispatcher; a method whose id it supports is forwarded to it.
    private static transient ISurgeon $surgeonFlag;

    /**
     * Returned by getPrimaryList and built by RecordHttpBlackListConfig. secondaryList below does
     * the same for getSecondaryList, using RecordMTopBlackListConfig.
     */
    private static final ValueSupplier<List<String>> primaryList = new RecordHttpBlackListConfig();
    private static final ValueSupplier<List<String>> secondaryList = new RecordMTopBlackListConfig();

    /**
     * Backs isSpdyEnabled whenever id "18" is not patched.
     */
    private static final ValueSupplier<Boolean> spdyEnabled = new SpdyEnabledProvider();

    private static final ValueSupplier<Set<String>> alogTagWhiteList = new AlogTagWhiteListConfig();
    private static final ValueSupplier<Set<String>> netBirdLogTagWhiteList = new NetBirdLogTagWhiteList();

    /**
     * Each inline RefreshableConfig pairs a namespace with a lambda that reads one key and its
     * default. The first argument names the same namespace the lambda reads from.
     */
    private static final ValueSupplier<Boolean> nonXTopRequestReportBizCode
        = new RefreshableConfig<>("me.ele.hb.network",
        () -> ConfigReader.getBoolean("me.ele.hb.network", "isNonXTopRequestReportBizCode", true));

    private static final ValueSupplier<Boolean> logFullHttpMetrics
        = new RefreshableConfig<>("me.ele.hb.network",
        () -> ConfigReader.getBoolean("me.ele.hb.network", "logFullHttpMetrics", true));

    private static final ValueSupplier<Boolean> httpMetricsRecordListener
        = new RefreshableConfig<>("me.ele.hb.network",
        () -> ConfigReader.getBoolean("me.ele.hb.network", "isHttpMetricsRecordListenerEnabled", true));

    private static final ValueSupplier<Boolean> lowerHeaders
        = new RefreshableConfig<>("me.ele.hb.network",
        () -> ConfigReader.getBoolean("me.ele.hb.network", "isLowerHeadersEnabled", false));

    private static final ValueSupplier<Boolean> innerHeaderPriority
        = new RefreshableConfig<>("me.ele.hb.network",
        () -> ConfigReader.getBoolean("me.ele.hb.network", "isInnerHeaderPriorityEnabled", true));

    /**
     * Supplies getHeaderMap's map from string to string list, built by
     * CityProtocolBlackListConfig.
     */
    private static final ValueSupplier<Map<String, List<String>>> headerMap
        = new CityProtocolBlackListConfig();

    /**
     * Supplies getStringMap, built by CookieHostFilterConfig. The on/off switch is the separate
     * cookieHostFilter supplier below, which defaults to false.
     */
    private static final ValueSupplier<Map<String, String>> stringMap
        = new CookieHostFilterConfig();

    private static final ValueSupplier<Boolean> cookieHostFilter
        = new RefreshableConfig<>("me.ele.hb.network",
        () -> ConfigReader.getBoolean("me.ele.hb.network", "isCookieHostFilterEnabled", false));

    private static final ValueSupplier<Boolean> amdcDomainStrategyListReplace
        = new RefreshableConfig<>("me.ele.hb.network",
        () -> ConfigReader.getBoolean("me.ele.hb.network", "isGetAMDCDomainStrategyListReplaceEnabled", true));

    /**
     * Falls back to 3 * 1024 = 3072 when the key is unset.
     */
    private static final ValueSupplier<Integer> requestBodyLogSizeLimit
        = new RefreshableConfig<>("me.ele.hb.network",
        () -> ConfigReader.getInt("me.ele.hb.network", "requestBodyLogSizeLimit", 3 * 1024));

    /**
     * Falls back to 0 when the key is unset.
     */
    private static final ValueSupplier<Integer> networkQualityReportRatio
        = new RefreshableConfig<>("me.ele.hb.network",
        () -> ConfigReader.getInt("me.ele.hb.network", "networkQualityReportRatio", 0));

    private static final ValueSupplier<Set<String>> networkQualityHostList = new NetworkQualityHostListConfig();

    /**
     * Returned by getCustomHeaderSet. The supplier next to it holds the related accept-encoding
     * switch, which defaults to false.
     */
    private static final ValueSupplier<Set<String>> bodyZstdUrlPath = new BodyZstdUrlPathConfig();
    private static final ValueSupplier<Boolean> bodyZstdAcceptEncodingCustomized
        = new RefreshableConfig<>("me.ele.hb.network",
        () -> ConfigReader.getBoolean("me.ele.hb.network", "isBodyZstdDecompressAcceptEncodingCustomizedEnabled", false));

    private static final ValueSupplier<Boolean> responseKeyWordDetect
        = new RefreshableConfig<>("me.ele.hb.network",
        () -> ConfigReader.getBoolean("me.ele.hb.network", "isResponseKeyWordDetectEnabled", false));

    /**
     * Returned by getReservedHostSet.
     */
    private static final ValueSupplier<Set<String>> responseKeyword = new ResponseKeywordProvider();

    /**
     * The config stores an int, which is widened to long here, with 0 as the default. A patched
     * result must be a Long: an Integer fails the cast, and a null result throws
     * NullPointerException on unboxing.
     */
    public static long getGlobalConnTimeout() {
        // The field is read once into a local, so the support check and the dispatch use the same
        // dispatcher even if the field is reassigned between them. Every getter below repeats this
        // pattern.
        final ISurgeon surgeon$hb = $surgeonFlag;
        // Each getter checks a distinct id, and the ids do not follow declaration order: "2" here,
        // "1" for the read timeout, and none of "15", "21" or "22" is used.
        if (InstrumentAPI.support(surgeon$hb, "2")) {
            return ((Long) surgeon$hb.surgeon$dispatch("2", new Object[0])).longValue();
        }
        return (long) ConfigReader.getInt("me.ele.hb.network", NetworkConfigKeys.globalConnTimeout, 0);
    }

    /**
     * Defaults to 1 when the key is unset. The key name comes from
     * NetworkConfigKeys.globalRetryTime, not a literal.
     */
    public static int getRetryCount() {
        final ISurgeon surgeon$hb = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$hb, "3")) {
            return ((Integer) surgeon$hb.surgeon$dispatch("3", new Object[0])).intValue();
        }
        return ConfigReader.getInt("me.ele.hb.network", NetworkConfigKeys.globalRetryTime, 1);
    }

    /**
     * Uses the same int-to-long widening as the connection timeout, with 15000 as the default.
     */
    public static long getGlobalReadTimeout() {
        final ISurgeon surgeon$hb = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$hb, "1")) {
            return ((Long) surgeon$hb.surgeon$dispatch("1", new Object[0])).longValue();
        }
        return (long) ConfigReader.getInt("me.ele.hb.network", NetworkConfigKeys.globalReadTimeout, 15000);
    }

    /**
     * Calls ConfigReader on every call, with no caching in this class and a default of true. The
     * other getters that call ConfigReader directly behave the same way.
     */
    public static boolean isOpenPaganini() {
        final ISurgeon surgeon$hb = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$hb, "5")) {
            return ((Boolean) surgeon$hb.surgeon$dispatch("5", new Object[0])).booleanValue();
        }
        return ConfigReader.getBoolean("me.ele.hb.network", NetworkConfigKeys.openPaganini, true);
    }

    public static boolean isOpenServerTime() {
        final ISurgeon surgeon$hb = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$hb, "6")) {
            return ((Boolean) surgeon$hb.surgeon$dispatch("6", new Object[0])).booleanValue();
        }
        return ConfigReader.getBoolean("me.ele.hb.network", NetworkConfigKeys.openServerTime, true);
    }

    /**
     * Uses id "4" even though it is declared after ids "5" and "6".
     */
    public static boolean isOpenSignSingle() {
        final ISurgeon surgeon$hb = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$hb, "4")) {
            return ((Boolean) surgeon$hb.surgeon$dispatch("4", new Object[0])).booleanValue();
        }
        return ConfigReader.getBoolean("me.ele.hb.network", NetworkConfigKeys.openSignSingle, true);
    }

    public static boolean isOpenErrorMsgInterceptor() {
        final ISurgeon surgeon$hb = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$hb, "7")) {
            return ((Boolean) surgeon$hb.surgeon$dispatch("7", new Object[0])).booleanValue();
        }
        return ConfigReader.getBoolean("me.ele.hb.network", NetworkConfigKeys.openErrorMsgInterceptor, true);
    }

    public static boolean isSwitchNetworkCallFactory() {
        final ISurgeon surgeon$hb = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$hb, "8")) {
            return ((Boolean) surgeon$hb.surgeon$dispatch("8", new Object[0])).booleanValue();
        }
        return ConfigReader.getBoolean("me.ele.hb.network", NetworkConfigKeys.switchNetworkCallFactory, true);
    }

    public static boolean isSwitchBaxia() {
        final ISurgeon surgeon$hb = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$hb, "9")) {
            return ((Boolean) surgeon$hb.surgeon$dispatch("9", new Object[0])).booleanValue();
        }
        return ConfigReader.getBoolean("me.ele.hb.network", NetworkConfigKeys.switchBaxia, true);
    }

    public static boolean isSwitchBaxiaLogin() {
        final ISurgeon surgeon$hb = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$hb, "10")) {
            return ((Boolean) surgeon$hb.surgeon$dispatch("10", new Object[0])).booleanValue();
        }
        return ConfigReader.getBoolean("me.ele.hb.network", NetworkConfigKeys.switchBaxiaLogin, true);
    }

    public static boolean isInvalidTokenCallbackEnabled() {
        final ISurgeon surgeon$hb = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$hb, "11")) {
            return ((Boolean) surgeon$hb.surgeon$dispatch("11", new Object[0])).booleanValue();
        }
        return ConfigReader.getBoolean("me.ele.hb.network", NetworkConfigKeys.invalidTokenCallback, true);
    }

    /**
     * Only a switch; the pattern it pairs with comes from getExceptionPattern under a separate
     * key.
     */
    public static boolean isOpenErrorMsgFilter() {
        final ISurgeon surgeon$hb = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$hb, "12")) {
            return ((Boolean) surgeon$hb.surgeon$dispatch("12", new Object[0])).booleanValue();
        }
        return ConfigReader.getBoolean("me.ele.hb.network", NetworkConfigKeys.openErrorMsgFilter, true);
    }

    /**
     * The default pattern has four alternatives, "Exception", "exception", "Throwable" and
     * "throwable", so "IOException" contains a match. A configured value replaces the default
     * entirely rather than adding to it.
     */
    public static String getExceptionPattern() {
        final ISurgeon surgeon$hb = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$hb, "13")) {
            return (String) surgeon$hb.surgeon$dispatch("13", new Object[0]);
        }
        return ConfigReader.getString("me.ele.hb.network", NetworkConfigKeys.openErrorMsgFilterPattern, "((E|e)xception)|((T|t)hrowable)");
    }

    public static boolean isOpenEncodeXShare() {
        final ISurgeon surgeon$hb = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$hb, "14")) {
            return ((Boolean) surgeon$hb.surgeon$dispatch("14", new Object[0])).booleanValue();
        }
        return ConfigReader.getBoolean("me.ele.hb.network", NetworkConfigKeys.openEncodeXShare, true);
    }

    /**
     * Unlike the plain booleans, this value comes from SpdyEnabledProvider rather than from a key
     * read here.
     */
    public static boolean isSpdyEnabled() {
        final ISurgeon surgeon$hb = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$hb, "18")) {
            return ((Boolean) surgeon$hb.surgeon$dispatch("18", new Object[0])).booleanValue();
        }
        return spdyEnabled.get();
    }

    /**
     * The dispatcher result goes through a raw List cast, so element types are not checked here. A
     * non-String element fails only where a caller reads it.
     */
    public static List<String> getPrimaryList() {
        final ISurgeon surgeon$hb = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$hb, "16")) {
            return (List) surgeon$hb.surgeon$dispatch("16", new Object[0]);
        }
        return primaryList.get();
    }

    public static List<String> getSecondaryList() {
        final ISurgeon surgeon$hb = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$hb, "17")) {
            return (List) surgeon$hb.surgeon$dispatch("17", new Object[0]);
        }
        return secondaryList.get();
    }

    /**
     * The key is a string literal rather than a NetworkConfigKeys constant. The getters from here
     * down mostly follow this style, with default true here.
     */
    public static boolean isAmdcH3StrategyEnabled() {
        final ISurgeon surgeon$hb = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$hb, "19")) {
            return ((Boolean) surgeon$hb.surgeon$dispatch("19", new Object[0])).booleanValue();
        }
        return ConfigReader.getBoolean("me.ele.hb.network", "isAmdcH3StrategyEnabled", true);
    }

    public static boolean isHttp3Enabled() {
        final ISurgeon surgeon$hb = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$hb, "20")) {
            return ((Boolean) surgeon$hb.surgeon$dispatch("20", new Object[0])).booleanValue();
        }
        return ConfigReader.getBoolean("me.ele.hb.network", "isHttp3Enabled", true);
    }

    /**
     * Returns the set built by NetworkQualityHostListConfig. A patched result goes through a raw
     * Set cast.
     */
    @NonNull
    public static Set<String> getNetworkQualityHostSet() {
        final ISurgeon surgeon$hb = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$hb, "49")) {
            return (Set) surgeon$hb.surgeon$dispatch("49", new Object[0]);
        }
        return networkQualityHostList.get();
    }

    public static boolean isGetSessionAsyncEnable() {
        final ISurgeon surgeon$hb = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$hb, "26")) {
            return ((Boolean) surgeon$hb.surgeon$dispatch("26", new Object[0])).booleanValue();
        }
        return ConfigReader.getBoolean("me.ele.hb.network", "isGetSessionAsyncEnable", false);
    }

    /**
     * Reads the key "getLongLinkSessionAsyncTimeout", which keeps the method's get prefix. The
     * default is 500, widened to long.
     */
    public static long getLongLinkSessionAsyncTimeout() {
        final ISurgeon surgeon$hb = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$hb, "27")) {
            return ((Long) surgeon$hb.surgeon$dispatch("27", new Object[0])).longValue();
        }
        return (long) ConfigReader.getInt("me.ele.hb.network", "getLongLinkSessionAsyncTimeout", 500);
    }

    /**
     * Goes through the logFullHttpMetrics supplier rather than a direct read, with default true.
     */
    public static boolean isLogFullHttpMetrics() {
        final ISurgeon surgeon$hb = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$hb, "24")) {
            return ((Boolean) surgeon$hb.surgeon$dispatch("24", new Object[0])).booleanValue();
        }
        return logFullHttpMetrics.get();
    }

    /**
     * Read directly on each call, with default false.
     */
    public static boolean isSessionFailOptOpened() {
        final ISurgeon surgeon$hb = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$hb, "32")) {
            return ((Boolean) surgeon$hb.surgeon$dispatch("32", new Object[0])).booleanValue();
        }
        return ConfigReader.getBoolean("me.ele.hb.network", "isSessionFailOptOpened", false);
    }

    public static boolean isForceKeepAliveSessionUseHttps() {
        final ISurgeon surgeon$hb = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$hb, "30")) {
            return ((Boolean) surgeon$hb.surgeon$dispatch("30", new Object[0])).booleanValue();
        }
        return ConfigReader.getBoolean("me.ele.hb.network", "isForceKeepAliveSessionUseHttps", true);
    }

    public static boolean isSpdyOfflineEnable() {
        final ISurgeon surgeon$hb = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$hb, "31")) {
            return ((Boolean) surgeon$hb.surgeon$dispatch("31", new Object[0])).booleanValue();
        }
        return ConfigReader.getBoolean("me.ele.hb.network", "isSpdyOfflineEnable", true);
    }

    /**
     * Goes through the httpMetricsRecordListener supplier, with default true.
     */
    public static boolean isHttpMetricsRecordListenerEnabled() {
        final ISurgeon surgeon$hb = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$hb, "25")) {
            return ((Boolean) surgeon$hb.surgeon$dispatch("25", new Object[0])).booleanValue();
        }
        return httpMetricsRecordListener.get();
    }

    public static boolean isSessionFastTimeoutEnable() {
        final ISurgeon surgeon$hb = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$hb, "28")) {
            return ((Boolean) surgeon$hb.surgeon$dispatch("28", new Object[0])).booleanValue();
        }
        return ConfigReader.getBoolean("me.ele.hb.network", "isSessionFastTimeoutEnable", true);
    }

    /**
     * Defaults to 1000 and is returned as int, unlike the timeouts above, which widen to long.
     */
    public static int getSessionConnectWaitTime() {
        final ISurgeon surgeon$hb = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$hb, "29")) {
            return ((Integer) surgeon$hb.surgeon$dispatch("29", new Object[0])).intValue();
        }
        return ConfigReader.getInt("me.ele.hb.network", "sessionConnectWaitTime", 1000);
    }

    /**
     * Returns the raw config string, or null when the key is unset, and leaves any splitting of
     * the host list to callers.
     */
    @Nullable
    public static String getHttp3DetectHostWhiteList() {
        final ISurgeon surgeon$hb = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$hb, "35")) {
            return (String) surgeon$hb.surgeon$dispatch("35", new Object[0]);
        }
        return ConfigReader.getString("me.ele.hb.network", "http3DetectHostWhiteList", null);
    }

    /**
     * Reads the key "1rttHttp3HostWhiteList", whose spelling differs from the method name. Returns
     * null when the key is unset.
     */
    @Nullable
    public static String getHttp1rttHttp3HostWhiteList() {
        final ISurgeon surgeon$hb = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$hb, "36")) {
            return (String) surgeon$hb.surgeon$dispatch("36", new Object[0]);
        }
        return ConfigReader.getString("me.ele.hb.network", "1rttHttp3HostWhiteList", null);
    }

    public static boolean isFiltrateStaticH3Protocol() {
        final ISurgeon surgeon$hb = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$hb, "33")) {
            return ((Boolean) surgeon$hb.surgeon$dispatch("33", new Object[0])).booleanValue();
        }
        return ConfigReader.getBoolean("me.ele.hb.network", "isFiltrateStaticH3Protocol", true);
    }

    /**
     * Goes through the lowerHeaders supplier, with default false.
     */
    public static boolean isLowerHeadersEnabled() {
        final ISurgeon surgeon$hb = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$hb, "40")) {
            return ((Boolean) surgeon$hb.surgeon$dispatch("40", new Object[0])).booleanValue();
        }
        return lowerHeaders.get();
    }

    /**
     * Goes through the innerHeaderPriority supplier, with default true.
     */
    public static boolean isInnerHeaderPriorityEnabled() {
        final ISurgeon surgeon$hb = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$hb, "41")) {
            return ((Boolean) surgeon$hb.surgeon$dispatch("41", new Object[0])).booleanValue();
        }
        return innerHeaderPriority.get();
    }

    public static boolean isBodyDecompressEnable() {
        final ISurgeon surgeon$hb = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$hb, "38")) {
            return ((Boolean) surgeon$hb.surgeon$dispatch("38", new Object[0])).booleanValue();
        }
        return ConfigReader.getBoolean("me.ele.hb.network", "isBodyDecompressEnable", false);
    }

    /**
     * Independent of isBodyDecompressEnable. Each reads its own key, and both default to false.
     */
    public static boolean isBodyZstdDecompressEnable() {
        final ISurgeon surgeon$hb = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$hb, "39")) {
            return ((Boolean) surgeon$hb.surgeon$dispatch("39", new Object[0])).booleanValue();
        }
        return ConfigReader.getBoolean("me.ele.hb.network", "isBodyZstdDecompressEnable", false);
    }

    /**
     * Parses the key as a JSON array with fastjson and converts it to strings. For example,
     * ["a.com","b.com"] gives a two-element list.
     */
    @NonNull
    public static List<String> getIpv6UpHostList() {
        final ISurgeon surgeon$hb = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$hb, "37")) {
            return (List) surgeon$hb.surgeon$dispatch("37", new Object[0]);
        }
        String config = ConfigReader.getString("me.ele.hb.network", "ipv6UpHostList", null);
        // Any exception, whether from malformed JSON or a value that is not an array, is swallowed
        // and falls through to the empty list.
        try {
            if (!TextUtils.isEmpty(config)) {
                return JSON.parseArray(config).toJavaList(String.class);
            }
        } catch (Exception e) {
        }
        // Reached for unset, empty or unparsable config. The result is the shared immutable empty
        // list, so callers cannot add to it.
        return Collections.emptyList();
    }

    /**
     * Returns the map from CityProtocolBlackListConfig. On the patched path a raw Map cast leaves
     * key and value types unchecked.
     */
    public static Map<String, List<String>> getHeaderMap() {
        final ISurgeon surgeon$hb = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$hb, "42")) {
            return (Map) surgeon$hb.surgeon$dispatch("42", new Object[0]);
        }
        return headerMap.get();
    }

    /**
     * Returns the string map built by CookieHostFilterConfig.
     */
    public static Map<String, String> getStringMap() {
        final ISurgeon surgeon$hb = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$hb, "43")) {
            return (Map) surgeon$hb.surgeon$dispatch("43", new Object[0]);
        }
        return stringMap.get();
    }

    /**
     * Goes through the cookieHostFilter supplier, with default false.
     */
    public static boolean isCookieHostFilterEnabled() {
        final ISurgeon surgeon$hb = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$hb, "44")) {
            return ((Boolean) surgeon$hb.surgeon$dispatch("44", new Object[0])).booleanValue();
        }
        return cookieHostFilter.get();
    }

    /**
     * Goes through the amdcDomainStrategyListReplace supplier, with default true.
     */
    public static boolean isAmdcDomainStrategyListReplaceEnabled() {
        final ISurgeon surgeon$hb = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$hb, "45")) {
            return ((Boolean) surgeon$hb.surgeon$dispatch("45", new Object[0])).booleanValue();
        }
        return amdcDomainStrategyListReplace.get();
    }

    /**
     * Unboxes the supplier's Integer to int. The default is 3072.
     */
    public static int getRequestBodyLogSizeLimit() {
        final ISurgeon surgeon$hb = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$hb, "46")) {
            return ((Integer) surgeon$hb.surgeon$dispatch("46", new Object[0])).intValue();
        }
        return requestBodyLogSizeLimit.get();
    }

    /**
     * Read directly on each call rather than through a supplier. The default is 5000, widened to
     * long.
     */
    public static long getNetworkQualityNotifyInterval() {
        final ISurgeon surgeon$hb = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$hb, "47")) {
            return ((Long) surgeon$hb.surgeon$dispatch("47", new Object[0])).longValue();
        }
        return (long) ConfigReader.getInt("me.ele.hb.network", "networkQualityNotifyInterval", 5000);
    }

    /**
     * Unboxes the supplier's Integer. The default is 0.
     */
    public static int getNetworkQualityReportRatio() {
        final ISurgeon surgeon$hb = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$hb, "48")) {
            return ((Integer) surgeon$hb.surgeon$dispatch("48", new Object[0])).intValue();
        }
        return networkQualityReportRatio.get();
    }

    /**
     * Returns the set held by the bodyZstdUrlPath supplier, built by BodyZstdUrlPathConfig.
     */
    @NonNull
    public static Set<String> getCustomHeaderSet() {
        final ISurgeon surgeon$hb = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$hb, "50")) {
            return (Set) surgeon$hb.surgeon$dispatch("50", new Object[0]);
        }
        return bodyZstdUrlPath.get();
    }

    /**
     * Goes through the bodyZstdAcceptEncodingCustomized supplier, with default false.
     */
    public static boolean isBodyZstdAcceptEncodingCustomizedEnabled() {
        final ISurgeon surgeon$hb = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$hb, "51")) {
            return ((Boolean) surgeon$hb.surgeon$dispatch("51", new Object[0])).booleanValue();
        }
        return bodyZstdAcceptEncodingCustomized.get();
    }

    /**
     * Goes through the responseKeyWordDetect supplier, with default false.
     */
    public static boolean isResponseKeyWordDetectEnabled() {
        final ISurgeon surgeon$hb = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$hb, "52")) {
            return ((Boolean) surgeon$hb.surgeon$dispatch("52", new Object[0])).booleanValue();
        }
        return responseKeyWordDetect.get();
    }

    /**
     * Uses id "23" and the nonXTopRequestReportBizCode supplier, with default true.
     */
    public static boolean isNonXTopRequestReportBizCode() {
        final ISurgeon surgeon$hb = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$hb, "23")) {
            return ((Boolean) surgeon$hb.surgeon$dispatch("23", new Object[0])).booleanValue();
        }
        return nonXTopRequestReportBizCode.get();
    }

    /**
     * Returns the set built by ResponseKeywordProvider, held in the responseKeyword field.
     */
    @NonNull
    public static Set<String> getReservedHostSet() {
        final ISurgeon surgeon$hb = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$hb, "53")) {
            return (Set) surgeon$hb.surgeon$dispatch("53", new Object[0]);
        }
        return responseKeyword.get();
    }

    /**
     * Read directly on each call, with default true. Id "34" belongs to the last getter but is not
     * the highest id in use.
     */
    public static boolean isNewShouldRefreshEnable() {
        final ISurgeon surgeon$hb = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$hb, "34")) {
            return ((Boolean) surgeon$hb.surgeon$dispatch("34", new Object[0])).booleanValue();
        }
        return ConfigReader.getBoolean("me.ele.hb.network", "isNewShouldRefreshEnable", true);
    }
}
