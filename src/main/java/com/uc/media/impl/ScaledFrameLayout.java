/*
 * Frame layout that can be shifted and scaled, used for full-screen pan and zoom of the video
 * surface. setOffset places it at absolute coordinates and setScale stores a factor that onMeasure
 * applies.
 */
package com.uc.media.impl;

import android.content.Context;
import android.widget.FrameLayout;

public final class ScaledFrameLayout extends FrameLayout {
   float offsetX;
   float offsetY;
   float scale = 1.0F;

   public ScaledFrameLayout(Context context) {
      super(context);
   }

   public final void setOffset(int x, int y) {
      this.offsetX = (float)x;
      this.offsetY = (float)y;
      // A relayout is requested only when the position actually changes.
      if (this.getX() != this.offsetX || this.getY() != this.offsetY) {
         this.setX(this.offsetX);
         this.setY(this.offsetY);
         this.requestLayout();
      }

   }

   public final void setScale(float scale) {
      if (this.scale != scale) {
         this.scale = scale;
         this.requestLayout();
      }
   }

   @Override
   protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      int width = MeasureSpec.getSize(widthMeasureSpec);
      int height = MeasureSpec.getSize(heightMeasureSpec);
      // Both dimensions are forced exact at scale times the given size; for example, scale 1.5 on
      // a 400x300 spec measures children at exactly 600x450.
      super.onMeasure(MeasureSpec.makeMeasureSpec((int)((float)width * this.scale), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec((int)((float)height * this.scale), MeasureSpec.EXACTLY));
   }
}
