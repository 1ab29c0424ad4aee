/*
 * Provides a LinkedHashMap that behaves as a bounded least-recently-used cache and evicts
 * automatically as entries are added.
 */
package me.ele.im.base.mist;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.LinkedHashMap;
import java.util.Map;

public class FixedSizeLinkedHashMap extends LinkedHashMap {
    private static transient ISurgeon $surgeonFlag;
    private static final long serialVersionUID = 6918023506928428613L;
    private static int mMax;

    public FixedSizeLinkedHashMap(int max) {
        // The true flag selects access order, so get() or put() on an existing key moves it to the
        // newest end. With max 30, putting a 31st key evicts whichever key was touched longest
        // ago.
        super(max, 0.75f, true);
        mMax = max;
    }

    // Drops the least recently accessed entry once the map grows beyond mMax.
    @Override
    protected boolean removeEldestEntry(Map.Entry entry) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1", new Object[]{this, entry})).booleanValue();
        }
        return size() > mMax;
    }
}
