// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.base.process_launcher;

import android.os.IBinder;

public class ParentProcessProxy extends IParentProcess {
    public ParentProcessProxy(IBinder p0) {}
}
