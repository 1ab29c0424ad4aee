// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.mojo.bindings;

public class Encoder {
    public org.chromium.mojo.bindings.Encoder b(int p0, int p1) { return null; }
    public void encode(int p0, int p1) {}
    public void encode(long p0, int p1) {}
    public void encode(short p0, int p1) {}
    public void encode(boolean p0, int p1, int p2) {}
    public void encode(String p0, int p1, boolean p2) {}
    public void encode(org.chromium.mojo_base.mojom.g_2 p0, int p1, boolean p2) {}
    public void encode(org.chromium.mojo_base.mojom.h_2 p0, int p1, boolean p2) {}
    public void encode(org.chromium.network.mojom.b_2 p0, int p1, boolean p2) {}
    public void encode(org.chromium.network.mojom.e_2 p0, int p1, boolean p2) {}
    public void encode(org.chromium.network.mojom.h_2 p0, int p1, boolean p2) {}
    public void encode(org.chromium.network.mojom.i_2 p0, int p1, boolean p2) {}
    public void encode(org.chromium.network.mojom.s_2 p0, int p1, boolean p2) {}
    public void encode(org.chromium.network.mojom.t_2 p0, int p1, boolean p2) {}
    public void encode(org.chromium.network.mojom.u_2 p0, int p1, boolean p2) {}
    public void encode(org.chromium.network.mojom.v_2 p0, int p1, boolean p2) {}
    public void encode(org.chromium.url.internal.mojom.a_2 p0, int p1, boolean p2) {}
    public void encodeNullPointer(int p0, boolean p1) {}
    public org.chromium.mojo.bindings.Encoder getEncoderAtDataOffset(DataHeader p0) { return null; }
}
