/*
 * Startup task that hands the Application to CookieManagerInitializer.init, unless a hot patch
 * takes over initialize under id "3"; getName reports a fixed task name unless id "1" is patched.
 */
package app.startup5;

import android.app.Application;

import androidx.annotation.NonNull;

import app.init.base.LifecycleTask;
import cookie.CookieManagerInitializer;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;

public class InitCookieManagerTask extends LifecycleTask {
    // Hot-patch hook: a method id it supports is dispatched to the patch instead
    private static transient ISurgeon $surgeonFlag;

    public InitCookieManagerTask(@NonNull String name) {
        super(name);
    }

    @Override
    public void initialize(@NonNull Application application, @NonNull HashMap<String, Object> param) {
        // The static hook is copied into a local once, so the support check and the dispatch read
        // the same reference even if the field is reassigned in between.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, application, param});
            return;
        }
        CookieManagerInitializer.init(application);
    }

    @Override
    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "InitCookieManager";
    }
}
