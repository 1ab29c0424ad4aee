/*
 * Provider that creates a new instance of a class on every get, replacing an interface with the
 * implementation registered in ComponentLookup's route table. The implementation is resolved once
 * in the constructor, so an interface without a registered implementation fails at construction.
 */
package me.ele.omniknight;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import javax.inject.Provider;

public class ClassProvider<T> implements Provider<T> {
    private static transient ISurgeon $surgeonFlag;
    private final Class<T> implClass;

    public ClassProvider(Class<T> cls) {
        this.implClass = resolveImpl(cls);
    }

    public <T> Class<T> resolveImpl(Class<T> cls) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Class) surgeon.surgeon$dispatch("1", new Object[]{this, cls});
        }
        // Interfaces resolve through the ok_implements table, and a missing entry throws
        // IllegalStateException instead of returning null. Non-interface classes, abstract ones
        // included, are used as given.
        if (cls.isInterface()) {
            Class<?> implementation = ComponentLookup.findImplementation(cls);
            if (implementation != null) {
                return (Class<T>) implementation;
            }
            throw new IllegalStateException(String.format("can not find implementation for interface %s", cls));
        } else {
            return cls;
        }
    }

    @Override
    public T get() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (T) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        // Uses the no-argument constructor; on InstantiationException or IllegalAccessException
        // the trace is printed and null is returned.
        try {
            return implClass.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    public Class<T> getImplClass() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Class) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return implClass;
    }
}
