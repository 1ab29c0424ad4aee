/*
 * Singleton facade for stored form data and HTTP-auth credentials that forwards to the
 * PasswordManagerLocator instance for a context held in a static field. getInstance overwrites
 * that context on every call, so it must run at least once before any other method, and the most
 * recent caller's context is used by all later calls.
 */
package com.uc.sdk_glue.webkit;

import android.content.Context;

import com.uc.aosp.android.webkit.PasswordManagerLocator;
import com.uc.webview.internal.interfaces.IWebViewDatabase;

public final class WebViewDatabaseImpl implements IWebViewDatabase {
   private static Context context;
   /**
    * Created eagerly; only the context changes between getInstance calls.
    */
   private static final WebViewDatabaseImpl instance = new WebViewDatabaseImpl();

   public static WebViewDatabaseImpl getInstance(Context appContext) {
      context = appContext;
      return instance;
   }

   @Override
   public final void clearFormData() {
      PasswordManagerLocator.getInstance(context).clearFormData();
   }

   @Override
   public final void clearHttpAuthUsernamePassword() {
      PasswordManagerLocator.getInstance(context).clearHttpAuthUsernamePassword();
   }

   @Override
   public final void clearUsernamePassword() {
      PasswordManagerLocator.getInstance(context);
   }

   @Override
   public final boolean hasFormData() {
      return PasswordManagerLocator.getInstance(context).hasFormData();
   }

   @Override
   public final boolean hasHttpAuthUsernamePassword() {
      return PasswordManagerLocator.getInstance(context).hasHttpAuthUsernamePassword();
   }

   @Override
   public final boolean hasUsernamePassword() {
      PasswordManagerLocator.getInstance(context);
      return false;
   }
}
