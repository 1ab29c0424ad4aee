/*
 * Shared click listener that does nothing; full-screen mode installs it so the media view takes
 * taps.
 */
package com.uc.media.impl;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
   static final View.OnClickListener INSTANCE = new EmptyClickListener();

   private EmptyClickListener() {
   }

   @Override
   public final void onClick(View v) {
      int flags = BaseMediaView.NO_FLAGS;
   }
}
