/*
 * Implements the Mist resource provider interface as a switch over its four operations, so one
 * configured provider reaches two backends. Each method reads resParam's "env" entry on every call
 * and passes name, resParam, callback and isUpdate unchanged to the chosen provider, returning its
 * result where there is one.
 */
package me.ele.android.oblevel.mist;

import com.lorrezo.android.mist.api.Config;
import com.lorrezo.android.mist.api.Env;

import java.util.HashMap;

/**
 * Routes every resource call by the "env" entry of resParam. An ObleVelMistEnv goes to this
 * instance's own MistResProvider. Anything else, including a missing env (instanceof is false for
 * null), goes to the fallback.
 */
public class RoutingResProvider implements Config.ResProvider {
    /**
     * Stored as given; a null fallback fails only when a call without an ObleVelMistEnv arrives.
     */
    private final Config.ResProvider fallbackProvider;
    /**
     * Created once in the constructor, so every locally routed call on this instance shares one
     * MistResProvider2.
     */
    private final MistResProvider2 localProvider;

    public RoutingResProvider(Config.ResProvider fallbackProvider) {
        this.fallbackProvider = fallbackProvider;
        this.localProvider = new MistResProvider2();
    }

    @Override
    public void obtainLocal(String name, Config.ResProvider.ResParam resParam, final Config.ResProvider.ResCallback callback, boolean isUpdate) {
        // The cast runs before the instanceof test, so an "env" value that is not an Env throws
        // ClassCastException instead of falling back.
        Env env = (Env) resParam.get("env");
        if (env instanceof ObleVelMistEnv) {
            localProvider.obtainLocal(name, resParam, callback, isUpdate);
        } else {
            fallbackProvider.obtainLocal(name, resParam, callback, isUpdate);
        }
    }

    @Override
    public void obtainRemote(String name, Config.ResProvider.ResParam resParam, Config.ResProvider.ResCallback callback, boolean isUpdate) {
        Env env = (Env) resParam.get("env");
        if (env instanceof ObleVelMistEnv) {
            localProvider.obtainRemote(name, resParam, callback, isUpdate);
        } else {
            fallbackProvider.obtainRemote(name, resParam, callback, isUpdate);
        }
    }

    @Override
    public HashMap<String, Object> queryCacheInfo(String name, Config.ResProvider.ResParam resParam) {
        Env env = (Env) resParam.get("env");
        if (env instanceof ObleVelMistEnv) {
            return localProvider.queryCacheInfo(name, resParam);
        } else {
            return fallbackProvider.queryCacheInfo(name, resParam);
        }
    }

    @Override
    public void saveResource(String name, Config.ResProvider.ResParam resParam, Config.ResProvider.ResCallback callback, boolean isUpdate) {
        Env env = (Env) resParam.get("env");
        if (env instanceof ObleVelMistEnv) {
            localProvider.saveResource(name, resParam, callback, isUpdate);
        } else {
            fallbackProvider.saveResource(name, resParam, callback, isUpdate);
        }
    }

}
