/*
 * Exposes an engine CoreJsResult through the public JsResult interface; cancel and confirm forward
 * to it and do nothing when it was constructed with null.
 */
package com.uc.sdk_glue.webkit;

import com.uc.aosp.android.webkit.CoreJsResult;
import com.uc.webview.export.JsResult;

public final class JsResultAdapter implements JsResult {
   private CoreJsResult delegate;

   public JsResultAdapter(CoreJsResult result) {
      this.delegate = result;
   }

   @Override
   public final void cancel() {
      if(this.delegate != null) {
         this.delegate.cancel();
      }

   }

   @Override
   public final void confirm() {
      if(this.delegate != null) {
         this.delegate.confirm();
      }

   }
}
