/*
 * Tracks whether the push connection is up, starting as true, and drives its own ConnectMsgTask on
 * each update. When the config enables connecting, a down state starts and schedules the reconnect
 * check and an up state cancels pending checks. Otherwise the checker thread is stopped.
 */
package me.ele.mt.push.task;

import me.ele.mt.push.ElePushManager;

public class ConnectTask {

    private static ConnectTask connectTask;

    private boolean isConnected = true;

    private ConnectMsgTask handler = null;

    public ConnectTask() {
        try {
            handler = new ConnectMsgTask();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ConnectTask getConnectTask() {

        if (connectTask == null) {
            connectTask = new ConnectTask();
        }

        return connectTask;

    }

    public void setConnected(boolean connected) {
        try {
            isConnected = connected;
            if (ElePushManager.getConfig() != null && ElePushManager.getConfig().isConnectEnable()) {

                if (handler != null) {
                    // Each down report calls startSend again and queues another delayed check;
                    // start returns at once after the first call.
                    if (!isConnected) {
                        handler.start();
                        handler.startSend();
                    } else {
                        handler.remove();
                    }
                }
            } else {
                if (handler != null) {
                    handler.stop();
                }
            }

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public boolean isConnected() {
        return isConnected;
    }
}
