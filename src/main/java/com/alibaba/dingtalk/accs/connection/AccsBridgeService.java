/*
 * Receives callbacks from the ACCS service framework as a TaoBaseService subclass and relays
 * connect, disconnect, incoming data and failed sends to one AccsConnection held in a static
 * field. AccsConnection's constructor stores itself there; until that happens, connection events
 * are dropped, and data and send results are logged and discarded.
 */
package com.alibaba.dingtalk.accs.connection;

import androidx.annotation.Keep;

import app.log7.Logger2;

import com.taobao.accs.base.TaoBaseService;

@Keep
public class AccsBridgeService extends TaoBaseService {

    private static final String TAG = "[gaea]AccsConnection";

    /**
     * Static and overwritten by each new AccsConnection, so only the most recently constructed
     * connection receives these callbacks.
     */
    private static AccsConnection sConnection;

    public static void setConnection(AccsConnection conn) {
        sConnection = conn;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBind(String s, int i, ExtraInfo extraInfo) {

    }

    @Override
    public void onUnbind(String s, int i, ExtraInfo extraInfo) {

    }

    @Override
    public void onConnected(ConnectInfo connectInfo) {
        Logger2.info(TAG, "onConnected");
        // Reads the field once into a local so that the null check and the call use the same
        // object even if setConnection runs in between.
        AccsConnection conn = sConnection;
        if (conn != null) {
            conn.notifyConnected();
        }
    }

    @Override
    public void onData(String userId, String serviceId, String commandId, byte[] data, ExtraInfo extraInfo) {
        AccsConnection conn = sConnection;
        if (conn == null) {
            Logger2.warn(TAG, "onData AccsService in not ready %s", commandId);
            return;
        }
        // The tag can be null when extraInfo or its tag header is missing; it is passed on as
        // null.
        String tag = AccsTagUtil.getTag(extraInfo);
        Logger2.debug(TAG, "onData %s tag %s data %d", commandId, tag, data != null ? data.length : 0);
        conn.dispatchData(tag, data);
    }

    @Override
    public void onDisconnected(ConnectInfo connectInfo) {
        Logger2.info(TAG, "onDisconnected");
        AccsConnection conn = sConnection;
        if (conn != null) {
            conn.notifyDisconnected();
        }
    }

    @Override
    public void onResponse(String s, String s1, int i, byte[] bytes, ExtraInfo extraInfo) {

    }

    @Override
    public void onSendData(String serviceId, String commandId, int errorCode, ExtraInfo extraInfo) {
        AccsConnection conn = sConnection;
        if (conn == null) {
            Logger2.warn(TAG, "onSendData AccsService in not ready %s %d", commandId, errorCode);
            return;
        }
        String tag = AccsTagUtil.getTag(extraInfo);
        // Only negative error codes are reported to listeners; zero or positive codes are treated
        // as success and ignored without logging.
        if (errorCode < 0) {
            conn.notifySendDataError(tag, commandId, errorCode);
            Logger2.info(TAG, "onSendData %s %d tag %s", commandId, errorCode, tag);
        }
    }
}
