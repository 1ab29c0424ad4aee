// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.base.process_launcher;

public class SetupCallbackImpl extends SetupCallback {
    public void onConnectionSetup(ChildProcessConnection p0) {}
}
