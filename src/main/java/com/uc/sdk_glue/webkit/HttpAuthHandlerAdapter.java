/*
 * Adapts the engine's HttpAuthDelegate to the public HttpAuthHandler. Each call forwards to the
 * delegate when one exists; with a null delegate, cancel and proceed do nothing and
 * useHttpAuthUsernamePassword reports false.
 */
package com.uc.sdk_glue.webkit;

import com.uc.aosp.android.webkit.HttpAuthDelegate;
import com.uc.webview.export.HttpAuthHandler;

public final class HttpAuthHandlerAdapter extends HttpAuthHandler
{
    private HttpAuthDelegate delegate;

    public HttpAuthHandlerAdapter(HttpAuthDelegate httpAuthDelegate)
    {
        this.delegate = httpAuthDelegate;
    }

    @Override
    public final void cancel() {
        if(this.delegate != null) {
            this.delegate.cancel();
        }
    }

    @Override
    public final void proceed(String username, String password) {
        if(this.delegate != null) {
            this.delegate.proceed(username, password);
        }
    }

    @Override
    public final boolean useHttpAuthUsernamePassword() {
        // false is the default kept when no delegate is present.
        boolean b = false;
        if(this.delegate != null) {
            b = this.delegate.useHttpAuthUsernamePassword();
        }

        return b;
    }
}
