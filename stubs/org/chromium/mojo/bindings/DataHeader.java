// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.mojo.bindings;

public class DataHeader {
    public int b;
    public int elementsOrVersion;
    public DataHeader(int p0, int p1) {}
}
