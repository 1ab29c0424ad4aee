/*
 * Callback interface to which ServiceMonitor forwards native XHR data and library crash reports.
 */
package com.uc.proc;

public interface NativeEventListener {
    public void onXhrDataReceived(int id, int delayMs);
    public void onProcessLibCrashed(String soPath);
}
