/*
 * Adapts a ValueCallback of a single Uri into a chromium Callback of a String array, and allows
 * only one result per instance.
 */
package com.uc.webkit.impl;

import android.net.Uri;
import android.webkit.ValueCallback;

import org.chromium.base.Callback;

final class ChooserResultCallback implements ValueCallback {
   final Callback callback;
   private boolean called;

   public final void onReceiveValue(Object value) {
      Uri result = (Uri)value;
      if (this.called) {
         throw new IllegalStateException("showFileChooser result was already called");
      } else {
         this.called = true;
         // A null Uri is passed on as a null array, not an empty one; otherwise the array holds
         // only the Uri's string form.
         this.callback.onResult(result == null ? null : new String[]{result.toString()});
      }
   }

   ChooserResultCallback(Callback callback) {
      this.callback = callback;
   }
}
