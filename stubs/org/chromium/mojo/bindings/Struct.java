// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.mojo.bindings;

import org.chromium.mojo.system.Core;

public class Struct {
    public Struct(int p0) {}
    protected void encode(Encoder p0) {}
    public ServiceMessage serializeWithHeader(Core p0, MessageHeader p1) { return null; }
}
