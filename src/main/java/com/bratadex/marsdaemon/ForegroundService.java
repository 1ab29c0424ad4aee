/*
 * A Service that refuses binding, since onBind returns null, and whose static start helper does
 * nothing with the given context.
 */
package com.bratadex.marsdaemon;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class ForegroundService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static void start(Context context){
    }
}
