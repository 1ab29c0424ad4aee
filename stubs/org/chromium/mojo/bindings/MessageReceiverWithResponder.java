// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.mojo.bindings;

import org.chromium.blink.mojom.EventSender;
import org.chromium.blink.mojom.MapResponseForwarder;

public class MessageReceiverWithResponder {
    public void a(Object p0) {}
    public void a(org.chromium.mojo.bindings.k0_2 p0, EventSender p1) {}
    public void a(org.chromium.mojo.bindings.k0_2 p0, MapResponseForwarder p1) {}
    public void a(org.chromium.mojo.bindings.k0_2 p0, org.chromium.mojo.bindings.l0_2 p1) {}
}
