/*
 * Process-wide PlatformDelegate that forwards each call to a host delegate set through setDelegate
 * and falls back to built-in behaviour when none is set: Android logging, a default version,
 * enabled by default, and a default for one config key.
 */
package com.lorrezo.dynamic.mistx;

import android.util.Log;

import com.lorrezo.dynamic.mistx.bridged.BridgedModelConverter;

public class SdkDelegate implements PlatformDelegate {
    private static final Object lock = new Object();
    private static volatile SdkDelegate instance = null;
    private PlatformDelegate delegate;

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check under the lock stops two threads from each creating one.
     */
    public static SdkDelegate getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new SdkDelegate();
                }
            }
        }
        return instance;
    }

    @Override
    public String getConfigValue(String key) {
        String value = null;
        if (delegate != null) {
            value = delegate.getConfigValue(key);
        }
        // This key defaults to "true" both when there is no delegate and when the delegate returns
        // null for it.
        if ("FunctionRegistrySharedInstance".equals(key) && value == null) {
            return "true";
        }
        return value;
    }

    @Override
    public void log(int level, String message, Throwable error) {
        if (delegate != null) {
            delegate.log(level, message, error);
        } else {
            // Only level 3 passes the throwable to Android's log; the other levels drop it.
            switch (level) {
                case 1:
                    Log.i(PlatformInterface.TAG, message);
                    break;
                case 3:
                    Log.e(PlatformInterface.TAG, message, error);
                    break;
                case 2:
                    Log.w(PlatformInterface.TAG, message);
                    break;
                default:
                    Log.d(PlatformInterface.TAG, message);
                    break;
            }
        }
    }

    @Override
    public BridgedModelConverter getRegistry() {
        return delegate != null ? delegate.getRegistry() : null;
    }

    @Override
    public String getVersion() {
        return delegate != null ? delegate.getVersion() : "0.0.1";
    }

    @Override
    public boolean isEnabled() {
        // True when no delegate is set; otherwise the delegate decides.
        return delegate == null || delegate.isEnabled();
    }

    public void setDelegate(PlatformDelegate delegate) {
        this.delegate = delegate;
    }
}
