/*
 * Holds the single SDK instance that registers plugins. The first init takes the plugin's context,
 * resolves the Application, hooks the activity tracker and registers a default plugin ahead of the
 * caller's. Each plugin then receives an InitContext carrying that Application and a shared
 * network config, and is added to the registry. Client builders from that config are wrapped
 * together with the plugin registry.
 */
package app.sdk.core;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import java.util.concurrent.atomic.AtomicBoolean;

import me.ele.okhttp.OkHttpFactory;

import okhttp3.OkHttpClient;
import sdkimpl.ActivityTracker;
import sdkimpl.HandlerConfigImpl;
import sdkimpl.PluginClients;
import sdkimpl.PluginRegistry;
import stub.query.VersionCheckStub;

/**
 * The entry point for SDK
 */
public final class SdkInitializer {

    private final AtomicBoolean initialized = new AtomicBoolean(false);
    private final PluginRegistry pluginRegistry;
    private final VersionCheckStub defaultPlugin;
    private final ActivityTracker activityTracker;
    private final HandlerConfig handlerConfig;
    private Application application;
    private NetworkConfig cachedConfig;
    private static final SdkInitializer instance = new SdkInitializer(
            new PluginRegistry(),
            new VersionCheckStub(),
            new ActivityTracker(),
            new HandlerConfigImpl()
    );

    private SdkInitializer(PluginRegistry pluginRegistry,
                           VersionCheckStub defaultPlugin,
                           ActivityTracker activityTracker,
                           HandlerConfig handlerConfig) {
        this.pluginRegistry = pluginRegistry;
        this.defaultPlugin = defaultPlugin;
        this.activityTracker = activityTracker;
        this.handlerConfig = handlerConfig;
    }


    /**
     * Initialize SDK
     *
     * @param plugin the SDK plugin
     */
    public synchronized void init(SdkPlugin plugin) {
        if (plugin == null) {
            throw new NullPointerException();
        }
        // The flag is set before attachContext, so the nested init of the default plugin re-enters
        // this synchronized method on the same thread, skips this branch and registers the default
        // plugin before the caller's plugin.
        if (initialized.compareAndSet(false, true)) {
            attachContext(plugin.context());
        }

        // Later inits reuse the first Application, even if their plugin returns a different
        // context.
        plugin.init(new InitContext() {
            @Override
            public NetworkConfig getNetworkConfig() {
                return SdkInitializer.this.getNetworkConfig();
            }

            @Override
            public Context getContext() {
                return application;
            }
        });
        pluginRegistry.register(plugin);
    }

    public static SdkInitializer getInstance() {
        return instance;
    }

    /**
     * Obtain the network config whose client builders have SDK plugins applied
     *
     * @return network config
     */
    public NetworkConfig getNetworkConfig() {
        // The config is created on the first call and reused afterwards. Each createClientBuilder
        // call still asks OkHttpFactory for a builder and wraps it with the plugin registry.
        return null == cachedConfig ? cachedConfig = new NetworkConfig() {

            @Override
            public OkHttpClient.Builder createClientBuilder(boolean needProxy, boolean needCookies) {
                return applyPlugin(OkHttpFactory.newSdkClientBuilder(needProxy, needCookies));
            }

            @Override
            public HandlerConfig getHandlerConfig() {
                return handlerConfig;
            }

            public OkHttpClient.Builder applyPlugin(@NonNull OkHttpClient.Builder builder) {
                return PluginClients.wrap(builder, pluginRegistry);
            }
        } : cachedConfig;
    }


    private void attachContext(Context context) {
        // Any context that is not an Application, such as an Activity, falls back to
        // getApplicationContext.
        application = context instanceof Application ? (Application) context
                : (Application) context.getApplicationContext();
        application.registerActivityLifecycleCallbacks(activityTracker);
        // init default sdk plugin
        init(defaultPlugin);
    }

}
