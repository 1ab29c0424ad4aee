// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.base.process_launcher;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import com.uc.proc.ServiceProcess;

public class ServiceBinderFactory {
    public static ServiceIntentProvider create(Handler p0, Context p1, Intent p2, Expression p3, ServiceProcess p4) { return null; }
}
