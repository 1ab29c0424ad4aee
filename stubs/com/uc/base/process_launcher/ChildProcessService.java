// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.base.process_launcher;

import android.os.Bundle;
import java.util.ArrayList;
import java.util.List;

public class ChildProcessService extends ChildProcessServiceStub {
    public static boolean assertionsOff;
    public com.uc.base.process_launcher.ChildProcessService.Impl impl;
    public int attachSurface(SurfaceWrapper p0) { return 0; }
    public boolean isAlive() { return false; }
    public void killChild(int p0) {}
    public void setPriority(int p0) {}
    public void setupChild(Bundle p0, IParentProcess p1, ArrayList p2) {}
    public void setupChild(Bundle p0, IParentProcess p1, List p2) {}
    public void startChild(Bundle p0) {}

    public static class Impl {
        public boolean killAllowed;
    }
}
