/*
 * Tracks connectivity in one static state shared by all receiver instances, and tells
 * UpgradeManager's listener when the network comes back after being down.
 */
package me.ele.upgrademanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.foundation.Application;

/**
 * 升级网络广播接收器
 * 在本地持有一个当前网络状态，当从无网络切换到有网络时会回调到升级组件
 * @see NetworkState
 */

public class UpgradeNetworkReceiver extends BroadcastReceiver {
    private static transient ISurgeon $surgeonFlag;

    private enum NetworkState {
        CONNECT,
        NOT_CONNECTED
    }

    /**
     * Volatile, so a value written on one thread is seen by others; each constructor call re-seeds
     * it from the current network.
     */
    private static volatile NetworkState networkState = NetworkState.NOT_CONNECTED;

    public UpgradeNetworkReceiver() {
        try {
            ConnectivityManager cm = (ConnectivityManager) Application.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                networkState = NetworkState.CONNECT;
            } else {
                networkState = NetworkState.NOT_CONNECTED;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, context, intent});
            return ;
        }
        if (!intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info;
        try {
            info = cm.getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Only a transition notifies: going from offline to online calls notifyListener once, and
        // further connected broadcasts do nothing until a disconnect resets the state.
        if (info != null && info.isAvailable() && info.isConnected()) {
            if (networkState == NetworkState.NOT_CONNECTED) {
                UpgradeManager.getInstance().notifyListener();
            }
            networkState = NetworkState.CONNECT;
        } else {
            networkState = NetworkState.NOT_CONNECTED;
        }
    }
}
