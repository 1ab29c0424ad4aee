/*
 * Holds a native event handle together with the item API, index and name it was raised with, and
 * frees the handle through MistNative.
 */
package com.lorrezo.dynamic.mistx;

public class ModelEvent extends NativeHandle {
    public final MistItemApi api;
    public final int index;
    public final String name;

    public ModelEvent(long handle, MistItemApi api, int index, String name) {
        super(handle);
        this.api = api;
        this.index = index;
        this.name = name;
    }

    protected void freePointer(long handle) {
        MistNative.jni_FreeModelEvent(handle);
    }
}
