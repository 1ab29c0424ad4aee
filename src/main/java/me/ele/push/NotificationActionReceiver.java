/*
 * Handles only ACTION_SEND_MESSAGE broadcasts that carry extras. When both the id and provider
 * extras are present, it reports READ through PushMessageDispatcher.dispatchStatus. Separately, if
 * a message byte array is present, it is decoded and passed to PushMessageDispatcher.dispatch.
 * Either step can run without the other.
 */
package me.ele.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import me.ele.foundation.FrameworkApp;

/**
 * Reports a notification as read and dispatches its message when the notification action is sent.
 */
public class NotificationActionReceiver extends BroadcastReceiver {

    public static final String ACTION_SEND_MESSAGE = "me.ele.push.NotificationActionReceiver.ACTION_SEND_MESSAGE";

    public static final String EXTRA_MESSAGE = "message";

    static final String EXTRA_ID = "id";

    static final String EXTRA_PROVIDER = "provider";

    static final String EXTRA_TASK_PROCESS_ID = "task_process_id";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        String action = intent.getAction();
        if (action.equals(ACTION_SEND_MESSAGE)) {
            if (intent.hasExtra(EXTRA_ID) && intent.hasExtra(EXTRA_PROVIDER)) {
                long id = intent.getLongExtra(EXTRA_ID, 0);
                // Only id and provider are required. A missing task process id is reported as 0.
                long task_process_id = intent.getLongExtra(EXTRA_TASK_PROCESS_ID, 0);
                int provider = intent.getIntExtra(EXTRA_PROVIDER, 0);
                PushMessageDispatcher.dispatchStatus(id, task_process_id,
                        provider, MessageStatus.READ);
            }

            byte[] messageBytes = intent.getByteArrayExtra(EXTRA_MESSAGE);
            if (messageBytes != null) {
                try {
                    String message = new String(messageBytes);
                    PushMessageDispatcher.dispatch(message);
                } catch (Exception e) {
                    me.ele.tracker.Tracker.log(FrameworkApp.PUSH, "exception when dispatch action");
                }
            }
        }
    }
}
