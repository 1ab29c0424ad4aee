// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.aosp.android.webkit;

import android.content.Intent;

public class FileChooserDelegate {
    public FileChooserDelegate() {}
    public Intent createIntent() { return null; }
    public String[] getAcceptTypes() { return null; }
    public String getFilenameHint() { return null; }
    public int getMode() { return 0; }
    public CharSequence getTitle() { return null; }
    public boolean isCaptureEnabled() { return false; }
}
