/*
 * Holds an intercepted web response together with a flag for whether an exception was raised, both
 * fixed at construction and read back by native code.
 */
package org.chromium.android_webview;

import org.chromium.base.annotations.CalledByNative;
import org.chromium.components.embedder_support.util.WebResourceResponseInfo;

public class AwWebResourceInterceptResponse {
    private boolean mRaisedException;
    private WebResourceResponseInfo mResponse;

    @CalledByNative
    public WebResourceResponseInfo getResponse() {
        return this.mResponse;
    }

    @CalledByNative
    public boolean getRaisedException() {
        return this.mRaisedException;
    }

    public AwWebResourceInterceptResponse(WebResourceResponseInfo response, boolean raisedException) {
        this.mResponse = response;
        this.mRaisedException = raisedException;
    }
}
