// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.base.task;

import java.util.concurrent.Executor;

public class f_2 {
    public static Executor f;

    public static class f {
        public static void execute(Object p0) {}
    }
}
