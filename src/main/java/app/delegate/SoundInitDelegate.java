/*
 * Initializes SoundManager with the application through a singleton that callers reach via
 * getInstance. This path has no login check and no once-only guard, so each init call passes the
 * application to SoundManager.init again.
 */
package app.delegate;

import android.util.Log;

import app.sound.SoundManager;
import me.ele.hb.launch.core.startup.NoopDelegate;

public class SoundInitDelegate extends NoopDelegate {

    private SoundInitDelegate() {}

    private static class SingletonHolder {
        static SoundInitDelegate instance = new SoundInitDelegate();
    }

    public static SoundInitDelegate getInstance() {
        return SingletonHolder.instance;
    }

    public void init() {
        Log.d("SoundDelegate", "init");
        SoundManager.init(application);
    }
}
