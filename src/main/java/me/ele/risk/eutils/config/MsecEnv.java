/*
 * Holds one process-wide environment code in a static field and tells registered listeners when
 * setEnv changes it. 0 means production and 1 means testing. The three predicates derive their
 * answers from getEnv. Every public method first offers the call to the surgeon object and returns
 * early when it is accepted.
 */
package me.ele.risk.eutils.config;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * 安全环境类：区分生产环境（PRODUCTION）和测试环境（TESTING）。
 */
public class MsecEnv {
    /**
     * Ids checked by InstrumentAPI.support: "1" setEnv, "2" getEnv, "3" add, "4" remove, "5"
     * isProduction, "6" isNotProduction, "7" isTesting.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * 生产环境。<pre>默认值</pre>
     */
    public static final int PRODUCTION = 0;

    /**
     * 测试环境。
     */
    public static final int TESTING = 1;
    /**
     * env 线上环境（production）和测试环境（testing）。
     */
    private static int env;

    /**
     * Listeners are kept in registration order. ArrayList.add does not check for duplicates, so a
     * listener added twice is notified twice and must be removed twice.
     */
    private static List<EnvChangeListener> envChangeListeners = new ArrayList<>();

    public static void addEnvChangeListener(EnvChangeListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{listener});
            return;
        }
        // Rejecting null here keeps the loop in setEnv from calling onEnvChanged on null.
        if (listener == null) {
            throw new NullPointerException("listener == null");
        }
        envChangeListeners.add(listener);
    }

    public static void removeEnvChangeListener(EnvChangeListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{listener});
            return;
        }
        if (listener == null) {
            throw new NullPointerException("listener == null");
        }
        // ArrayList.remove drops only the first entry equal to listener, by equals. A listener
        // that was never added makes this throw instead of passing silently.
        if (!envChangeListeners.remove(listener)) {
            throw new IllegalArgumentException("listener " + listener + "does not exist");
        }
    }

    /**
     * 设置当前的环境
     *
     * @param env env
     */
    public static void setEnv(int env) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{env});
            return;
        }
        // Repeating the current value fires nothing; for example, setEnv(0) at startup leaves env
        // at 0 and calls no listener. Any int is accepted: after setEnv(2), isProduction and
        // isTesting are both false and isNotProduction is true.
        if (MsecEnv.env != env) {
            // The field is stored before notifying, so a listener that calls getEnv sees the new
            // value. If a listener throws, the later listeners are skipped but the new value
            // stays.
            MsecEnv.env = env;
            // Iterating a copy lets a listener add or remove listeners inside onEnvChanged without
            // a ConcurrentModificationException. Such changes take effect only from the next
            // change onward.
            for (EnvChangeListener listener : new ArrayList<>(envChangeListeners)) {
                listener.onEnvChanged(env);
            }
        }
    }

    /**
     * 获取当前的环境
     */
    public static int getEnv() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Integer) surgeon.surgeon$dispatch("2", new Object[0]);
        }
        return env;
    }

    /**
     * 是否是线上环境
     */
    public static boolean isProduction() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Boolean) surgeon.surgeon$dispatch("5", new Object[0]);
        }
        // Goes through getEnv, so a dispatch accepted for id "2" also decides this answer.
        return getEnv() == PRODUCTION;
    }


    /**
     * 是否是测试环境
     */
    public static boolean isTesting() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (Boolean) surgeon.surgeon$dispatch("7", new Object[0]);
        }
        return getEnv() == TESTING;
    }

    /**
     * 是否是非生产环境
     */
    public static boolean isNotProduction() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (Boolean) surgeon.surgeon$dispatch("6", new Object[0]);
        }
        return getEnv() != PRODUCTION;
    }

    public interface EnvChangeListener {
        void onEnvChanged(int env);
    }
}
