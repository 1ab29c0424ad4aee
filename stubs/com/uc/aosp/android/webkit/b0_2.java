// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.aosp.android.webkit;

import org.chromium.android_webview.AwSettings;

public class b0_2 extends SettingsTarget {
    public int A() { return 0; }
    public int B() { return 0; }
    public int C() { return 0; }
    public boolean D() { return false; }
    public String E() { return null; }
    public boolean F() { return false; }
    public String G() { return null; }
    public String H() { return null; }
    public int I() { return 0; }
    public boolean J() { return false; }
    public String K() { return null; }
    public void L() {}
    public void M() {}
    public boolean N() { return false; }
    public boolean O() { return false; }
    public boolean a() { return false; }
    public void a(boolean p0) {}
    public void a(int p0) {}
    public void a(String p0) {}
    public void a(boolean p0, String p1) {}
    public boolean b() { return false; }
    public void b(boolean p0) {}
    public void b(int p0) {}
    public void b(String p0) {}
    public boolean c() { return false; }
    public void c(boolean p0) {}
    public void c(int p0) {}
    public void c(String p0) {}
    public boolean d() { return false; }
    public void d(boolean p0) {}
    public void d(int p0) {}
    public void d(String p0) {}
    public void destroy() {}
    public boolean e() { return false; }
    public void e(boolean p0) {}
    public void e(int p0) {}
    public void e(String p0) {}
    public boolean f() { return false; }
    public void f(boolean p0) {}
    public void f(int p0) {}
    public void f(String p0) {}
    public boolean g() { return false; }
    public void g(boolean p0) {}
    public void g(int p0) {}
    public void g(String p0) {}
    public AwSettings getAwSettings() { return null; }
    public String getExportWebViewHashCode() { return null; }
    public int h() { return 0; }
    public void h(boolean p0) {}
    public void h(int p0) {}
    public void h(String p0) {}
    public String i() { return null; }
    public void i(boolean p0) {}
    public void i(int p0) {}
    public void i(String p0) {}
    public boolean j() { return false; }
    public void j(boolean p0) {}
    public void j(int p0) {}
    public void j(String p0) {}
    public int k() { return 0; }
    public void k(boolean p0) {}
    public void k(int p0) {}
    public int l() { return 0; }
    public void l(boolean p0) {}
    public void l(int p0) {}
    public String m() { return null; }
    public void m(boolean p0) {}
    public int n() { return 0; }
    public void n(boolean p0) {}
    public void o() {}
    public void o(boolean p0) {}
    public boolean p() { return false; }
    public void p(boolean p0) {}
    public String q() { return null; }
    public void q(boolean p0) {}
    public String r() { return null; }
    public void r(boolean p0) {}
    public int s() { return 0; }
    public void s(boolean p0) {}
    public void setAllowed(boolean p0) {}
    public void setAwSettings(Object p0) {}
    public void setLegacyFlag(boolean p0) {}
    public void setLegacyMode(int p0) {}
    public boolean t() { return false; }
    public void t(boolean p0) {}
    public boolean u() { return false; }
    public void u(boolean p0) {}
    public boolean v() { return false; }
    public void v(boolean p0) {}
    public int w() { return 0; }
    public void w(boolean p0) {}
    public boolean x() { return false; }
    public void x(boolean p0) {}
    public boolean y() { return false; }
    public void y(boolean p0) {}
    public boolean z() { return false; }
}
