// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.proc;

public class ServiceCheckResult {
    public int count;
    public int errorCode;
    public String processName;
    public ServiceCheckResult(int p0, String p1, int p2) {}
}
