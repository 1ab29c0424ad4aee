/*
 * Supplies a fixed HTTPDNS configuration through the IRemoteConfig getters, filled once by the
 * constructor. loadCrystalConfig builds the per-app host lists from the running package name.
 * Every app gets the monitor host at mode 0, and a recognised package adds its own hosts to the
 * mode list and sometimes to the preload list. Scalar settings such as the timeout and the
 * aggregation thresholds are the same for every package. Getters return the stored field objects
 * themselves, so a caller that edits a returned list edits this config's state.
 */
package me.ele.wp.watercube.httpdns.internal;

import android.text.TextUtils;

import com.alibaba.sdk.android.httpdns.probe.IPProbeItem;

import java.util.ArrayList;
import java.util.List;

import me.ele.foundation.Application;
import me.ele.wp.watercube.httpdns.IRemoteConfig;
import me.ele.wp.watercube.httpdns.strategy.HostMode;

public class DefaultConfig implements IRemoteConfig {
    private IConfigChangedListener configChangedListener = null;
    private boolean enable = true;
    private List<String> preloadList = null;
    private List<String> filterList = null;
    /**
     * These settings use boxed types so that a getter can return null. loadCrystalConfig assigns
     * every boxed field, so none of them is null after construction.
     */
    private Boolean preResolveAfterNetworkChanged = null;
    private Boolean expiredIPEnabled = null;
    private Boolean cacheIPEnable = null;
    private Integer timeoutInterval = null;
    private Boolean httpsRequestEnabled = null;

    private List<IPProbeItem> ipProbeList = null;
    private Boolean enableHttpDNSIPv6 = null;
    private Boolean enableRecordCostTime = null;
    private Integer aggregationPeriod;
    /**
     * Starts at 60, and loadCrystalConfig writes the same value again.
     */
    private Integer freeToProEffectiveTime = 60;
    private List<HostMode> defaultMode = null;
    private Integer aggregationLocalFailThreshold;
    private Integer aggregationCertFailThreshold;
    private Integer aggregationHttpDNSFailCount;

    /**
     * All settings are filled here, so the getters return populated values as soon as the object
     * exists.
     */
    public DefaultConfig() {
        loadCrystalConfig();
    }

    /**
     * Appends a new HostMode that pairs host with mode. Nothing checks for duplicates, so adding a
     * host twice gives two entries.
     */
    private void addHostMode(List<HostMode> list, String host, int mode) {
        HostMode hostMode = new HostMode();
        hostMode.setHost(host);
        hostMode.setMode(mode);
        list.add(hostMode);
    }

    /**
     * Creates new preloadList and defaultMode lists on each call, so any list handed out earlier
     * keeps its old contents. Example: for package me.ele.napos, defaultMode ends with three
     * entries (the monitor host at 0 plus two hosts at 1) and preloadList ends with two.
     */
    private void loadCrystalConfig() {
        enable = true;
        preloadList = new ArrayList<>();
        defaultMode = new ArrayList<>();

        addHostMode(defaultMode, "app-monitor.example", 0);

        // A null or empty package name, or one that matches no case, leaves only the monitor host
        // in defaultMode and leaves preloadList empty.
        String packageName = Application.getPackageName();
        if (!TextUtils.isEmpty(packageName)) {
            switch (packageName) {
                case "me.ele":
                    addHostMode(defaultMode, "restapi-mirror.example", 1);
                    addHostMode(defaultMode, "payapi.example", 1);
                    addHostMode(defaultMode, "titan.example", 1);
                    addHostMode(defaultMode, "restapi.example", 1);
                    break;
                case "me.ele.hbdteam":
                    preloadList.add("httpizza.example");
                    preloadList.add("knight.example");
                    preloadList.add("clairvoyant.example");
                    addHostMode(defaultMode, "httpizza.example", 1);
                    addHostMode(defaultMode, "knight.example", 1);
                    addHostMode(defaultMode, "clairvoyant.example", 1);
                    break;
                // This package adds app hosts at mode 0 as well as at mode 1. Like me.ele, it adds
                // nothing to the preload list.
                case "me.ele.crowdsource":
                    addHostMode(defaultMode, "woos.example", 1);
                    addHostMode(defaultMode, "loan-supermarket.faas.example", 1);
                    addHostMode(defaultMode, "talaris-h5.example", 1);
                    addHostMode(defaultMode, "lpdh5.faas.example", 1);
                    addHostMode(defaultMode, "logisticsapp.example", 0);
                    addHostMode(defaultMode, "stargate.example", 0);
                    break;
                case "com.baidu.lbs.xinlingshou":
                    preloadList.add("be.example");
                    addHostMode(defaultMode, "be.example", 1);
                    addHostMode(defaultMode, "eb-login.faas.example", 1);
                    addHostMode(defaultMode, "help.example", 1);
                    addHostMode(defaultMode, "groot.example", 1);
                    addHostMode(defaultMode, "retail.example", 1);
                    break;
                case "me.ele.youcai.restaurant":
                    preloadList.add("ycapi.example");
                    addHostMode(defaultMode, "ycapi.example", 1);
                    break;
                case "me.ele.napos":
                    preloadList.add("app-api.shop.example");
                    preloadList.add("xy-api.example");
                    addHostMode(defaultMode, "app-api.shop.example", 1);
                    addHostMode(defaultMode, "xy-api.example", 1);
                    break;
            }
        }

        preResolveAfterNetworkChanged = true;
        expiredIPEnabled = true;
        cacheIPEnable = true;
        timeoutInterval = 1600;
        httpsRequestEnabled = false;

        enableHttpDNSIPv6 = true;
        enableRecordCostTime = false;

        aggregationPeriod = 30;
        freeToProEffectiveTime = 60;

        aggregationLocalFailThreshold = 10;
        aggregationCertFailThreshold = 5;
        aggregationHttpDNSFailCount = 30;

        if (configChangedListener != null) {
            configChangedListener.onChanged();
        }
    }

    /**
     * Returns the enable flag, which loadCrystalConfig always sets to true.
     */
    @Override
    public boolean enable() {
        boolean result = false;
        try {
            result = enable;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the live preload list. It is empty unless the package matched a case that preloads
     * hosts.
     */
    @Override
    public List<String> preloadHost() {
        List<String> preloadList = null;
        try {
            preloadList = this.preloadList;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return preloadList;
    }

    /**
     * Nothing in this class assigns filterList, so this returns null.
     */
    @Override
    public List<String> filterListHost() {
        return filterList;
    }

    @Override
    public void setIConfigChangedListener(IConfigChangedListener listener) {
        configChangedListener = listener;
    }

    @Override
    public Boolean preResolveAfterNetworkChanged() {
        return preResolveAfterNetworkChanged;
    }

    @Override
    public Boolean expiredIPEnabled() {
        return expiredIPEnabled;
    }

    @Override
    public Boolean cacheIPEnable() {
        return cacheIPEnable;
    }

    @Override
    public Integer timeoutInterval() {
        return timeoutInterval;
    }

    @Override
    public Boolean httpsRequestEnabled() {
        return httpsRequestEnabled;
    }

    /**
     * Nothing in this class assigns ipProbeList, so this returns null.
     */
    @Override
    public List<IPProbeItem> ipProbeList() {
        return ipProbeList;
    }

    @Override
    public Boolean enableHttpDNSIPv6() {
        return enableHttpDNSIPv6;
    }

    @Override
    public Boolean enableRecordCostTime() {
        return enableRecordCostTime;
    }

    @Override
    public Integer aggregationPeriod() {
        return aggregationPeriod;
    }

    @Override
    public Integer aggregationLocalFailThreshold() {
        return aggregationLocalFailThreshold;
    }

    @Override
    public Integer aggregationCertFailThreshold() {
        return aggregationCertFailThreshold;
    }

    @Override
    public Integer aggregationHttpDNSFailCount() {
        return aggregationHttpDNSFailCount;
    }

    /**
     * Returns the live mode list, which always holds at least the monitor host entry.
     */
    @Override
    public List<HostMode> getDefaultModel() {
        return defaultMode;
    }

    @Override
    public Integer freeToProEffectiveTime() {
        return freeToProEffectiveTime;
    }
}
