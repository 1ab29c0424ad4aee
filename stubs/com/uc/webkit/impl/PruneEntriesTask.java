// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webkit.impl;

public class PruneEntriesTask {
    public PruneEntriesTask(int p0) {}
    public void a(Object p0) {}
}
