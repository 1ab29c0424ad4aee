/*
 * Defines the engine configuration interface: long-link TLS and SSL settings, server addresses and
 * connection types, file upload, app and device identity, OS, environment, data path, IPv6, media
 * hosts, and callbacks for auth tokens and sampling rate. The nested CppProxy implements every
 * setter by holding a handle to a native object and forwarding each call, with its arguments
 * unchanged, to a matching native method that takes that handle first. The proxy's lifetime
 * follows the handle: it rejects a zero handle at construction, and it releases the native object
 * at most once, either through an explicit djinniPrivateDestroy call or when the proxy is
 * finalized.
 */
package com.alibaba.dingpaas.base;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 对外暴露的配置相关的接口类
 */
public abstract class DPSSettingService {
    /**
     * @param callback authtoken回调
     */
    public abstract void setAuthTokenCallback(DPSAuthTokenCallback callback);

    /**
     * 设置longlink的SSL证书校验host相关字段
     */
    public abstract void setTlsVerifyHost(String host);

    /**
     * 设置是否关闭longlink的证书校验
     */
    public abstract void setDisableSslVerify(boolean disable);

    /**
     * 设置实际连接的长链服务器地址
     */
    public abstract void setLonglinkServerAddress(String address);

    /**
     * 设置实际上传文件的服务器地址
     */
    public abstract void setFileUploadServerAddress(String address);

    /**
     * 设置需要同步的协议扩展信息
     */
    public abstract void addSyncProtocolSetting(ArrayList<DPSSyncProtocolInfo> syncProtocolInfoList);

    /**
     * 设置是否支持同一连接内的多会话传输
     */
    public abstract void setMultiConvSupport(boolean enable);

    /**
     * 设置engine的app Id。
     */
    public abstract void setAppID(String appId);

    /**
     * 设置engine的app name。
     */
    public abstract void setAppName(String appName);

    /**
     * 设置engine的版本号。
     */
    public abstract void setAppVersion(String appVersion);

    /**
     * 设置engine的app key。
     */
    public abstract void setAppKey(String appKey);

    /**
     * 设置engine的time zone。
     */
    public abstract void setTimeZone(String timeZone);

    /**
     * 设置engine的app语言。
     */
    public abstract void setAppLocale(String appLocale);

    /**
     * 设置device类型。
     */
    public abstract void setDeviceType(String deviceType);

    /**
     * 设置device的名称。
     */
    public abstract void setDeviceName(String deviceName);

    /**
     * 设置device id。
     */
    public abstract void setDeviceId(String deviceId);

    /**
     * 设置device的语言。
     */
    public abstract void setDeviceLocale(String deviceLocale);

    /**
     * 设置engine的data path。
     */
    public abstract void setDataPath(String dataPath);

    /**
     * 设置是否开启IPV6
     */
    public abstract void setEnableIpv6(boolean enable);

    /**
     * 设置自定义User-Agent HTTP头
     */
    public abstract void setCustomUserAgent(String customUserAgent);

    /**
     * 设置消息长连接建立类型。
     */
    public abstract void setLongLinkConnectionType(DPSConnectionType connectionType);

    /**
     * 设置文件传输类型。
     */
    public abstract void setFileUploadConnectionType(DPSConnectionType fileUploadConnectionType);

    /**
     * 设置首次登录的会话个数。
     */
    public abstract void setFirstLoginConvSize(int size);

    /**
     * Selects the environment with a DPSEnvType enum value rather than a string, unlike most
     * identity setters here; like all setters it returns nothing, so the caller gets no result to
     * confirm the value was applied.
     */
    public abstract void setEnvType(DPSEnvType envType);

    /**
     * 设置OS类型。
     */
    public abstract void setOSName(String os);

    /**
     * 设置OS版本号。
     */
    public abstract void setOSVersion(String osVersion);

    /**
     * 设置DPSSettingService使用的采样率回调。
     */
    public abstract void setSamplingRateCallback(DPSSettingSamplingRateCallback samplingRateCallback);

    /**
     * 设置媒体地址信息
     * */
    public abstract void setMediaHost(ArrayList<DPSMediaHost> addrs);

    /**
     * 由native层创建的实现，所有调用转发给native对象
     */
    private static final class CppProxy extends DPSSettingService {
        /**
         * Guards the release of the native object: getAndSet flips false to true atomically and
         * returns the old value, so only the first caller, whether an explicit destroy, the
         * finalizer or a second thread, ever reaches nativeDestroy.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        /**
         * Handle to the native object, final and never zero after construction; every forwarding
         * method below passes it as the first argument, so it must stay valid for as long as the
         * proxy is in use.
         */
        private final long nativeRef;

        private CppProxy(long nativeRef) {
            // A zero handle is refused at once with a RuntimeException, so no proxy can exist
            // whose forwarded calls would carry a zero reference.
            if (nativeRef == 0L) {
                throw new RuntimeException("nativeRef is zero");
            }
            this.nativeRef = nativeRef;
        }

        /**
         * Idempotent release. First call: getAndSet(true) returns false, so
         * nativeDestroy(nativeRef) runs. Any later call: it returns true, so nothing happens. The
         * forwarding methods do not read destroyed, so callers must stop using the proxy once this
         * has run.
         */
        public void djinniPrivateDestroy() {
            if (!destroyed.getAndSet(true)) {
                nativeDestroy(nativeRef);
            }
        }

        @Override
        protected void finalize() throws Throwable {
            // Releases the native object if the owner never called djinniPrivateDestroy; when the
            // owner already did, the destroyed flag turns this into a no-op.
            djinniPrivateDestroy();
            // Runs after the native release so the superclass finalization always follows it, even
            // though the release itself is done first.
            super.finalize();
        }

        /**
         * Each native method is an instance method but still receives the handle explicitly as its
         * first argument; the public overrides below supply nativeRef and pass the caller's
         * arguments through in the same order.
         */
        private native void addSyncProtocolSettingNative(long ref, ArrayList<DPSSyncProtocolInfo> syncProtocolInfoList);

        /**
         * Only djinniPrivateDestroy calls this, and only once, behind the destroyed flag.
         */
        private native void nativeDestroy(long ref);

        private native void setAppIDNative(long ref, String appId);

        private native void setAppKeyNative(long ref, String appKey);

        private native void setAppLocaleNative(long ref, String appLocale);

        private native void setAppNameNative(long ref, String appName);

        private native void setAppVersionNative(long ref, String appVersion);

        private native void setAuthTokenCallbackNative(long ref, DPSAuthTokenCallback callback);

        private native void setCustomUserAgentNative(long ref, String customUserAgent);

        private native void setDataPathNative(long ref, String dataPath);

        private native void setDeviceIdNative(long ref, String deviceId);

        private native void setDeviceLocaleNative(long ref, String deviceLocale);

        private native void setDeviceNameNative(long ref, String deviceName);

        private native void setDeviceTypeNative(long ref, String deviceType);

        private native void setDisableSslVerifyNative(long ref, boolean disable);

        private native void setEnableIpv6Native(long ref, boolean enable);

        private native void setEnvTypeNative(long ref, DPSEnvType envType);

        private native void setFileUploadConnectionTypeNative(long ref, DPSConnectionType connectionType);

        private native void setFileUploadServerAddressNative(long ref, String address);

        private native void setFirstLoginConvSizeNative(long ref, int size);

        private native void setLongLinkConnectionTypeNative(long ref, DPSConnectionType connectionType);

        private native void setLonglinkServerAddressNative(long ref, String address);

        private native void setMediaHostNative(long ref, ArrayList<DPSMediaHost> addrs);

        private native void setMultiConvSupportNative(long ref, boolean enable);

        private native void setOSNameNative(long ref, String os);

        private native void setOSVersionNative(long ref, String osVersion);

        private native void setSamplingRateCallbackNative(long ref, DPSSettingSamplingRateCallback samplingRateCallback);

        private native void setTimeZoneNative(long ref, String timeZone);

        private native void setTlsVerifyHostNative(long ref, String host);

        @Override
        public void addSyncProtocolSetting(ArrayList<DPSSyncProtocolInfo> syncProtocolInfoList) {
            // The list reference goes straight to the native side; the Java code makes no copy and
            // performs no null or empty check first.
            addSyncProtocolSettingNative(nativeRef, syncProtocolInfoList);
        }

        @Override
        public void setAppID(String appId) {
            setAppIDNative(nativeRef, appId);
        }

        @Override
        public void setAppKey(String appKey) {
            setAppKeyNative(nativeRef, appKey);
        }

        @Override
        public void setAppLocale(String appLocale) {
            setAppLocaleNative(nativeRef, appLocale);
        }

        @Override
        public void setAppName(String appName) {
            setAppNameNative(nativeRef, appName);
        }

        @Override
        public void setAppVersion(String appVersion) {
            setAppVersionNative(nativeRef, appVersion);
        }

        @Override
        public void setAuthTokenCallback(DPSAuthTokenCallback callback) {
            // The callback object itself is handed to the native side, which may call back into it
            // later; no wrapping happens in Java.
            setAuthTokenCallbackNative(nativeRef, callback);
        }

        @Override
        public void setCustomUserAgent(String customUserAgent) {
            setCustomUserAgentNative(nativeRef, customUserAgent);
        }

        @Override
        public void setDataPath(String dataPath) {
            setDataPathNative(nativeRef, dataPath);
        }

        @Override
        public void setDeviceId(String deviceId) {
            setDeviceIdNative(nativeRef, deviceId);
        }

        @Override
        public void setDeviceLocale(String deviceLocale) {
            setDeviceLocaleNative(nativeRef, deviceLocale);
        }

        @Override
        public void setDeviceName(String deviceName) {
            setDeviceNameNative(nativeRef, deviceName);
        }

        @Override
        public void setDeviceType(String deviceType) {
            setDeviceTypeNative(nativeRef, deviceType);
        }

        @Override
        public void setDisableSslVerify(boolean disable) {
            // The flag passes through as given; true requests that certificate verification on the
            // long link be turned off.
            setDisableSslVerifyNative(nativeRef, disable);
        }

        @Override
        public void setEnableIpv6(boolean enable) {
            setEnableIpv6Native(nativeRef, enable);
        }

        @Override
        public void setEnvType(DPSEnvType envType) {
            setEnvTypeNative(nativeRef, envType);
        }

        @Override
        public void setFileUploadConnectionType(DPSConnectionType fileUploadConnectionType) {
            setFileUploadConnectionTypeNative(nativeRef, fileUploadConnectionType);
        }

        @Override
        public void setFileUploadServerAddress(String address) {
            setFileUploadServerAddressNative(nativeRef, address);
        }

        @Override
        public void setFirstLoginConvSize(int size) {
            // The int goes through unchanged, with no range check in Java, so zero or negative
            // sizes reach the native side as they are.
            setFirstLoginConvSizeNative(nativeRef, size);
        }

        @Override
        public void setLongLinkConnectionType(DPSConnectionType connectionType) {
            setLongLinkConnectionTypeNative(nativeRef, connectionType);
        }

        @Override
        public void setLonglinkServerAddress(String address) {
            setLonglinkServerAddressNative(nativeRef, address);
        }

        @Override
        public void setMediaHost(ArrayList<DPSMediaHost> addrs) {
            // As with addSyncProtocolSetting, the media host list passes by reference with no copy
            // or check on the Java side.
            setMediaHostNative(nativeRef, addrs);
        }

        @Override
        public void setMultiConvSupport(boolean enable) {
            setMultiConvSupportNative(nativeRef, enable);
        }

        @Override
        public void setOSName(String os) {
            setOSNameNative(nativeRef, os);
        }

        @Override
        public void setOSVersion(String osVersion) {
            setOSVersionNative(nativeRef, osVersion);
        }

        @Override
        public void setSamplingRateCallback(DPSSettingSamplingRateCallback samplingRateCallback) {
            // The callback object is forwarded as is, like the auth token callback.
            setSamplingRateCallbackNative(nativeRef, samplingRateCallback);
        }

        @Override
        public void setTimeZone(String timeZone) {
            setTimeZoneNative(nativeRef, timeZone);
        }

        @Override
        public void setTlsVerifyHost(String host) {
            // The host string is forwarded unchanged; null or empty values are not filtered in
            // Java.
            setTlsVerifyHostNative(nativeRef, host);
        }
    }
}
