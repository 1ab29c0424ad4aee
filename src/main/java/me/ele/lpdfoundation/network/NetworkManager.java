/*
 * Lazily created singleton that turns service keys or base URLs into Retrofit clients and caches
 * them. A TalarisConfigStore, built in the constructor from the configured per-environment
 * parameters, maps a key to the base URL of the current environment; getOrCreateClient resolves
 * through it while getOrCreateRawClient only rehosts the given URL. Both cache clients in one map
 * under a key built from the name, scheduler class and HTTPS flag, so a repeat request with the
 * same three values returns the same client. Every method can be taken over by the instrumentation
 * hook under its own id.
 */
package me.ele.lpdfoundation.network;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.LinkedHashMap;
import java.util.LinkedList;

import app.config4.AppInfo2;
import app.env.AppConfig;
import net.eltaria.Retrofit;
import app.envparams.NetworkInitializer;
import rx.Scheduler;

/**
 * Singleton that builds and caches Retrofit instances and resolves service keys to base URLs
 * through TalarisConfigStore.
 */
public class NetworkManager {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Created on first use and keyed by buildCacheKey; entries are never removed.
     */
    private LinkedHashMap<String, Retrofit> serviceCache;
    private TalarisConfigStore envManager;
    /**
     * Every BaseHttpService built so far, in construction order; duplicates are kept.
     */
    private LinkedList<BaseHttpService<?>> services;

    private static class InstanceHolder {
        /**
         * The holder class defers construction to the first getInstance call, and class
         * initialisation runs it once.
         */
        static NetworkManager INSTANCE = new NetworkManager();
    }

    private String buildCacheKey(String name, Scheduler scheduler, boolean isHttps) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (String) surgeon.surgeon$dispatch("6", new Object[]{this, name, scheduler, isHttps});
        }
        // For name "order", a scheduler whose class is called IoScheduler and isHttps true, the
        // key is "order-IoScheduler-true"; a null scheduler gives "order-true". Schedulers of the
        // same class share a key.
        StringBuilder sb = new StringBuilder(name);
        if (scheduler != null) {
            sb.append("-").append(scheduler.getClass().getSimpleName());
        }
        sb.append("-").append(isHttps);
        return sb.toString();
    }

    public static NetworkManager getInstance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (NetworkManager) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        return InstanceHolder.INSTANCE;
    }

    private NetworkManager() {
        // Always runs here, because the field is still null at construction.
        if (envManager == null) {
            initEnvManager();
        }
    }

    public <T> T createService(String servicePath, Class<T> service, Scheduler scheduler) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            return (T) surgeon.surgeon$dispatch("15", new Object[]{this, servicePath, service, scheduler});
        }
        // servicePath is a config key, resolved to a base URL through getClient, which uses a
        // plain-HTTP call factory.
        Retrofit client = getClient(servicePath, scheduler);
        return client.create(service);
    }

    public void initEnvManager() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        boolean debug = AppInfo2.isDebug();
        // The store's default is DAILY in debug builds and RELEASE_HTTPS otherwise; in debug or QA
        // builds the store may still pick another environment from TalarisEnvs.
        TalarisEnv env = debug ? TalarisEnv.DAILY : TalarisEnv.RELEASE_HTTPS;
        envManager = new TalarisConfigStore(NetworkInitializer.getConfig().getScheduler().getParamsByEnv(), env);
    }

    /**
     * {@link NetworkManager#setConfigForEnv(TalarisEnv, String, String)}
     */
    @Deprecated
    public void setConfig(String envName, String key, String config) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, envName, key, config});
            return;
        }
        // Maps the old string name through TalarisEnv.getEnv, so unknown names write to
        // RELEASE_HTTPS.
        setConfigForEnv(TalarisEnv.getEnv(envName), key, config);
    }

    public void setConfigForEnv(TalarisEnv env, String key, String config){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, env, key, config});
            return;
        }
        // Clients already cached keep the URL they were built with; only clients created after
        // this call see the new value.
        envManager.putConfig(env, key, config);
    }

    public Retrofit getOrCreateRawClient(String baseUrl, Scheduler scheduler, boolean isHttps) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Retrofit) surgeon.surgeon$dispatch("5", new Object[]{this, baseUrl, scheduler, isHttps});
        }
        String cacheKey = buildCacheKey(baseUrl, scheduler, isHttps);
        if (serviceCache == null) {
            serviceCache = new LinkedHashMap<>();
        }
        Retrofit client = serviceCache.get(cacheKey);
        if (client != null) {
            return client;
        }
        // baseUrl is a literal URL here, only passed through rehost, unlike getOrCreateClient
        // which looks it up as a key.
        client = NetworkInitializer.getConfig().getStrategy().newCallFactory(isHttps).newCall(AppConfig.getInstance().rehost(baseUrl), scheduler);
        serviceCache.put(cacheKey, client);
        return client;
    }

    public Retrofit getClient(String baseUrl, Scheduler scheduler) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Retrofit) surgeon.surgeon$dispatch("3", new Object[]{this, baseUrl, scheduler});
        }
        // Always asks for a non-HTTPS call factory.
        return getOrCreateClient(baseUrl, scheduler, false);
    }

    public Retrofit getOrCreateClient(String baseUrl, Scheduler scheduler, boolean isHttps) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Retrofit) surgeon.surgeon$dispatch("4", new Object[]{this, baseUrl, scheduler, isHttps});
        }
        String cacheKey = buildCacheKey(baseUrl, scheduler, isHttps);
        if (serviceCache == null) {
            serviceCache = new LinkedHashMap<>();
        }
        // A hit returns the cached client even if the current environment or stored config has
        // changed since it was built.
        Retrofit client = serviceCache.get(cacheKey);
        if (client != null) {
            return client;
        }
        // the key is resolved to a base URL for the current environment
        client = NetworkInitializer.getConfig().getStrategy().newCallFactory(isHttps).newCall(envManager.getConfig(baseUrl), scheduler);
        serviceCache.put(cacheKey, client);
        return client;
    }


    @NonNull
    public TalarisEnv getCurrentEnv() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (TalarisEnv) surgeon.surgeon$dispatch("8", new Object[]{this});
        }
        // Delegates to the store, which fixes the environment on its first query.
        return envManager.getCurrentEnv();
    }

    /**
     * {@link NetworkManager#getCurrentEnv()}
     */
    @Deprecated
    public String getCurrentEnvName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        // Returns the store environment's name, e.g. "daily_http".
        return envManager.getCurrentEnv().toString();
    }

    public void registerService(BaseHttpService service) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{this, service});
            return;
        }
        // The list is created on first registration.
        if (services == null) {
            services = new LinkedList<>();
        }
        services.add(service);
    }
}
