/*
 * Base for Java objects that own a native pointer. A zero handle starts unavailable, and an
 * available handle is freed once, either explicitly or at finalization, by the subclass hook.
 */
package com.lorrezo.dynamic.mistx;

public abstract class NativeHandle {
    private final long handle;
    private volatile boolean available;

    public NativeHandle(long handle) {
        this.handle = handle;
        // Handle 0 means there is nothing to free, so freePointer() on it never reaches the
        // subclass.
        this.available = handle != 0;
    }

    protected void finalize() throws Throwable {
        super.finalize();
        this.freePointer();
    }

    public void freePointer() {
        if(this.available) {
            // The flag is cleared before the native free, so later calls, including the one from
            // finalize, skip it.
            this.available = false;
            this.freePointer(this.handle);
        }
    }

    public long getHandle() {
        return this.handle;
    }

    public boolean isAvailable() {
        return this.available;
    }

    protected abstract void freePointer(long handle);
}
