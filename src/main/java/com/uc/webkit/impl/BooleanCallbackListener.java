/*
 * Adapts the two no-argument overrides of r_2 into one Chromium Callback: a() reports false and
 * b() reports true, each through onResult.
 */
package com.uc.webkit.impl;

import com.uc.aosp.android.webkit.r_2;
import org.chromium.base.Callback;

final class BooleanCallbackListener extends r_2 {

    final Callback callback;

    BooleanCallbackListener(Callback callback2) {
        this.callback = callback2;
    }

    @Override
    public final void a() {
        this.callback.onResult(false);
    }

    @Override
    public final void b() {
        this.callback.onResult(true);
    }
}
