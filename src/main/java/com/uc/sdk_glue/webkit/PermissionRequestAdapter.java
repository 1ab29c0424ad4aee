/*
 * Wraps an engine permission request as the public PermissionRequest type and forwards origin,
 * requested resources, grant and deny to it unchanged. The delegate must be non-null, because
 * every call dereferences it directly.
 */
package com.uc.sdk_glue.webkit;

import android.net.Uri;

import com.uc.aosp.android.webkit.CorePermissionRequest;
import com.uc.webkit.impl.CorePermissionRequestImpl;
import com.uc.webview.export.PermissionRequest;

final class PermissionRequestAdapter extends PermissionRequest {
   private CorePermissionRequest delegate;

   PermissionRequestAdapter(CorePermissionRequestImpl request) {
      this.delegate = request;
   }

   @Override
   public final void deny() {
      this.delegate.deny();
   }

   @Override
   public final Uri getOrigin() {
      return this.delegate.getOrigin();
   }

   @Override
   public final String[] getResources() {
      return this.delegate.getResources();
   }

   @Override
   public final void grant(String[] resources) {
      this.delegate.grant(resources);
   }
}
