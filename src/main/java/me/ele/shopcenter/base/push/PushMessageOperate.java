/*
 * Base class for every push handler. operate handles one message, and operateKey gives the
 * msg_type under which PushOperateFactory stores the handler. The helper methods return the
 * foreground activity, the application context and the sound preference.
 */
package me.ele.shopcenter.base.push;

import android.app.Activity;
import android.content.Context;

import app.lifecycle2.ApplicationHolder;
import app.lifecycle2.ForegroundActivityTracker;

import me.ele.shopcenter.base.push.model.BasePushMessageModel;
import me.ele.util.SharedPreferencesUtils;

public abstract class PushMessageOperate {
    public final String PUSH_SOURCE_FLAG = "push_source_flag";

    protected final String TAG = "PushMessage";

    public abstract void operate(BasePushMessageModel pushMessageModel);

    public abstract int operateKey();

    public Activity getCurrentContext() {
        // Returns the foreground activity, or null when there is none.
        if (ForegroundActivityTracker.getTopActivity() != null) {
            return ForegroundActivityTracker.getTopActivity();
        }
        return null;
    }

    public boolean isPlaySound() {
        // An unset preference counts as sound on.
        return SharedPreferencesUtils.getSharedPreferences().getBoolean("notification_voice_enable", true);
    }

    public Context getContext() {
        return ApplicationHolder.getApplication();
    }
}
