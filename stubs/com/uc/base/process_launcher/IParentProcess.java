// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.base.process_launcher;

public class IParentProcess {
    public IParentProcess() {}
}
