// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.android_webview;

import android.graphics.Bitmap;
import android.graphics.Picture;
import android.net.http.SslError;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import com.uc.webkit.impl.Expression;
import com.uc.webkit.impl.NavigationItemWrapper;
import java.security.Principal;
import java.util.HashMap;
import org.chromium.android_webview.permission.AwPermissionRequest;
import org.chromium.base.Callback;
import org.chromium.components.embedder_support.util.WebResourceResponseInfo;
import org.chromium.url.Origin;

public class y1_2 {
    public y1_2() {}
    public y1_2(Looper p0) {}
    public void a() {}
    public void a(Bitmap p0) {}
    public void a(Picture p0) {}
    public void a(KeyEvent p0) {}
    public void a(NavigationItemWrapper p0) {}
    public String a(String p0) { return null; }
    public void a(HashMap p0) {}
    public void a(AwRenderProcess p0) {}
    public boolean a(org.chromium.android_webview.e_2 p0) { return false; }
    public void a(AwPermissionRequest p0) {}
    public WebResourceResponseInfo a(org.chromium.android_webview.u1_2 p0) { return null; }
    public boolean a(org.chromium.android_webview.w4_2 p0) { return false; }
    public void a(Callback p0) {}
    public void a(org.chromium.content_public.browser.h_2 p0) {}
    public void a(Message p0, Message p1) {}
    public void a(View p0, org.chromium.android_webview.v1_2 p1) {}
    public boolean a(boolean p0, boolean p1) { return false; }
    public void a(NavigationItemWrapper p0, int p1) {}
    public void a(float p0, float p1) {}
    public boolean a(int p0, ValueCallback p1) { return false; }
    public void a(int p0, int p1) {}
    public void a(int p0, Object p1) {}
    public String a(int p0, String p1) { return null; }
    public void a(String p0, boolean p1) {}
    public String a(String p0, int p1) { return null; }
    public void a(String p0, org.chromium.android_webview.permission.b_2 p1) {}
    public void a(org.chromium.android_webview.u1_2 p0, org.chromium.android_webview.t1_2 p1) {}
    public void a(org.chromium.android_webview.u1_2 p0, WebResourceResponseInfo p1) {}
    public void a(Callback p0, SslError p1) {}
    public void a(Callback p0, org.chromium.android_webview.w1_2 p1) {}
    public void a(ValueCallback p0, String[] p1, String[] p2) {}
    public void a(int p0, int p1, boolean p2) {}
    public Object a(int p0, Object p1, ValueCallback p2) { return null; }
    public boolean a(String p0, int p1, ValueCallback p2) { return false; }
    public String a(String p0, int p1, String p2) { return null; }
    public void a(String p0, String p1, int p2) {}
    public void a(String p0, String p1, String p2) {}
    public String a(String p0, String p1, String[] p2) { return null; }
    public void a(String p0, String p1, org.chromium.android_webview.j8_2 p2) {}
    public void a(AwHttpAuthHandler p0, String p1, String p2) {}
    public void a(int p0, int p1, int p2, int p3) {}
    public void a(String p0, String p1, String p2, org.chromium.android_webview.j8_2 p3) {}
    public boolean a(org.chromium.android_webview.u1_2 p0, org.chromium.content_public.common.a_2 p1, Origin p2, boolean p3) { return false; }
    public void a(ValueCallback p0, boolean p1, String p2, String p3, String p4) {}
    public void a(org.chromium.android_webview.h2_2 p0, String[] p1, Principal[] p2, String p3, int p4) {}
    public Expression a(int p0, int p1, int p2, String p3, String[] p4, String[] p5) { return null; }
    public void a(String p0, String p1, String p2, String p3, String p4, String p5, String p6, String p7, String[] p8, boolean p9, boolean p10, long p11) {}
    public boolean b(KeyEvent p0) { return false; }
    public void b(String p0) {}
    public void b(AwRenderProcess p0) {}
    public void b(AwPermissionRequest p0) {}
    public boolean b(org.chromium.android_webview.u1_2 p0) { return false; }
    public void b(Callback p0) {}
    public void b(org.chromium.content_public.browser.h_2 p0) {}
    public void b(String p0, boolean p1) {}
    protected void b(org.chromium.android_webview.u1_2 p0, org.chromium.android_webview.t1_2 p1) {}
    public void b(Callback p0, SslError p1) {}
    public void b(String p0, String p1, org.chromium.android_webview.j8_2 p2) {}
    public org.chromium.android_webview.y1_2.CResult c() { return null; }
    public void c(int p0) {}
    public void c(String p0) {}
    public void c(String p0, String p1, org.chromium.android_webview.j8_2 p2) {}
    public Bitmap d() { return null; }
    public void d(int p0) {}
    public void d(String p0) {}
    public void e(int p0) {}
    public void e(String p0) {}
    public int f() { return 0; }
    public void f(int p0) {}
    public void f(String p0) {}
    public boolean g() { return false; }
    public void g(String p0) {}
    public boolean h() { return false; }
    public void h(String p0) {}
    public void i(String p0) {}
    public void j() {}
    public void j(String p0) {}
    public void k() {}
    public void k(String p0) {}
    public void l() {}
    public void m() {}
    public void n() {}
    public void o() {}
    public int p() { return 0; }
    public int q() { return 0; }
    public void r() {}
    public void s() {}
    public void t() {}
    public void u() {}
    protected void v() {}
    public void w() {}

    public static class CResult {
        public void a(NavigationItemWrapper p0) {}
    }
}
