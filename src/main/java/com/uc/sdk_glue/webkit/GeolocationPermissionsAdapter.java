/*
 * Process-wide singleton that handles geolocation permission calls by looking up the current
 * WebView provider on every call and delegating to its geolocation permissions object. Nothing is
 * stored here, so each call follows whatever provider WebViewProviderLocator returns at that
 * moment.
 */
package com.uc.sdk_glue.webkit;

import android.webkit.ValueCallback;

import com.uc.aosp.android.webkit.WebViewProviderLocator;
import com.uc.webkit.impl.WebViewChromiumFactoryProvider;
import com.uc.webview.internal.interfaces.IGeolocationPermissions;

public final class GeolocationPermissionsAdapter implements IGeolocationPermissions
{
    /**
     * Created eagerly in the static initializer; the private constructor leaves getInstance as the
     * only way to reach it.
     */
    private static final GeolocationPermissionsAdapter INSTANCE;

    static
    {
        INSTANCE = new GeolocationPermissionsAdapter();
    }

    private GeolocationPermissionsAdapter()
    {}

    /**
     * A provider that is not a WebViewChromiumFactoryProvider makes this cast, and the same cast
     * in every other method, throw ClassCastException.
     */
    @Override
    public void allow(String origin)
    {
        ((WebViewChromiumFactoryProvider)WebViewProviderLocator.getProvider()).getGeolocationPermissions().allow(origin);
    }

    @Override
    public void clear(String origin)
    {
        ((WebViewChromiumFactoryProvider)WebViewProviderLocator.getProvider()).getGeolocationPermissions().clear(origin);
    }

    @Override
    public void clearAll()
    {
        ((WebViewChromiumFactoryProvider)WebViewProviderLocator.getProvider()).getGeolocationPermissions().clearAll();
    }

    @Override 
    public void getAllowed(String origin, ValueCallback callback)
    {
        ((WebViewChromiumFactoryProvider)WebViewProviderLocator.getProvider()).getGeolocationPermissions().getAllowed(origin, callback);
    }

    @Override
    public void getOrigins(ValueCallback callback)
    {
        ((WebViewChromiumFactoryProvider)WebViewProviderLocator.getProvider()).getGeolocationPermissions().getOrigins(callback);
    }

    public static GeolocationPermissionsAdapter getInstance()
    {
        return INSTANCE;
    }
}
