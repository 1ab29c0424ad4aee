// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webview.export;

public interface DownloadListener extends android.webkit.DownloadListener {
}
