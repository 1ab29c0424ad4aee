/*
 * Presents an engine ResponseInfo as a public WebResourceError, taking the description from its
 * getName and the error code from its getSize on every call.
 */
package com.uc.sdk_glue.webkit;

import com.uc.webkit.impl.ResponseInfo;
import com.uc.webview.export.WebResourceError;

final class WebResourceErrorAdapter extends WebResourceError {
   private final ResponseInfo delegate;

   public WebResourceErrorAdapter(ResponseInfo error) {
      this.delegate = error;
   }

   @Override
   public final CharSequence getDescription() {
      return this.delegate.getName();
   }

   @Override
   public final int getErrorCode() {
      return this.delegate.getSize();
   }
}
