// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webview.base;

public class UCKnownException extends RuntimeException {
}
