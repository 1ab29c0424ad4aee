/*
 * Finds the device's current IPv4 address as dotted text. Wi-Fi connections read it from WifiInfo,
 * and other connections scan the network interfaces. getLocalIpAddress picks the path after
 * checking connectivity through the application context from ApplicationHolder.
 */
package me.ele.shopcenter.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import app.lifecycle2.ApplicationHolder;
import p.r.o.x.y.PrivacyApi;
import p.r.o.x.y.PrivacyLocation;

public class NetworkUtil {


    /**
     * 获取手机IP地址
     */
    public static String getLocalIpAddress() {
        try {
            // Offline gives "" while a thrown error gives null, so callers can tell the two apart.
            if (isNetworkConnected()) {
                if (isWifi(ApplicationHolder.getApplication())) {
                    return getWifiIpAddress(ApplicationHolder.getApplication());
                } else {
                    return getHostIpAddress();
                }
            } else {
                return "";
            }
        } catch (Throwable e) {
            return null;
        }

    }

    public static String getHostIpAddress() {
        try {
            // Returns the first non-loopback IPv4 address in interface enumeration order and skips
            // IPv6 addresses; null means none was found or the enumeration failed.
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = PrivacyApi.getInetAddresses(intf); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        return PrivacyApi.getHostAddress(inetAddress).toString();
                    }
                }
            }
        } catch (SocketException ex) {
        }
        return null;
    }

    public static String getWifiIpAddress(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // On any failure the result is a message with the exception text instead of an
            // address.
            WifiInfo wifiInfo = PrivacyLocation.getConnectionInfo(wifiManager);
            int ipAddress = PrivacyApi.getIpAddress(wifiInfo);
            return intToIp(ipAddress);
        } catch (Throwable e) {
            return " 获取IP出错!!!!请保证是WIFI,或者请重新打开网络!\n" + e.getMessage();
        }
    }

    /**
     * WifiInfo packs the address with the first octet in the low byte, so 0x0101A8C0 yields
     * 192.168.1.1. Masking with 0xFF strips the sign extension that the arithmetic shifts bring
     * in.
     */
    public static String intToIp(int i) {
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + (i >> 24 & 0xFF);
    }

    private static boolean hasActiveNetwork() {
        ConnectivityManager cm = (ConnectivityManager) ApplicationHolder.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }


    public static boolean isWifi(Context context) {
        try {
            // Besides a connected state, the active network's type name must equal "WIFI",
            // ignoring case; any exception is logged and treated as not Wi-Fi.
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                NetworkInfo info = manager.getActiveNetworkInfo();
                return info != null
                        && info.isConnected()
                        && info.getState() == NetworkInfo.State.CONNECTED
                        && "WIFI".equalsIgnoreCase(info.getTypeName());
            }
        } catch (Throwable e) {
            Log.e("NetUtil", "isWiFi", e);
        }
        return false;
    }


    public static boolean isNetworkConnected() {
        return hasActiveNetwork();
    }
}
