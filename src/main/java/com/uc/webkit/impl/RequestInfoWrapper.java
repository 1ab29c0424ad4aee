/*
 * Exposes fields of a u1_2 request through getters. getHeaders hands back the request's own
 * HashMap, so changes made through it reach the request.
 */
package com.uc.webkit.impl;

import android.net.Uri;

import java.util.HashMap;

public final class RequestInfoWrapper
{

    private final org.chromium.android_webview.u1_2 request;

    public final String getMethod()
    {
        return request.e;
    }

    public final HashMap getHeaders()
    {
        return request.f;
    }

    public final Uri getUrl()
    {
        // Parses the stored string on every call, so each call returns a new Uri.
        return Uri.parse(request.a);
    }

    public final boolean isMainFrame()
    {
        return request.c;
    }

    public final boolean isRedirect()
    {
        return request.b;
    }

    public final boolean isUserGesture()
    {
        return request.d;
    }

    public RequestInfoWrapper(org.chromium.android_webview.u1_2 interceptedrequest)
    {
        request = interceptedrequest;
    }
}
