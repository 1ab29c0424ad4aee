// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webview.internal.interfaces;

public interface IMimeTypeMap {
    String getExtensionFromMimeType(String p0);
    String getFileExtensionFromUrlEx(String p0);
    String getMimeTypeFromExtension(String p0);
    boolean hasExtension(String p0);
    boolean hasMimeType(String p0);
}
