/*
 * Runs a delayed reconnect check on its own background thread. Each time the connection is
 * reported down, a message is posted to fire five minutes later. When it fires, the long-lived
 * session is restarted if the connection is still down and the config enables connecting. start
 * must run before startSend, because startSend does nothing without a handler. stop quits the
 * thread and creates a fresh one so start can run again.
 */
package me.ele.mt.push.task;

import android.os.Handler;
import android.os.HandlerThread;

import anet.channel.SessionCenter;

import com.socks.library.KLog;

import me.ele.mt.push.ElePushManager;
import me.ele.wp.apfanswers.VelveTro;

public class ConnectMsgTask implements NewMessageHandler.OnNewMessageHandlerListener {

    private boolean isStart = false;

    private static ConnectMsgTask instance;

    private HandlerThread mCheckMsgThread = new HandlerThread("AGOOConnentTask");

    private Handler mCheckMsgHandler;

    /**
     * Creates the shared instance on first call.
     */
    public static ConnectMsgTask getInstance() {

        if (instance == null) {
            instance = new ConnectMsgTask();
        }

        return instance;
    }

    @Override
    public void onTimer() {

        try {

            // A null config or a disabled config skips the retry.
            if (!ConnectTask.getConnectTask().isConnected() && ElePushManager.getConfig() != null
                && ElePushManager.getConfig().isConnectEnable()) {
                SessionCenter.checkAndStartAccsSession();
                VelveTro.getInstance().trackEvent("agoo_connectlog");
                KLog.d("taco", "长链重试");
            }
            // Drops any checks still queued, so several startSend calls made before this one fired
            // lead to just this one retry.
            remove();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }


    }

    public void remove() {
        try {
            if (mCheckMsgHandler != null) {
                mCheckMsgHandler.removeMessages(NewMessageHandler.NEWMESSAGE_WHAT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void start() {

        if (isStart) {
            return;
        }

        try {
            mCheckMsgThread.start();
            mCheckMsgHandler = new NewMessageHandler(mCheckMsgThread.getLooper(), this);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Set even when starting fails, so start is not attempted again until stop resets the
            // flag.
            isStart = true;
        }
    }

    public void startSend() {

        if (mCheckMsgHandler != null) {
            // 5 * 60 * 1000 ms = 300000 ms, five minutes.
            mCheckMsgHandler.sendEmptyMessageDelayed(NewMessageHandler.NEWMESSAGE_WHAT, 5 * 60 * 1000);
        }
    }

    public void stop() {
        try {
            mCheckMsgThread.quitSafely();
            mCheckMsgHandler.removeMessages(NewMessageHandler.NEWMESSAGE_WHAT);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // A Thread cannot be started twice, so a new HandlerThread is prepared for the next
            // start.
            mCheckMsgThread = new HandlerThread("AGOOConnentTask");
            isStart = false;
        }
    }
}
