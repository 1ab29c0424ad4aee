/*
 * Presents a w1_2 as a v_2 by forwarding each of the six overridden methods, a through f, to the
 * same-named method of the wrapped object.
 */
package com.uc.webkit.impl;

import android.content.Intent;

import com.uc.aosp.android.webkit.v_2;

import org.chromium.android_webview.w1_2;

final class FileChooserParamsAdapter extends v_2 {
    /**
     * Set once in the constructor; each accessor reads through it, so results reflect the wrapped
     * object at call time.
     */
    final w1_2 delegate;

    @Override
    public final Intent a() {
        return delegate.a();
    }

    @Override
    public final String[] b() {
        return delegate.b();
    }

    @Override
    public final String c() {
        return delegate.c();
    }

    @Override
    public final int d() {
        return delegate.d();
    }

    @Override
    public final String e() {
        return delegate.e();
    }

    @Override
    public final boolean f() {
        return delegate.f();
    }

    FileChooserParamsAdapter(w1_2 params) {
        this.delegate = params;
    }
}
