/*
 * Creates network calls. Most go through ANet's DegradableNetwork as NetworkCall objects, and some
 * are handed to a fallback factory built from OkHttpCallFactory. init must run before newCall: it
 * stores the ClientConfig, builds the sender and initializes ANet through AnetInitializer. It then
 * starts the strategy center, either on the Dispatcher or inline, and finally initializes the
 * fallback with the same config. newCall picks the route from a remote config switch, whether a
 * fallback exists and the HTTP method.
 */
package network;

import android.content.Context;

import androidx.annotation.NonNull;

import anetwork.channel.degrade.DegradableNetwork;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.log8.Logger2;
import app.net.okhttp.OkHttpCallFactory;
import config2.GlobalConfig;
import config2.RemoteConfigManager;
import me.ele.android.network.anetwork.NetworkCall;
import me.ele.android.network.entity.Request;
import me.ele.android.network.entity.Response;
import net.eltaria.Call2;
import net.eltaria.ClientConfig;
import net.eltaria.Preconditions2;
import net.eltaria.ResponseConverter;
import network.callback.NetworkSender;
import network.call.Dispatcher;
import network.call.NamedRunnable;

public class NetworkClientFactory implements Call2.Factory {

    private ClientConfig                  config;
    private NetworkSender sender;
    /**
     * Fallback for calls that the ANet path does not take; when it is null, newCall always returns
     * a NetworkCall.
     */
    private final Call2.Factory              degradeFactory;
    /**
     * When true, strategy setup runs as a Dispatcher task instead of blocking init.
     */
    private       boolean                    deferStrategyInit = false;

    private NetworkClientFactory(Call2.Factory degradeFactory) {
        this.degradeFactory = degradeFactory;
    }

    @Override
    public void init(@NonNull ClientConfig clientConfig) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, clientConfig});
            return;
        }
        this.config = clientConfig;
        // Declared final so the deferred task below can capture it.
        final Context context = GlobalConfig.getContext();
        this.sender = new DegradableNetwork(context);
        AnetInitializer.getInstance().init(clientConfig, context);
        if (this.deferStrategyInit) {
            Dispatcher.execute(new NamedRunnable("StrategyCenterInitializer") {
                private static transient ISurgeon $surgeonFlag;

                @Override
                protected void execute() {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "1")) {
                        iSurgeon.surgeon$dispatch("1", new Object[]{this});
                        return;
                    }
                    AnetInitializer.getInstance().initStrategy(context);
                }
            });
        } else {
            AnetInitializer.getInstance().initStrategy(context);
        }
        Call2.Factory factory = this.degradeFactory;
        if (factory != null) {
            factory.init(clientConfig);
        }
    }

    @Override
    public Call2 newCall(Request request, ResponseConverter<Response, ?> responseConverter) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            return (Call2) iSurgeon.surgeon$dispatch("2", new Object[]{this, request, responseConverter});
        }
        // Fails the precondition check when init has not stored a config yet.
        Preconditions2.checkNotNull(this.config, "Network newCall's invokeContext is null");
        // The switch defaults to true, so with no remote value set, every method goes through
        // NetworkCall.
        if (RemoteConfigManager.getBooleanConfig("isUseNetworkSdkForAllMethodEnabled", true)) {
            return new NetworkCall(this.sender, this.config, request, responseConverter);
        }
        if (this.degradeFactory == null) {
            Logger2.debug("Network", "degrade factory is empty, not check..");
            return new NetworkCall(this.sender, this.config, request, responseConverter);
        }
        String method = request.method();
        // Example: with the switch off and a fallback present, GET and POST stay on NetworkCall,
        // while PUT or DELETE go to the fallback factory.
        if ("GET".equals(method) || "POST".equals(method)) {
            return new NetworkCall(this.sender, this.config, request, responseConverter);
        }
        return this.degradeFactory.newCall(request, responseConverter);
    }

    /**
     * Builds a new factory with a fresh OkHttp fallback on each call, so each returned factory
     * needs its own init.
     */
    public static NetworkClientFactory getInstance() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            return (NetworkClientFactory) iSurgeon.surgeon$dispatch("3", new Object[0]);
        }
        return new NetworkClientFactory(OkHttpCallFactory.create());
    }

    private static transient ISurgeon $surgeonFlag;
}
