/*
 * Singleton that forwards web storage operations to WebStorageManager.getInstance() on each call.
 * Deletions act directly, while the origin, quota and usage queries answer through the supplied
 * ValueCallback.
 */
package com.uc.sdk_glue.webkit;

import android.webkit.ValueCallback;

import com.uc.aosp.android.webkit.WebStorageManager;
import com.uc.webview.internal.interfaces.IWebStorage;

public final class WebStorageAdapter implements IWebStorage
{
    /**
     * Created in the static initializer, so getInstance returns the same non-null instance every
     * time without locking.
     */
    private final static WebStorageAdapter INSTANCE;

    static
    {
        INSTANCE = new WebStorageAdapter();
    }

    private WebStorageAdapter()
    {}

    @Override
    public void deleteAllData()
    {
        WebStorageManager.getInstance().deleteAllData();
    }

    @Override 
    public void deleteOrigin(String origin)
    {
        // The origin string is passed unchanged, and matching is left to WebStorageManager.
        WebStorageManager.getInstance().deleteOrigin(origin);
    }

    @Override 
    public void getOrigins(ValueCallback callback)
    {
        WebStorageManager.getInstance().getOrigins(callback);
    }

    @Override 
    public void getQuotaForOrigin(String origin, ValueCallback callback)
    {
        WebStorageManager.getInstance().getQuotaForOrigin(origin, callback);
    }

    @Override 
    public void getUsageForOrigin(String origin, ValueCallback callback)
    {
        WebStorageManager.getInstance().getUsageForOrigin(origin, callback);
    }

    @Override
    public void setQuotaForOrigin(String origin, long quota)
    {
        // Quotas are not applied
        WebStorageManager.getInstance();
    }

    public static WebStorageAdapter getInstance()
    {
        return INSTANCE;
    }
}
