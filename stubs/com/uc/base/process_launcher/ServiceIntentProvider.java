// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.base.process_launcher;

public class ServiceIntentProvider {
    public boolean bound;
    public ServiceIntentProvider() {}
    public boolean bind() { return false; }
    public void unbind() {}
}
