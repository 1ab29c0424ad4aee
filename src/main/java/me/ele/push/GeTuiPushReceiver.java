/*
 * Only broadcasts with extras and an action starting with "com.igexin.sdk.action." are handled.
 * The integer "action" extra then picks the route: 10001 decodes the payload bytes to a String and
 * passes it to GetuiPushIntentService.sendMessage, and 10002 passes the client id to sendCid.
 * Other codes and null values are ignored.
 */
package me.ele.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 
 * GeTui Push Message receiver
 *
 *
 */
public class GeTuiPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle;
        // bundle is assigned inside the condition. Short-circuit order means getExtras only runs
        // once the intent is known to be non-null.
        if (intent == null
                || (bundle = intent.getExtras()) == null
                || intent.getAction() == null
                || !intent.getAction().startsWith("com.igexin.sdk.action.")) {
            return;
        }
        
        switch (bundle.getInt("action")) {
            case 10001:
                // get message
                byte[] payload = bundle.getByteArray("payload");
                if (payload != null) {
                    // new String(byte[]) decodes with the platform default charset.
                    GetuiPushIntentService.sendMessage(context, new String(payload));
                }
                break;
                
            case 10002:
                // get cid
                String cid = bundle.getString("clientid");
                if (cid != null) {
                    GetuiPushIntentService.sendCid(context, cid);
                }
                break;
            
            default:
                break;
        }
    }

}
