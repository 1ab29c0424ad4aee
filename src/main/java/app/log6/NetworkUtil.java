/*
 * Tracks the device's current network as a shared two-slot string array. Slot 0 holds the coarse
 * class: "Wi-Fi", "2G/3G" for any mobile link, or "Unknown". Slot 1 holds the generation, such as
 * "4G" or "5G". The first getNetworkTypes call registers a connectivity-change receiver and fills
 * the array. Each later broadcast schedules refreshTask on the resource scheduler, which
 * recomputes the array through the synchronized updateNetworkInfo. 5G is detected by reading the
 * data network type for the default data subscription. When that type is LTE, the type is refined
 * by searching the service state text for NR markers.
 */
package app.log6;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicBoolean;

import oblevel.scheduler.PageSchedulers;

import me.ele.android.oblevel.ObleVelInitializer;

import p.r.o.x.y.PrivacyApi;

public class NetworkUtil {
    /**
     * Runnable posted on every connectivity broadcast. It only recomputes the shared network
     * array.
     */
    public static class NetworkRefreshTask implements Runnable {
        private static transient ISurgeon $surgeonFlag;

        private NetworkRefreshTask() {}

        @Override
        public void run() {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                return;
            }
            NetworkUtil.updateNetworkInfo();
        }

    }

    /**
     * Receiver for connectivity-change broadcasts. It does no work on the broadcast thread and
     * hands the refresh to the resource scheduler instead.
     */
    public static class NetworkChangeReceiver extends BroadcastReceiver {
        private static transient ISurgeon $surgeonFlag;

        private NetworkChangeReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                $surgeonFlag.surgeon$dispatch("1", new Object[]{this, context, intent});
                return;
            }
            PageSchedulers.getResourceScheduler().scheduleDirect(NetworkUtil.refreshTask);
        }
    }

    /**
     * Shared result: index 0 is the coarse class and index 1 the generation. Both start as
     * "Unknown" and are overwritten in place, never replaced.
     */
    private static String[] networkTypes = new String[] {"Unknown", "Unknown"};
    /**
     * Set only after updateNetworkInfo completes or catches an exception. When the early returns
     * for a missing context, denied permission or missing ConnectivityManager are taken, this
     * stays false and the next getNetworkTypes call computes again.
     */
    private static AtomicBoolean initialized = new AtomicBoolean(false); 
    private static boolean listenerRegistered = false;
    private static boolean phoneStateChecked = false;
    private static BroadcastReceiver networkReceiver = new NetworkChangeReceiver();
    private static Runnable refreshTask = new NetworkRefreshTask();
    private static AtomicBoolean receiverRegistered = new AtomicBoolean(false);

    // Returns 20 (NR) when the service state reports an active 5G connection.
    private static int refineNetworkType(Context context, int type) {
        if (InstrumentAPI.support($surgeonFlag, "18")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("18", new Object[]{context, Integer.valueOf(type)})).intValue();
        }
        try {
            // Below API 29, or without READ_PHONE_STATE, the input type is returned unchanged.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || context.checkSelfPermission("android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
                return type;
            }
            // Picks the service state of the default data subscription. It uses the hidden
            // per-subscriber getter through reflection, and falls back to the general service
            // state when there is no subscription id or the reflective call fails.
            TelephonyManager tm = (TelephonyManager) context.getSystemService("phone");
            ServiceState ss = null;
            int subId = getDefaultDataSubId();
            if (subId == -1) {
                ss = tm.getServiceState();
            } else {
                try {
                    Method m = TelephonyManager.class.getDeclaredMethod("getServiceStateForSubscriber", new Class[]{Integer.TYPE});
                    m.setAccessible(true);
                    ss = (ServiceState) PrivacyApi.invoke(m, tm, new Object[] { Integer.valueOf(subId)});
                } catch (Throwable e) {
                    ss = tm.getServiceState();
                }
            }
            // For example, a service state string containing "nrState=CONNECTED" turns an LTE
            // input of 13 into 20.
            if (ss != null && isNrConnected(ss.toString())) {
                return 20;
            }
            return type;
        } catch (Exception ignored) {
            return type;
        }
    }

    private static String mapSubtypeToGeneration(int networkSubType) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (String) $surgeonFlag.surgeon$dispatch("2", new Object[]{Integer.valueOf(networkSubType)});
        }
        // Maps a mobile subtype to a generation label. HSPA-family, UMTS, EHRPD and EVDO map to
        // "3G", and EDGE, GPRS, CDMA, IDEN and 1xRTT map to "2G".
        switch (networkSubType) {
            case TelephonyManager.NETWORK_TYPE_HSUPA:

            case TelephonyManager.NETWORK_TYPE_HSPAP:

            case TelephonyManager.NETWORK_TYPE_HSDPA:

            case TelephonyManager.NETWORK_TYPE_EHRPD:

            case TelephonyManager.NETWORK_TYPE_UMTS:

            case TelephonyManager.NETWORK_TYPE_EVDO_0:

            case TelephonyManager.NETWORK_TYPE_EVDO_A:

            case TelephonyManager.NETWORK_TYPE_EVDO_B:

            case TelephonyManager.NETWORK_TYPE_HSPA:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_EDGE:

            case TelephonyManager.NETWORK_TYPE_GPRS:

            case TelephonyManager.NETWORK_TYPE_CDMA:

            case TelephonyManager.NETWORK_TYPE_IDEN:

            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return "2G";
            // LTE (13), NR (20) and any unlisted subtype all defer to is5GNetwork. For example, an
            // LTE subtype with an NR-connected service state gives "5G", while subtype 20 without
            // one gives "4G".
            case TelephonyManager.NETWORK_TYPE_LTE:
                if (is5GNetwork()) {
                    return "5G";
                }
                return "4G";
            case 20:
                if (is5GNetwork()) {
                    return "5G";
                }
                return "4G";
            default:
                if (is5GNetwork()) {
                    return "5G";
                }
                return "Unknown";
        }
    }

    /**
     * Returns the shared array itself, so its contents can change after a later refresh. The
     * receiver is registered once through the application context obtained from
     * ObleVelInitializer.
     */
    public static String[] getNetworkTypes() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return (String[]) $surgeonFlag.surgeon$dispatch("4", new Object[0]);
        }
        if (!receiverRegistered.get()) {
            IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            ObleVelInitializer.getContext().registerReceiver(networkReceiver, intentFilter);
            receiverRegistered.set(true);
        }
        // The first successful computation happens here on the caller's thread. After that,
        // updates come only from broadcasts.
        if (!initialized.get()) {
            updateNetworkInfo();
        }
        return networkTypes;
    }

    /**
     * Synchronized so that a refresh from the scheduler and a first call from getNetworkTypes do
     * not write the two slots at the same time.
     */
    private static synchronized void updateNetworkInfo() {
        Context context;
        if (InstrumentAPI.support($surgeonFlag, "16")) {
            $surgeonFlag.surgeon$dispatch("16", new Object[0]);
            return;
        }
        context = ObleVelInitializer.getContext();
        if (context == null) {
            return;
        }
        try {
            PackageManager pm = context.getPackageManager();
            // Without ACCESS_NETWORK_STATE, both slots are reset to "Unknown". Because this
            // returns before initialized is set, every later getNetworkTypes call repeats the
            // check.
            if (pm.checkPermission("android.permission.ACCESS_NETWORK_STATE", context.getPackageName()) != 0) {
                networkTypes[0] = "Unknown";
                networkTypes[1] = "Unknown";
                return;
            }
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService("connectivity");
            if (connManager == null) {
                networkTypes[0] = "Unknown";
                networkTypes[1] = "Unknown";
                return;
            }
            NetworkInfo network = connManager.getActiveNetworkInfo();
            // A connected type other than Wi-Fi (1) or mobile (0), such as ethernet, matches no
            // branch and leaves the previous values in place.
            if (null == network || !network.isConnected()) {
                networkTypes[0] = "Unknown";
                networkTypes[1] = "Unknown";
            } else if (1 == network.getType()) {
                networkTypes[0] = "Wi-Fi";
                networkTypes[1] = "Wi-Fi";
            } else if (network.getType() == 0) {
                networkTypes[0] = "2G/3G";
                networkTypes[1] = mapSubtypeToGeneration(network.getSubtype());
            }
        } catch (Exception e) {
            ObleVelLogger.logError("NetworkUtil", "", e);
        }
        initialized.set(true);
    }

    /**
     * Returns -1 below API 24, where no default data subscription can be queried. Callers treat -1
     * as "use the device-wide TelephonyManager calls".
     */
    private static int getDefaultDataSubId() {
        if (InstrumentAPI.support($surgeonFlag, "19")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("19", new Object[0])).intValue();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return SubscriptionManager.getDefaultDataSubscriptionId();
        }
        return -1;
    }

    /**
     * Returns true only when the data network type is NR (20), either reported directly or
     * obtained by refining an LTE (13) type. Any throwable during the lookup yields false.
     */
    private static boolean is5GNetwork() {
        if (InstrumentAPI.support($surgeonFlag, "17")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("17", new Object[0])).booleanValue();
        }
        Context ctx = ObleVelInitializer.getContext();
        TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService("phone");
        int networkType = 0;
        try {
            int subId = getDefaultDataSubId();
            if (subId == -1) {
                networkType = telephonyManager.getNetworkType();
            } else {
                try {
                    // Reads the data network type of the default data subscription through the
                    // hidden per-subscriber getter. If that fails, it falls back to the
                    // device-wide network type.
                    Method m = TelephonyManager.class.getDeclaredMethod("getDataNetworkType", new Class[]{Integer.TYPE});
                    m.setAccessible(true);
                    networkType = ((Integer) PrivacyApi.invoke(m, telephonyManager, new Object[] { Integer.valueOf(subId)})).intValue();
                } catch (Throwable e) {
                    networkType = telephonyManager.getNetworkType();
                }
            }
            if (networkType == 13) {
                networkType = refineNetworkType(ctx, networkType);
            }
            if (networkType == 20) {
                return true;
            }
            return false;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Matches the service state text rather than a typed field. Either "nrState=NOT_RESTRICTED" or
     * "nrState=CONNECTED" counts as NR, and empty text counts as not connected.
     */
    private static boolean isNrConnected(String serviceStateString) {
        if (InstrumentAPI.support($surgeonFlag, "20")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("20", new Object[]{serviceStateString})).booleanValue();
        }
        if (TextUtils.isEmpty(serviceStateString)) {
            return false;
        }
        if (serviceStateString.contains("nrState=NOT_RESTRICTED") || serviceStateString.contains("nrState=CONNECTED")) {
            return true;
        }
        return false;
    }
    /**
     * Instrumentation hook for the outer class's static methods; the nested classes each keep
     * their own.
     */
    private static transient ISurgeon $surgeonFlag;
}
