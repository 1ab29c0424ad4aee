// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.android_webview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Rect;
import android.net.http.SslCertificate;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStructure;
import android.view.accessibility.AccessibilityNodeProvider;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.ValueCallback;
import com.uc.aosp.android.webkit.ContainerView;
import com.uc.webkit.impl.ContainerViewInternalsAdapter;
import com.uc.webkit.impl.ContentsClientAdapterBase;
import com.uc.webkit.impl.CreatedContentsDelegate;
import com.uc.webkit.impl.DownloadCallbackAdapter;
import com.uc.webkit.impl.EmbedViewClient;
import com.uc.webkit.impl.InitialContentsDelegate;
import com.uc.webkit.impl.InternalAccessAdapter;
import com.uc.webkit.impl.ListenerHolder;
import java.util.HashMap;
import java.util.Map;
import org.chromium.content_public.browser.LoadUrlParams;
import org.chromium.content_public.browser.MessagePort;
import org.chromium.content_public.browser.NavigationController;
import org.chromium.url.GURL;

public class AwContents {
    public AwContents(Object p0, ContainerView p1, Context p2, ContainerViewInternalsAdapter p3, InternalAccessAdapter p4, ContentsClientAdapterBase p5, AwSettings p6, InitialContentsDelegate p7, boolean p8) {}
    public AwContents(Object p0, ContainerView p1, Context p2, ContainerViewInternalsAdapter p3, InternalAccessAdapter p4, org.chromium.android_webview.y1_2 p5, AwSettings p6, CreatedContentsDelegate p7, boolean p8) {}
    public void A0() {}
    public void B() {}
    public boolean B0() { return false; }
    public AccessibilityNodeProvider C() { return null; }
    public SslCertificate D() { return null; }
    public ViewGroup E() { return null; }
    public void E0() {}
    public int F() { return 0; }
    public void F0() {}
    public void G0() {}
    public void H0() {}
    public void I0() {}
    public org.chromium.android_webview.AwContents.JResult J() { return null; }
    public void J0() {}
    public Bitmap K() { return null; }
    public void K0() {}
    public void M0() {}
    public void N0() {}
    public org.chromium.android_webview.e1_2 O() { return null; }
    public int P() { return 0; }
    public void P0() {}
    public NavigationController Q() { return null; }
    public void Q0() {}
    public org.chromium.content_public.browser.r_2 R() { return null; }
    public boolean R0() { return false; }
    public byte[] S() { return null; }
    public void S0() {}
    public String T() { return null; }
    public void T0() {}
    public int U() { return 0; }
    public float V() { return 0f; }
    public void V0() {}
    public Object W() { return null; }
    public void W0() {}
    public float X() { return 0f; }
    public org.chromium.android_webview.y4_2 Y() { return null; }
    public String Z() { return null; }
    public void Z0() {}
    public void a(Configuration p0) {}
    public boolean a(Bitmap p0) { return false; }
    public void a(Canvas p0) {}
    public boolean a(Bundle p0) { return false; }
    public void a(Message p0) {}
    public Object a(SparseArray p0) { return null; }
    public boolean a(DragEvent p0) { return false; }
    public boolean a(KeyEvent p0) { return false; }
    public boolean a(MotionEvent p0) { return false; }
    public boolean a(View p0) { return false; }
    public void a(ViewGroup p0) {}
    public Object a(ViewGroup.LayoutParams p0) { return null; }
    public void a(ViewStructure p0) {}
    public InputConnection a(EditorInfo p0) { return null; }
    public void a(ValueCallback p0) {}
    public void a(boolean p0) {}
    public void a(byte[] p0) {}
    public void a(ListenerHolder p0) {}
    public void a(float p0) {}
    public boolean a(int p0) { return false; }
    public void a(Object p0) {}
    public void a(org.chromium.android_webview.y6_2 p0) {}
    public void a(LoadUrlParams p0) {}
    public void a(org.chromium.content_public.browser.o_2 p0) {}
    public void a(View p0, int p1) {}
    public void a(int p0, Paint p1) {}
    public boolean a(int p0, KeyEvent p1) { return false; }
    public void a(int p0, int p1) {}
    public void a(int p0, HashMap p1) {}
    public void a(Object p0, Paint p1) {}
    public void a(String p0, HashMap p1) {}
    public void a(String p0, Map p1) {}
    public void a(long p0, org.chromium.android_webview.AwContents.VisualStateCallback p1) {}
    public boolean a(View p0, Rect p1, boolean p2) { return false; }
    public void a(boolean p0, int p1, Rect p2) {}
    public void a(Object p0, String p1, Class p2) {}
    public boolean a(String p0, Bitmap.Config p1, ValueCallback p2) { return false; }
    public void a(String p0, boolean p1, Paint p2) {}
    public void a(String p0, int p1, ValueCallback p2) {}
    public void a(String p0, String p1, String p2) {}
    public void a(String p0, String p1, MessagePort[] p2) {}
    public boolean a(Bitmap.Config p0, int p1, int p2, ValueCallback p3) { return false; }
    public void a(int p0, int p1, boolean p2, boolean p3) {}
    public void a(int p0, int p1, int p2, int p3) {}
    public void a(boolean p0, int p1, int p2, int p3, int p4) {}
    public boolean a(int p0, boolean p1, int p2, int p3, ValueCallback p4) { return false; }
    public void a(String p0, String p1, String p2, String p3, String p4) {}
    public EmbedViewClient a(int p0, int p1, int p2, String p3, String[] p4, String[] p5) { return null; }
    public void a(Object p0, ValueCallback p1, int p2, int p3, int p4, int p5) {}
    public Object a0() { return null; }
    public void b(Context p0) {}
    public boolean b(Bundle p0) { return false; }
    public void b(Message p0) {}
    public boolean b(MotionEvent p0) { return false; }
    public void b(View p0) {}
    public void b(ValueCallback p0) {}
    public void b(boolean p0) {}
    public void b(int p0) {}
    public void b(String p0) {}
    public void b(org.chromium.android_webview.y6_2 p0) {}
    public boolean b(int p0, KeyEvent p1) { return false; }
    public void b(int p0, int p1) {}
    public void b(String p0, Paint p1) {}
    public void b(int p0, int p1, int p2, int p3) {}
    public String b0() { return null; }
    public void c(Message p0) {}
    public boolean c(MotionEvent p0) { return false; }
    public void c(boolean p0) {}
    public boolean c(int p0) { return false; }
    public void c(boolean p0, boolean p1) {}
    public void c(String p0, Paint p1) {}
    public GURL c0() { return null; }
    public void c1() {}
    public org.chromium.android_webview.y1_2 d() { return null; }
    public void d(boolean p0) {}
    public void d(String p0) {}
    public boolean e(boolean p0) { return false; }
    public void e(int p0) {}
    public void e(Object p0) {}
    public void e(String p0) {}
    public float e0() { return 0f; }
    public void extractSmartClipData(int p0, int p1, int p2, int p3) {}
    public boolean f() { return false; }
    public boolean f(boolean p0) { return false; }
    public boolean g() { return false; }
    public void g(boolean p0) {}
    public Object g(int p0) { return null; }
    public boolean h() { return false; }
    public void h(boolean p0) {}
    public void h(int p0) {}
    public Object h0() { return null; }
    public void h0(org.chromium.android_webview.AwContents p0) {}
    public boolean i() { return false; }
    public void i(boolean p0) {}
    public void i(int p0) {}
    public View i0() { return null; }
    public void i0(org.chromium.android_webview.AwContents p0) {}
    public Picture j() { return null; }
    public void j(boolean p0) {}
    public void j(int p0) {}
    public void j0() {}
    public void k(int p0) {}
    public void k0() {}
    public void l() {}
    public void l(int p0) {}
    public void m() {}
    public void m0() {}
    public void n() {}
    public boolean n0() { return false; }
    public void o0() {}
    public int p() { return 0; }
    public int q() { return 0; }
    public boolean q0() { return false; }
    public void r() {}
    public String r0() { return null; }
    public void registerCallback(long p0, DownloadCallbackAdapter p1) {}
    public int s() { return 0; }
    public void setSmartClipResultHandler(Handler p0) {}
    public void showPasswordFillPrompt(String[] p0, String[] p1) {}
    public void showPasswordSavePrompt(boolean p0, String p1, String p2, String p3) {}
    public int t() { return 0; }
    public int u() { return 0; }
    public boolean usingDirectCompositing() { return false; }
    public int v() { return 0; }
    public void w() {}
    public void y() {}

    public static class JResult {
        public MotionEvent a(long p0) { return null; }
        public void a(EmbedViewContainer p0) {}
        public void b(EmbedViewContainer p0) {}
        public void c(EmbedViewContainer p0) {}
    }

    public static class VisualStateCallback {
        public void a(long p0) {}
    }
}
