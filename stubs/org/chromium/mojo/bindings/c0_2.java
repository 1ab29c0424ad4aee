// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.mojo.bindings;

public interface c0_2 {
    default void a(org.chromium.mojo.bindings.k0_2 p0) {}
}
