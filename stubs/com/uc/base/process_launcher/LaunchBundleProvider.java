// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.base.process_launcher;

import android.os.Bundle;

public class LaunchBundleProvider extends ServiceIntentProvider {
    public Bundle getLaunchBundle() { return null; }
}
