// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webview.export.multiprocess;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

public class IChildProcessSetup {
    public IBinder preSetupConnection(Bundle p0) throws RemoteException { return null; }

    public static class Stub {
        public static com.uc.webview.export.multiprocess.IChildProcessSetup asInterface(IBinder p0) { return null; }
    }
}
