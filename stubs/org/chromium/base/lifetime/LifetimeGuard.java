// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.base.lifetime;

public class LifetimeGuard {
    public boolean isDestroyed() { return false; }
    public void markDestroyed() {}
}
