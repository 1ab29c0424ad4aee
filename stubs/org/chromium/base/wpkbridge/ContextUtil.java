// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.base.wpkbridge;

public class ContextUtil {
    public int category;
    public String detail;
    public String extra;
    public String frameId;
    public String info;
    public String message;
    public String name;
    public String url;
}
