/*
 * Static helpers that read device, OS, network, telephony, display, identity and location facts
 * from the Android framework. Most of them take the shared context from
 * Application.getApplicationContext. Those that need it return a fallback ("Unknown", "", null or
 * 0) when it is null, and several also fall back when a read throws or a permission check fails.
 * Every method first asks InstrumentAPI.support whether $surgeonFlag handles its own string key;
 * if so, the call and its arguments go to surgeon$dispatch and the local body is skipped.
 * getDeviceInfo gathers most getters into one map, getAppUUID and getFoundationDeviceId delegate
 * to DeviceUUID, and the device id read by getUnreliableDeviceId is cached in a static field.
 */
package me.ele.foundation;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import me.ele.annotations.Beta;
import me.ele.util.PermissionUtil;

import p.r.o.x.y.PrivacyApi;
import p.r.o.x.y.PrivacyDevice;
import p.r.o.x.y.PrivacyLocation;

public class Device {
    private static final String PLATFORM = "Android";
    private static final String UNKNOWN = "Unknown";
    /**
     * Set only inside getUnreliableDeviceId and never cleared, so the first result is kept for the
     * life of the process. An empty or absent id is stored as the literal string "null". Because
     * of this, a permission granted later does not cause a new lookup.
     */
    private static String IMEI;
    private static transient ISurgeon $surgeonFlag;

    public static String getPlatform() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "1")) {
            return "Android";
        }
        return (String) surgeon.surgeon$dispatch("1", new Object[0]);
    }

    public static String getOSVersion() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "2")) {
            return Build.VERSION.RELEASE;
        }
        return (String) surgeon.surgeon$dispatch("2", new Object[0]);
    }

    public static String getModel() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "3")) {
            return Build.MODEL;
        }
        return (String) surgeon.surgeon$dispatch("3", new Object[0]);
    }

    public static String getBrand() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "4")) {
            return Build.BRAND;
        }
        return (String) surgeon.surgeon$dispatch("4", new Object[0]);
    }

    public static String getProduct() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "5")) {
            return Build.PRODUCT;
        }
        return (String) surgeon.surgeon$dispatch("5", new Object[0]);
    }

    public static String getDisplay() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "6")) {
            return Build.DISPLAY;
        }
        return (String) surgeon.surgeon$dispatch("6", new Object[0]);
    }

    public static String getNetworkOperator() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String) surgeon.surgeon$dispatch("7", new Object[0]);
        }
        Context context = Application.getApplicationContext();
        // The TelephonyManager is passed through the PrivacyApi wrapper rather than queried
        // directly. A missing context gives null, not "Unknown".
        return context != null ? PrivacyApi.getNetworkOperator((TelephonyManager) context.getSystemService("phone")) : null;
    }

    public static int getNetworkType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return ((Integer) surgeon.surgeon$dispatch("8", new Object[0])).intValue();
        }
        Context context = Application.getApplicationContext();
        // Returns 0 when there is no context, so callers cannot tell that case apart from a real 0
        // reported by the TelephonyManager.
        return context != null ? ((TelephonyManager) context.getSystemService("phone")).getNetworkType() : 0;
    }

    /**
     * Groups a numeric network subtype into a generation label. Codes 1, 2, 4, 7 and 11 give "2G",
     * 13 gives "4G", and any code not listed, such as 0 or 16, gives "Unknown". Its only caller is
     * getNetworkTypeAsString, which passes NetworkInfo.getSubtype.
     */
    private static String getNetworkTypeSimple(int networkType) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "9")) {
            switch (networkType) {
                case 1:
                case 2:
                case 4:
                case 7:
                case 11:
                    return "2G";
                case 3:
                case 5:
                case 6:
                case 8:
                case 9:
                case 10:
                case 12:
                case 14:
                case 15:
                    return "3G";
                case 13:
                    return "4G";
                default:
                    return UNKNOWN;
            }
        }
        return (String) surgeon.surgeon$dispatch("9", new Object[]{Integer.valueOf(networkType)});
    }

    public static int getPhoneType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return ((Integer) surgeon.surgeon$dispatch("10", new Object[0])).intValue();
        }
        Context context = Application.getApplicationContext();
        return context != null ? ((TelephonyManager) context.getSystemService("phone")).getPhoneType() : 0;
    }

    public static String getNetworkTypeAsString() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (String) surgeon.surgeon$dispatch("11", new Object[0]);
        }
        // The checks run in order: there must be a context, a ConnectivityManager, and an active
        // network that is connected. Only after those is the type examined. Any exception is
        // printed and turned into "Unknown".
        try {
            Context context = Application.getApplicationContext();
            if (context == null) {
                return UNKNOWN;
            }
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService("connectivity");
            if (cm != null) {
                NetworkInfo netInfo = cm.getActiveNetworkInfo();
                if (netInfo == null || !netInfo.isConnected()) {
                    return UNKNOWN;
                }
                // Compared case-insensitively, so a type name of "wifi" or "WIFI" both yield
                // "WIFI". Every other connected type, including cellular, is labelled from its
                // subtype instead.
                if (netInfo.getTypeName().equalsIgnoreCase("WIFI")) {
                    return "WIFI";
                }
                return getNetworkTypeSimple(netInfo.getSubtype());
            }
            return UNKNOWN;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return UNKNOWN;
    }

    public static String getResolution() {
        ISurgeon surgeon = $surgeonFlag;
        // The result has the form widthPixels + "x" + heightPixels, so a 1080 by 2340 display
        // gives "1080x2340". A missing context or any Throwable, for example a null WindowManager,
        // gives "".
        if (!InstrumentAPI.support(surgeon, "12")) {
            Context context = Application.getApplicationContext();
            if (context == null) {
                return "";
            }
            try {
                WindowManager wm = (WindowManager) context.getSystemService("window");
                Display display = wm.getDefaultDisplay();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                display.getMetrics(displayMetrics);
                return displayMetrics.widthPixels + "x" + displayMetrics.heightPixels;
            } catch (Throwable th) {
                return "";
            }
        }
        return (String) surgeon.surgeon$dispatch("12", new Object[0]);
    }

    public static String getDensity() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (String) surgeon.surgeon$dispatch("13", new Object[0]);
        }
        Context context = Application.getApplicationContext();
        String density = "";
        if (context == null) {
            return "";
        }
        int densityDPI = context.getResources().getDisplayMetrics().densityDpi;
        // Known densityDpi values map to bucket names: 320 gives "XHDPI" and 240 gives "XMHDPI".
        // An unlisted value is appended to the empty starting string, so 420 gives "420".
        density = densityDPI != 120 ? densityDPI != 160 ? densityDPI != 213 ? densityDPI != 240 ? densityDPI != 320 ? densityDPI != 400 ? densityDPI != 480 ? densityDPI != 640 ? density + densityDPI : "XXXHDPI" : "XXHDPI" : "XMHDPI" : "XHDPI" : "HDPI" : "TVDPI" : "MDPI" : "LDPI";
        return density;
    }

    public static String getLocale() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            return (String) surgeon.surgeon$dispatch("14", new Object[0]);
        }
        Locale locale = Locale.getDefault();
        // The language and country are joined with an underscore, so a locale with no country
        // gives a value such as "en_".
        return locale.getLanguage() + "_" + locale.getCountry();
    }

    public static String getSIMSerialNumber() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            return (String) surgeon.surgeon$dispatch("15", new Object[0]);
        }
        Context context = Application.getApplicationContext();
        // The SIM serial is read only when there is a context and READ_PHONE_STATE is granted.
        // Otherwise the method returns null.
        if (context != null && PermissionUtil.checkPermission(context, "android.permission.READ_PHONE_STATE")) {
            return PrivacyDevice.getSimSerialNumber((TelephonyManager) context.getSystemService("phone"));
        }
        return null;
    }

    public static int getSIMState() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            return ((Integer) surgeon.surgeon$dispatch("16", new Object[0])).intValue();
        }
        Context context = Application.getApplicationContext();
        // Returns 0 when there is no context.
        return context != null ? ((TelephonyManager) context.getSystemService("phone")).getSimState() : 0;
    }

    public static String getIMSI() {
        ISurgeon surgeon = $surgeonFlag;
        String imsi = null;
        if (InstrumentAPI.support(surgeon, "17")) {
            return (String) surgeon.surgeon$dispatch("17", new Object[0]);
        }
        Context context = Application.getApplicationContext();
        // Gated the same way as getSIMSerialNumber: without a context or READ_PHONE_STATE, imsi
        // stays null.
        if (context != null && PermissionUtil.checkPermission(context, "android.permission.READ_PHONE_STATE")) {
            imsi = PrivacyDevice.getSubscriberId((TelephonyManager) context.getSystemService("phone"));
        }
        return imsi;
    }

    public static String getUnreliableDeviceId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            return (String) surgeon.surgeon$dispatch("18", new Object[0]);
        }
        // The result joins three parts with '#': the cached IMEI, the serial and android_id. Each
        // part is replaced by the literal "null" when empty, so a device where nothing can be read
        // gives "null#null#null". A missing context gives null, and any exception gives "".
        Context applicationContext = Application.getApplicationContext();
        if (applicationContext == null) {
            return null;
        }
        try {
            // The device id is looked up only on the first call. Since an empty result is replaced
            // by "null", IMEI is never null again and this block never repeats.
            if (IMEI == null) {
                if (PermissionUtil.checkPermission(applicationContext, "android.permission.READ_PHONE_STATE")) {
                    IMEI = PrivacyDevice.getDeviceId((TelephonyManager) applicationContext.getSystemService("phone"));
                }
                if (TextUtils.isEmpty(IMEI)) {
                    IMEI = "null";
                }
            }
            String serial;
            // PrivacyDevice.getSerial is used only when READ_PHONE_STATE is granted and the SDK is
            // Android O or newer. In every other case the code falls back to Build.SERIAL.
            if (PermissionUtil.checkPermission(applicationContext, "android.permission.READ_PHONE_STATE")
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                serial = PrivacyDevice.getSerial();
            } else {
                serial = Build.SERIAL;
            }
            if (TextUtils.isEmpty(serial)) {
                serial = "null";
            }
            String androidId = PrivacyDevice.getSecureString(applicationContext.getContentResolver(), "android_id");
            if (TextUtils.isEmpty(androidId)) {
                androidId = "null";
            }
            return IMEI + '#' + serial + '#' + androidId;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMacAddress() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            return (String) surgeon.surgeon$dispatch("19", new Object[0]);
        }
        Context context = Application.getApplicationContext();
        if (context != null) {
            try {
                WifiManager wifi = (WifiManager) context.getSystemService("wifi");
                // The MAC address comes from the Wi-Fi connection info, read through the Privacy
                // wrappers. An empty string or any exception falls through to null.
                String mac = PrivacyDevice.getMacAddress(PrivacyLocation.getConnectionInfo(wifi));
                if (!TextUtils.isEmpty(mac)) {
                    return mac;
                }
            } catch (Exception e) {
            }
        }
        return null;
    }

    public static String getInternalIpAddress() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            return (String) surgeon.surgeon$dispatch("20", new Object[0]);
        }
        try {
            // Interfaces and their addresses are walked in enumeration order, and the first
            // address that is IPv4 and not loopback is returned. IPv6 addresses are skipped. If
            // none matches, the result is null, and exceptions are printed before returning null.
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                Enumeration<InetAddress> addresses = PrivacyApi.getInetAddresses(interfaces.nextElement());
                while (addresses.hasMoreElements()) {
                    InetAddress addr = addresses.nextElement();
                    if (!addr.isLoopbackAddress() && (addr instanceof Inet4Address)) {
                        return PrivacyApi.getHostAddress(addr);
                    }
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Location getLastLocation() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            return (Location) surgeon.surgeon$dispatch("21", new Object[0]);
        }
        Context context = Application.getApplicationContext();
        if (context != null) {
            // Both location permission names are passed to PermissionUtil.checkPermission.
            // Providers are tried in the order getAllProviders lists them, and the first non-null
            // last-known fix is returned, which is not necessarily the newest one.
            if (PermissionUtil.checkPermission(context, "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")) {
                LocationManager lm = (LocationManager) context.getSystemService("location");
                for (String provider : lm.getAllProviders()) {
                    Location l = PrivacyLocation.getLastKnownLocation(lm, provider);
                    if (l != null) {
                        return l;
                    }
                }
            }
        }
        return null;
    }

    public static String getAppUUID() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            return (String) surgeon.surgeon$dispatch("22", new Object[0]);
        }
        Context context = Application.getApplicationContext();
        if (context == null) {
            return "";
        }
        // Only the package "me.ele" reads a stored id, using the key "me.ele_device_id" for both
        // arguments. Any other package gets getFoundationDeviceId, so for those packages the
        // "device_id" and "foundation_device_id" map entries both come from that method.
        if ("me.ele".equals(context.getPackageName())) {
            return DeviceUUID.getDeviceUUID("me.ele_device_id", "me.ele_device_id");
        }
        return getFoundationDeviceId();
    }

    public static String getFoundationDeviceId() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "23")) {
            return DeviceUUID.get();
        }
        return (String) surgeon.surgeon$dispatch("23", new Object[0]);
    }

    public static Map<String, Object> getDeviceInfo() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "24")) {
            return (Map) surgeon.surgeon$dispatch("24", new Object[0]);
        }
        // A new HashMap is built on each call. Values can be null, for example network_operator,
        // hardware_id or mac_address. The "platform" entry uses the PLATFORM constant directly, so
        // it does not pass through getPlatform and its dispatch check.
        Map<String, Object> deviceInfo = new HashMap<>();
        deviceInfo.put("device_id", getAppUUID());
        deviceInfo.put("foundation_device_id", getFoundationDeviceId());
        deviceInfo.put("network_type", getNetworkTypeAsString());
        deviceInfo.put("network_operator", getNetworkOperator());
        deviceInfo.put("platform", PLATFORM);
        deviceInfo.put("os_version", getOSVersion());
        deviceInfo.put("brand", getBrand());
        deviceInfo.put("model", getModel());
        deviceInfo.put("resolution", getResolution());
        deviceInfo.put("hardware_id", getUnreliableDeviceId());
        deviceInfo.put("mac_address", getMacAddress());
        return deviceInfo;
    }

    /**
     * Reads the os.version system property and uses "Unknown" when it is absent. The read is
     * locked on the Device class.
     */
    public static synchronized String getKernelVersion() {
        String property;
        synchronized (Device.class) {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "25")) {
                property = System.getProperty("os.version", UNKNOWN);
            } else {
                property = (String) surgeon.surgeon$dispatch("25", new Object[0]);
            }
        }
        return property;
    }

    /**
     * Reports true as soon as a file named "su" exists in any of the five listed directories,
     * checked in order. For example, if "/system/xbin/su" exists, the check stops at the second
     * entry. If no such file is found, the result is false.
     */
    @Beta
    public static boolean rooted() {
        ISurgeon surgeon = $surgeonFlag;
        boolean hasSu = false;
        if (InstrumentAPI.support(surgeon, "26")) {
            return ((Boolean) surgeon.surgeon$dispatch("26", new Object[0])).booleanValue();
        }
        String[] roots = {"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/"};
        int i = 0;
        while (true) {
            if (i >= roots.length) {
                break;
            } else if (new File(roots[i] + "su").exists()) {
                hasSu = true;
                break;
            } else {
                i++;
            }
        }
        return hasSu;
    }
}
