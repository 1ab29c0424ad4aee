// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.mojo.bindings;

public class m_2 extends RuntimeException {
    public m_2(String p0) {}
}
