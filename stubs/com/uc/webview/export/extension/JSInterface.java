// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webview.export.extension;

import com.uc.sdk_glue.extension.JSInterfaceImpl;

public class JSInterface {
    public JSInterfaceImpl getImpl() { return null; }
}
