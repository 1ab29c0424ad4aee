/*
 * Sits between the engine and a client object, forwarding each callback to a delegate while
 * filtering by attachment state and feeding navigation events into an optional
 * WebViewNavigationManager. The attached and suspended flags, set by detach, disconnect,
 * markSuspended, reattach and m(), decide which callbacks get through; m() also swaps the delegate
 * for a NoOpContentsClient while secondaryDelegate keeps the first client. The four-argument
 * a(u1_2, ...) asks b(request) first and can then hand request.a to navigateToUrl, whose result
 * marks the page blocked. A side path watches page events for URLs carrying a specific query
 * parameter and posts a timing record through StatsCommitTask.
 */
package com.uc.webkit.impl;

import android.graphics.Bitmap;
import android.graphics.Picture;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;

import com.uc.aosp.android.webkit.ContainerView;

import java.net.URL;
import java.security.Principal;
import java.util.HashMap;
import java.util.HashSet;

import org.chromium.android_webview.AwHttpAuthHandler;
import org.chromium.android_webview.AwRenderProcess;
import org.chromium.android_webview.j8_2;
import org.chromium.android_webview.permission.AwPermissionRequest;
import org.chromium.base.Callback;
import org.chromium.base.KLogImpl;
import org.chromium.base.ThreadUtils;
import org.chromium.base.timing.PageLoadTimingKeys$Helper;
import org.chromium.components.embedder_support.util.WebResourceResponseInfo;
import org.chromium.url.Origin;

public final class ContentsClientWrapper extends org.chromium.android_webview.y1_2 {
   /**
    * Receives most forwarded callbacks; the constructor rejects null and m() installs a new
    * non-null client, so it is set from construction on.
    */
   protected org.chromium.android_webview.y1_2 delegate;
   /**
    * Keeps the constructor's client even after m(), and serves only the two h_2 callbacks.
    */
   private org.chromium.android_webview.y1_2 secondaryDelegate;
   /**
    * attached gates most forwarding; suspended matters where a call checks attached || !suspended
    * (e and h) or only !suspended (HTTP auth). detach() clears attached only, disconnect() clears
    * both, and m() sets attached false and suspended true, which drops e and h too.
    */
   private boolean suspended;
   private boolean attached;
   /**
    * Set from navigateToUrl's result; while true, e forwards only progress values up to 10, and h
    * resets it.
    */
   private boolean blocked = false;
   /**
    * Null unless a container view was given and BFCache was enabled at construction; m() clears
    * it.
    */
   private WebViewNavigationManager blockRules;
   /**
    * Event numbers as strings plus the "fvnep" marker from n(); cleared by k() for each http URL.
    */
   private HashSet seenEvents = new HashSet();
   /**
    * Time in ms when k() last saw an http URL; -1 means none, and it is restored after each report
    * so one navigation yields at most one record.
    */
   private long navStartTime = -1L;
   /**
    * Lets the first event 24 be evaluated even before k() has run; cleared on that first pass.
    */
   private boolean awaitingFirstLoad = true;
   private boolean navigationStarted = false;

   /**
    * client must not be null; it becomes both delegate and secondaryDelegate, and the wrapper
    * starts attached and not suspended.
    */
   public ContentsClientWrapper(org.chromium.android_webview.y1_2 client, ContainerView containerView) {
      super();
      if (client == null) {
         throw new RuntimeException();
      } else {
         // The BFCache flag decides here whether a manager exists; d(int) and the navigation check
         // read it again before using it.
         if (containerView != null && WebViewNavigationManager.isBFCacheEnabled()) {
            this.blockRules = WebViewNavigationManager.forWebView(containerView);
         }

         this.delegate = client;
         this.secondaryDelegate = client;
         this.attached = true;
         this.suspended = false;
      }
   }

   @Override
   public final void a(org.chromium.base.Callback callback) {
      if (this.attached) {
         this.delegate.a(callback);
      }

   }

   @Override
   public final void b(Callback callback) {
      // Answers the callback with a fresh b_2 directly, never consulting the delegate.
      callback.onResult(new org.chromium.android_webview.safe_browsing.b_2());
   }

   @Override
   public final void c(String first, String second, j8_2 receiver) {
      // Only a WebViewContentsClientAdapter delegate receives this; for any other delegate
      // receiver.a() is called here instead.
      if (this.delegate instanceof WebViewContentsClientAdapter) {
         ((WebViewContentsClientAdapter)this.delegate).c(first, second, receiver);
      } else {
         receiver.a();
      }

   }

   @Override
   public final void d(int value) {
      // The manager is told the contents may be switched before the delegate sees the value.
      if (this.blockRules != null && WebViewNavigationManager.isBFCacheEnabled()) {
         this.blockRules.loadingContentsCouldBeSwitched(this);
      }

      if (this.delegate != null) {
         this.delegate.d(value);
      }

   }

   @Override
   public final void e(int progress) {
      // Two gates: while blocked only progress up to 10 passes, and then attached or not suspended
      // is required. Example: blocked with progress 50 is dropped; unblocked with progress 50
      // after detach() alone still passes while suspended is false.
      if (!this.blocked || progress <= 10) {
         if (this.attached || !this.suspended) {
            this.delegate.e(progress);
         }

      }
   }

   @Override
   public final void f(String url) {
      this.delegate.f(url);
   }

   @Override
   public final void h(String url) {
      // Cleared before the gate, so blocked resets even when the delegate is not called.
      this.blocked = false;
      if (this.attached || !this.suspended) {
         this.delegate.h(url);
      }

   }

   @Override
   public final void j(String text) {
      if (this.attached) {
         this.delegate.j(text);
      }

   }

   @Override
   public final void k() {
      this.delegate.k();
   }

   @Override
   public final void l() {
      // Forwards only when attached and the delegate is a WebViewContentsClientAdapter; otherwise
      // nothing happens.
      if (this.attached) {
         if (this.delegate instanceof WebViewContentsClientAdapter) {
            ((WebViewContentsClientAdapter)this.delegate).l();
         }

      }
   }

   @Override
   public final void m() {
      // After this, gated calls are dropped and ungated ones reach the no-op client; with
      // blockRules gone, p() returns 0 and q() returns -1.
      this.delegate = new NoOpContentsClient(ThreadUtils.d());
      this.attached = false;
      this.suspended = true;
      this.blockRules = null;
   }

   @Override
   public final void n() {
      // Marker read by the fp calculation in recordHighAvailabilityEvent.
      this.seenEvents.add("fvnep");
      this.delegate.n();
   }

   @Override
   public final void o() {
      if (this.attached) {
         this.delegate.o();
      }

   }

   @Override
   public final int p() {
      // Falls back to 0 entries here and index -1 in q() when no manager exists.
      return this.blockRules != null ? this.blockRules.getEntryCount() : 0;
   }

   @Override
   public final int q() {
      return this.blockRules != null ? this.blockRules.getCurrentIndex() : -1;
   }

   @Override
   protected final void v() {
      if (this.blockRules != null) {
         this.blockRules.clearPendingEntry();
      }

   }

   @Override
   public final void w() {
      if (this.attached) {
         if (this.delegate instanceof WebViewContentsClientAdapter) {
            ((WebViewContentsClientAdapter)this.delegate).w();
         }

      }
   }

   /**
    * Clears suspended too, so e and h still pass while attached is false, unlike after m().
    */
   public final void disconnect() {
      this.attached = false;
      this.suspended = false;
   }

   @Override
   public final void a(String text, boolean flag) {
      if (this.attached) {
         this.delegate.a(text, flag);
      }

   }

   @Override
   public final void b(AwRenderProcess process) {
      this.delegate.b(process);
   }

   @Override
   public final int f() {
      return this.delegate.f();
   }

   @Override
   public final void k(String url) {
      // The prefix test also matches https; each new http navigation restarts event tracking and
      // the stay timer.
      if (url.startsWith("http")) {
         this.seenEvents.clear();
         this.navStartTime = System.currentTimeMillis();
         this.navigationStarted = true;
      }

   }

   @Override
   public final void a(Callback callback, org.chromium.android_webview.w1_2 params) {
      if (this.attached) {
         this.delegate.a(callback, params);
      }

   }

   @Override
   public final boolean b(org.chromium.android_webview.u1_2 request) {
      if (this.blockRules != null && this.blockRules.getContents() != null) {
         String url = request.a;
         if (url != null && url.startsWith("http")) {
            org.chromium.base.o0_2.b("test_block", "AwContentsClientWrapper.shouldOverrideUrlLoading, this:" + this + ", reset block patterns, url:" + url);
            this.blockRules.getContents().getClass();
         }
      }

      // Whatever the block above does, the result comes only from the delegate.
      return this.delegate.b(request);
   }

   @Override
   public final void f(int value) {
      this.delegate.f(value);
   }

   @Override
   public final void j() {
      this.delegate.j();
   }

   @Override
   public final void e(String text) {
      this.delegate.e(text);
   }

   @Override
   public final boolean h() {
      return this.delegate.h();
   }

   @Override
   public final void a(AwRenderProcess process) {
      this.delegate.a(process);
   }

   @Override
   public final void c(String text) {
      if (this.attached) {
         this.delegate.c(text);
      }

   }

   @Override
   public final void d(String text) {
      if (this.attached) {
         this.delegate.d(text);
      }

   }

   @Override
   public final WebResourceResponseInfo a(org.chromium.android_webview.u1_2 request) {
      return this.delegate.a(request);
   }

   @Override
   public final void c(int value) {
      if (this.delegate != null) {
         this.delegate.c(value);
      }

   }

   @Override
   public final Bitmap d() {
      Object result;
      // Returns null when detached rather than asking the delegate.
      if (this.attached) {
         result = this.delegate.d();
      } else {
         result = null;
      }

      return (Bitmap)result;
   }

   @Override
   public final boolean a(org.chromium.android_webview.u1_2 request, org.chromium.content_public.common.a_2 params, Origin origin, boolean allowNavigationManager) {
      // request.e holds the method compared with POST; POST requests skip the delegate check when
      // attached and are never handled when detached.
      boolean isPost = request.e.equals("POST");
      boolean handled = false;
      if (this.attached) {
         if (!isPost) {
            // Timestamps taken before and after the delegate's check go into request.f, which is
            // later passed to navigateToUrl.
            request.f.put(PageLoadTimingKeys$Helper.key(56398336), Long.toString(System.currentTimeMillis()));
            handled = this.b(request);
            request.f.put(PageLoadTimingKeys$Helper.key(43058228), Long.toString(System.currentTimeMillis()));
         }

         // Only a request the delegate left unhandled can reach the manager; its result marks the
         // page blocked, which then limits e to progress 10 or less.
         if (!handled && this.blockRules != null && WebViewNavigationManager.isBFCacheEnabled() && allowNavigationManager) {
            request.f.put(PageLoadTimingKeys$Helper.key(8972689), Long.toString(System.currentTimeMillis()));
            boolean navigated = this.blockRules.navigateToUrl(request.a, origin, request.f, params, isPost, this);
            this.blocked = navigated;
            handled = navigated;
         }
      } else if (isPost) {
         handled = false;
      } else {
         handled = this.b(request);
      }

      return handled;
   }

   @Override
   public final void b(String text, boolean flag) {
      if (this.attached) {
         this.delegate.b(text, flag);
      }

   }

   @Override
   protected final void b(org.chromium.android_webview.u1_2 request, org.chromium.android_webview.t1_2 error) {
      // Forwards to the delegate's a, not b, with the same arguments.
      this.delegate.a(request, error);
   }

   @Override
   public final boolean b(KeyEvent event) {
      boolean handled;
      if (this.attached) {
         handled = this.delegate.b(event);
      } else {
         handled = false;
      }

      return handled;
   }

   @Override
   public final void b(AwPermissionRequest request) {
      if (this.attached) {
         this.delegate.b(request);
      }

   }

   @Override
   public final void b(String first, String second, j8_2 receiver) {
      // Same routing as c(String, String, j8_2): adapter delegates only, else receiver.a().
      if (this.delegate instanceof WebViewContentsClientAdapter) {
         ((WebViewContentsClientAdapter)this.delegate).b(first, second, receiver);
      } else {
         receiver.a();
      }

   }

   @Override
   public final void b(String text) {
      this.delegate.b(text);
   }

   @Override
   public final void b(Callback callback, SslError error) {
      this.delegate.b(callback, error);
   }

   @Override
   public final void b(org.chromium.content_public.browser.h_2 info) {
      // Uses secondaryDelegate, so this still reaches the constructor's client after m().
      if (this.secondaryDelegate != null) {
         this.secondaryDelegate.b(info);
      }

   }

   // Tracks page events and, on event 24, reports how long a page with a "uc_biz_str" query stayed open.
   private void recordHighAvailabilityEvent(int event, Object data) {
      // Does nothing unless e_2.t() is true; every event number is then recorded as a string.
      if (org.chromium.base.global_settings.e_2.t()) {
         this.seenEvents.add(String.valueOf(event));
         if (event == 24) {
            // Proceeds when a navigation began through k() or when this is the first event 24;
            // awaitingFirstLoad is cleared after that.
            if (!this.navigationStarted && !this.awaitingFirstLoad) {
               return;
            }

            this.awaitingFirstLoad = false;
            String url = "";
            // Null or non-String data leaves the URL empty, which fails the http test below.
            if (data != null && data instanceof String) {
               url = (String)data;
            }

            if (!url.startsWith("http")) {
               return;
            }

            // No report if event 8, 7, 17 or 11 is in seenEvents since the last reset.
            if (!this.seenEvents.contains(String.valueOf(8)) && !this.seenEvents.contains(String.valueOf(7)) && !this.seenEvents.contains(String.valueOf(17))) {
               if (this.seenEvents.contains(String.valueOf(11))) {
                  return;
               }

               // Needs a start time and at least 10000 ms elapsed: started at 1000 and checked at
               // 13000 gives 12000 and passes; checked at 8000 gives 7000 and returns.
               if (this.navStartTime < 0L || System.currentTimeMillis() - this.navStartTime < 10000L) {
                  return;
               }

               HashMap record = new HashMap();

               // A malformed URL is swallowed here, so the record is still sent without url
               // fields; a missing query or one without the parameter returns instead.
               try {
                  URL parsedUrl = new URL(url);
                  String query = parsedUrl.getQuery();
                  if (query == null || !query.contains("uc_biz_str")) {
                     return;
                  }

                  // Stores the URL without query and fragment; those go in their own keys, empty
                  // when absent.
                  record.put("url", parsedUrl.getProtocol() + "://" + parsedUrl.getHost() + parsedUrl.getPath());
                  String queryValue;
                  if (parsedUrl.getQuery() == null) {
                     queryValue = "";
                  } else {
                     queryValue = parsedUrl.getQuery();
                  }

                  record.put("urlqry", queryValue);
                  String ref;
                  if (parsedUrl.getRef() != null) {
                     ref = parsedUrl.getRef();
                  } else {
                     ref = "";
                  }

                  record.put("urlref", ref);
               } catch (Throwable e) {
               }

               String fpValue;
               // fp is "3" if event 5 was not seen, "-1" if event 5, event 6 and the n() marker
               // were all seen, else "4".
               if (!this.seenEvents.contains(String.valueOf(5))) {
                  fpValue = "3";
               } else if (this.seenEvents.contains("fvnep") && this.seenEvents.contains(String.valueOf(6))) {
                  fpValue = "-1";
               } else {
                  fpValue = "4";
               }

               record.put("fp", fpValue);
               record.put("bid", "wbkpgbid");
               long stay = System.currentTimeMillis() - this.navStartTime;
               // Reset so a later event 24 fails the start-time check until k() sees another http
               // URL.
               this.navStartTime = -1L;
               record.put("stay", String.valueOf(stay));
               org.chromium.base.m0_2.a("WebViewCallback.handleWebviewEventForHighAvailablity,  this:" + this.hashCode() + " fpValue:" + fpValue + " stay:" + stay + " url:" + url);
               // The record is handed to f_2.f.execute wrapped in a StatsCommitTask.
               org.chromium.base.task.f_2.f.execute(new StatsCommitTask(record));
            }
         }

      }
   }

   @Override
   public final void a(KeyEvent event) {
      if (this.attached) {
         this.delegate.a(event);
      }

   }

   @Override
   public final boolean a(org.chromium.android_webview.e_2 params) {
      boolean handled;
      if (this.attached) {
         handled = this.delegate.a(params);
      } else {
         handled = false;
      }

      return handled;
   }

   @Override
   public final void a(int first, int second, boolean flag) {
      if (this.attached) {
         this.delegate.a(first, second, flag);
      }

   }

   @Override
   public final void a(Picture picture) {
      if (this.attached) {
         this.delegate.a(picture);
      }

   }

   @Override
   public final boolean a(boolean flag, boolean otherFlag) {
      boolean handled;
      // Needs both attachment and a WebViewContentsClientAdapter delegate; otherwise false.
      if (this.attached && this.delegate instanceof WebViewContentsClientAdapter) {
         handled = ((WebViewContentsClientAdapter)this.delegate).a(flag, otherFlag);
      } else {
         handled = false;
      }

      return handled;
   }

   @Override
   public final void a(Bitmap bitmap) {
      if (this.attached) {
         this.delegate.a(bitmap);
      }

   }

   @Override
   public final void a(org.chromium.android_webview.u1_2 request, WebResourceResponseInfo response) {
      this.delegate.a(request, response);
   }

   @Override
   public final void a(String origin, org.chromium.android_webview.permission.b_2 callback) {
      if (this.attached) {
         this.delegate.a(origin, callback);
      }

   }

   @Override
   public final void a(AwPermissionRequest request) {
      if (this.attached) {
         this.delegate.a(request);
      }

   }

   @Override
   public final void a(String first, String second, j8_2 receiver) {
      if (this.delegate instanceof WebViewContentsClientAdapter) {
         ((WebViewContentsClientAdapter)this.delegate).a(first, second, receiver);
      } else {
         receiver.a();
      }

   }

   @Override
   public final void a(String first, String second, String third, j8_2 receiver) {
      if (this.delegate instanceof WebViewContentsClientAdapter) {
         ((WebViewContentsClientAdapter)this.delegate).a(first, second, third, receiver);
      } else {
         receiver.a();
      }

   }

   @Override
   public final void a(AwHttpAuthHandler handler, String host, String realm) {
      // Unlike d(int), the manager is notified only when not suspended, without checking the
      // BFCache flag.
      if (this.blockRules != null && !this.suspended) {
         this.blockRules.loadingContentsCouldBeSwitched(this);
      }

      this.delegate.a(handler, host, realm);
   }

   @Override
   public final void a(Callback callback, SslError error) {
      this.delegate.a(callback, error);
   }

   @Override
   public final void a(org.chromium.android_webview.h2_2 request, String[] keyTypes, Principal[] principals, String host, int port) {
      this.delegate.a(request, keyTypes, principals, host, port);
   }

   @Override
   public final void a(String first, String second, String third) {
      if (this.attached) {
         this.delegate.a(first, second, third);
      }

   }

   @Override
   public final void a(Message message, Message otherMessage) {
      if (this.attached) {
         this.delegate.a(message, otherMessage);
      }

   }

   @Override
   public final void a(float oldScale, float newScale) {
      if (this.attached) {
         this.delegate.a(oldScale, newScale);
      }

   }

   @Override
   public final void a(View view, org.chromium.android_webview.v1_2 callback) {
      if (this.attached) {
         this.delegate.a(view, callback);
      }

   }

   @Override
   public final void a(int event, Object data) {
      try {
         // Errors in the stats path are logged and swallowed, so the delegate always receives the
         // event afterwards.
         this.recordHighAvailabilityEvent(event, data);
      } catch (Throwable e) {
         org.chromium.base.m0_2.a("WebViewCallback.handleWebviewEventForHighAvailablity, err:" + e);
      }

      this.delegate.a(event, data);
   }

   @Override
   public final void a(HashMap map) {
      this.delegate.a(map);
   }

   @Override
   public final void a(int first, int second, int third, int fourth) {
      this.delegate.a(first, second, third, fourth);
   }

   @Override
   public final String a(int type, String text) {
      // Logs the attached state but forwards regardless of it.
      KLogImpl.log(1, "U4_INJECT_JS", "AwContentsClientWrapper#getInjectJSContent, type=" + type + ", mAttachedToWebView=" + this.attached);
      return this.delegate.a(type, text);
   }

   @Override
   public final String a(String first, String second, String[] values) {
      return this.delegate.a(first, second, values);
   }

   @Override
   public final void a(String first, String second, String third, String fourth, String fifth, String sixth, String seventh, String eighth, String[] values, boolean flag, boolean otherFlag, long number) {
      this.delegate.a(first, second, third, fourth, fifth, sixth, seventh, eighth, values, flag, otherFlag, number);
   }

   @Override
   public final boolean a(int type, ValueCallback callback) {
      return this.delegate.a(type, callback);
   }

   @Override
   public final void a() {
      this.delegate.a();
   }

   @Override
   public final boolean a(String text, int type, ValueCallback callback) {
      return this.delegate.a(text, type, callback);
   }

   @Override
   public final void a(NavigationItemWrapper item) {
      this.delegate.a(item);
   }

   @Override
   public final void a(NavigationItemWrapper item, int index) {
      this.delegate.a(item, index);
   }

   @Override
   public final String a(String first, int type, String second) {
      return this.delegate.a(first, type, second);
   }

   @Override
   public final String a(String text, int type) {
      return this.delegate.a(text, type);
   }

   @Override
   public final String a(String text) {
      return this.delegate.a(text);
   }

   @Override
   public final Object a(int type, Object data, ValueCallback callback) {
      return this.delegate.a(type, data, callback);
   }

   @Override
   public final boolean a(org.chromium.android_webview.w4_2 detail) {
      // The manager is compacted before the delegate handles the detail.
      if (this.blockRules != null) {
         this.blockRules.compact();
      }

      return this.delegate.a(detail);
   }

   @Override
   public final Expression a(int first, int second, int third, String text, String[] values, String[] otherValues) {
      return this.delegate.a(first, second, third, text, values, otherValues);
   }

   @Override
   public final void a(int first, int second) {
      this.delegate.a(first, second);
   }

   @Override
   public final void a(ValueCallback callback, boolean flag, String first, String second, String third) {
      this.delegate.a(callback, flag, first, second, third);
   }

   @Override
   public final void a(ValueCallback callback, String[] values, String[] otherValues) {
      this.delegate.a(callback, values, otherValues);
   }

   @Override
   public final void a(String first, String second, int value) {
      if (this.attached) {
         this.delegate.a(first, second, value);
      }

   }

   @Override
   public final void a(org.chromium.content_public.browser.h_2 info) {
      if (this.secondaryDelegate != null) {
         this.secondaryDelegate.a(info);
      }

   }

   /**
    * Combined with detach(), this blocks e and h as well as the attached-gated calls.
    */
   public final void markSuspended() {
      this.suspended = true;
   }

   @Override
   public final void g(String text) {
      this.delegate.g(text);
   }

   @Override
   public final boolean g() {
      // Always true, never consulting the delegate.
      return true;
   }

   @Override
   public final void i(String text) {
      this.delegate.i(text);
   }

   @Override
   public final void r() {
      if (this.attached) {
         this.delegate.r();
      }

   }

   @Override
   public final void s() {
      this.delegate.s();
   }

   @Override
   public final void t() {
      this.delegate.t();
   }

   @Override
   public final void u() {
      this.delegate.u();
   }

   /**
    * Sets attached only; suspended keeps whatever value it had.
    */
   public final void reattach() {
      this.attached = true;
   }

   /**
    * Clears attached only, so e and h still pass unless markSuspended or m() set suspended.
    */
   public final void detach() {
      this.attached = false;
   }
}
