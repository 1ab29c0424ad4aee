/*
 * Runnable that calls onProvideAutofill on the captured WebViewChromium with the captured
 * ViewStructure and index when run; it keeps no other state.
 */
package com.uc.webkit.impl;

import android.view.ViewStructure;

final class ViewStructureTask implements Runnable {
   final WebViewChromium target;
   final ViewStructure structure;
   final int index;

   ViewStructureTask(WebViewChromium target, ViewStructure structure, int index) {
      this.target = target;
      this.structure = structure;
      this.index = index;
   }

   @Override
   public final void run() {
      this.target.onProvideAutofill(this.structure, this.index);
   }
}
