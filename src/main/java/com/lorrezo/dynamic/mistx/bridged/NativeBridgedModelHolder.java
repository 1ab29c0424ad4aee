/*
 * Java handle over a native pointer, tagged with a name and optionally carrying a Java-side object
 * decoded from it, such as a point. Releasing the handle hands the pointer to the native free
 * call, and both dispatch methods answer null.
 */
package com.lorrezo.dynamic.mistx.bridged;

import com.lorrezo.dynamic.mistx.NativeHandle;
import com.lorrezo.dynamic.mistx.MistItemApi;
import com.lorrezo.dynamic.mistx.MistNative;

import java.util.List;

public class NativeBridgedModelHolder extends NativeHandle implements BridgedModel {

    public final String name;
    public final Object javaConvertObject;

    @Override
    protected void freePointer(long pointer) {

        MistNative.jni_FreePointerWrapper(pointer);
    }

    /**
     * Used when no Java-side value exists, so javaConvertObject stays null.
     */
    public NativeBridgedModelHolder(long pointer, String name){
        this(pointer, name, null);
    }

    public NativeBridgedModelHolder(long pointer, String name, Object javaConvertObject) {
        super(pointer);
        this.name = name;
        this.javaConvertObject = javaConvertObject;
    }

    @Override
    public Object dispatchMethodInvocation(MistItemApi itemApi, String methodName, List<Object> args) {

        return null;
    }

    @Override
    public Object dispatchFieldRead(MistItemApi itemApi, String fieldName) {
        return null;
    }
}
