/*
 * Builds a DNS resolver from the options gathered in Builder and hands every lookup to a
 * ModeSelector made from that builder. The constructor creates the ModeSelector, has it load its
 * configuration, and then registers a listener on the builder's IRemoteConfig so each later
 * configuration change makes that same ModeSelector reload. lookupIp, lookupIpV6 and lookupIps
 * pass the hostname straight through and return ModeSelector's answer unchanged, and addError only
 * reports a certificate error to it. setDEBUG is static and switches this class's and DNSLog's
 * debug flags together. Each method first offers its call to the static $surgeonFlag through
 * InstrumentAPI.support.
 */
package me.ele.wp.watercube.httpdns;

import android.content.Context;

import com.alibaba.sdk.android.httpdns.probe.IPProbeItem;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.ArrayList;
import java.util.List;

import me.ele.wp.watercube.httpdns.internal.DNSLog;
import me.ele.wp.watercube.httpdns.internal.DefaultConfig;
import me.ele.wp.watercube.httpdns.internal.IDNS;
import me.ele.wp.watercube.httpdns.internal.TimeUtil;
import me.ele.wp.watercube.httpdns.strategy.ModeSelector;

public class HttpDnsServiceWrapper implements IDNS {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Process-wide flag; set it through setDEBUG so DNSLog.DEBUG stays in step with it.
     */
    public static boolean DEBUG;
    public static void setDEBUG(boolean deBug) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{ Boolean.valueOf(deBug) });
            return;
        }
        DEBUG = deBug;
        DNSLog.DEBUG =deBug;
    }
    /**
     * Assigned once in the constructor, then read by the config listener and by every lookup.
     */
    private ModeSelector modeSelector;

    /**
     * Only one kind is declared, and addError does not branch on the value it receives.
     */
    public enum ErrorType {
        ERR_CERTIFICATE("certificate");

        String name;

        ErrorType(String name) {
            this.name = name;
        }
    }

    private HttpDnsServiceWrapper(Builder builder) {
        // Start time in nanoseconds, so the log below covers ModeSelector creation, the first
        // configuration load and listener registration together.
        long time = System.nanoTime();
        // builder.config must not be null when build runs, because the listener is registered on
        // it further down; it starts as a DefaultConfig unless replaced.
        IRemoteConfig config = builder.config;
        // The anonymous listener reads the outer modeSelector field each time it fires, so it
        // reloads the instance assigned below.
        IRemoteConfig.IConfigChangedListener listener = new IRemoteConfig.IConfigChangedListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onChanged() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{ this });
                    return;
                }
                // If the listener fires while the field is still unassigned, there is nothing to
                // reload and the call does nothing.
                if (modeSelector == null) {

                } else {
                    modeSelector.loadConfig();
                }
            }
        };
        // Created and loaded before the listener is registered on the config. This way the first
        // configuration read happens synchronously here, and change notifications can only arrive
        // once a loaded ModeSelector exists.
        modeSelector = new ModeSelector(builder);
        // 读取配置规则
        modeSelector.loadConfig();
        // 注册一个监听器，监听配置信息的变化，如果配置信息变化了，需要重新读取配置信息
        config.setIConfigChangedListener(listener);
        long consume = System.nanoTime()-time;
        // TimeUtil.nanosecondToMills converts the elapsed nanoseconds, so the message reads in
        // milliseconds.
        DNSLog.logD("HttpDnsServiceWrapper","constructor consume"+TimeUtil.nanosecondToMills(consume)+"ms");
    }

    /**
     * Collects options in public fields with chainable setters. Each setter stores its argument as
     * given and returns this, and the fields can also be assigned directly. build passes the whole
     * builder to the constructor, which hands it to ModeSelector.
     */
    public static class Builder {
        private static transient ISurgeon $surgeonFlag;
        public Context context;
        public IDNSLogger logger;
        /**
         * Default used when setConfig is never called; whatever object sits here at build time
         * receives the change listener.
         */
        public IRemoteConfig config = new DefaultConfig();//远程配置信息
        /**
         * Stays null until set; the setters keep the list reference they are given rather than
         * copying it.
         */
        public ArrayList<String> preloadList = null;
        public boolean preResolveAfterNetworkChanged = true;
        public ArrayList<String> filterList = null;
        public boolean expiredIPEnabled = true;
        public boolean cacheIPEnable = true;
        /**
         * Default of 15000; setTimeoutInterval stores any int without a range check.
         */
        public int timeoutInterval = 15000;
        public boolean httpsRequestEnabled = false;
        public ArrayList<IPProbeItem> ipProbeList = null;
        public boolean enableHttpDNSIpV6 = false;

        public boolean logEnable = false;
        public boolean enableHttpNDSModel =true;
        public boolean enableLocalDNSModel =true;

        /**
         * Only the context is needed up front; every other option keeps the default above until a
         * setter or direct assignment changes it.
         */
        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Each call makes a new wrapper with its own ModeSelector and sets that wrapper's listener
         * on this builder's config object.
         */
        public HttpDnsServiceWrapper build() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "16")) {
                return (HttpDnsServiceWrapper) surgeon.surgeon$dispatch("16", new Object[]{ this });
            }
            return new HttpDnsServiceWrapper(this);
        }

        public Builder setCacheIPEnable(boolean cacheIPEnable) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "9")) {
                return (Builder) surgeon.surgeon$dispatch("9", new Object[]{ this, Boolean.valueOf(cacheIPEnable) });
            }
            this.cacheIPEnable = cacheIPEnable;
            return this;
        }

        public Builder setConfig(IRemoteConfig config) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return (Builder) surgeon.surgeon$dispatch("3", new Object[]{ this, config });
            }
            this.config = config;
            return this;
        }

        public Builder setContext(Context context) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                return (Builder) surgeon.surgeon$dispatch("4", new Object[]{ this, context });
            }
            this.context = context;
            return this;
        }

        public Builder setEnableHttpDNSIpV6(boolean enableHttpDNSIpV6) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "13")) {
                return (Builder) surgeon.surgeon$dispatch("13", new Object[]{ this, Boolean.valueOf(enableHttpDNSIpV6) });
            }
            this.enableHttpDNSIpV6 = enableHttpDNSIpV6;
            return this;
        }

        public Builder setEnableHttpNDSModel(boolean enableHttpNDSModel) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (Builder) surgeon.surgeon$dispatch("1", new Object[]{ this, Boolean.valueOf(enableHttpNDSModel) });
            }
            this.enableHttpNDSModel = enableHttpNDSModel;
            return this;
        }

        public Builder setEnableLocalDNSModel(boolean enableLocalDNSModel) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                return (Builder) surgeon.surgeon$dispatch("2", new Object[]{ this, Boolean.valueOf(enableLocalDNSModel) });
            }
            this.enableLocalDNSModel = enableLocalDNSModel;
            return this;
        }

        public Builder setExpiredIPEnabled(boolean expiredIPEnabled) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "8")) {
                return (Builder) surgeon.surgeon$dispatch("8", new Object[]{ this, Boolean.valueOf(expiredIPEnabled) });
            }
            this.expiredIPEnabled = expiredIPEnabled;
            return this;
        }

        public Builder setFilterList(ArrayList<String> filterList) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "7")) {
                return (Builder) surgeon.surgeon$dispatch("7", new Object[]{ this, filterList });
            }
            this.filterList = filterList;
            return this;
        }

        public Builder setHttpsRequestEnabled(boolean httpsRequestEnabled) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "11")) {
                return (Builder) surgeon.surgeon$dispatch("11", new Object[]{ this, Boolean.valueOf(httpsRequestEnabled) });
            }
            this.httpsRequestEnabled = httpsRequestEnabled;
            return this;
        }

        public Builder setIpProbeList(ArrayList<IPProbeItem> ipProbeList) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "12")) {
                return (Builder) surgeon.surgeon$dispatch("12", new Object[]{ this, ipProbeList });
            }
            this.ipProbeList = ipProbeList;
            return this;
        }

        public Builder setLogEnable(boolean logEnable) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "15")) {
                return (Builder) surgeon.surgeon$dispatch("15", new Object[]{ this, Boolean.valueOf(logEnable) });
            }
            this.logEnable = logEnable;
            return this;
        }

        public Builder setLogger(IDNSLogger logger) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "14")) {
                return (Builder) surgeon.surgeon$dispatch("14", new Object[]{ this, logger });
            }
            this.logger = logger;
            return this;
        }

        public Builder setPreResolveAfterNetworkChanged(boolean preResolveAfterNetworkChanged) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "6")) {
                return (Builder) surgeon.surgeon$dispatch("6", new Object[]{ this, Boolean.valueOf(preResolveAfterNetworkChanged) });
            }
            this.preResolveAfterNetworkChanged = preResolveAfterNetworkChanged;
            return this;
        }

        public Builder setPreloadList(ArrayList<String> preloadList) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "5")) {
                return (Builder) surgeon.surgeon$dispatch("5", new Object[]{ this, preloadList });
            }
            this.preloadList = preloadList;
            return this;
        }

        public Builder setTimeoutInterval(int timeoutInterval) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "10")) {
                return (Builder) surgeon.surgeon$dispatch("10", new Object[]{ this, Integer.valueOf(timeoutInterval) });
            }
            this.timeoutInterval = timeoutInterval;
            return this;
        }
    }

    /**
     * hostname, error and the ErrorType are not forwarded; every call is reported the same way
     * through addCertificateError.
     */
    public void addError(String hostname, String error, ErrorType err_certificate) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{ this, hostname, error, err_certificate });
            return;
        }
        modeSelector.addCertificateError();
    }

    @Override
    public ElemeInetAddress lookupIp(String hostname) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (ElemeInetAddress) surgeon.surgeon$dispatch("2", new Object[]{ this, hostname });
        }
        return modeSelector.lookupIp(hostname);
    }

    @Override
    public ElemeInetAddress lookupIpV6(String hostname) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (ElemeInetAddress) surgeon.surgeon$dispatch("3", new Object[]{ this, hostname });
        }
        // Same pass-through as lookupIp, but routed to ModeSelector's IPv6 lookup.
        return modeSelector.lookupIpV6(hostname);
    }

    @Override
    public List<ElemeInetAddress> lookupIps(String hostname) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (List<ElemeInetAddress>) surgeon.surgeon$dispatch("4", new Object[]{ this, hostname });
        }
        // A null result is passed back unchanged; OkHttpDNS takes null as its cue to use system
        // DNS.
        return modeSelector.lookupIps(hostname);
    }

}
