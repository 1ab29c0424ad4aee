/*
 * Wraps a native action-callback handle so Java code can invoke it with an event and arguments.
 * invoke and invokeAndRelease differ only in the boolean they pass to MistNative.
 */
package com.lorrezo.dynamic.mistx;

public class ActionCallback extends NativeHandle {
    public ActionCallback(long handle) {
        super(handle);
    }

    public void invoke(ModelEvent event, Object arguments) {
        MistNative.invokeActionCallback(event.getHandle(), this.getHandle(), false, arguments);
    }

    public void invokeAndRelease(ModelEvent event, Object arguments) {
        MistNative.invokeActionCallback(event.getHandle(), this.getHandle(), true, arguments);
    }

    protected void freePointer(long handle) {
        MistNative.jni_FreeActionCallback(handle);
    }
}
