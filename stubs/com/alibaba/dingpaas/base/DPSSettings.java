// Stand-in for the DingTalk PaaS IM SDK (AIM/DPS): the engine's settings, kept in memory.
package com.alibaba.dingpaas.base;

import java.util.ArrayList;

final class DPSSettings extends DPSSettingService {
    DPSAuthTokenCallback authTokenCallback;
    String appKey;
    String appName;
    String appVersion;
    String deviceId;
    String dataPath;
    String longLinkServerAddress;
    String fileUploadServerAddress;
    DPSConnectionType longLinkConnectionType;
    DPSConnectionType fileUploadConnectionType;
    ArrayList<DPSMediaHost> mediaHosts = new ArrayList<>();

    @Override
    public void setAuthTokenCallback(DPSAuthTokenCallback callback) {
        authTokenCallback = callback;
    }

    @Override
    public void setTlsVerifyHost(String host) {
    }

    @Override
    public void setDisableSslVerify(boolean disable) {
    }

    @Override
    public void setLonglinkServerAddress(String address) {
        longLinkServerAddress = address;
    }

    @Override
    public void setFileUploadServerAddress(String address) {
        fileUploadServerAddress = address;
    }

    @Override
    public void addSyncProtocolSetting(ArrayList<DPSSyncProtocolInfo> syncProtocolInfoList) {
    }

    @Override
    public void setMultiConvSupport(boolean enable) {
    }

    @Override
    public void setAppID(String appId) {
    }

    @Override
    public void setAppName(String appName) {
        this.appName = appName;
    }

    @Override
    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    @Override
    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    @Override
    public void setTimeZone(String timeZone) {
    }

    @Override
    public void setAppLocale(String appLocale) {
    }

    @Override
    public void setDeviceType(String deviceType) {
    }

    @Override
    public void setDeviceName(String deviceName) {
    }

    @Override
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public void setDeviceLocale(String deviceLocale) {
    }

    @Override
    public void setDataPath(String dataPath) {
        this.dataPath = dataPath;
    }

    @Override
    public void setEnableIpv6(boolean enable) {
    }

    @Override
    public void setCustomUserAgent(String customUserAgent) {
    }

    @Override
    public void setLongLinkConnectionType(DPSConnectionType connectionType) {
        longLinkConnectionType = connectionType;
    }

    @Override
    public void setFileUploadConnectionType(DPSConnectionType fileUploadConnectionType) {
        this.fileUploadConnectionType = fileUploadConnectionType;
    }

    @Override
    public void setFirstLoginConvSize(int size) {
    }

    @Override
    public void setEnvType(DPSEnvType envType) {
    }

    @Override
    public void setOSName(String os) {
    }

    @Override
    public void setOSVersion(String osVersion) {
    }

    @Override
    public void setSamplingRateCallback(DPSSettingSamplingRateCallback samplingRateCallback) {
    }

    @Override
    public void setMediaHost(ArrayList<DPSMediaHost> addrs) {
        mediaHosts = addrs == null ? new ArrayList<DPSMediaHost>() : addrs;
    }
}
