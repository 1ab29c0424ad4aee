// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.base.process_launcher;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import com.uc.proc.ProcessGroup;
import com.uc.proc.ServiceProcess;

public class AllocatorBase {
    public ProcessGroup group;
    public Handler handler;
    public AllocatorBase(ProcessGroup p0) {}
    public ChildProcessConnection allocate(Context p0, Bundle p1, ConnectionListener p2, ServiceProcess p3) { return null; }
     void deferTask(Runnable p0) {}
    public boolean isOnLauncherThread() { return false; }
}
