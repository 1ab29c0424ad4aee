// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.base.process_launcher;

public class ConnectionStateHandler implements ConnectionListener {
    public ConnectionStateHandler(String p0, ChildProcessAllocator p1, ConnectionListener p2) {}
    public void onConnectionClosed(ChildProcessConnection p0) {}
    public void onConnectionStarted() {}
}
