/*
 * Holds one process-wide choice of MTop environment. The fallback is fixed at construction from
 * the debug flag, while getEnv resolves the effective environment lazily on its first call and
 * returns that same value afterwards. Each method first offers its call to the instrumentation
 * hook under a fixed id and returns the hook's result when one is installed.
 */
package me.ele.lpdfoundation.mtop;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.config4.AppInfo2;
import app.network.TalarisEnvs;

public class MTopEnvManager {
    private static transient ISurgeon $surgeonFlag;
    private static final MTopEnvManager instance = new MTopEnvManager();
    private MTopEnv overrideEnv;
    /**
     * DAILY in debug builds, RELEASE otherwise; used when no environment was picked from
     * TalarisEnvs.
     */
    private final MTopEnv defaultEnv;

    private MTopEnvManager() {
        if (AppInfo2.isDebug()) {
            defaultEnv = MTopEnv.DAILY;
        } else {
            defaultEnv = MTopEnv.RELEASE;
        }
    }

    public static MTopEnvManager getInstance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (MTopEnvManager) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        return instance;
    }

    public MTopEnv getEnv() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (MTopEnv) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        // In debug or QA builds the first call asks TalarisEnvs; a null answer falls through to
        // the default below. Later calls see a non-null value and skip both steps.
        if (AppInfo2.isDebug() || AppInfo2.isQa()) {
            if (overrideEnv == null) {
                overrideEnv = TalarisEnvs.getMtopEnv();
            }
        }
        if (overrideEnv == null) {
            overrideEnv = defaultEnv;
        }
        return overrideEnv;
    }

    @Deprecated
    public String getEnvName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        // Returns the lowercase name, e.g. "daily" for DAILY.
        return getEnv().toString();
    }

}
