/*
 * Exposes three static init entry points that each write an error-level log line and then pass the
 * Application to the same-named method of BaseAppWeexEngineAutoInit. @Keep stops code shrinking
 * from removing or renaming the class, so these methods stay reachable by name.
 */
package me.ele.shopcenter.weex2;

import android.app.Application;
import android.util.Log;

import androidx.annotation.Keep;

import me.ele.hb.weex2.BaseAppWeexEngineAutoInit;

@Keep
public class AppWeexEngineAutoInit {
    private static final String TAG = "AppWeexEngineAutoInit";
    public static void initFramework(Application application) {
        Log.e(TAG, "initFramework");
        BaseAppWeexEngineAutoInit.initFramework(application);
    }

    public static void initUnicorn(Application application) {
        Log.e(TAG, "initUnicorn");
        BaseAppWeexEngineAutoInit.initUnicorn(application);
    }

    public static void initUIKit(Application application) {
        Log.e(TAG, "initUIKit");
        BaseAppWeexEngineAutoInit.initUIKit(application);
    }
}
