/*
 * Maps config keys to strings per TalarisEnv and resolves lookups against one current environment.
 * The current environment is chosen on the first getCurrentEnv call, from TalarisEnvs in debug or
 * QA builds or else the default, and then kept. Values written by putConfig go into the map passed
 * to the constructor, so the caller's map sees them too.
 */
package me.ele.lpdfoundation.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;
import java.util.Map;

import app.config4.AppInfo2;
import app.env.AppConfig;
import app.network.TalarisEnvs;

public class TalarisConfigStore {
    private static transient ISurgeon $surgeonFlag;

    private TalarisEnv currentEnv;

    @NonNull
    private final Map<TalarisEnv, Map<String, String>> envConfigs;

    @NonNull
    private final TalarisEnv defaultEnv;

    TalarisConfigStore(@NonNull Map<TalarisEnv, Map<String, String>> configs, @NonNull TalarisEnv defaultEnv) {
        this.envConfigs = configs;
        this.defaultEnv = defaultEnv;
    }

    void putConfig(TalarisEnv env, String key, String config) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, env, key, config});
            return;
        }
        Map<String, String> configs = envConfigs.get(env);
        // The inner map is created on the first write for an environment; later writes replace an
        // existing value for the same key.
        if (configs == null) {
            configs = new HashMap<>();
            envConfigs.put(env, configs);
        }
        configs.put(key, config);
    }

    @NonNull
    TalarisEnv getCurrentEnv() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (TalarisEnv) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        if (AppInfo2.isDebug() || AppInfo2.isQa()) {
            // Queried only while no environment has been fixed; a null answer falls through to
            // defaultEnv below.
            if (currentEnv == null) {
                currentEnv = TalarisEnvs.getTalarisEnv();
            }
        }
        if (currentEnv == null) {
            currentEnv = defaultEnv;
        }
        // Once set, later calls return it without asking TalarisEnvs again.
        return currentEnv;
    }

    @Nullable
    String getConfig(String key) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{this, key});
        }
        TalarisEnv env = getCurrentEnv();
        return getConfigForEnv(env, key);
    }

    @Nullable
    String getConfigForEnv(TalarisEnv env, String key) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this, env, key});
        }
        Map<String, String> configs = envConfigs.get(env);
        // Null when the environment has no map at all; otherwise the stored value, possibly null
        // for an unknown key, passes through rehost.
        if (configs != null) {
            return AppConfig.getInstance().rehost(configs.get(key));
        }
        return null;
    }

}
