/*
 * Keeps the network SDK settings in step with the "me.ele.hb.network" config group through a
 * single instance reached by getInstance. init reloads an in-memory map from ConfigReader,
 * overlays values parsed from one stored JSON entry, and registers the instance for async results,
 * but it applies no settings itself. Each onResult reloads the map and the location header filter
 * and notifies the group's listeners in CallbackRegistry. It then pushes settings into AwcnConfig,
 * ConfigSwitch, AmdcRuntimeInfo and DispatchConstants through the apply steps, which updateConfig
 * skips entirely until the network SDK has a context.
 */
package app.network.config;

import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import anet.channel.AwcnConfig;
import anet.channel.strategy.dispatch.AmdcRuntimeInfo;
import anet.channel.strategy.dispatch.DispatchConstants;

import anetwork.channel.http.NetworkSdkSetting;

import app.network.LocHeaderFilter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.socks.library.KLog;

import config.ConfigReader;
import config.ConfigService;
import config.ResultCallback;
import config.keys.NetworkConfigKeys;

import me.ele.omniknight.ScopeProvider;

import netconfig.ConfigSwitch;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;

/**
 * @Title : 网络组件中心化配置监听类
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class NetworkConfigListener implements ResultCallback<Map> {
    /**
     * In-memory key/value copy of the group. reloadConfigs replaces it, and loadConfigs (called in
     * init) overlays stored values on top. getConfigs hands out this live map, so callers see
     * later updates.
     */
    private final Map<String, String> configs = new ConcurrentHashMap<>();

    /**
     * 构建默认的 HostAndPath 配置
     *
     * @return 默认配置的 JSONObject 对象
     */
    private JSONObject buildDefaultHostPaths() {
        // Default multipath whitelist entry: one host mapped to an array of path prefixes.
        // applyNetworkTuningConfig merges it into the remote whitelist.
        JSONObject defaultConfig = new JSONObject();
        String[] knightPaths = {"/views/center"};
        defaultConfig.put("knight.example", knightPaths);
        return defaultConfig;
    }

    /**
     * 加载初始配置
     * 在系统启动时从本地缓存中加载已有的网络配置
     */
    private void loadConfigs() {
        // 从配置仓库获取已保存的网络配置JSON字符串
        String cfg = ConfigReader.getString("me.ele.hb.network", "me.ele.hb.network", "{}");
        // The stored value is one JSON object string, and each top-level entry is copied as text,
        // so a nested object value becomes its JSON string. On a parse error, the entries copied
        // so far remain and the error is only logged.
        try {
            if (!TextUtils.isEmpty(cfg)) {
                // 解析JSON字符串为JSONObject
                final JSONObject object = JSON.parseObject(cfg);
                // 遍历所有配置项
                for (String key : object.keySet()) {
                    // 获取每个配置项的值
                    String value = object.getString(key);
                    // 将配置项保存到内存中的Map中
                    configs.put(key, value);
                }
            }
        } catch (Throwable t) {
            // 记录日志
            KLog.e("HBNetworkConfigListener", "parse networkConfigs to map failed " + t.getMessage());
        }
    }

    private void applyAmdcConfig() {
        // The control mode is applied only when it is 0, 1 or 2 and the control list could be
        // built. The default -1 leaves the AMDC control mode untouched.
        int controlMode = ConfigReader.getInt("me.ele.hb.network", "amdc_control_mode", -1);
        String ecControllModeList = ConfigReader.getString("me.ele.hb.network", "amdc_control_list", null);
        List<String> amdcControlList = null;
        try {
            if (ecControllModeList != null) {
                // If the string is not a JSON array, the list stays null. If reading an element
                // fails partway, the list keeps the elements read before it and is still used.
                JSONArray jsonArray = new JSONArray(ecControllModeList);
                amdcControlList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    amdcControlList.add(jsonArray.getString(i));
                }
            }
        } catch (Exception e) {
        }
        if (controlMode >= 0 && controlMode <= 2 && amdcControlList != null) {
            AmdcRuntimeInfo.setControlMode(controlMode, amdcControlList);
        }
        AmdcRuntimeInfo.setUpdateModeEnable(ConfigReader.getBoolean("me.ele.hb.network", "amdc_update_mode_enabled", false));
        String domainList = ConfigReader.getString("me.ele.hb.network", "amdc_domain_list", "amdc.example,amdc-pre.example,amdc.taobao.net");
        // Fewer than three comma-separated domains are ignored. For example, "a,b" splits into 2
        // and leaves the current server domains in place. A rejection from the setter is only
        // logged.
        String[] domains = TextUtils.isEmpty(domainList) ? null : domainList.split(",");
        if (domains == null || domains.length < 3) {
            domains = null;
        }
        if (domains != null) {
            try {
                DispatchConstants.setAmdcServerDomain(domains);
            } catch (IllegalArgumentException e) {
                KLog.e("HBNetworkConfigListener", e);
            }
        }
        domainList = ConfigReader.getString("me.ele.hb.network", "amdc_domain_ipv4", "203.0.113.10,203.0.113.11");
        if (!TextUtils.isEmpty(domainList)) {
            domains = domainList.split(",");
            if (domains.length > 0) {
                // The fixed IPv4 list goes into the first of three slots, with the other two left
                // empty. IPv6 below uses the same layout but assigns the static field directly.
                DispatchConstants.setAmdcServerFixIp(new String[][]{domains, new String[0], new String[0]});
            }
        }
        domainList = ConfigReader.getString("me.ele.hb.network", "amdc_domain_ipv6", "2001:db8::10,2001:db8::11");
        if (!TextUtils.isEmpty(domainList)) {
            domains = domainList.split(",");
            if (domains.length > 0) {
                DispatchConstants.AMDC_SERVER_FIX_IPV6 = new String[][]{domains, new String[0], new String[0]};
            }
        }
        AwcnConfig.setSpdyOfflineEnable(NetworkFlags.isSpdyOfflineEnable());
    }

    /**
     * 重新加载配置
     * 当远程配置发生变化时，重新加载所有网络配置并通知相关组件
     */
    private void reloadConfigs() {
        // 获取所有网络配置
        Map<String, String> copied = ConfigReader.getAllConfigs("me.ele.hb.network");
        // 如果配置不为空，更新到内存中的配置Map
        if (copied != null) {
            // A null result keeps the previous map. Otherwise the map is emptied before the new
            // values go in, so a reader in between can briefly see it empty.
            configs.clear();
            configs.putAll(copied);
        }
        // Listeners in the network group are notified only after the map and the header filter are
        // reloaded, so they refresh against the new values.
        LocHeaderFilter.loadConfig();
        CallbackRegistry.notifyListeners("me.ele.hb.network");
    }

    /**
     * 应用OkHttp配置
     * 配置OkHttp的启用状态和host白名单
     */
    private void applyOkHttpConfig() {
        AwcnConfig.setOkHttpEnable(ConfigReader.getBoolean("me.ele.hb.network", NetworkConfigKeys.h2OkhttpEnable, false));
        // OkHttp stays off unless enabled remotely. The host whitelist defaults to a JSON array
        // holding the wildcard "*".
        AwcnConfig.setOkhttpHostWhiteList(ConfigReader.getString("me.ele.hb.network", NetworkConfigKeys.h2OkhttpHostWhite, "[\"*\"]"));
    }

    /**
     * 应用HTTP/3配置
     */
    private void applyHttp3Config() {
        AwcnConfig.setHttp3Enable(NetworkFlags.isHttp3Enabled());
        AwcnConfig.setFiltrateStaticH3Protocol(NetworkFlags.isFiltrateStaticH3Protocol());
        AwcnConfig.setDetectHostWhiteList(NetworkFlags.getHttp3DetectHostWhiteList());
        AwcnConfig.set1RttHttp3WhiteList(NetworkFlags.getHttp1rttHttp3HostWhiteList());
    }

    /**
     * 应用IPv6配置
     */
    private void applyIpv6Config() {
        // 配置项表示关闭IPv6，因此这里取反
        AwcnConfig.setIpv6Enable(!ConfigReader.getBoolean("me.ele.hb.network", NetworkConfigKeys.closeIpv6, false));
        AwcnConfig.setIpv6RateOptimizeEnable(ConfigReader.getBoolean("me.ele.hb.network", "isIpv6RateOptimizeEnable", false));
    }

    private void applyNetworkTuningConfig() {
        // Mode and tip text are fixed here. Only the enable flag, the trigger time (default 1000)
        // and the whitelists come from config.
        ConfigSwitch.setMultiPathMode(1);
        ConfigSwitch.setMultiPathTipText("WIFI信号较差，正在同时使用WIFI和移动网络改善使用体验");
        ConfigSwitch.setMultiPathEnabled(ConfigReader.getBoolean("me.ele.hb.network", NetworkConfigKeys.multiPathSupport, false));
        ConfigSwitch.setMultiPathTriggerTime(ConfigReader.getInt("me.ele.hb.network", NetworkConfigKeys.multiPathTriggerTime, 1000));
        String multiPathUrlWhiteList = "";
        boolean mergeDefaultPattern = ConfigReader.getBoolean("me.ele.hb.network", NetworkConfigKeys.multiPathUrlWhiteListMergeDefault, true);
        String multiPathUrlWhiteListStr = ConfigReader.getString("me.ele.hb.network", NetworkConfigKeys.multiPathUrlWhiteList, "");
        // With merging on (the default), an empty remote whitelist becomes just the default host
        // entry. With merging off, the remote string is passed through unchanged, even when empty.
        if (mergeDefaultPattern) {
            JSONObject defaultConfig = buildDefaultHostPaths();
            if (TextUtils.isEmpty(multiPathUrlWhiteListStr)) {
                multiPathUrlWhiteList = defaultConfig.toString();
            } else {
                try {
                    // 解析 multiPathUrlWhiteListStr 为 JSONObject
                    JSONObject multiPathConfig = JSON.parseObject(multiPathUrlWhiteListStr);
                    // 将默认配置合并到 multiPathConfig 中
                    multiPathConfig.putAll(defaultConfig);
                    // putAll lets the default win on a shared key. For example, remote
                    // {"knight.example":["/a"],"x":["/b"]} ends with knight.example mapped to
                    // ["/views/center"] and x kept. A parse failure leaves the whitelist as the
                    // empty string.
                    multiPathUrlWhiteList = multiPathConfig.toString();
                } catch (Throwable e) {
                    // 解析失败，忽略异常
                }
            }
        } else {
            multiPathUrlWhiteList = multiPathUrlWhiteListStr;
        }
        ConfigSwitch.setMultiPathUrlWhiteList(multiPathUrlWhiteList);
        AwcnConfig.setHarmonyWhiteList(ConfigReader.getString("me.ele.hb.network", NetworkConfigKeys.multiPathHarmonyWhiteList, "[\"2.0.0\"]"));
    }

    /**
     * 应用长连接相关配置
     */
    private void applyLongLinkConfig() {
        ConfigSwitch.setGetSessionAsyncEnable(NetworkFlags.isGetSessionAsyncEnable());
        AwcnConfig.setLongLinkTimeout(NetworkFlags.getLongLinkSessionAsyncTimeout());
        ConfigSwitch.setSessionFastTimeoutEnable(NetworkFlags.isSessionFastTimeoutEnable());
        try {
            // A failure while setting the connect wait time is swallowed, so the two settings
            // after it are still applied.
            ConfigSwitch.setSessionConnectWaitTime(NetworkFlags.getSessionConnectWaitTime());
        } catch (Exception e) {
        }
        AwcnConfig.setForceKeepAliveSessionUseHttps(NetworkFlags.isForceKeepAliveSessionUseHttps());
        AwcnConfig.setSessionFailOptOpened(NetworkFlags.isSessionFailOptOpened());
    }

    private void applyDecompressConfig() {
        AwcnConfig.setDecompressOpened(NetworkFlags.isBodyDecompressEnable());
        AwcnConfig.setZstdStreamDecompressOpened(NetworkFlags.isBodyZstdDecompressEnable());
    }

    public Set<String> getServerTimeHosts() {
        // Hosts are read as a JSON array string, and duplicates collapse in the set. A missing,
        // empty or unparsable value falls back to a set holding only the default host. Each call
        // builds a new set.
        String hosts = ConfigReader.getString("me.ele.hb.network", "server_time_hosts", null);
        if (!TextUtils.isEmpty(hosts)) {
            try {
                Set<String> hostList = new HashSet<>();
                JSONArray jsonArray = new JSONArray(hosts);
                for (int i = 0; i < jsonArray.length(); i++) {
                    String host = jsonArray.optString(i);
                    hostList.add(host);
                }
                return hostList;
            } catch (Throwable e) {
                KLog.e("HBNetworkConfigListener", "amdc config get keep alive hosts error " + e);
            }
        }
        Set<String> defaultHosts = new HashSet<>();
        defaultHosts.add("knight.example");
        return defaultHosts;
    }

    /**
     * 初始化方法
     * 注册配置中心监听器，开始监听配置变化
     */
    public void init() {
        // 首先重新加载所有配置
        reloadConfigs();
        // 然后加载已保存的配置
        loadConfigs();

        // 注册配置中心监听器，监听网络配置变化
        ScopeProvider.getAppScope().getInstance(ConfigService.class).fetchConfigAsync("me.ele.hb.network", this);
    }

    /**
     * 配置结果回调方法
     * 当配置中心推送配置变化时，会调用此方法
     *
     * @param result 包含最新配置的Map
     */
    @Override
    public void onResult(Map result) {
        // 记录配置变化日志
        KLog.d("HBNetwork", "接收到网络配置数据变化");
        // 重新加载配置
        reloadConfigs();
        // 更新相关组件的配置
        updateConfig();
    }

    /**
     * 更新配置
     * 将最新的配置应用到网络组件中
     */
    public void updateConfig() {
        // 检查NetworkSdk是否已初始化，如果未初始化则不更新配置
        if (NetworkSdkSetting.getContext() == null) {
            // Without a context none of the apply steps run, so the current config takes effect
            // only on a later updateConfig call.
            KLog.w("HBNetworkConfigListener", "NetworkSdk not init, update config ignored");
            return;
        }
        // Every apply step reads ConfigReader or NetworkFlags directly, not the configs map.
        applyNetworkTuningConfig();
        applyOkHttpConfig();
        applyIpv6Config();
        applyAmdcConfig();
        applyHttp3Config();
        applyLongLinkConfig();
        applyNewShouldRefreshConfig();
        applyDecompressConfig();
        applyQualityNotifyConfig();
    }

    // 私有构造函数，防止外部实例化
    private NetworkConfigListener() {
        super();
    }

    // 静态内部类持有单例实例
    private static class InstanceHolder {
        /**
         * The holder class is initialised on the first getInstance call, and JVM class
         * initialisation creates exactly one instance without extra locking.
         */
        static NetworkConfigListener instance = new NetworkConfigListener();
    }

    // 获取单例实例的公共方法
    public static NetworkConfigListener getInstance() {
        return InstanceHolder.instance;
    }

    private void applyQualityNotifyConfig() {
        AwcnConfig.setQualityNotifyMinInterval(NetworkFlags.getNetworkQualityNotifyInterval());
    }

    private void applyNewShouldRefreshConfig() {
        AwcnConfig.setNewShouldRefreshEnable(NetworkFlags.isNewShouldRefreshEnable());
    }

    /**
     * Returns the field itself, not a copy, so writes by a caller change the shared map.
     */
    public Map<String, String> getConfigs() {
        return configs;
    }
}
