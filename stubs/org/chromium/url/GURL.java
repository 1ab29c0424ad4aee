// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.url;

public class GURL {
    public GURL(String p0) {}
    public String b() { return null; }
    public String d() { return null; }
    public String f() { return null; }
    public String g() { return null; }
    public boolean j() { return false; }
}
