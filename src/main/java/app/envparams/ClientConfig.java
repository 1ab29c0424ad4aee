/*
 * Holds an immutable set of client network settings that only the nested Builder can create. The
 * Builder fills defaults for channel, app key and call strategy, and it assembles the service
 * bundle and environment params from its own sub-builders. Each getter and builder method first
 * asks InstrumentAPI.support whether the static $surgeonFlag handles that method's key. If it
 * does, the call is routed to surgeon$dispatch with the receiver and any arguments; otherwise the
 * plain field access or assignment runs. DEFAULT is built once at class load from an empty
 * Builder.
 */
package app.envparams;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.network.extension.NetworkContext;
import app.network.extension.RequestInterceptor;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.network.call.CallFactoryProvider;
import app.network.call.DefaultCallFactoryProvider;

public final class ClientConfig {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Built from an untouched Builder, so it carries only the build() defaults, and its monitor
     * and interceptor are null. NetworkInitializer compares its shared config against this exact
     * instance by identity.
     */
    public static ClientConfig DEFAULT = new Builder().build();

    @NonNull
    private final String appKey;
    @NonNull
    private final String channel;
    @Nullable
    private final NetworkContext monitor;
    @NonNull
    private final CallFactoryProvider strategy;
    @Nullable
    private final RequestInterceptor interceptor;
    @NonNull
    private final ServiceBundle services;
    @NonNull
    private final EnvParams scheduler;

    /**
     * Copies the builder's fields as they stand, so services and scheduler must already be built;
     * build() does that just before calling here.
     */
    private ClientConfig(Builder builder) {
        this.appKey = builder.appKey;
        this.channel = builder.channel;
        this.strategy = builder.strategy;
        this.interceptor = builder.interceptor;
        this.monitor = builder.monitor;
        this.services = builder.services;
        this.scheduler = builder.scheduler;
    }

    @NonNull
    public ServiceBundle getServices() {
        // With key "6" supported, the read goes to surgeon$dispatch with this as the only
        // argument; otherwise the bundle produced by Builder.build is returned.
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "6")) {
            return services;
        } else {
            return (ServiceBundle) surgeon.surgeon$dispatch("6", new Object[]{this});
        }
    }

    @NonNull
    public String getAppKey() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "1")) {
            return appKey;
        } else {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
    }

    @NonNull
    public String getChannel() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "2")) {
            return channel;
        } else {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
    }

    /**
     * May be null because build() supplies no default for the monitor.
     */
    @Nullable
    public NetworkContext getMonitor() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "5")) {
            return monitor;
        } else {
            return (NetworkContext) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
    }

    @NonNull
    public CallFactoryProvider getStrategy() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "3")) {
            return strategy;
        } else {
            return (CallFactoryProvider) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
    }

    /**
     * Returns the EnvParams built from the builder's schedulerBuilder, not the sub-builder itself.
     */
    @NonNull
    public EnvParams getScheduler() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "7")) {
            return scheduler;
        } else {
            return (EnvParams) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
    }

    /**
     * May be null because build() supplies no default for the interceptor.
     */
    @Nullable
    public RequestInterceptor getInterceptor() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "4")) {
            return interceptor;
        } else {
            return (RequestInterceptor) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
    }

    /**
     * Setters store their argument and return this for chaining; nothing is checked or defaulted
     * until build(). Both sub-builders are created with this builder as their parent and live as
     * long as it does.
     */
    public static class Builder {
        private static transient ISurgeon $surgeonFlag;

        private String appKey;
        private String channel;
        @Nullable
        private NetworkContext monitor;
        private CallFactoryProvider strategy;
        @Nullable
        private RequestInterceptor interceptor;
        /**
         * Created eagerly with a back reference to this builder; each build() call turns it into a
         * new ServiceBundle.
         */
        private final ServiceBundle.Builder servicesBuilder = new ServiceBundle.Builder(this);
        private ServiceBundle services;
        private final EnvParams.EnvParamsBuilder schedulerBuilder = new EnvParams.EnvParamsBuilder(this);
        private EnvParams scheduler;

        /**
         * Defaults are written back into the builder's own fields, so a second build() keeps them,
         * and a value set between builds still overrides them. For example, a builder with only
         * setAppKey called yields channel "default" and a DefaultCallFactoryProvider strategy.
         */
        public ClientConfig build() {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "8")) {
                if (this.channel == null) {
                    this.channel = "default";
                }
                if (this.appKey == null) {
                    this.appKey = "";
                }
                if (this.strategy == null) {
                    this.strategy = new DefaultCallFactoryProvider();
                }
                // Both sub-builders are built on every call, before the constructor copies the
                // results; without this, services and scheduler would still be null when the new
                // config is made.
                this.services = this.servicesBuilder.build();
                this.scheduler = this.schedulerBuilder.build();
                return new ClientConfig(this);
            } else {
                return (ClientConfig) surgeon.surgeon$dispatch("8", new Object[]{this});
            }
        }

        public Builder setAppKey(@NonNull String appKey) {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "1")) {
                this.appKey = appKey;
                return this;
            } else {
                return (Builder) surgeon.surgeon$dispatch("1", new Object[]{this, appKey});
            }
        }

        /**
         * The argument named tag becomes the channel, and a null passed here is replaced with
         * "default" by build().
         */
        public Builder setChannel(@NonNull String tag) {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "2")) {
                this.channel = tag;
                return this;
            } else {
                return (Builder) surgeon.surgeon$dispatch("2", new Object[]{this, tag});
            }
        }

        /**
         * No default is applied to the monitor, so a null here stays null in the built config.
         */
        public Builder setMonitor(NetworkContext monitor) {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "5")) {
                this.monitor = monitor;
                return this;
            } else {
                return (Builder) surgeon.surgeon$dispatch("5", new Object[]{this, monitor});
            }
        }

        public Builder setStrategy(@NonNull CallFactoryProvider strategy) {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "3")) {
                this.strategy = strategy;
                return this;
            } else {
                return (Builder) surgeon.surgeon$dispatch("3", new Object[]{this, strategy});
            }
        }

        /**
         * Returns the same sub-builder object the builder holds, so changes made to it before
         * build() show up in the built scheduler.
         */
        public EnvParams.EnvParamsBuilder getSchedulerBuilder() {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "7")) {
                return schedulerBuilder;
            } else {
                return (EnvParams.EnvParamsBuilder) surgeon.surgeon$dispatch("7", new Object[]{this});
            }
        }

        public Builder setInterceptor(RequestInterceptor interceptor) {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "4")) {
                this.interceptor = interceptor;
                return this;
            } else {
                return (Builder) surgeon.surgeon$dispatch("4", new Object[]{this, interceptor});
            }
        }
    }
}
