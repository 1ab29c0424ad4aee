/*
 * Toggles web contents debugging and sets its process name through an l3_2 instance created on
 * first need and then reused. Both methods do nothing unless e_2.o() is true.
 */
package com.uc.webkit.impl;

import android.os.Looper;

import org.chromium.base.ThreadUtils;

public final class WebContentsDebugging {
   private org.chromium.android_webview.l3_2 debugBridge;

   public final void setDebugProcessName(String name) {
      // The thread check comes first here, so this throws off the UI thread whatever e_2.o()
      // returns.
      if (Looper.myLooper() != ThreadUtils.c().getLooper()) {
         throw new RuntimeException("Toggling of Web Contents Debugging must be done on the UI thread");
      } else if (org.chromium.base.global_settings.e_2.o()) {
         if (this.debugBridge == null) {
            this.debugBridge = new org.chromium.android_webview.l3_2();
         }

         this.debugBridge.a(name);
      }
   }

   public final void setWebContentsDebuggingEnabled(boolean enabled) {
      if (org.chromium.base.global_settings.e_2.o()) {
         // Here the feature check comes first, so off the UI thread this throws only when e_2.o()
         // is true.
         if (Looper.myLooper() != ThreadUtils.c().getLooper()) {
            throw new RuntimeException("Toggling of Web Contents Debugging must be done on the UI thread");
         }

         // Disabling never creates the bridge: with no instance yet, false is simply ignored.
         if (this.debugBridge != null) {
            this.debugBridge.a(enabled);
         } else if (enabled) {
            this.debugBridge = new org.chromium.android_webview.l3_2();
            this.debugBridge.a(enabled);
         }
      }

   }
}
