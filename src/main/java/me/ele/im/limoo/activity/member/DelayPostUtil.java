/*
 * Debounces values to one listener on the main thread. sendPostData replaces any pending message
 * with one carrying the new value, which is delivered 500 ms later, and clear drops whatever is
 * pending. The Context is held only weakly, and delivery is skipped once it has been collected.
 * Each method first checks the static surgeon flag.
 */
package me.ele.im.limoo.activity.member;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.lang.ref.WeakReference;

public class DelayPostUtil {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Weak, so a pending message does not keep the Context alive; the Context is only checked for
     * null before delivery.
     */
    private WeakReference<Context> contextRef;
    private MainThreadHandler mHandler;
    private OnPostDataListener listener;
    public static final int MESSAGE_ID = 100001;

    public DelayPostUtil(Context context) {
        this.contextRef = new WeakReference<>(context);
        // Built on the main looper, so the listener runs on the main thread whichever thread calls
        // sendPostData.
        mHandler = new MainThreadHandler(context.getMainLooper());
    }

    /**
     * Cancels a pending delivery and leaves the listener in place; it does nothing when no message
     * is pending.
     */
    public void clear() {
        ISurgeon surgeonFlag = $surgeonFlag;
        if (InstrumentAPI.support(surgeonFlag, "1")) {
            surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        if (mHandler == null) {
            return;
        }
        if (mHandler.hasMessages(MESSAGE_ID)) {
            mHandler.removeMessages(MESSAGE_ID);
        }
    }

    public void sendPostData(Object data) {
        ISurgeon surgeonFlag = $surgeonFlag;
        if (InstrumentAPI.support(surgeonFlag, "2")) {
            surgeonFlag.surgeon$dispatch("2", new Object[]{this, data});
            return;
        }
        // only the latest data is delivered, 500 ms after the last call
        if (mHandler.hasMessages(MESSAGE_ID)) {
            mHandler.removeMessages(MESSAGE_ID);
        }
        Message message = Message.obtain(mHandler, MESSAGE_ID);
        message.obj = data;
        // Calls at 0, 200 and 400 ms yield one delivery, at about 900 ms, carrying the third
        // value.
        mHandler.sendMessageDelayed(message, 500);
    }

    public void setOnPostListener(OnPostDataListener listener) {
        ISurgeon surgeonFlag = $surgeonFlag;
        if (InstrumentAPI.support(surgeonFlag, "3")) {
            surgeonFlag.surgeon$dispatch("3", new Object[]{this, listener});
            return;
        }
        this.listener = listener;
    }

    public class MainThreadHandler extends Handler {
        private static transient ISurgeon $surgeonFlag;

        MainThreadHandler(Looper mainLooper) {
            super(mainLooper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            ISurgeon surgeonFlag = $surgeonFlag;
            if (InstrumentAPI.support(surgeonFlag, "1")) {
                surgeonFlag.surgeon$dispatch("1", new Object[]{this, msg});
                return;
            }
            Context context = contextRef.get();
            if (context == null) {
                return;
            }
            // Ignores any message posted with a different what code.
            if (msg.what != MESSAGE_ID) {
                return;

            }
            // The listener is read at delivery time, so a listener set after sendPostData still
            // gets the value; with none set, the value is dropped.
            if (listener != null) {
                listener.onAction(msg.obj);
            }
        }
    }

    public interface OnPostDataListener {
        void onAction(Object data);
    }
}
