// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.mojo.bindings;

import org.chromium.blink.mojom.ActivityStack;
import org.chromium.blink.mojom.DebugFlag;
import org.chromium.blink.mojom.FilterUpdateCallback;

public class t_2 {
    public t_2(org.chromium.mojo.system.b_2 p0, org.chromium.mojo.bindings.d0_2 p1) {}
    public void a(ActivityStack p0) {}
    public void a(FilterUpdateCallback p0) {}
    public void a(String p0, DebugFlag p1) {}
    public ProxyHandler m() { return null; }
}
