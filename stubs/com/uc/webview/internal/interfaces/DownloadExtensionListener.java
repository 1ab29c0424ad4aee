// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webview.internal.interfaces;

import com.uc.webview.export.DownloadListener;
import java.util.ArrayList;

public interface DownloadExtensionListener extends DownloadListener {
    default void onDownloadStartEx(String p0, String p1, String p2, String p3, String p4, long p5, boolean p6, boolean p7, String p8, String p9, ArrayList p10) {}
}
