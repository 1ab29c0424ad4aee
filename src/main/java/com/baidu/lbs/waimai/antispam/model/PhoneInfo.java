/*
 * Holds one snapshot of device and environment readings, including screen, identifiers, network,
 * cell, sensor, battery, installed-app and system details. It is a plain mutable bean that other
 * code fills through setters and reads through getters. No field is checked or derived, so each
 * value is exactly what the last setter stored, and unset fields keep Java defaults: null for
 * strings, arrays and apkInfos, 0 for numbers and false for flags. The only logic is in
 * setAntispam_sms_phone, which keeps a message in a list created with the object and never
 * replaced, and there is no locking beyond the volatile accelerometer fields.
 */
package com.baidu.lbs.waimai.antispam.model;

import com.baidu.lbs.waimai.antispam.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机信息
 */
public class PhoneInfo {
    private String screen;                                      //分辨率
    /**
     * Stored as text, so no format or unit is enforced here.
     */
    private String timeStamp;                                   //时间戳
    private String cuid;                                        //CUID
    private String simIccid;                                    //SIM卡ICCID
    private String wifiName;                                    //Wifi名称
    private String wifiMac;                                     //当前连接WiFi的mac地址
    /**
     * Zero is both the unset default and a possible reading, so callers cannot tell a missing
     * value from a real 0; the same holds for basetationCELL.
     */
    private int basetationLAC;                                  //基站信息
    private int basetationCELL;                                 //基站信息
    /**
     * Null until setApkInfos is called. The getter returns the same list object, so changes a
     * caller makes to it also appear here.
     */
    private List<ApkInfo> apkInfos;                             //用户已安装应用信息
    /**
     * A count kept separately from apkInfos, and nothing in this class keeps the two in step.
     */
    private int userApp;                                        //用户安装的非系统应用
    private String macAddr;                                     //无线网卡的MAC地址
    private String bluetoothAddr;                               //蓝牙MAC地址
    /**
     * The unit and starting point depend on whoever calls setStartupTime.
     */
    private long startupTime;                                   //开机时间
    private String operatorName;                                //运营商名称
    private boolean isConnectVpn;                               //是否链接VPN
    private String versionName;                                 //APP版本号
    private String model;                                       //型号
    private String sdkVersion;                                  //SDK版本
    /**
     * Latitude and longitude are separate strings with no pairing check, so one can be set while
     * the other is still null.
     */
    private String loc_lat;
    private String loc_lng;
    /**
     * volatile makes a newly assigned array visible to other threads at once, but it does not
     * cover writes into the elements of an array that is already stored.
     */
    private volatile float[] accelerometerData1;
    private volatile float[] accelerometerData2;
    private String cpuHardware;                                 //CPU 硬件
    private int batteryVoltage;                                 //电池电压
    private boolean isRoot;                                     //是否root
    private boolean isInstalledAlipay;                          //是否安装支付宝
    private String sysVersion;                                  //系统版本号
    private String routeIp;                                     //网关IP地址
    private String baseband;                                    //手机基带版本
    /**
     * An int code whose meaning is set by the code that calls setNetworkStatus.
     */
    private int networkStatus;                                  //网络状态
    private String bluetoothAddrOld;                            //旧的蓝牙MAC地址
    /**
     * The array is stored and returned by reference, not copied.
     */
    private String[] linuxKernal;                               //linux 内核
    /**
     * Created with the object and never reassigned, because there is no setter for the list
     * itself, so getAntispam_msg_phone never returns null.
     */
    private List<AntispamMsgPhone> antispam_msg_phone = new ArrayList<AntispamMsgPhone>();

    public PhoneInfo() {
        super();
    }

    public String[] getLinuxKernal() {
        return linuxKernal;
    }

    public void setLinuxKernal(String[] linuxKernal) {
        this.linuxKernal = linuxKernal;
    }

    public String getBluetoothAddrOld() {
        return bluetoothAddrOld;
    }

    public void setBluetoothAddrOld(String bluetoothAddrOld) {
        this.bluetoothAddrOld = bluetoothAddrOld;
    }

    public String getBaseband() {
        return baseband;
    }

    public void setBaseband(String baseband) {
        this.baseband = baseband;
    }

    /**
     * Boolean properties pair an is-getter with a setter that drops the is prefix, the JavaBeans
     * pattern. Property readers therefore see names such as installedAlipay, root and connectVpn
     * rather than the field names.
     */
    public boolean isInstalledAlipay() {
        return isInstalledAlipay;
    }

    public void setInstalledAlipay(boolean isInstalledAlipay) {
        this.isInstalledAlipay = isInstalledAlipay;
    }

    public String getSysVersion() {
        return sysVersion;
    }

    public void setSysVersion(String sysVersion) {
        this.sysVersion = sysVersion;
    }

    public String getRouteIp() {
        return routeIp;
    }

    public void setRouteIp(String routeIp) {
        this.routeIp = routeIp;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public boolean isConnectVpn() {
        return isConnectVpn;
    }

    public void setConnectVpn(boolean isConnectVpn) {
        this.isConnectVpn = isConnectVpn;
    }

    public boolean isRoot() {
        return isRoot;
    }

    public void setRoot(boolean isRoot) {
        this.isRoot = isRoot;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getSdkVersion() {
        return this.sdkVersion;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getLoc_lat() {
        return loc_lat;
    }

    public void setLoc_lat(String loc_lat) {
        this.loc_lat = loc_lat;
    }

    public String getLoc_lng() {
        return loc_lng;
    }

    public void setLoc_lng(String loc_lng) {
        this.loc_lng = loc_lng;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * Returns the stored array itself, so a caller that edits it also changes this snapshot.
     */
    public float[] getAccelerometerData1() {
        return accelerometerData1;
    }

    public void setAccelerometerData1(float[] accelerometerData1) {
        this.accelerometerData1 = accelerometerData1;
    }

    public float[] getAccelerometerData2() {
        return accelerometerData2;
    }

    public void setAccelerometerData2(float[] accelerometerData2) {
        this.accelerometerData2 = accelerometerData2;
    }

    public String getScreen() {
        return screen;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public String getCuid() {
        return cuid;
    }

    public void setCuid(String cuid) {
        this.cuid = cuid;
    }

    public String getSimIccid() {
        return simIccid;
    }

    public void setSimIccid(String simIccid) {
        this.simIccid = simIccid;
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public String getWifiMac() {
        return wifiMac;
    }

    public void setWifiMac(String wifiMac) {
        this.wifiMac = wifiMac;
    }

    public int getBasetationLAC() {
        return basetationLAC;
    }

    public void setBasetationLAC(int basetationLAC) {
        this.basetationLAC = basetationLAC;
    }

    public int getBasetationCELL() {
        return basetationCELL;
    }

    public void setBasetationCELL(int basetationCELL) {
        this.basetationCELL = basetationCELL;
    }

    public List<ApkInfo> getApkInfos() {
        return apkInfos;
    }

    public void setApkInfos(List<ApkInfo> apkInfos) {
        this.apkInfos = apkInfos;
    }

    public int getUserApp() {
        return userApp;
    }

    public void setUserApp(int userApp) {
        this.userApp = userApp;
    }

    public String getMacAddr() {
        return macAddr;
    }

    public void setMacAddr(String macAddr) {
        this.macAddr = macAddr;
    }

    public String getBluetoothAddr() {
        return bluetoothAddr;
    }

    public void setBluetoothAddr(String bluetoothAddr) {
        this.bluetoothAddr = bluetoothAddr;
    }

    public long getStartupTime() {
        return startupTime;
    }

    public void setStartupTime(long startupTime) {
        this.startupTime = startupTime;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getCpuHardware() {
        return cpuHardware;
    }

    public void setCpuHardware(String cpuHardware) {
        this.cpuHardware = cpuHardware;
    }

    public int getBatteryVoltage() {
        return batteryVoltage;
    }

    public void setBatteryVoltage(int batteryVoltage) {
        this.batteryVoltage = batteryVoltage;
    }

    public int getNetworkStatus() {
        return networkStatus;
    }

    public void setNetworkStatus(int networkStatus) {
        this.networkStatus = networkStatus;
    }

    /**
     * Returns the live list, so a caller may add entries alongside the one that
     * setAntispam_sms_phone manages.
     */
    public List<AntispamMsgPhone> getAntispam_msg_phone() {
        return antispam_msg_phone;
    }

    /**
     * When Utils.hasContent returns true for the list, the msg of entry 0 is overwritten.
     * Otherwise a new AntispamMsgPhone holding msg is appended, so this method updates the first
     * entry in place rather than adding another.
     */
    public void setAntispam_sms_phone(String msg) {
        if(Utils.hasContent(antispam_msg_phone)) {
            antispam_msg_phone.get(0).setMsg(msg);
        } else {
            AntispamMsgPhone phone = new AntispamMsgPhone();
            phone.setMsg(msg);
            antispam_msg_phone.add(phone);
        }
    }
}
