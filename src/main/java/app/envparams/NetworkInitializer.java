/*
 * Starts and configures the network stack in separate steps that callers run themselves.
 * initNetwork picks the strategy instance and the AMDC server domains, and initLogging installs
 * the log adapter and calls the lifecycle hook when one is set. startCore, startNetwork and
 * startTasks each run their body at most once, each guarded by its own AtomicBoolean.
 * startNetwork, initLogging and startTasks read the shared ClientConfig through getConfig, which
 * reports when it is still ClientConfig.DEFAULT, so setConfig should run before them. Every method
 * first offers its call to surgeon$dispatch under its own key.
 */
package app.envparams;

import android.content.Context;

import androidx.annotation.NonNull;

import anet.channel.strategy.AdapteeHttp3StrategyInstance;
import anet.channel.strategy.StrategyCenter;
import anet.channel.strategy.StrategyTemplate;
import anet.channel.strategy.dispatch.DispatchConstants;
import anet.channel.util.ALog;

import anetwork.channel.interceptor.InterceptorManager;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.ut.device.UTDevice;

import config2.GlobalConfig;
import app.config4.AppContext2;
import app.config4.AppInfo2;
import app.listener.LifecycleListener;
import app.listener.StartupListener;
import app.log8.Logger2;
import app.metrics.MetricsRecorder;
import app.metrics.NetworkStatInterceptor;
import app.netlog.FilteredLogAdapter;
import app.netlog.HbLog;
import app.netlog.KLogAdapter;
import app.network.MonitorReporter;
import app.network.config.HeaderProvider;
import app.network.config.NetworkFlags;
import app.network.config.NetworkConfigListener;
import monitor.PacketMonitorLoader;

import me.ele.android.network.entity.ENV;
import me.ele.lpdfoundation.mtop.MTopEnv;
import me.ele.lpdfoundation.mtop.MTopEnvManager;
import me.ele.lpdfoundation.network.NetworkManager;
import me.ele.talariskernel.network.NetworkWatcher;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class NetworkInitializer {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Volatile so a config set on one thread is seen by steps run on another; it starts as
     * DEFAULT, the instance getConfig checks against.
     */
    private static volatile ClientConfig sharedConfig = ClientConfig.DEFAULT;
    /**
     * Each guarded step has its own flag. The flag is set before the body runs and is never
     * cleared, so a body that throws partway is not retried.
     */
    private static final AtomicBoolean coreStarted = new AtomicBoolean(false);
    private static final AtomicBoolean taskStarted = new AtomicBoolean(false);
    private static final AtomicBoolean sdkStarted = new AtomicBoolean(false);

    /**
     * Not guarded, so every call repeats the strategy check and resets the server domain list to
     * these three hosts.
     */
    public static void initNetwork() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "6")) {
            applyCustomStrategy();
            DispatchConstants.setAmdcServerDomain(new String[]{
                    "amdc.partner.example",
                    "amdc-pre.partner.example",
                    "amdc.taobao.net"
            });
        } else {
            surgeon.surgeon$dispatch("6", new Object[0]);
            return;
        }
    }

    @NonNull
    public static ClientConfig getConfig() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "11")) {
            // Compared by identity, so passing ClientConfig.DEFAULT itself to setConfig still
            // triggers the report, while a separately built config with the same values does not.
            // The report does not stop the default from being returned.
            if (sharedConfig == ClientConfig.DEFAULT) {
                MonitorReporter.reportConfigUsedBeforeInit();
            }
            return sharedConfig;
        } else {
            return (ClientConfig) surgeon.surgeon$dispatch("11", new Object[0]);
        }
    }

    /**
     * Maps DAILY to TEST and PPE to PREPARE. Any other value, including a null from getEnv, falls
     * through to ONLINE because only == is used.
     */
    private static ENV resolveEnvironment() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "10")) {
            MTopEnv currentEnv = MTopEnvManager.getInstance().getEnv();
            if (currentEnv == MTopEnv.DAILY) {
                return ENV.TEST;
            }
            if (currentEnv == MTopEnv.PPE) {
                return ENV.PREPARE;
            }
            return ENV.ONLINE;
        } else {
            return (ENV) surgeon.surgeon$dispatch("10", new Object[0]);
        }
    }

    public static void startNetwork(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "8")) {
            // compareAndSet lets only the first caller across all threads run the body; a later
            // call, even with a different context, does nothing.
            if (sdkStarted.compareAndSet(false, true)) {
                // getConfig is called twice here, so a config still at DEFAULT is reported twice.
                // The app key and channel read now are what GlobalConfig.init and
                // registerDnsSession receive; a later setConfig does not change them.
                String appKey = getConfig().getAppKey();
                String channel = getConfig().getChannel();
                ENV env = resolveEnvironment();
                MetricsRecorder recorder = new MetricsRecorder();
                GlobalConfig.init(context, appKey, channel, env, new HeaderProvider(), recorder);
                InterceptorManager.addInterceptor(new NetworkStatInterceptor());
                registerDnsSession(appKey);
            }
        } else {
            surgeon.surgeon$dispatch("8", new Object[]{context});
            return;
        }
    }

    /**
     * Unguarded, so each call installs a new FilteredLogAdapter and calls onInit again on the
     * LifecycleListener that ServiceBundle.getListener returns.
     */
    public static void initLogging() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "9")) {
            ALog.setLog(new FilteredLogAdapter());
            LifecycleListener hook = getConfig().getServices().getListener();
            if (hook != null) {
                hook.onInit();
            }
        } else {
            surgeon.surgeon$dispatch("9", new Object[0]);
            return;
        }
    }

    /**
     * Runs its four setup calls once, in this order, for the first caller only.
     */
    public static void startCore(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "4")) {
            if (coreStarted.compareAndSet(false, true)) {
                NetworkConfigListener.getInstance().init();
                NetworkManager.getInstance().initEnvManager();
                Logger2.setLogger(new KLogAdapter());
                NetworkWatcher.getInstance().startWatching();
            }
        } else {
            surgeon.surgeon$dispatch("4", new Object[]{context});
            return;
        }
    }

    private static void setupMonitors() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "16")) {
            // A ratio of zero or less turns quality monitoring off before the device id is read.
            int ratio = NetworkFlags.getNetworkQualityReportRatio();
            if (ratio <= 0) {
                return;
            }
            // 按照设备进行采样判断
            String utdId = UTDevice.getUtdid(AppContext2.getApplication());
            // hashCode % 100 lies in -99..99, and Math.abs maps it to 0..99, so a ratio of N
            // samples the devices whose value is below N, and a ratio of 100 or more samples every
            // device. Taking the remainder first keeps Math.abs away from Integer.MIN_VALUE, whose
            // absolute value stays negative. For example, a hash of -1234 gives -34 and then 34,
            // which is sampled when the ratio is 35 or more.
            if (Math.abs(utdId.hashCode() % 100) < ratio) {
                // 监控网络质量，上报监听
                anetwork.channel.monitor.d_2.e().h(MonitorReporter::reportGlobalQuality);
                // Each host in the flag set gets its own reportDomainQuality callback, in addition
                // to the global callback passed just above.
                for (String host : NetworkFlags.getNetworkQualityHostSet()) {
                    anetwork.channel.monitor.d_2.e().g(host, MonitorReporter::reportDomainQuality);
                }
            }
        } else {
            surgeon.surgeon$dispatch("16", new Object[0]);
            return;
        }
    }

    private static void initOptionalModules() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "2")) {
            // The packet monitor is installed only in debug or QA builds; release builds skip it
            // entirely.
            if (AppInfo2.isDebug() || AppInfo2.isQa()) {
                PacketMonitorLoader.install();
            }
        } else {
            surgeon.surgeon$dispatch("2", new Object[0]);
            return;
        }
    }

    public static void startTasks(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "5")) {
            // Within the one-time guard the order is optional modules, then sampled monitors, then
            // the startup hook.
            if (taskStarted.compareAndSet(false, true)) {
                initOptionalModules();
                setupMonitors();
                // getHook returns the StartupListener stored in ServiceBundle's listener field, so
                // onStart runs at most once per process through this path.
                StartupListener hook2 = getConfig().getServices().getHook();
                if (hook2 != null) {
                    hook2.onStart();
                }
            }
        } else {
            surgeon.surgeon$dispatch("5", new Object[]{context});
            return;
        }
    }

    /**
     * The same host list goes first to a local DNS lookup and then to preset session registration
     * under the app key that startNetwork read.
     */
    private static void registerDnsSession(String appKey) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "15")) {
            // 对域名做一次预解析，并预置配置
            List<String> ipv6UpList = NetworkFlags.getIpv6UpHostList();
            StrategyTemplate.getInstance().localDnsLookupByHost(ipv6UpList);
            StrategyTemplate.getInstance().registerPresetSession(ipv6UpList, appKey);
        } else {
            surgeon.surgeon$dispatch("15", new Object[]{appKey});
            return;
        }
    }

    /**
     * 使用自实现的H3策略
     */
    private static void applyCustomStrategy() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "14")) {
            // When the H3 flag is off, StrategyCenter keeps whatever instance it already had;
            // nothing is reset.
            if (NetworkFlags.isAmdcH3StrategyEnabled()) {
                HbLog.logInfo("HBNetwork", "use custom strategy instance");
                StrategyCenter.setInstance(new AdapteeHttp3StrategyInstance());
            }
        } else {
            surgeon.surgeon$dispatch("14", new Object[0]);
            return;
        }
    }

    /**
     * Only asks NetworkConfigListener to update its config. No start flag is reset, so the guarded
     * steps do not run again after this.
     */
    public static void releaseServices() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "7")) {
            NetworkConfigListener.getInstance().updateConfig();
        } else {
            surgeon.surgeon$dispatch("7", new Object[0]);
            return;
        }
    }

    /**
     * Replaces the shared config for later getConfig calls; steps that already ran keep the values
     * they read.
     */
    public static void setConfig(@NonNull ClientConfig config) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "3")) {
            sharedConfig = config;
        } else {
            surgeon.surgeon$dispatch("3", new Object[]{config});
            return;
        }
    }
}
