// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.mojo.bindings;

public class MessageHeader {
    public MessageHeader(int p0, int p1, long p2) {}
    public boolean validateHeader(int p0, int p1) { return false; }
}
