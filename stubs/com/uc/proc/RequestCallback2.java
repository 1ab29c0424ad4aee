// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.proc;

import android.os.Handler;

public interface RequestCallback2 {
    default Handler createHandler(int p0, int p1) { return null; }
    Handler getHandler(int p0, int p1);
}
