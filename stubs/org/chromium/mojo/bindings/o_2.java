// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.mojo.bindings;

import org.chromium.blink.mojom.ModeParams;
import org.chromium.blink.mojom.OptionValue;
import org.chromium.blink.mojom.PropertyValue;
import org.chromium.blink.mojom.Token;

public class o_2 {
    public org.chromium.mojo.bindings.o_2 a(int p0) { return null; }
    public void a(double p0, int p1) {}
    public void a(int p0, boolean p1) {}
    public void a(int p0, int p1) {}
    public void a(long p0, int p1) {}
    public void a(org.chromium.mojo.bindings.z_2 p0, int p1) {}
    public void a(boolean p0, int p1, int p2) {}
    public void a(String p0, int p1, boolean p2) {}
    public void a(ModeParams p0, int p1, boolean p2) {}
    public void a(OptionValue p0, int p1, boolean p2) {}
    public void a(PropertyValue p0, int p1, boolean p2) {}
    public void a(org.chromium.mojo.system.d_2 p0, int p1, boolean p2) {}
    public void a(org.chromium.mojo_base.mojom.a_2 p0, int p1, boolean p2) {}
    public void a(org.chromium.mojo_base.mojom.c_2 p0, int p1, boolean p2) {}
    public void a(org.chromium.mojo_base.mojom.d_2 p0, int p1, boolean p2) {}
    public void a(org.chromium.mojo_base.mojom.e_2 p0, int p1, boolean p2) {}
    public void a(org.chromium.network.mojom.p_2 p0, int p1, boolean p2) {}
    public void a(Token p0, int p1, boolean p2, Object p3) {}
    public void a(org.chromium.network.mojom.y_2 p0, int p1, boolean p2, Object p3) {}
    public org.chromium.mojo.bindings.o_2 b(org.chromium.mojo.bindings.i_2 p0) { return null; }
    public org.chromium.mojo.bindings.o_2 b(int p0, int p1) { return null; }
    public org.chromium.mojo.bindings.o_2 c(int p0, int p1) { return null; }
}
