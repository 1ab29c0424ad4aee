/*
 * Holds an arbitrary object with its runtime class and gives it a byte-array dispatch entry point.
 * That entry point decodes a flat-buffer argument list and then calls the list-based dispatch,
 * which here answers null for every call and every field read.
 */
package com.lorrezo.dynamic.mistx.bridged;

import com.lorrezo.dynamic.mistx.MistItemApi;
import com.lorrezo.dynamic.mistx.RenderNodeTable;
import com.lorrezo.dynamic.mistx.util.FlatValueCodec;

import java.nio.ByteBuffer;
import java.util.List;

public class BridgedModelWrapper implements BridgedModel {


    protected final Object wrapped;
    protected final Class<?> clazz;

    /**
     * A null object gives a null class; no other check is made.
     */
    protected BridgedModelWrapper(Object o){
        this.wrapped = o;
        if (o != null) {
            this.clazz = o.getClass();
        }else {
            this.clazz = null;
        }
    }

    public Object object() {
        return this.wrapped;
    }

    @Override
    public Object dispatchMethodInvocation(MistItemApi itemApi, String methodName, List<Object> args) {
        return null;
    }

    @Override
    public Object dispatchFieldRead(MistItemApi itemApi, String fieldName) {
        return null;
    }

    /**
     * The bytes are read as a root node; null bytes pass a null argument list, not an empty one.
     */
    public Object dispatchMethodInvocation(MistItemApi itemApi, String methodName, byte[] bytes) {
        RenderNodeTable node = null;
        if (bytes != null) {
            node = RenderNodeTable.getRootAsNode(ByteBuffer.wrap(bytes));
        }
        return this.dispatchMethodInvocation(itemApi, methodName, node != null ? FlatValueCodec.decodeListRoot(node) : null);
    }

    public String wrappedToString() {
        return this.wrapped != null ? this.wrapped.toString() : "null";
    }

    /**
     * Null stays null and is not encoded as a Null node; any other value goes through the codec
     * with the SDK registry as its converter.
     */
    public static byte[] createFlatValue(Object value) {
        return value == null ? null : FlatValueCodec.encodeToBytes(value);
    }

}
