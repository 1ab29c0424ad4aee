/*
 * Holds one shared instance, reached through getInstance, that lazily creates and caches a
 * DPSEngine, along with two concurrent string-to-long maps and a formatter with hour granularity.
 */
package me.ele.im.base.utils;

import com.alibaba.dingpaas.base.DPSEngine;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.ele.im.base.log.LogMsg;

public class StatisticUtil {
    // Hotfix dispatch hook
    private static transient ISurgeon $surgeonFlag;
    public static final boolean isOpen = false;
    private DPSEngine engine;
    private Map<String, Long> mLoginMap;
    SimpleDateFormat mFormat;
    private Map<String, Long> mStartMap;

    /**
     * The static initializer runs on the first access to INSTANCE, so the instance is built lazily
     * and only once, under the JVM's class-initialization locking.
     */
    private static final class Holder {
        static final StatisticUtil INSTANCE;

        static {
            INSTANCE = new StatisticUtil();
        }

        private Holder() {
        }
    }

    public StatisticUtil() {
        this.mStartMap = new ConcurrentHashMap<>();
        this.mLoginMap = new ConcurrentHashMap<>();
        this.mFormat = new SimpleDateFormat("yyyy-MM-dd-HH", Locale.getDefault());
    }

    public DPSEngine getDPSEngine() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (DPSEngine) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        // The engine is cached after the first success; if creation throws, the error is logged,
        // null is returned, and the next call tries again because the field is still null.
        if (this.engine != null) {
            return this.engine;
        }
        try {
            this.engine = DPSEngine.createDPSEngine();
        } catch (Throwable e) {
            e.printStackTrace();
            LogMsg.buildMsg("getDPSEngine error: " + e.getMessage()).e().submit();
        }
        return this.engine;
    }

    public static StatisticUtil getInstance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (StatisticUtil) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        return Holder.INSTANCE;
    }
}
