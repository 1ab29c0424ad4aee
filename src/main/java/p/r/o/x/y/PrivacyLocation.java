/*
 * Wraps location-sensitive Android calls as static methods that take the platform object first,
 * followed by the platform call's own arguments. The wrapped calls cover Bluetooth LE scans,
 * location updates, Wi-Fi scans and connection queries, Wi-Fi RTT ranging, Wi-Fi Direct, Wi-Fi
 * Aware and cell queries. Each wrapper builds a PrivacyEvent tagged "location", sometimes with a
 * sub-tag, plus a signature string naming the wrapped API, and passes it to the shared
 * PrivacyManager. It then forwards to the real call and returns that result unchanged. Two
 * wrappers deviate: listen reports only for some event masks, and getConnectionInfo returns null
 * for one caller class without reporting or calling through.
 */
package p.r.o.x.y;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.aware.AttachCallback;
import android.net.wifi.aware.IdentityChangedListener;
import android.net.wifi.aware.WifiAwareManager;
import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pManager;
import android.net.wifi.p2p.nsd.WifiP2pServiceInfo;
import android.net.wifi.rtt.RangingRequest;
import android.net.wifi.rtt.RangingResultCallback;
import android.net.wifi.rtt.WifiRttManager;
import android.os.Handler;
import android.os.Looper;
import android.telephony.CellInfo;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.Executor;

import me.ele.privacy.annotation.PrivacyClassProxy;
import me.ele.privacy.annotation.PrivacyMethodProxy;
import me.ele.privacycheck.PrivacyEvent;
import me.ele.privacycheck.PrivacyManager;
import me.ele.privacycheck.PrivacyUtils;

/**
 * Holds no per-instance state; the single static manager below is all the wrappers share, so a
 * call to any one of them does not affect the others.
 */
@PrivacyClassProxy
public class PrivacyLocation {

    /**
     * Fetched once when the class is initialised, so every wrapper reports to the same manager
     * instance whichever API is called.
     */
    private static final PrivacyManager privacyManager = PrivacyManager.getInstance();

    @SuppressLint({"NewApi", "MissingPermission"})
    @PrivacyMethodProxy
    public static void startScan(BluetoothLeScanner bluetoothLeScanner, List<ScanFilter> filters, ScanSettings settings, ScanCallback callback) {
        // The event is sent before the scan starts, so the listener still sees it if the forwarded
        // call then throws. The sub-tag "bluetooth" separates these events from plain location
        // ones.
        privacyManager.notifyListener(new PrivacyEvent.Builder("location", "bluetooth")
                .method("void android.bluetooth.le.BluetoothLeScanner.startScan(java.util.List, android.bluetooth.le.ScanSettings, android.bluetooth.le.ScanCallback)")
                .build());
        // Forwards the arguments untouched; filters and settings are not inspected or altered
        // here.
        bluetoothLeScanner.startScan(filters, settings, callback);
    }

    @SuppressLint({"NewApi", "MissingPermission"})
    @PrivacyMethodProxy
    public static void startScan(BluetoothLeScanner bluetoothLeScanner, ScanCallback callback) {
        // Same tags as the filtered overload; only the signature string differs, and that string
        // is what lets a listener tell the overloads apart.
        privacyManager.notifyListener(new PrivacyEvent.Builder("location", "bluetooth")
                .method("void android.bluetooth.le.BluetoothLeScanner.startScan(android.bluetooth.le.ScanCallback)")
                .build());
        bluetoothLeScanner.startScan(callback);
    }

    @SuppressLint("MissingPermission")
    @PrivacyMethodProxy
    public static void requestLocationUpdates(LocationManager locationManager, String provider, long minTime, float minDistance, LocationListener listener, Looper looper) {
        // Tagged "location" with no sub-tag, as are all the LocationManager and TelephonyManager
        // wrappers here.
        privacyManager.notifyListener(new PrivacyEvent.Builder("location")
                .method("void android.location.LocationManager.requestLocationUpdates(java.lang.String, long, float, android.location.LocationListener,android.os.Looper)")
                .build());
        // The listener and looper are handed on as given, so callbacks arrive exactly as if the
        // platform had been called directly.
        locationManager.requestLocationUpdates(provider, minTime, minDistance, listener, looper);
    }

    @SuppressLint("MissingPermission")
    @PrivacyMethodProxy
    public static void requestLocationUpdates(LocationManager locationManager, String provider, long minTime, float minDistance, LocationListener listener) {
        // Same event as the looper overload apart from the signature string.
        privacyManager.notifyListener(new PrivacyEvent.Builder("location")
                .method("void android.location.LocationManager.requestLocationUpdates(java.lang.String, long, float, android.location.LocationListener)")
                .build());
        locationManager.requestLocationUpdates(provider, minTime, minDistance, listener);
    }

    @SuppressLint({"NewApi", "MissingPermission"})
    @PrivacyMethodProxy
    public static int startScan(BluetoothLeScanner bluetoothLeScanner, List<ScanFilter> filters, ScanSettings settings, PendingIntent callbackIntent) {
        // Unlike the callback overloads, this one passes back the platform's int status unchanged,
        // so the caller's own check of the result keeps working.
        privacyManager.notifyListener(new PrivacyEvent.Builder("location", "bluetooth")
                .method("int android.bluetooth.le.BluetoothLeScanner.startScan(java.util.List, android.bluetooth.le.ScanSettings, android.app.PendingIntent)")
                .build());
        return bluetoothLeScanner.startScan(filters, settings, callbackIntent);
    }

    @SuppressLint({"MissingPermission", "NewApi"})
    @PrivacyMethodProxy
    public static void startRanging(WifiRttManager wifiRttManager, RangingRequest request, Executor executor, RangingResultCallback callback) {
        // RTT ranging is tagged "wifi" like the other Wi-Fi radio operations; the executor and
        // callback are passed through untouched.
        privacyManager.notifyListener(new PrivacyEvent.Builder("location", "wifi")
                .method("void android.net.wifi.rtt.WifiRttManager.startRanging(android.net.wifi.rtt.RangingRequest, java.util.concurrent.Executor, android.net.wifi.rtt.RangingResultCallback)")
                .build());
        wifiRttManager.startRanging(request, executor, callback);
    }

    @PrivacyMethodProxy
    public static boolean startScan(WifiManager wifiManager) {
        // Uses the sub-tag "wifi_scan" instead of "wifi", so a listener can tell triggering a scan
        // apart from reading its results ("wifi_list") and from other Wi-Fi access.
        privacyManager.notifyListener(new PrivacyEvent.Builder("location", "wifi_scan")
                .method("java.util.List android.net.wifi.WifiManager.startScan()")
                .build());
        // Returns the platform's boolean as is; a refused scan is not reported differently from an
        // accepted one.
        return wifiManager.startScan();
    }

    @PrivacyMethodProxy
    @SuppressLint("MissingPermission")
    public static List<ScanResult> getScanResults(WifiManager wifiManager) {
        // The sub-tag "wifi_list" marks a read of scan results rather than a scan request.
        privacyManager.notifyListener(new PrivacyEvent.Builder("location", "wifi_list")
                .method("java.util.List android.net.wifi.WifiManager.getScanResults()")
                .build());
        // The list comes straight from the platform; this wrapper neither filters nor copies it.
        return wifiManager.getScanResults();
    }

    @SuppressLint("MissingPermission")
    @PrivacyMethodProxy
    public static WifiInfo getConnectionInfo(WifiManager wifiManager) {
        // Finds which class called this wrapper so that one caller can be singled out below; how
        // the name is found is left to PrivacyUtils.
        String callerClassName = PrivacyUtils.getCallerClassName();
        // For that one caller the wrapper returns null at once: no event is raised and the
        // platform is never queried, so that caller must cope with a null WifiInfo.
        // TextUtils.equals accepts null without throwing, so a null caller name takes the normal
        // path.
        if (TextUtils.equals(callerClassName, "com.dingtalk.mars.comm.NetworkSignalUtil")) {
            return null;
        }

        // Every other caller is reported first and then given the real connection info.
        privacyManager.notifyListener(new PrivacyEvent.Builder("location", "wifi")
                .method("android.net.wifi.WifiInfo android.net.wifi.WifiManager.getConnectionInfo()")
                .build());
        return wifiManager.getConnectionInfo();
    }

    @PrivacyMethodProxy
    @SuppressLint("MissingPermission")
    public static List<WifiConfiguration> getConfiguredNetworks(WifiManager wifiManager) {
        // Reading saved network configurations is reported under the general "wifi" sub-tag, not
        // the scan-specific ones.
        privacyManager.notifyListener(new PrivacyEvent.Builder("location", "wifi")
                .method("java.util.List android.net.wifi.WifiManager.getConfiguredNetworks()")
                .build());
        return wifiManager.getConfiguredNetworks();
    }

    @PrivacyMethodProxy
    @SuppressLint({"NewApi", "MissingPermission"})
    public static void requestCellInfoUpdate(TelephonyManager telephonyManager, Executor executor, TelephonyManager.CellInfoCallback cellInfoCallback) {
        // The report is raised when the request is made, not when the callback later delivers cell
        // data.
        privacyManager.notifyListener(new PrivacyEvent.Builder("location")
                .method("void android.telephony.TelephonyManager.requestCellInfoUpdate(java.util.concurrent.Executor, android.telephony.TelephonyManager$CellInfoCallback)")
                .build());
        telephonyManager.requestCellInfoUpdate(executor, cellInfoCallback);
    }

    @PrivacyMethodProxy
    @SuppressLint({"MissingPermission", "NewApi"})
    public static List<CellInfo> getAllCellInfo(TelephonyManager telephonyManager) {
        // Reports once per call; whatever list the platform returns, including null or empty, is
        // passed back unchanged.
        privacyManager.notifyListener(new PrivacyEvent.Builder("location")
                .method("java.util.List android.telephony.TelephonyManager.getAllCellInfo()")
                .build());
        return telephonyManager.getAllCellInfo();
    }

    /**
     * Unlike the other wrappers, reporting here depends on the events argument, while the
     * forwarding below happens on every call.
     */
    @PrivacyMethodProxy
    @SuppressLint({"MissingPermission", "NewApi"})
    public static void listen(TelephonyManager telephonyManager, PhoneStateListener listener,
                              int events) {
        // Only report when a location-related event is requested
        if ((0xc0000411 & events) != 0) {
            // The test is a bitwise AND with the mask. An events value that shares no bit with it,
            // such as 0, gives 0 and skips the report. Any overlap, even a single bit, reports
            // exactly once however many bits match. The literal has its top bit set and is
            // therefore a negative int, but & works bit by bit, so the sign does not matter.
            privacyManager.notifyListener(new PrivacyEvent.Builder("location")
                    .method("void android.telephony.TelephonyManager.listen(android.telephony.PhoneStateListener, int)")
                    .build());
        }
        // Runs whether or not an event was reported, so the platform registration never depends on
        // the mask.
        telephonyManager.listen(listener, events);
    }


    @SuppressLint("MissingPermission")
    @PrivacyMethodProxy
    public static CellLocation getCellLocation(TelephonyManager telephonyManager) {
        // Reports before the call, so the event is raised even when the platform has no cell
        // location to return.
        privacyManager.notifyListener(new PrivacyEvent.Builder("location")
                .method("android.telephony.CellLocation android.telephony.TelephonyManager.getCellLocation()")
                .build());
        return telephonyManager.getCellLocation();
    }

    @SuppressLint("MissingPermission")
    @PrivacyMethodProxy
    public static Location getLastKnownLocation(LocationManager locationManager, String provider) {
        // The provider string is not checked here; a null or unknown provider reaches the platform
        // call as is, after the event has already been reported.
        privacyManager.notifyListener(new PrivacyEvent.Builder("location")
                .method("android.location.Location android.location.LocationManager.getLastKnownLocation(java.lang.String)")
                .build());
        // A null result from the platform is returned unchanged; callers keep their own null
        // handling.
        return locationManager.getLastKnownLocation(provider);
    }

    @SuppressLint({"NewApi", "MissingPermission"})
    @PrivacyMethodProxy
    public static void discoverPeers(WifiP2pManager wifiP2pManager, WifiP2pManager.Channel channel, WifiP2pManager.ActionListener listener) {
        // All Wi-Fi Direct wrappers from here on use the "wifi" sub-tag and forward the channel
        // and listener without inspecting them.
        privacyManager.notifyListener(new PrivacyEvent.Builder("location", "wifi")
                .method("void android.net.wifi.p2p.WifiP2pManager.discoverPeers(android.net.wifi.p2p.WifiP2pManager$Channel, android.net.wifi.p2p.WifiP2pManager$ActionListener)")
                .build());
        wifiP2pManager.discoverPeers(channel, listener);
    }

    @SuppressLint({"NewApi", "MissingPermission"})
    @PrivacyMethodProxy
    public static void requestDeviceInfo(WifiP2pManager wifiP2pManager, WifiP2pManager.Channel channel, WifiP2pManager.DeviceInfoListener listener) {
        // Reports the request for this device's own Wi-Fi Direct details before any result reaches
        // the listener.
        privacyManager.notifyListener(new PrivacyEvent.Builder("location", "wifi")
                .method("void android.net.wifi.p2p.WifiP2pManager.requestDeviceInfo(android.net.wifi.p2p.WifiP2pManager$Channel, android.net.wifi.p2p.WifiP2pManager$DeviceInfoListener)")
                .build());
        wifiP2pManager.requestDeviceInfo(channel, listener);
    }

    @SuppressLint("MissingPermission")
    @PrivacyMethodProxy
    public static void requestGroupInfo(WifiP2pManager wifiP2pManager, WifiP2pManager.Channel channel, WifiP2pManager.GroupInfoListener listener) {
        // The event marks the request; group details arrive later through the listener and are not
        // reported again.
        privacyManager.notifyListener(new PrivacyEvent.Builder("location", "wifi")
                .method("void android.net.wifi.p2p.WifiP2pManager.requestGroupInfo(android.net.wifi.p2p.WifiP2pManager$Channel, android.net.wifi.p2p.WifiP2pManager$GroupInfoListener)")
                .build());
        wifiP2pManager.requestGroupInfo(channel, listener);
    }

    @SuppressLint("MissingPermission")
    @PrivacyMethodProxy
    public static void requestPeers(WifiP2pManager wifiP2pManager, WifiP2pManager.Channel channel, WifiP2pManager.PeerListListener listener) {
        // Like requestGroupInfo, reports once at request time, whatever the later peer list
        // contains.
        privacyManager.notifyListener(new PrivacyEvent.Builder("location", "wifi")
                .method("void android.net.wifi.p2p.WifiP2pManager.requestPeers(android.net.wifi.p2p.WifiP2pManager$Channel, android.net.wifi.p2p.WifiP2pManager$PeerListListener)")
                .build());
        wifiP2pManager.requestPeers(channel, listener);
    }

    @SuppressLint("MissingPermission")
    @PrivacyMethodProxy
    public static void requestLocationUpdates(LocationManager locationManager, String provider, long minTime, float minDistance, PendingIntent pendingIntent) {
        // Same event shape as the listener overloads; updates delivered through the PendingIntent
        // are not reported individually.
        privacyManager.notifyListener(new PrivacyEvent.Builder("location")
                .method("void android.location.LocationManager.requestLocationUpdates(java.lang.String, long, float, android.app.PendingIntent)")
                .build());
        locationManager.requestLocationUpdates(provider, minTime, minDistance, pendingIntent);
    }

    @SuppressLint("MissingPermission")
    @PrivacyMethodProxy
    public static void requestLocationUpdates(LocationManager locationManager, long minTime, float minDistance, Criteria criteria, LocationListener listener, Looper looper) {
        // Criteria-based overload: the platform picks the provider, so the event carries no
        // provider name, only the signature.
        privacyManager.notifyListener(new PrivacyEvent.Builder("location")
                .method("void android.location.LocationManager.requestLocationUpdates(long, float, android.location.Criteria, android.location.LocationListener,android.os.Looper)")
                .build());
        locationManager.requestLocationUpdates(minTime, minDistance, criteria, listener, looper);
    }

    @SuppressLint("MissingPermission")
    @PrivacyMethodProxy
    public static void requestLocationUpdates(LocationManager locationManager, long minTime, float minDistance, Criteria criteria, PendingIntent pendingIntent) {
        // PendingIntent form of the criteria overload; reported the same way, with its own
        // signature string.
        privacyManager.notifyListener(new PrivacyEvent.Builder("location")
                .method("void android.location.LocationManager.requestLocationUpdates(long, float, android.location.Criteria, android.app.PendingIntent)")
                .build());
        locationManager.requestLocationUpdates(minTime, minDistance, criteria, pendingIntent);
    }

    @SuppressLint({"NewApi", "MissingPermission"})
    @PrivacyMethodProxy
    public static void discoverServices(WifiP2pManager wifiP2pManager, WifiP2pManager.Channel channel, WifiP2pManager.ActionListener actionListener) {
        // The full signature is held in a local first; the resulting event has the same form as
        // those from the wrappers that pass the string inline.
        String className = "void android.net.wifi.p2p.WifiP2pManager.discoverServices(android.net.wifi.p2p.WifiP2pManager$Channel, android.net.wifi.p2p.WifiP2pManager$ActionListener)";
        privacyManager.notifyListener(new PrivacyEvent.Builder("location", "wifi")
                .method(className)
                .build());
        wifiP2pManager.discoverServices(channel, actionListener);
    }

    @SuppressLint("MissingPermission")
    @PrivacyMethodProxy
    public static void createGroup(WifiP2pManager wifiP2pManager, WifiP2pManager.Channel channel, WifiP2pManager.ActionListener actionListener) {
        // Creating a group is reported as Wi-Fi access even though nothing is read back.
        privacyManager.notifyListener(new PrivacyEvent.Builder("location", "wifi")
                .method("void android.net.wifi.p2p.WifiP2pManager.createGroup(android.net.wifi.p2p.WifiP2pManager$Channel, android.net.wifi.p2p.WifiP2pManager$ActionListener)")
                .build());
        wifiP2pManager.createGroup(channel, actionListener);
    }

    @SuppressLint({"NewApi", "MissingPermission"})
    @PrivacyMethodProxy
    public static void createGroup(WifiP2pManager wifiP2pManager, WifiP2pManager.Channel channel, WifiP2pConfig wifiP2pConfig, WifiP2pManager.ActionListener actionListener) {
        // The config overload gets its own signature string so the listener can tell it from the
        // two-argument createGroup.
        privacyManager.notifyListener(new PrivacyEvent.Builder("location", "wifi")
                .method("void android.net.wifi.p2p.WifiP2pManager.createGroup(android.net.wifi.p2p.WifiP2pManager$Channel, android.net.wifi.p2p.WifiP2pConfig, android.net.wifi.p2p.WifiP2pManager$ActionListener)")
                .build());
        wifiP2pManager.createGroup(channel, wifiP2pConfig, actionListener);
    }

    @SuppressLint("MissingPermission")
    @PrivacyMethodProxy
    public static void connect(WifiP2pManager wifiP2pManager, WifiP2pManager.Channel channel, WifiP2pConfig wifiP2pConfig, WifiP2pManager.ActionListener actionListener) {
        // Connecting to a peer is reported before the connection is attempted, so failures
        // reported later to the action listener still leave an event behind.
        privacyManager.notifyListener(new PrivacyEvent.Builder("location", "wifi")
                .method("void android.net.wifi.p2p.WifiP2pManager.connect(android.net.wifi.p2p.WifiP2pManager$Channel, android.net.wifi.p2p.WifiP2pConfig, android.net.wifi.p2p.WifiP2pManager$ActionListener)")
                .build());
        wifiP2pManager.connect(channel, wifiP2pConfig, actionListener);
    }

    @SuppressLint({"NewApi", "MissingPermission"})
    @PrivacyMethodProxy
    public static void addLocalService(WifiP2pManager wifiP2pManager, WifiP2pManager.Channel c, WifiP2pServiceInfo serviceInfo, WifiP2pManager.ActionListener listener) {
        // Registering a local service is reported like the other Wi-Fi Direct operations; the
        // service info is passed on unread.
        privacyManager.notifyListener(new PrivacyEvent.Builder("location", "wifi")
                .method("void android.net.wifi.p2p.WifiP2pManager.addLocalService(android.net.wifi.p2p.WifiP2pManager$Channel, android.net.wifi.p2p.nsd.WifiP2pServiceInfo, android.net.wifi.p2p.WifiP2pManager$ActionListener)")
                .build());
        wifiP2pManager.addLocalService(c, serviceInfo, listener);
    }

    @SuppressLint("NewApi")
    @PrivacyMethodProxy
    public static void attach(WifiAwareManager wifiAwareManager, AttachCallback attachCallback, IdentityChangedListener identityChangedListener, Handler handler) {
        // Wi-Fi Aware attach is the only wrapper here suppressing just "NewApi"; it is reported
        // under "wifi" before the callbacks and handler are passed on.
        privacyManager.notifyListener(new PrivacyEvent.Builder("location", "wifi")
                .method("void android.net.wifi.aware.WifiAwareManager.attach(android.net.wifi.aware.AttachCallback, android.net.wifi.aware.IdentityChangedListener, android.os.Handler)")
                .build());
        wifiAwareManager.attach(attachCallback, identityChangedListener, handler);
    }
}
