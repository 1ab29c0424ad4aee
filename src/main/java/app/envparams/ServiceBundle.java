/*
 * Carries up to three optional callbacks, a StartupListener, an ErrorHandler and a
 * LifecycleListener, built by a nested Builder that ClientConfig.Builder creates with itself as
 * parent. Getter names differ from field names: getListener returns the LifecycleListener stored
 * as hook, and getHook returns the StartupListener stored as listener. Each method first offers
 * its call to surgeon$dispatch under its own key.
 */
package app.envparams;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.listener.ErrorHandler;
import app.listener.LifecycleListener;
import app.listener.StartupListener;

public final class ServiceBundle {
    private static transient ISurgeon $surgeonFlag;

    @Nullable
    private final StartupListener listener;
    @Nullable
    private final ErrorHandler callback;
    @Nullable
    private final LifecycleListener hook;

    /**
     * Copies the builder's fields as they are, so any callback left unset stays null and callers
     * must check before use.
     */
    private ServiceBundle(Builder builder) {
        this.callback = builder.callback;
        this.listener = builder.listener;
        this.hook = builder.hook;
    }

    @Nullable
    public ErrorHandler getCallback() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "1")) {
            return callback;
        } else {
            return (ErrorHandler) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
    }

    /**
     * Returns the hook field, a LifecycleListener; NetworkInitializer.initLogging calls onInit on
     * it.
     */
    @Nullable
    public LifecycleListener getListener() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "3")) {
            return hook;
        } else {
            return (LifecycleListener) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
    }

    /**
     * Returns the listener field, a StartupListener; NetworkInitializer.startTasks calls onStart
     * on it.
     */
    @Nullable
    public StartupListener getHook() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "2")) {
            return listener;
        } else {
            return (StartupListener) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
    }

    /**
     * Keeps the parent ClientConfig.Builder in configBuilder. build() is package-private, so only
     * code in app.envparams, such as ClientConfig.Builder.build, can turn it into a bundle.
     */
    public static final class Builder {
        private static transient ISurgeon $surgeonFlag;

        @Nullable
        private StartupListener listener;
        @Nullable
        private ErrorHandler callback;
        @Nullable
        private LifecycleListener hook;
        private final ClientConfig.Builder configBuilder;

        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
        public Builder(ClientConfig.Builder builder) {
            this.configBuilder = builder;
        }

        ServiceBundle build() {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "4")) {
                return new ServiceBundle(this);
            } else {
                return (ServiceBundle) surgeon.surgeon$dispatch("4", new Object[]{this});
            }
        }
    }

}
