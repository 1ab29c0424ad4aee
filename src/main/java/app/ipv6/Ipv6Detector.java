/*
 * Lazily created singleton that decides whether the IPv6 target should be used, and supplies it
 * through getHostPort. shouldUseIpv6 checks, in order, the global UTExtendSwitch flag, a latched
 * detection failure, the close-detect config flag, the availability of a host and port, and the
 * sample type. Detection outcomes arrive through onResult. A failure reported while detectEnabled
 * is true latches detectFailed and turns detectEnabled off. register must be called before config
 * changes can reach the two listeners; until then they hold only the values read when they were
 * constructed.
 */
package app.ipv6;

import app.network.ConnectionTarget;
import app.network.DetectResult;
import app.network.Ipv6DetectorApi;

import com.ut.mini.extend.UTExtendSwitch;

import app.config.ConfigManager;

public class Ipv6Detector implements Ipv6DetectorApi {

    public static Ipv6Detector instance;

    /**
     * Once set, nothing in this class resets it, so IPv6 stays off for the life of the instance.
     */
    private boolean detectFailed = false;
    private boolean detectEnabled = false;

    private CloseDetectIpv6Listener closeDetect = new CloseDetectIpv6Listener();
    private Ipv6SampleListener sampleIpv6 = new Ipv6SampleListener();
    private HostPortDetector hostPort = new HostPortDetector();


    private Ipv6Detector() {

    }


    public static synchronized Ipv6Detector getInstance() {
        if (instance == null) {
            instance = new Ipv6Detector();
        }
        return instance;
    }

    /**
     * Only failures change state, and only while detection is enabled. The code and duration do
     * not affect the outcome.
     */
    private void handleDetectResult(boolean value, int code, long duration) {
        if (!value) {
            if (detectEnabled) {
                detectFailed = true;
                setDetectEnabled(false);
            }
        }
    }


    /**
     * Returns null whenever shouldUseIpv6 says no, so callers treat null as "do not use IPv6".
     */
    @Override
    public ConnectionTarget getHostPort() {
        if (shouldUseIpv6()) {
            return currentHostPort();
        }
        return null;
    }

    public boolean shouldUseIpv6() {
        // 0. 全局开关
        if (!UTExtendSwitch.bDetectIpv6) {
            return false;
        }

        // 1. 判断是否探测过 ipv6 不可用
        if (detectFailed) {
            return false;
        }

        // 2. 判断是否配置关闭 ipv6
        if (closeDetect.isEnabled()) {
            return false;
        }

        // 3. 判断是否有 host&port
        if (currentHostPort() == null) {
            return false;
        }

        // 4. 判断 ipv6 采样开关
        int sampleIpv6 = Ipv6SampleSwitch.getSampleType();
        if (sampleIpv6 == 2) {
            return true;
        }
        if (sampleIpv6 == 3) {
            return this.sampleIpv6.isSampled();
        }
        return false;
    }

    /**
     * Without this call, config updates for these keys never reach the listeners.
     */
    public void register() {
        ConfigManager.getInstance().registerListener("close_detect_ipv6", closeDetect);
        ConfigManager.getInstance().registerListener("sample_ipv6", sampleIpv6);
    }

    private ConnectionTarget currentHostPort() {
        return hostPort.getHostPort();
    }


    /**
     * A null result is ignored and leaves the state unchanged.
     */
    @Override
    public void onResult(DetectResult result) {
        if (result == null) {
            return;
        }
        handleDetectResult(result.isSuccess(), result.code, result.duration);
    }

    public boolean isDetectEnabled() {
        return detectEnabled;
    }

    /**
     * Must be true for a later failed result to latch detectFailed.
     */
    public void setDetectEnabled(boolean detectEnabled) {
        this.detectEnabled = detectEnabled;
    }
}
