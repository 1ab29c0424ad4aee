/*
 * Tracks the label of the SIM's mobile operator and refreshes it when the device moves onto a
 * cellular network. The single instance is reached through getInstance; startWatching, acting
 * once, registers either a default network callback or, as a fallback, a connectivity broadcast
 * receiver. Both listeners lead into updateOperatorName, which maps the SIM operator code to a
 * label, stores it in the volatile field and mirrors it into CarrierNameHolder. getOperatorName
 * just reads the last stored label.
 */
package me.ele.talariskernel.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import app.config4.AppContext2;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.socks.library.KLog;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 网络变更监听.
 */
public class NetworkWatcher {

    private static transient ISurgeon $surgeonFlag;

    /**
     * 当前的运营商
     * {@link NetworkWatcher#getOperatorName()}
     * {@link NetworkWatcher#updateOperatorName()}
     */
    @NonNull
    private volatile String operatorName = "其它";

    private NetworkWatcher() {
    }

    public static NetworkWatcher getInstance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (NetworkWatcher) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        // The holder class is initialized on first access, so the instance is created lazily and
        // exactly once under JVM class initialization.
        return NetworkWatcher.SingletonHolder.instance;
    }

    @NonNull
    public String getOperatorName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return operatorName;
    }

    /**
     * 更新运营商信息
     */
    private void updateOperatorName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        TelephonyManager tm = (TelephonyManager) AppContext2.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // getSimOperator returns MCC plus MNC as a string; e.g. "46001" falls in the second group
        // and gets that label, while any unlisted code, including "", gets the catch-all label.
        switch (tm.getSimOperator()) {
            case "46000":
            case "46002"://中国移动
            case "46004":
            case "46007":
            case "46008":
                operatorName = "中国移动";
                break;
            case "46001":
            case "46006": //中国联通
            case "46009":
                operatorName = "中国联通";
                break;
            case "46003":
            case "46005":
            case "46011": //中国电信
                operatorName = "中国电信";
                break;
            case "46015": //中国广电
                operatorName = "中国广电";
                break;
            case "46020": //中国铁通
                operatorName = "中国铁通";
                break;
            default:
                operatorName = "其它";
                break;
        }
        //compat with CarrierNameHolder
        CarrierNameHolder.carrierName = operatorName;
    }

    public static class NetworkChangeReceiver extends BroadcastReceiver {

        private static transient ISurgeon $surgeonFlag;

        private NetworkChangeReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, context, intent});
                return;
            }
            ConnectivityManager cm =
                    (ConnectivityManager) AppContext2.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
            // No active network is ignored; only an available mobile connection triggers a
            // refresh, so switching to Wi-Fi leaves the label unchanged.
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                //网络切换完成
                int transportType = activeNetworkInfo.getType();
                if (transportType == ConnectivityManager.TYPE_MOBILE) {
                    //移动网络，获取最新的运营商数据
                    NetworkWatcher.getInstance().updateOperatorName();
                }
            }
        }
    }

    /**
     * 注册监听网络变化的BroadcastReceiver
     */
    private void registerBroadcastReceiver() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registers a new receiver on every call; the started guard in startWatching keeps this to
        // one registration per instance.
        AppContext2.getContext().registerReceiver(new NetworkChangeReceiver(), intentFilter);
    }


    /**
     * Guards startWatching so a second call returns early instead of registering another listener.
     */
    private final AtomicBoolean started = new AtomicBoolean(false);

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void startWatching() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        // compareAndSet flips false to true atomically, so only the first of several concurrent
        // callers goes on to register.
        if (!started.compareAndSet(false, true)) {
            //already started
            return;
        }
        // The callback path is taken from API 28 up, except when Build.MANUFACTURER equals the
        // excluded string, which uses the broadcast path instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P &&//sdk版本适配
                !"HUAWEI".equals(Build.MANUFACTURER)) {//厂商适配
            //android P以上版本使用ConnectivityManager的NetworkCallback监听网络变化
            ConnectivityManager connectivityManager = (ConnectivityManager) AppContext2.getContext().
                    getSystemService(Context.CONNECTIVITY_SERVICE);
            try {
                connectivityManager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {

                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1")) {
                            surgeon.surgeon$dispatch("1", new Object[]{this, network, networkCapabilities});
                            return;
                        }
                        // Fires for any capability change on the default network; only cellular
                        // transports refresh the label, and repeated calls simply re-read the same
                        // SIM code.
                        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                            //切换到 移动网络 才更新运营商名称
                            updateOperatorName();
                        }
                    }
                });
            } catch (Exception e) {
                //注册失败时退回到广播监听
                KLog.w("HBNetworkWatcher", "registerDefaultNetworkCallback error, fallback to Broadcast.", e);
                // If registering the callback throws, the broadcast receiver is registered
                // instead, so watching still starts and started stays true.
                registerBroadcastReceiver();
            }
        } else {
            registerBroadcastReceiver();
        }
    }

    private static final class SingletonHolder {
        static final NetworkWatcher instance = new NetworkWatcher();
    }

}
