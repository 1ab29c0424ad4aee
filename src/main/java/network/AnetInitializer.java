/*
 * Sets up the ANet networking layer: the environment, the session center for the configured app
 * key, and an optional TLS socket factory and hostname verifier taken from a ClientConfig. The
 * single instance is reached through getInstance, and its holder class is created on first use.
 * init guards against repeat calls with a flag. initStrategy is separate and hands off to
 * StrategyInitializer each time it is called.
 */
package network;

import android.content.Context;

import anet.channel.GlobalAppRuntimeInfo;
import anet.channel.SessionCenter;
import anet.channel.entity.ENV;
import anet.channel.util.HttpSslUtil;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import app.log8.Logger2;
import config2.GlobalConfig;
import net.eltaria.ClientConfig;

public class AnetInitializer {

    /**
     * Set at the start of init, before any setup step, so later calls skip init even if an earlier
     * one threw part way.
     */
    private volatile boolean initialized = false;

    private AnetInitializer() {
    }

    /**
     * The JVM initializes this holder, and with it the instance, only when getInstance first
     * touches it, and it does so thread-safely.
     */
    static class SingletonHolder {
        static AnetInitializer instance = new AnetInitializer();
    }

    public static AnetInitializer getInstance() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "4")) return SingletonHolder.instance;
        return (AnetInitializer) iSurgeon.surgeon$dispatch("4", new Object[0]);
    }

    private static void initSession(String appKey, Context context, ENV env) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            iSurgeon.surgeon$dispatch("3", new Object[]{appKey, context, env});
            return;
        }
        // A missing app key or environment leaves the session center uninitialized without raising
        // an error.
        if (appKey == null) return;
        if (env == null) return;
        SessionCenter.init(context, appKey, env);
    }

    public void init(ClientConfig clientConfig, Context context) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, clientConfig, context});
            return;
        }
        if (this.initialized) {
            Logger2.debug("ANetInit", "NetworkInitializer has initialized, ignore");
            return;
        }
        Logger2.debug("ANetInit", "NetworkInitializer init");
        this.initialized = true;
        ENV env = ENV.valueOf(GlobalConfig.getEnv().getEnvMode());
        GlobalAppRuntimeInfo.setEnv(env);
        initSession(GlobalConfig.getAppKey(), context, env);
        // Each TLS override is installed only when the config supplies it; a null value leaves
        // HttpSslUtil untouched.
        SSLSocketFactory sslSocketFactory = clientConfig.getSslSocketFactory();
        HostnameVerifier hostnameVerifier = clientConfig.getHostnameVerifier();
        if (sslSocketFactory != null) {
            HttpSslUtil.setSslSocketFactory(sslSocketFactory);
        }
        if (hostnameVerifier != null) {
            HttpSslUtil.setHostnameVerifier(hostnameVerifier);
        }
    }

    /**
     * Has no guard of its own, so every call runs StrategyInitializer.init again.
     */
    public void initStrategy(Context context) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{this, context});
            return;
        }
        StrategyInitializer.init(context);
    }

    private static transient ISurgeon $surgeonFlag;
}
