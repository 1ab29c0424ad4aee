/*
 * Process-wide holder that opens ShareImageActivity for a share and keeps the caller's
 * ShareCallback for that screen to fetch. getInstance creates the single instance lazily.
 * shareWithEnv stores the callback and starts the activity, passing the env mode and the ShareInfo
 * as extras. getListener hands the stored callback back. Only one callback is held, so a second
 * shareWithEnv call replaces the first one's callback.
 */
package app.share.bridge;

import android.content.Context;
import android.content.Intent;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import callback.ShareCallback;
import me.ele.shopcenter.share.PTShareEnv;
import me.ele.shopcenter.share.activity.ShareImageActivity;
import me.ele.shopcenter.share.model.ShareInfo;

public class ShareManager {

    private static volatile ShareManager instance;
    private static transient ISurgeon $surgeonFlag;
    private ShareCallback listener;

    private ShareManager() {
        init();
    }

    public static ShareManager getInstance() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (ShareManager) $surgeonFlag.surgeon$dispatch("1", new Object[0]);
        } else {
            // The second null check inside the lock stops two threads that both saw null from
            // creating two instances. volatile makes the finished instance visible to other
            // threads.
            if (instance == null)
                synchronized (ShareManager.class) {
                    if (instance == null)
                        instance = new ShareManager();
                }
            return instance;
        }
    }

    private void init() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
        }
    }

    public void shareWithEnv(Context context, PTShareEnv shareEnv, ShareInfo shareInfo, ShareCallback callback) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, context, shareEnv, shareInfo, callback});
            return;
        }
        // The share screen shows the content and its channels; it reads the callback back through
        // getListener.
        this.listener = callback;
        Intent intent = new Intent(context, ShareImageActivity.class);
        intent.putExtra("env", shareEnv.getEnvMode());
        intent.putExtra("share_info", shareInfo);
        context.startActivity(intent);
    }

    public ShareCallback getListener() {
        if (!InstrumentAPI.support($surgeonFlag, "4")) {
            return this.listener;
        } else {
            return (ShareCallback) $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
        }
    }
}
