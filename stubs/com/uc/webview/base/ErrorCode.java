// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webview.base;

import org.chromium.base.library_loader.ProcessInitException;

public class ErrorCode {

    public static class INIT_CORE_ENGINE_FAILED {
        public static void report(Throwable p0) {}
    }

    public static class LOAD_NATIVE_LIB_FAILED {
        public static void report(Throwable p0) {}
        public static void report(Object p0, ProcessInitException p1) {}
    }
}
