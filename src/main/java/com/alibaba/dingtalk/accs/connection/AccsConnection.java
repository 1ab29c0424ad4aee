/*
 * Wraps the ACCS channel for one service id: it sends tagged byte payloads through ACCSManager and
 * fans channel events out to registered AccsListener objects. Events arrive two ways:
 * AccsBridgeService calls the package-private notify and dispatch methods, and an inner broadcast
 * receiver turns in-app connect-info broadcasts into the same connected and disconnected
 * notifications. Listeners sit in a copy-on-write list, so each loop iterates over a snapshot, and
 * listeners can be added or removed from any thread, even while a notification is in progress.
 */
package com.alibaba.dingtalk.accs.connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BaseBundle;
import android.os.Build;

import app.log7.Logger2;

import com.taobao.accs.ACCSManager;
import com.taobao.accs.base.TaoBaseService;

import java.util.concurrent.CopyOnWriteArrayList;

import listener.AccsListener;

public class AccsConnection {

    private static final String TAG = "[gaea]AccsConnection";

    private String serviceId;
    private Context context;

    private CopyOnWriteArrayList<AccsListener> listeners = new CopyOnWriteArrayList<>();

    public AccsConnection(Context context, String serviceId) {
        // Keeps the application context, not the caller's, since it is used for the receiver
        // registration and every ACCSManager call for the life of this object.
        this.context = context.getApplicationContext();
        this.serviceId = serviceId;
        // Makes this instance the only target of AccsBridgeService; constructing another
        // AccsConnection redirects those callbacks away from this one.
        AccsBridgeService.setConnection(this);
        registerConnectReceiver(this.context);
    }

    /**
     * 注册AccsService 连通状态变更的广播receiver
     */
    private void registerConnectReceiver(Context context) {
        ConnectInfoReceiver receiver = new ConnectInfoReceiver();
        IntentFilter filter = new IntentFilter();
        String action = "com.taobao.accs.intent.action.CONNECTINFO";
        filter.addAction(action);
        // From API 33 the receiver is registered as not exported, so broadcasts from other apps
        // cannot reach it; earlier versions have no such flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    void notifyConnected() {
        for (AccsListener listener: listeners) {
            // The list never holds null because registerListener filters it out, so this check
            // only guards against a change there.
            if (listener != null) {
                listener.onConnected();
            }
        }
    }

    void notifyDisconnected() {
        for (AccsListener listener: listeners) {
            if (listener != null) {
                listener.onDisconnected();
            }
        }
    }

    void dispatchData(String tag, byte[] data) {
        for (AccsListener listener: listeners) {
            if (null != listener) {
                listener.onReceived(tag, data);
            }
        }
        // Checked after the loop: with no listeners the data is dropped and only this log line
        // records it.
        if (listeners.isEmpty()) {
            Logger2.info(TAG, "no listener recv");
        }
    }

    void notifySendDataError(String tag, String messageId, int errorCode) {
        for (AccsListener listener: listeners) {
            if (listener != null) {
                listener.onSendDataError(tag, messageId, errorCode);
            }
        }
    }

    /**
     * Duplicates are not checked, so a listener registered twice gets each event twice;
     * unregisterListener removes only one occurrence per call.
     */
    public void registerListener(AccsListener listener) {
        Logger2.info(TAG, "register listener %s", listener);
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(AccsListener listener) {
        Logger2.info(TAG, "unregister listener %s", listener);
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    /** 发出数据并返回messageId */
    public String sendData(String tag, byte[] data) {
        try {
            Logger2.debug(TAG, "sendData start %s data %d", tag, data == null ? 0 : data.length);
            // An empty string is the failure value: it is returned when the network is unreachable
            // or when anything throws, so callers test for "" rather than null.
            String messageId = "";
            if (ACCSManager.isNetworkReachable(context)) {
                ACCSManager.AccsRequest msg = new ACCSManager.AccsRequest(null, serviceId, data, null);
                msg.setTag(tag);
                long start = System.currentTimeMillis();
                messageId = ACCSManager.sendData(context, msg);
                long api_cost = System.currentTimeMillis() - start;
                // Logs sends whose ACCSManager call took over 200 ms; e.g. start 1000 and end 1250
                // gives 250, which triggers the warning.
                if (api_cost > 200) {
                    Logger2.warn(TAG, "sendData too slow %s, api_cost=%l, len=%d", tag, api_cost, data.length);
                }
                return messageId;
            }
            else {
                Logger2.warn(TAG, "sendData network is not reachable %s", tag);
                return "";
            }
        } catch (Throwable t) {
            Logger2.error(TAG, "sendData error %s %s", tag, t.getMessage());
        }
        return "";
    }

    public boolean isConnected() {
        // Asks ACCSManager directly rather than tracking state from the notifications, so it can
        // differ from what listeners last received.
        return ACCSManager.isAccsConnected(context);
    }

    /**
     * AccsService状态广播接收器
     * 会在Accs通道状态发生变更时触发回调
     */
    class ConnectInfoReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Null intents, missing extras, a missing connect_info entry and non-in-app connection
            // info are all ignored without notifying anyone.
            if (intent == null) {
                return;
            }
            try {
                BaseBundle bundle = intent.getExtras();
                if (bundle == null) {
                    return;
                }
                TaoBaseService.ConnectInfo info = (TaoBaseService.ConnectInfo) bundle.get("connect_info");
                if (info == null || !info.isInapp) {
                    return;
                }
                Logger2.info(TAG, "receive connect status %b code %d %s",
                        info.connected, info.errorCode, info.errordetail);
                // Listeners can also get the same state change through AccsBridgeService, so one
                // transition may be reported more than once.
                if (info.connected) {
                    notifyConnected();
                } else {
                    notifyDisconnected();
                }
            } catch (Throwable e) {
                Logger2.warn(TAG, "receive connect info error %s", e.getMessage());
            }
        }
    }
}
