/*
 * Prepares the ability layer when the app starts. init logs the call and passes the application
 * context to MegaUtils.E when an Application is given. It then hands an anonymous b_2 to c_2.b,
 * with two null arguments, whose a method logs and runs AbilityInitializer.init. Each method first
 * asks InstrumentAPI whether the object in its $surgeonFlag field supports its id; if so, the
 * arguments go to surgeon$dispatch and the method's own body is skipped.
 */
package me.ele.hb.jhs.megability;

import android.app.Application;

import androidx.annotation.Keep;

import com.alibaba.ability.MegaUtils;
import com.alibaba.ability.b_2;
import com.alibaba.ability.c_2;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import abilityinit.AbilityInitializer;

import abilitylog.AbilityLog;

import java.util.HashMap;

import org.jetbrains.annotations.Nullable;

@Keep
public class InitAbilityKit {
    private static transient ISurgeon $surgeonFlag;

    private static final String TAG = "InitAbilityKit";
    @Keep
    public static void init(Application application, HashMap<String, Object> extraMap) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{application, extraMap});
            return;
        }
        AbilityLog.logD(TAG, "init: Megability InitAbilityKit init called.");
        // A null application skips only the context step; the b_2 below is still handed to c_2.b.
        if (application != null) {
            MegaUtils.E(application.getApplicationContext());
        }
        c_2.b(new b_2() {
            private static transient ISurgeon $surgeonFlag;

            // a ignores both of its arguments: AbilityInitializer.init takes none, so the
            // Application and map passed in here are never read.
            @Override
            public void a(@Nullable Application application, @Nullable HashMap<String, Object> extraMap) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, application, extraMap});
                    return;
                }
                AbilityLog.logD(TAG, "init: Megability IInitExecutor init called.");
                AbilityInitializer.init();
            }
        }, null, null);
    }
}
