/*
 * Process-wide store of per-namespace ratios reached through getInstance, whose holder class
 * creates the single instance on first use; the ConcurrentHashMap lets threads set and read scales
 * at the same time.
 */
package app.config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class RatioRegistry {

    private final Map<String, Float> scales = new ConcurrentHashMap<>();


    private static class RatioRegistryHolder {
        static final RatioRegistry instance = new RatioRegistry();
    }

    private RatioRegistry() {}

    public static RatioRegistry getInstance() {
        return RatioRegistryHolder.instance;
    }


    public void setScale(String ns, float s) {

        // Out-of-range values, NaN included, are stored as 1, so setScale("a", 1.5f) stores 1.
        if (s >= 0 && s <= 1.0f) {
            scales.put(ns, s);
        } else {
            scales.put(ns, 1.0f);
        }
    }


    public float getScale(String ns) {
        Float s = scales.get(ns);
        if (s != null) {
            return Math.min(s, 1.0f);
        }

        // Unregistered namespaces report the full ratio 1.
        return 1.0f;
    }


}
