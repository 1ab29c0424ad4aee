// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.core.stat;

public class NavigationStat {
    public int maxWorkerCount;
    public String url;
    public int workerCount;
    public void report() {}
}
