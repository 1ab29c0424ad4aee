/*
 * Keeps readiness flags for three features, each a pair of AtomicBoolean values picked by getFlag
 * from a name and a boolean selector, plus one fallback flag for every other name. Callers fetch a
 * flag and set it themselves; isReady reports true only once the false-selector flag of all three
 * pairs is set.
 */
package me.ele.hb.hybird.helper;

import androidx.annotation.RestrictTo;

import app.util.OnlineConfig;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 特性是否可用的状态位判断，使用 {@link AtomicBoolean} 保存状态位。
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class FeatureFlags {
    private static transient ISurgeon $surgeonFlag;
    private final AtomicBoolean coreOn = new AtomicBoolean(false);
    private final AtomicBoolean coreOff = new AtomicBoolean(false);
    private final AtomicBoolean ucOn = new AtomicBoolean(true);
    /**
     * Starts set when OnlineConfig says initialization does not wait for uc, so isReady then
     * depends only on core and jsBridge.
     */
    private final AtomicBoolean ucOff = new AtomicBoolean(!OnlineConfig.isInitializationSelfWaitForUc());
    private final AtomicBoolean jsBridgeOn = new AtomicBoolean(false);
    private final AtomicBoolean jsBridgeOff = new AtomicBoolean(false);

    /**
     * Returned for every unknown name, so all such names share one flag and setting it through one
     * affects the others.
     */
    private final AtomicBoolean defaultOn = new AtomicBoolean(true);

    FeatureFlags() {
    }

    /**
     * 获取某个特性的状态位
     *
     * @param name        特性名称
     * @param initializer 取哪一个状态位
     * @return 特性对应的状态位，未知特性返回默认状态位
     */
    public AtomicBoolean getFlag(String name, boolean initializer) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (AtomicBoolean) surgeon.surgeon$dispatch("1", new Object[]{this, name, Boolean.valueOf(initializer)});
        }
        // A switch on a String throws NullPointerException when name is null.
        switch (name) {
            case "uc":
                return initializer ? ucOn : ucOff;
            case "core":
                return initializer ? coreOn : coreOff;
            case "jsBridge":
                return initializer ? jsBridgeOn : jsBridgeOff;
            default:
                return defaultOn;
        }
    }

    /**
     * 所有的特性都已经准备就绪
     *
     * @return true 所有特性都已经准备就绪，false 表示还有特性没有准备就绪
     */
    public boolean isReady() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return ((Boolean) surgeon.surgeon$dispatch("2", new Object[]{this})).booleanValue();
        }
        return coreOff.get() && ucOff.get() && jsBridgeOff.get();
    }

}
