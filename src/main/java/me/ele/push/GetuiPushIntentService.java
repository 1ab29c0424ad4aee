/*
 * Client ids and push messages reach PushManager through a started service. The static sendCid and
 * sendMessage build an explicit intent for this class with an action and one string extra, then
 * hand it to PushIntentSender.send. Later, onStartCommand matches the action and forwards the
 * extra to PushManager.getInstance().onCid or onMessage. Binding is not supported.
 */
package me.ele.push;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

/**
 * Getui Push {@link Service}, used for message dispatch
 */
public class GetuiPushIntentService extends Service {

    /**
     * These action and extra names are shared by the static senders and onStartCommand. Changing
     * one side alone breaks routing.
     */
    private static final String ACTION_CID = "me.ele.push.getui.cid";

    private static final String EXTRA_CID = "cid";

    private static final String ACTION_MESSAGE = "me.ele.push.getui.message";

    private static final String EXTRA_MESSAGE = "message";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();
            // A null intent or an unknown action is ignored. A missing extra is passed on as null.
            if (ACTION_CID.equals(action)) {
                // cid
                handleCid(intent.getStringExtra(EXTRA_CID));
            } else if (ACTION_MESSAGE.equals(action)) {
                // push message
                handleMessage(intent.getStringExtra(EXTRA_MESSAGE));
            }
        }
        // START_NOT_STICKY means the system does not recreate the service after its process is
        // killed unless new start intents are pending.
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * send cid to this service
     */
    public static void sendCid(Context context, String cid) {
        Intent intent = new Intent(context, GetuiPushIntentService.class);
        intent.setAction(ACTION_CID);
        intent.putExtra(EXTRA_CID, cid);
        PushIntentSender.send(context, intent);
    }

    /**
     * send push message for dispatching
     */
    public static void sendMessage(Context context, String message) {
        Intent intent = new Intent(context, GetuiPushIntentService.class);
        intent.setAction(ACTION_MESSAGE);
        intent.putExtra(EXTRA_MESSAGE, message);
        PushIntentSender.send(context, intent);
    }

    private void handleCid(String cid) {
        PushManager.getInstance().onCid(cid);
    }

    private void handleMessage(String message) {
        PushManager.getInstance().onMessage(message);
    }

}
