// Stand-in for the ANet network SDK: its switches; the stand-in sends every request by HTTP, so they change nothing.
package anet.channel;

public final class AwcnConfig {

    private AwcnConfig() {
    }

    public static void setSpdyOfflineEnable(boolean enable) {
    }

    public static void setOkHttpEnable(boolean enable) {
    }

    public static void setOkhttpHostWhiteList(String hosts) {
    }

    public static void setHttp3Enable(boolean enable) {
    }

    public static void setFiltrateStaticH3Protocol(boolean enable) {
    }

    public static void setDetectHostWhiteList(String hosts) {
    }

    public static void set1RttHttp3WhiteList(String hosts) {
    }

    public static void setIpv6Enable(boolean enable) {
    }

    public static void setIpv6RateOptimizeEnable(boolean enable) {
    }

    public static void setHarmonyWhiteList(String versions) {
    }

    public static void setLongLinkTimeout(long timeout) {
    }

    public static void setForceKeepAliveSessionUseHttps(boolean enable) {
    }

    public static void setSessionFailOptOpened(boolean enable) {
    }

    public static void setDecompressOpened(boolean enable) {
    }

    public static void setZstdStreamDecompressOpened(boolean enable) {
    }

    public static void setQualityNotifyMinInterval(long interval) {
    }

    public static void setNewShouldRefreshEnable(boolean enable) {
    }
}
