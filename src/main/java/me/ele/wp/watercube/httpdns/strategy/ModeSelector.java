/*
 * Picks, per host, which of two resolver groups (the local resolver or the HTTP-DNS service) is
 * asked first, and falls back to the other group when the first returns null. Callers report
 * failures, and each kind feeds its own AggregationPeriod window. When certificate or local
 * failures reach their threshold within a window, a timed free-to-pro state forces the HTTP-first
 * order for every host, as long as both kinds of resolver are enabled. That state is saved through
 * DiskCache so it outlasts a restart. Per-host preferences only take effect once loadConfig has
 * filled them in.
 */
package me.ele.wp.watercube.httpdns.strategy;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.ele.foundation.Application;
import me.ele.wp.watercube.httpdns.ElemeInetAddress;
import me.ele.wp.watercube.httpdns.HttpDnsServiceWrapper;
import me.ele.wp.watercube.httpdns.IRemoteConfig;
import me.ele.wp.watercube.httpdns.aliyun.AliyunService;
import me.ele.wp.watercube.httpdns.internal.AnswerInstance;
import me.ele.wp.watercube.httpdns.internal.DNSLog;
import me.ele.wp.watercube.httpdns.internal.DiskCache;
import me.ele.wp.watercube.httpdns.internal.IDNS;
import me.ele.wp.watercube.httpdns.internal.TimeUtil;
import me.ele.wp.watercube.httpdns.local.LocalService;

public class ModeSelector implements IDNS {

    /**
     * Host to HostMode value, filled only by loadConfig; any value other than MODE_FREE selects
     * proList, and any key here makes inWhiteList true.
     */
    private ConcurrentHashMap<String, Integer> modeMap = new ConcurrentHashMap<>();

    /**
     * Both lists hold the same two ModelGroup instances in opposite order, so each group's cache
     * is shared whichever mode a host uses.
     */
    private List<ModelGroup> freeList = new ArrayList<>();
    private List<ModelGroup> proList = new ArrayList<>();

    private ModelGroup aliyunGroup;

    private DiskCache diskCache;
    private IRemoteConfig config;
    /**
     * Long.MAX_VALUE means no deadline; initModel replaces it with the saved value before any
     * lookup can run.
     */
    private long urgencyOverDueTime = Long.MAX_VALUE;
    /**
     * While true, getModel returns proList for every host; set by freeSwitchToPro, and cleared by
     * checkDueTime or by initModel once the deadline has passed.
     */
    private boolean freeToProHappened = false;

    private AggregationPeriod certificateAggregationPeriod;
    private AggregationPeriod aliyunAggregationPeriod;
    private AggregationPeriod localAggregationPeriod;

    private boolean localEnable = true;
    private boolean httpDNSEnable = true;

    private ExecutorService executorService = Executors.newSingleThreadExecutor();

    private AliyunService aliyunService;

    public ModeSelector(HttpDnsServiceWrapper.Builder builder) {
        localEnable = builder.enableLocalDNSModel;
        httpDNSEnable = builder.enableHttpNDSModel;
        diskCache = new DiskCache();
        this.config = builder.config;
        // Restores a switch made in an earlier process, so it still applies until its saved due
        // time.
        initModel(diskCache);
        this.localAggregationPeriod = new AggregationPeriod(builder.config);
        this.certificateAggregationPeriod = new AggregationPeriod(builder.config);
        this.aliyunAggregationPeriod = new AggregationPeriod(builder.config);

        aliyunService = new AliyunService(builder, this);
        aliyunGroup = new ModelGroup(ModelGroup.GROUP_TYPE_HTTP, aliyunService);

        LocalService localService = new LocalService(this, builder.config);
        ModelGroup localGroup = new ModelGroup(ModelGroup.GROUP_TYPE_LOCAL, localService);

        // Insertion order is lookup priority: free tries local first, pro tries HTTP first.
        freeList.add(localGroup);
        freeList.add(aliyunGroup);

        proList.add(aliyunGroup);
        proList.add(localGroup);
    }

    /**
     * The window ends lazily, on the first lookup after the deadline; the saved state and the HTTP
     * group's urgency flag are cleared together.
     */
    private void checkDueTime() {
        if (freeToProHappened && System.currentTimeMillis() > urgencyOverDueTime) {
            DNSLog.logI("checkDueTime", "over urgencyOverDueTime,switch to free");
            freeToProHappened = false;
            diskCache.reset();
            aliyunGroup.markUrgency(false);
        }
    }

    private void freeSwitchToPro() {
        Integer expireMinutes = config.freeToProEffectiveTime();
        // Null or 0 falls back to 60 minutes; a negative value puts the deadline in the past, so
        // the next lookup ends the window.
        if (expireMinutes == null || expireMinutes == 0) {
            expireMinutes = 60;
        }
        freeToProHappened = true;
        urgencyOverDueTime = System.currentTimeMillis() + TimeUtil.minuteToMillis(expireMinutes);
        // Saved together with the deadline, so initModel in a later process can restore the
        // switch.
        diskCache.freeHappened();
        diskCache.setDueTime(urgencyOverDueTime);
        aliyunGroup.markUrgency(true);
    }

    /**
     * Order matters. With local disabled, pro is returned even if HTTP-DNS is also disabled. With
     * HTTP-DNS disabled, free is returned. Otherwise an active free-to-pro window overrides any
     * per-host mode, and unknown hosts get free.
     */
    private List<ModelGroup> getModel(String host) {
        if (!localEnable) {
            DNSLog.logI("getModel", "host:" + host + ",local unable");
            return proList;
        }
        if (!httpDNSEnable) {
            DNSLog.logI("getModel", "host:" + host + ",httpdns unable");
            return freeList;
        }
        checkDueTime();
        if (freeToProHappened) {
            DNSLog.logI("getModel", "host:" + host + ",freetopro so return pro mode");
            return proList;
        }

        Integer mode = modeMap.get(host);
        if (mode == null) {
            DNSLog.logI("getModel", "host:" + host + ",no predefine mode so return free mode");
            return freeList;
        }

        if (mode == HostMode.MODE_FREE) {
            DNSLog.logI("getModel", "host:" + host + ",is free mode");
            return freeList;
        } else {
            DNSLog.logI("getModel", "host:" + host + ",is pro mode");
            return proList;
        }
    }

    private void initModel(DiskCache diskCache) {
        freeToProHappened = diskCache.isHappened();
        urgencyOverDueTime = diskCache.getDueTime();
        // A saved switch whose deadline has already passed is dropped at startup.
        if (System.currentTimeMillis() > urgencyOverDueTime) {
            freeToProHappened = false;
        }
    }

    /**
     * Failures reported while there is no network return early, so losing connectivity never
     * counts toward a switch.
     */
    private boolean isConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) Application.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * Threshold defaults to 30 when unset or 0. Reaching it is only recorded and does not change
     * the lookup order.
     */
    public synchronized void addAliFail() {
        if (!isConnected()) {
            return;
        }
        Integer errorThreshold = config.aggregationHttpDNSFailCount();
        if (errorThreshold == null || errorThreshold == 0) {
            errorThreshold = 30;
        }
        if (aliyunAggregationPeriod.addFailCount(errorThreshold)) {
            DNSLog.logI("aliyunError", "aliyun resolve error reach limit");
            AnswerInstance.getInstance().recordHttpDNSFailLimit();
        }
    }

    /**
     * Threshold defaults to 5. Reaching it within one window records the event and starts the
     * free-to-pro state.
     */
    public synchronized void addCertificateError() {
        if (!isConnected()) {
            return;
        }
        Integer errorThreshold = config.aggregationCertFailThreshold();
        if (errorThreshold == null || errorThreshold == 0) {
            errorThreshold = 5;
        }
        if (certificateAggregationPeriod.addFailCount(errorThreshold)) {
            DNSLog.logI("switchPro", "Certificate error reach limit");
            AnswerInstance.getInstance().recordCertificateErrorLimit();
            freeSwitchToPro();
        }
    }

    /**
     * Threshold defaults to 10. The effect is the same as for certificate errors, but it is
     * counted in a separate window.
     */
    public synchronized void addLocalFail() {
        if (!isConnected()) {
            return;
        }
        Integer errorThreshold = config.aggregationLocalFailThreshold();
        if (errorThreshold == null || errorThreshold == 0) {
            errorThreshold = 10;
        }
        if (localAggregationPeriod.addFailCount(errorThreshold)) {
            DNSLog.logI("switchPro", "local resolve error reach limit");
            AnswerInstance.getInstance().recordLocalFailLimit();
            freeSwitchToPro();
        }
    }

    /**
     * True for any host loaded by loadConfig, whatever its mode; null or empty hosts give false.
     */
    public boolean inWhiteList(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        return modeMap.containsKey(host);
    }

    /**
     * Adds to modeMap without clearing it, so earlier entries remain, and a later duplicate host
     * overwrites an earlier one. Null entries and empty hosts are skipped.
     */
    public void loadConfig() {
        long start = System.nanoTime();
        List<HostMode> modelList = config.getDefaultModel();
        if (modelList != null) {
            for (HostMode model : modelList) {
                if (model == null) {
                    continue;
                }
                String host = model.getHost();
                int mode = model.getMode();
                if (TextUtils.isEmpty(host)) {
                    continue;
                }
                modeMap.put(host, mode);
            }
        }
        if (aliyunService != null) {
            aliyunService.loadConfig();
        }
        DNSLog.logD("ModeSelector", "loadConfig consume" + TimeUtil.nanosecondToMills(System.nanoTime() - start) + "ms");
    }

    @Override
    public ElemeInetAddress lookupIp(String host) {
        // Each group checks its own cache before its service, and the first non-null answer ends
        // the loop.
        List<ModelGroup> modelGroups = getModel(host);
        for (ModelGroup group : modelGroups) {
            ElemeInetAddress address = group.lookupIp(host);
            if (address != null) {
                return address;
            }
        }
        return null;
    }

    @Override
    public ElemeInetAddress lookupIpV6(String host) {
        List<ModelGroup> modelGroups = getModel(host);
        for (ModelGroup group : modelGroups) {
            ElemeInetAddress address = group.lookupIpV6(host);
            if (address != null) {
                return address;
            }
        }
        return null;
    }

    @Override
    public List<ElemeInetAddress> lookupIps(String host) {
        // A group that fails, including one whose service gives an empty list, returns null, so
        // the next group is tried.
        List<ModelGroup> modelGroups = getModel(host);
        for (ModelGroup group : modelGroups) {
            List<ElemeInetAddress> address = group.lookupIps(host);
            if (address != null) {
                return address;
            }
        }
        return null;
    }

    /**
     * Fixed-window failure counter. A window opens at the first failure after the previous one
     * expired. The alert flag latches, so addFailCount returns true at most once per window.
     */
    public static class AggregationPeriod {

        /**
         * Starting at 0 makes the first addFailCount always open a fresh window.
         */
        private volatile long left = 0;
        private volatile long right = 0;
        private volatile long failCount = 0;
        private volatile boolean alert = false;
        private IRemoteConfig config;

        public AggregationPeriod(IRemoteConfig config) {
            this.config = config;
        }

        private void reset() {
            Integer aggregationTime = config.aggregationPeriod();
            if (aggregationTime == null || aggregationTime == 0) {
                // Window length defaults to 30 seconds.
                aggregationTime = 30;
            }
            left = System.currentTimeMillis();
            right = System.currentTimeMillis() + TimeUtil.secondToMillis(aggregationTime);
            failCount = 0;
            alert = false;
        }

        /**
         * For threshold 5, the 1st to 4th failures give false, the 5th gives true and sets alert,
         * and later ones give false until the window ends; the next failure then resets the count
         * to 1. Checking now < left also resets if the clock moves backward.
         */
        synchronized boolean addFailCount(int errorThreshold) {
            long now = System.currentTimeMillis();
            if (now < left || now > right) {
                reset();
            }

            if (alert) {
                return false;
            }

            failCount = failCount + 1;
            if (failCount >= errorThreshold) {
                alert = true;
                return true;
            }
            return false;
        }
    }
}
