/*
 * Keeps a per-environment table of named URLs and tracks which environment is active. The
 * constructor takes the table and a default name, and addEnvUrl extends the table. switchEnv
 * validates a name and persists it through ConfigReader. getCurrentEnv answers from memory, then
 * from storage, then from the default. getCurrentUrl and getUrl look a key up in the chosen
 * environment's map. Each method except the constructor first lets the $surgeonFlag hook take the
 * call when it supports that method's key.
 */
package me.ele.lpdfoundation.network;

import android.app.Application;
import android.content.Context;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;
import java.util.LinkedHashMap;

import app.util10.ConfigReader;

import app.text.StringUtils2;

public class ChangeEnvManager {
    private static transient ISurgeon $surgeonFlag;
    private static String spName = "talaris_net";
    private static volatile String tag = "ChangeEnvManager";
    private Context context;
    private String currentEnv;
    /**
     * Maps an environment name to its key-to-URL table; environments keep their insertion order.
     */
    private LinkedHashMap<String, HashMap<String, String>> envUrlMap;
    @Deprecated
    private LinkedHashMap<String, HashMap<String, Object>> legacyEnvMap;
    private String defaultEnv;

    ChangeEnvManager(Application application, LinkedHashMap<String, HashMap<String, String>> envUrlMap, String defaultEnv) {
        this.context = application;
        this.envUrlMap = envUrlMap;
        this.legacyEnvMap = new LinkedHashMap<>();
        this.defaultEnv = defaultEnv;
    }

    // Remembers the chosen environment and stores it in the preferences
    private boolean persistEnv(String env) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, env});
        }
        // currentEnv is set first, so later getCurrentEnv calls use it without reading storage;
        // without the hook this returns true.
        this.currentEnv = env;
        ConfigReader.putString(this.context, spName, tag, env);
        return true;
    }

    void addEnvUrl(final String env, final String key, final String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, env, key, url});
        } else if (this.envUrlMap.get(env) == null) {
            // The anonymous LinkedHashMap subclass puts the first entry in its initializer. Later
            // keys for the same env go through the else branch, and a repeated key overwrites.
            // Example: ("dev","api",u1) then ("dev","cdn",u2) gives dev -> {api=u1, cdn=u2}.
            this.envUrlMap.put(env, new LinkedHashMap<String, String>() {
                {
                    put(key, url);
                }
            });
        } else {
            this.envUrlMap.get(env).put(key, url);
        }
    }

    boolean switchEnv(String env) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return ((Boolean) surgeon.surgeon$dispatch("9", new Object[]{this, env})).booleanValue();
        }
        // Only environments already in envUrlMap can be chosen; an unknown name throws instead of
        // returning false.
        if (this.envUrlMap.get(env) != null) {
            return persistEnv(env);
        }
        throw new RuntimeException("not find the name of the environment");
    }

    String getCurrentEnv() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        // A null or empty currentEnv is refilled from storage. If storage is empty too, defaultEnv
        // is returned but not cached. Example: with nothing stored and defaultEnv "prod", every
        // call rereads storage and returns "prod".
        if (StringUtils2.isEmpty(this.currentEnv)) {
            this.currentEnv = ConfigReader.getString(this.context, spName, tag);
        }
        return !StringUtils2.isEmpty(this.currentEnv) ? this.currentEnv : this.defaultEnv;
    }

    String getCurrentUrl(String key) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (String) surgeon.surgeon$dispatch("4", new Object[]{this, key});
        }
        return getUrl(getCurrentEnv(), key);
    }

    @Deprecated
    Object getLegacyValue(String key) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return surgeon.surgeon$dispatch("8", new Object[]{this, key});
        }
        return this.legacyEnvMap.get(getCurrentEnv()).get(key);
    }

    String getUrl(String env, String key) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this, env, key});
        }
        // env must have a map in envUrlMap, or this throws NullPointerException; a missing key
        // returns null.
        return this.envUrlMap.get(env).get(key);
    }
}
