/*
 * Handler on a given looper that turns messages whose what equals NEWMESSAGE_WHAT into onTimer
 * calls on its listener and ignores all others.
 */
package me.ele.mt.push.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class NewMessageHandler extends Handler {

    /**
     * ConnectMsgTask uses the same value both to post the delayed check and to remove pending
     * ones.
     */
    public static int NEWMESSAGE_WHAT = 1001;

    private OnNewMessageHandlerListener listener;

    public NewMessageHandler(Looper looper, OnNewMessageHandlerListener listener) {
        super(looper);
        this.listener = listener;
    }


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg == null) {
            return;
        }
        if (msg.what == NEWMESSAGE_WHAT) {
            if (listener != null) {
                listener.onTimer();
            }
        }
    }

    public interface OnNewMessageHandlerListener {

        void onTimer();
    }

}
