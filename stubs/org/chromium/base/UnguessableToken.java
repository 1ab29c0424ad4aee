// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.base;

public class UnguessableToken {
    public UnguessableToken(long p0, long p1, int p2) {}
}
