/*
 * Passes a navigation controller client and a native controller handle to the native call
 * N.Mkii9dwF and returns its long result; create() builds a new instance.
 */
package com.uc.webkit.impl;

import com.uc.webview.J.N;

final class NativeNavigationBridge {
    public final long invoke(AwWebViewNavigationControllerClient delegate, long controller) {
        try {
            return N.Mkii9dwF(delegate, controller);
        } catch (UnsatisfiedLinkError e) {
            // Retries the native call once.
            return N.Mkii9dwF(delegate, controller);
        }
    }

    public static NativeNavigationBridge create() {
        return new NativeNavigationBridge();
    }
}
