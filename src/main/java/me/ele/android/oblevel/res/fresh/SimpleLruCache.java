/*
 * A map whose iteration runs from the least to the most recently accessed entry, with a pluggable
 * per-entry size and a copy method. getSize uses the supplied SizeCalculator, or counts each entry
 * as 1 when none was given. snapshot returns a new LinkedHashMap holding the current entries. Both
 * methods defer to the static hook first when InstrumentAPI accepts their key.
 */
package me.ele.android.oblevel.res.fresh;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.LinkedHashMap;
import java.util.Map;

public class SimpleLruCache<K, V> extends LinkedHashMap<K, V> {
    private static transient ISurgeon $surgeonFlag;

    public interface SizeCalculator<K, V> {
        int calculateSize(K key, V value);
    }

    private final SizeCalculator<K, V> sizeCalculator;

    public SimpleLruCache(SizeCalculator<K, V> sizeCalculator) {
        // access-order iteration, so the eldest entry is the least recently used
        super(16, 0.75f, true);
        this.sizeCalculator = sizeCalculator;
    }


    public int getSize(K key, V value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this, key, value});
        }
        if (null != sizeCalculator) {
            return sizeCalculator.calculateSize(key, value);
        } else {
            return 1;
        }
    }

    public Map<K, V> snapshot() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Map<K, V>) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        // The copy takes the current access order but is itself insertion-ordered, so reading the
        // snapshot does not reorder it. Keys and values are shared, not copied.
        return new LinkedHashMap<K, V>(this);
    }

}
