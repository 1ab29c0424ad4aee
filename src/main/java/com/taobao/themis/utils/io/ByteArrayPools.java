/*
 * Hands out byte arrays from one static pool created with a size limit of 20480.
 */
package com.taobao.themis.utils.io;

public class ByteArrayPools {
    private static final TMSByteArrayPool sharedPool = new TMSByteArrayPool(20480);

    public static byte[] acquireBuffer(int i) {
        return getPool().getBuffer(i);
    }

    public static TMSByteArrayPool getPool() {
        return sharedPool;
    }
}
