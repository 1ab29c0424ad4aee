/*
 * Caches the value from newInstance on the first get and returns that same object afterwards. opt
 * reads the cache without building it, so it returns null before the first get. A null result from
 * newInstance is not cached, so get calls newInstance again on the next call.
 */
package me.ele.im.uikit.internal;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public abstract class Lazy<T> {

    private static transient ISurgeon $surgeonFlag;

    private T t;

    public T get() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (T) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        if (t == null) {
            t = newInstance();
        }
        return t;
    }

    protected abstract T newInstance();

    public T opt() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (T) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return t;
    }

}
