// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.components.embedder_support.application;

import android.content.Context;

public class ClassLoaderContextWrapperFactory {
    public static Context get(Context p0) { return null; }
}
