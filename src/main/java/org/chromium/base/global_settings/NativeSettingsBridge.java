/*
 * Passes parallel arrays of setting indices and values, plus their count, to N.MxA7esNM in one
 * call, repeating the call once if the first attempt throws UnsatisfiedLinkError.
 */
package org.chromium.base.global_settings;

import com.uc.webview.J.N;

final class NativeSettingsBridge {
    public static NativeSettingsBridge create() {
        return new NativeSettingsBridge();
    }

    public final void pushModifiedSettings(int[] keys, String[] values, int length) {
        try {
            N.MxA7esNM(keys, values, length);
        } catch (UnsatisfiedLinkError e) {
            N.MxA7esNM(keys, values, length);
        }
    }
}
