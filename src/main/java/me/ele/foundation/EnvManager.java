/*
 * Holds the process-wide environment, which starts as PRODUCTION, and notifies registered
 * listeners when it changes. setEnv replaces the static field and then posts one Runnable per
 * listener to the main looper, so callbacks run later on the main thread even when setEnv is
 * called from it. The is* predicates all read the value through getEnv. Every method, and the
 * posted Runnable, first checks its own $surgeonFlag and forwards to surgeon$dispatch when
 * supported. The listener list is a plain ArrayList that is shared with no locking.
 */
package me.ele.foundation;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.ArrayList;
import java.util.List;

public class EnvManager {
    private static Env env = Env.PRODUCTION;
    /**
     * Listeners are notified in insertion order. add does no duplicate check, so a listener
     * registered twice is notified twice, and each remove call takes out one entry.
     */
    private static List<EnvChangeListener> envChangeListeners = new ArrayList();
    private static transient ISurgeon $surgeonFlag;

    public static void setEnv(final Env env) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "1")) {
            // Setting the value that is already current does nothing and notifies no one.
            if (env != EnvManager.env) {
                EnvManager.env = env;
                Handler mainHandler = new Handler(Looper.getMainLooper());
                for (final EnvChangeListener listener : envChangeListeners) {
                    // Each Runnable captures the env argument of this call. A listener therefore
                    // receives that value even if a later setEnv has changed the field before the
                    // post runs.
                    mainHandler.post(new Runnable() {
                        private transient ISurgeon $surgeonFlag;

                        @Override // java.lang.Runnable
                        public void run() {
                            ISurgeon surgeon = $surgeonFlag;
                            if (!InstrumentAPI.support(surgeon, "1")) {
                                listener.onEnvChanged(env);
                            } else {
                                // The Runnable passes itself to dispatch, not the listener or the
                                // env.
                                surgeon.surgeon$dispatch("1", new Object[]{this});
                            }
                        }
                    });
                }
                return;
            }
            return;
        }
        surgeon.surgeon$dispatch("1", new Object[]{env});
    }

    public static Env getEnv() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "2")) {
            return env;
        }
        return (Env) surgeon.surgeon$dispatch("2", new Object[0]);
    }

    public static void addEnvChangeListener(EnvChangeListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "3")) {
            // A null listener throws NullPointerException. A listener added after a change is not
            // told about it, only about later changes.
            if (listener != null) {
                envChangeListeners.add(listener);
                return;
            }
            throw new NullPointerException("listener == null");
        }
        surgeon.surgeon$dispatch("3", new Object[]{listener});
    }

    public static void removeEnvChangeListener(EnvChangeListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "4")) {
            if (listener != null) {
                // remove uses equals and drops the first match. A listener that is not registered
                // causes IllegalArgumentException.
                if (!envChangeListeners.remove(listener)) {
                    throw new IllegalArgumentException("listener " + listener + "does not exist");
                }
                return;
            }
            throw new NullPointerException("listener == null");
        }
        surgeon.surgeon$dispatch("4", new Object[]{listener});
    }

    public static boolean isNotProduction() {
        ISurgeon surgeon = $surgeonFlag;
        boolean notProduction = false;
        if (InstrumentAPI.support(surgeon, "6")) {
            return ((Boolean) surgeon.surgeon$dispatch("6", new Object[0])).booleanValue();
        }
        // TESTING and DAILY both count as not production.
        if (getEnv() != Env.PRODUCTION) {
            notProduction = true;
        }
        return notProduction;
    }

    public static boolean isProduction() {
        ISurgeon surgeon = $surgeonFlag;
        boolean production = false;
        if (InstrumentAPI.support(surgeon, "5")) {
            return ((Boolean) surgeon.surgeon$dispatch("5", new Object[0])).booleanValue();
        }
        if (getEnv() == Env.PRODUCTION) {
            production = true;
        }
        return production;
    }

    public static boolean isTesting() {
        ISurgeon surgeon = $surgeonFlag;
        boolean testing = false;
        if (InstrumentAPI.support(surgeon, "7")) {
            return ((Boolean) surgeon.surgeon$dispatch("7", new Object[0])).booleanValue();
        }
        if (getEnv() == Env.TESTING) {
            testing = true;
        }
        return testing;
    }

    public static boolean isDaily() {
        ISurgeon surgeon = $surgeonFlag;
        boolean daily = false;
        if (InstrumentAPI.support(surgeon, "8")) {
            return ((Boolean) surgeon.surgeon$dispatch("8", new Object[0])).booleanValue();
        }
        if (getEnv() == Env.DAILY) {
            daily = true;
        }
        return daily;
    }

    public interface EnvChangeListener {
        void onEnvChanged(Env env);
    }

    public enum Env {
        TESTING,
        PRODUCTION,
        DAILY
    }
}
