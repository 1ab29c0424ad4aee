/*
 * Mutable holder for a single WebViewWrapper; the int constructor argument is ignored.
 */
package com.uc.webkit.impl;

final class WrapperHolder {

    public WebViewWrapper wrapper;

    private WrapperHolder() {
    }

    WrapperHolder(int unused) {
        this();
    }
}
