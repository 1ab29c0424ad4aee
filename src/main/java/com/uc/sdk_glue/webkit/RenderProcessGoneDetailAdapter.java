/*
 * Carries the details of a render-process exit: the crash flag and renderer priority given to the
 * constructor are returned unchanged by didCrash and rendererPriorityAtExit.
 */
package com.uc.sdk_glue.webkit;

import com.uc.webview.export.extension.RenderProcessGoneDetail;

public final class RenderProcessGoneDetailAdapter extends RenderProcessGoneDetail {
   private boolean crashed;
   private int rendererPriority;

   public RenderProcessGoneDetailAdapter(boolean crashed, int rendererPriority) {
      this.crashed = crashed;
      this.rendererPriority = rendererPriority;
   }

   @Override
   public final boolean didCrash() {
      return this.crashed;
   }

   @Override
   public final int rendererPriorityAtExit() {
      return this.rendererPriority;
   }
}
