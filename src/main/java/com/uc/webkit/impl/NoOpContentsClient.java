/*
 * y1_2 subclass that answers callbacks without acting on them. Void methods have empty bodies, and
 * queries return null, false, an empty string or Boolean.FALSE. Some methods handed a callback,
 * handler, request, message or result object resolve it at once, so nothing waits on a reply.
 * Others that receive a ValueCallback or Callback ignore it. The Looper is used only to pass to
 * the y1_2 constructor.
 */
package com.uc.webkit.impl;

import android.graphics.Bitmap;
import android.graphics.Picture;
import android.net.http.SslError;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;

import java.security.Principal;
import java.util.HashMap;

import org.chromium.android_webview.AwHttpAuthHandler;
import org.chromium.android_webview.AwRenderProcess;
import org.chromium.android_webview.j8_2;
import org.chromium.android_webview.permission.AwPermissionRequest;
import org.chromium.base.Callback;
import org.chromium.components.embedder_support.util.WebResourceResponseInfo;
import org.chromium.url.Origin;

final class NoOpContentsClient extends org.chromium.android_webview.y1_2
{

    @Override
    public final Expression a(int i, int j, int k, String s, String as[], String as1[])
    {
        return null;
    }

    @Override
    public final String a(int i, String s)
    {
        // Returns an empty string, while the one-String overload and the overloads taking a String
        // and an int return null, so callers meet both.
        return "";
    }

    @Override
    public final String a(String s)
    {
        return null;
    }

    @Override
    public final String a(String s, int i)
    {
        return null;
    }

    @Override
    public final String a(String s, int i, String s1)
    {
        return null;
    }

    @Override
    public final String a(String s, String s1, String as[])
    {
        // Another overload that returns an empty string rather than null.
        return "";
    }

    @Override
    public final WebResourceResponseInfo a(org.chromium.android_webview.u1_2 request)
    {
        // Supplies no response object for any request.
        return null;
    }

    @Override
    public final void a()
    {
    }

    @Override
    public final void a(float f, float f1)
    {
    }

    @Override
    public final void a(int i, int j)
    {
    }

    @Override
    public final void a(int i, int j, int k, int l)
    {
    }

    @Override
    public final void a(int i, int j, boolean flag)
    {
    }

    @Override
    public final void a(int i, Object obj)
    {
    }

    @Override
    public final void a(Bitmap bitmap)
    {
    }

    @Override
    public final void a(Picture picture)
    {
    }

    @Override
    public final void a(Callback callback, SslError sslerror)
    {
        // Resolves the callback at once with false instead of leaving it pending.
        callback.onResult(Boolean.valueOf(false));
    }

    @Override
    public final void a(Callback callback)
    {
    }

    @Override
    public final void a(Callback callback, org.chromium.android_webview.w1_2 details)
    {
    }

    @Override
    public final void a(Message message, Message otherMessage)
    {
        // Dispatches the first Message to its target Handler; the second one is never sent.
        message.sendToTarget();
    }

    @Override
    public final void a(View view, org.chromium.android_webview.v1_2 params)
    {
    }

    @Override
    public final void a(ValueCallback valuecallback, boolean flag, String s, String s1, String s2)
    {
    }

    @Override
    public final void a(ValueCallback valuecallback, String as[], String as1[])
    {
    }

    @Override
    public final void a(KeyEvent event)
    {
    }

    @Override
    public final void a(AwHttpAuthHandler awhttpauthhandler, String s, String s1)
    {
        // Answers the handler at once by calling a() on it.
        awhttpauthhandler.a();
    }

    @Override
    public final void a(org.chromium.android_webview.h2_2 handler, String as[], Principal aprincipal[], String s, int i)
    {
        // Answers the handler at once by calling c() on it, without using the key types, issuers,
        // host or port.
        handler.c();
    }

    @Override
    public final void a(NavigationItemWrapper navigationitemwrapper)
    {
    }

    @Override
    public final void a(NavigationItemWrapper navigationitemwrapper, int i)
    {
    }

    @Override
    public final void a(AwPermissionRequest awpermissionrequest)
    {
        // Resolves the permission request immediately by calling a().
        awpermissionrequest.a();
    }

    @Override
    public final void a(AwRenderProcess awrenderprocess)
    {
    }

    @Override
    public final void a(String s, String s1, j8_2 result)
    {
        // Completes the result at once through its no-argument a().
        result.a();
    }

    @Override
    public final void a(String s, String s1, int i)
    {
    }

    @Override
    public final void a(String s, String s1, String s2)
    {
    }

    @Override
    public final void a(String s, String s1, String s2, j8_2 result)
    {
        // Same immediate completion as the three-String overload, with the extra string unused.
        result.a();
    }

    @Override
    public final void a(String s, String s1, String s2, String s3, String s4, String s5, String s6, String s7,
            String as[], boolean flag, boolean flag1, long l)
    {
    }

    @Override
    public final void a(String s, org.chromium.android_webview.permission.b_2 callback)
    {
    }

    @Override
    public final void a(String s, boolean flag)
    {
    }

    @Override
    public final void a(HashMap hashmap)
    {
    }

    @Override
    public final void a(org.chromium.android_webview.u1_2 request, WebResourceResponseInfo webresourceresponseinfo)
    {
    }

    @Override
    public final boolean a(int i, ValueCallback valuecallback)
    {
        // The ValueCallback is neither stored nor invoked; the answer is always false.
        return false;
    }

    @Override
    public final boolean a(org.chromium.android_webview.u1_2 request, org.chromium.content_public.common.a_2 params,
            Origin origin, boolean flag)
    {
        request.e.equals("POST");
        // Returns false for every request, whatever its method.
        return false;
    }

    @Override
    public final boolean a(org.chromium.android_webview.e_2 info)
    {
        return false;
    }

    @Override
    public final boolean a(org.chromium.android_webview.w4_2 detail)
    {
        return false;
    }

    @Override
    public final boolean a(boolean flag, boolean flag1)
    {
        return false;
    }

    @Override
    public final Object a(int i, Object obj, ValueCallback valuecallback)
    {
        // Returns a boxed false rather than null, so callers that unbox the result don't fail.
        return Boolean.valueOf(false);
    }

    @Override
    public final void b(String s)
    {
    }

    @Override
    public final void b(String s, String s1, j8_2 result)
    {
        // Unlike the a and c variants, this completes the result through the one-argument a,
        // passing null.
        result.a(null);
    }

    @Override
    public final void b(String s, boolean flag)
    {
    }

    @Override
    public final void b(AwRenderProcess awrenderprocess)
    {
    }

    @Override
    public final void b(AwPermissionRequest awpermissionrequest)
    {
    }

    @Override
    public final void b(Callback callback)
    {
        // Resolves the callback with a fresh b_2, the same value SafeBrowsingResponder.allowLoad
        // passes.
        callback.onResult(new org.chromium.android_webview.safe_browsing.b_2());
    }

    @Override
    public final void b(org.chromium.android_webview.u1_2 request, org.chromium.android_webview.t1_2 error)
    {
    }

    @Override
    public final boolean b(KeyEvent event)
    {
        // Reports false for every key event.
        return false;
    }

    @Override
    public final boolean b(org.chromium.android_webview.u1_2 request)
    {
        // Reports false for every request.
        return false;
    }

    @Override
    public final void c(String s)
    {
    }

    @Override
    public final void c(String s, String s1, j8_2 result)
    {
        // Completes the result at once through its no-argument a().
        result.a();
    }

    @Override
    public final Bitmap d()
    {
        // Returns no bitmap.
        return null;
    }

    @Override
    public final void d(int i)
    {
    }

    @Override
    public final void d(String s)
    {
    }

    @Override
    public final void e(int i)
    {
    }

    @Override
    public final void e(String s)
    {
    }

    @Override
    public final void f(int i)
    {
    }

    @Override
    public final void f(String s)
    {
    }

    @Override
    public final void g(String s)
    {
    }

    @Override
    public final boolean g()
    {
        return false;
    }

    @Override
    public final void h(String s)
    {
    }

    @Override
    public final void j()
    {
    }

    @Override
    public final void j(String s)
    {
    }

    @Override
    public final void k()
    {
    }

    @Override
    public final void l()
    {
    }

    @Override
    public final void n()
    {
    }

    @Override
    public final void o()
    {
    }

    @Override
    public final void r()
    {
    }

    @Override
    public final void s()
    {
    }

    @Override
    public final void t()
    {
    }

    @Override
    public final void u()
    {
    }

    @Override
    public final void v()
    {
    }

    @Override
    public final void w()
    {
    }

    public NoOpContentsClient(Looper looper)
    {
        // Passes the Looper straight to the y1_2 constructor; this class keeps no state of its
        // own.
        super(looper);
    }
}
