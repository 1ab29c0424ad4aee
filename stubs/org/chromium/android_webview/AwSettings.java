// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.android_webview;

import android.content.Context;
import java.util.Map;

public class AwSettings {
    public AwSettings(org.chromium.android_webview.AwSettings p0) {}
    public AwSettings(Context p0, boolean p1, boolean p2, boolean p3, boolean p4, boolean p5, Map p6) {}
    public boolean A() { return false; }
    public void A(boolean p0) {}
    public boolean B() { return false; }
    public void B(boolean p0) {}
    public boolean C() { return false; }
    public int D() { return 0; }
    public void D(boolean p0) {}
    public int E() { return 0; }
    public void E(boolean p0) {}
    public int F() { return 0; }
    public void F(boolean p0) {}
    public boolean G() { return false; }
    public String K() { return null; }
    public boolean L() { return false; }
    public String M() { return null; }
    public String N() { return null; }
    public int O() { return 0; }
    public boolean P() { return false; }
    public String Q() { return null; }
    public void a() {}
    public void a(boolean p0) {}
    public void a(float p0) {}
    public void a(int p0) {}
    public void a(String p0) {}
    public void a(boolean p0, String p1) {}
    public void a0() {}
    public boolean b() { return false; }
    public void b(boolean p0) {}
    public void b(int p0) {}
    public void b(String p0) {}
    public void b0() {}
    public boolean c() { return false; }
    public void c(boolean p0) {}
    public void c(int p0) {}
    public void c0() {}
    public boolean d() { return false; }
    public void d(boolean p0) {}
    public void d(int p0) {}
    public void d(String p0) {}
    public boolean e() { return false; }
    public void e(boolean p0) {}
    public void e(int p0) {}
    public void e(String p0) {}
    public boolean e0() { return false; }
    public boolean f() { return false; }
    public void f(int p0) {}
    public boolean f0() { return false; }
    public boolean g() { return false; }
    public void g(boolean p0) {}
    public void g(int p0) {}
    public void g(String p0) {}
    public boolean getAllowFileAccess() { return false; }
    public static String getDefaultUserAgent() { return null; }
    public int h() { return 0; }
    public void h(boolean p0) {}
    public void h(int p0) {}
    public void h(String p0) {}
    public int h0() { return 0; }
    public String i() { return null; }
    public void i(boolean p0) {}
    public void i(int p0) {}
    public void i(String p0) {}
    public boolean j() { return false; }
    public void j(boolean p0) {}
    public void j(int p0) {}
    public void j(String p0) {}
    public int k() { return 0; }
    public void k(String p0) {}
    public int l() { return 0; }
    public void l(boolean p0) {}
    public void l(int p0) {}
    public void l(String p0) {}
    public String m() { return null; }
    public void m(boolean p0) {}
    public void m(int p0) {}
    public int o() { return 0; }
    public void o(boolean p0) {}
    public boolean p() { return false; }
    public void p(boolean p0) {}
    public String q() { return null; }
    public void q(boolean p0) {}
    public String r() { return null; }
    public void r(boolean p0) {}
    public int s() { return 0; }
    public void t(boolean p0) {}
    public boolean u() { return false; }
    public void u(boolean p0) {}
    public void v(boolean p0) {}
    public boolean w() { return false; }
    public void w(boolean p0) {}
    public boolean x() { return false; }
    public void x(boolean p0) {}
    public boolean y() { return false; }
    public void y(boolean p0) {}
    public int z() { return 0; }
    public void z(boolean p0) {}
}
