// Stand-in for the Taobao Agoo push SDK, which no registry serves: registration never completes, so no push arrives through it.
package com.taobao.agoo;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/** The service the Agoo SDK hands messages to; here it hands on whatever intent it is started with. */
public abstract class TaobaoBaseIntentService extends IntentService {
    public TaobaoBaseIntentService() {
        super("TaobaoBaseIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            onMessage(this, intent);
        }
    }

    protected abstract void onError(Context context, String errorMessage);

    protected abstract void onMessage(Context context, Intent intent);

    protected abstract void onRegistered(Context context, String registrationId);

    protected abstract void onUnregistered(Context context, String registrationId);
}
