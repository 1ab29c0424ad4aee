// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.base.library_loader;

public class ProcessInitException extends RuntimeException {
    public Object getErrorCode() { return null; }
}
