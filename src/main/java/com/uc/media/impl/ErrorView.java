/*
 * Draws a rounded, translucent error pill laid out as 130 by 46 dp, with an icon in the left part
 * and a single-line white title on the right. loadIcon swaps the icon bitmap at runtime by loading
 * it from a path through DrawableLoader.
 */
package com.uc.media.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.uc.media.util.DensityUtil;

/* package */ final class ErrorView extends FrameLayout {
  ImageView iconView;
  TextView titleView;

  public ErrorView(Context context) {
    super(context);
    Drawable d;
    {
      GradientDrawable gd = new GradientDrawable();
      gd.setColor(0x80000000);
      // A 96 dp radius is more than half of the 46 dp height, so the short ends come out as
      // semicircles.
      gd.setCornerRadius(DensityUtil.dpToPx(context, 96f));
      d = gd;
    }
    setBackgroundDrawable(d);
    int layoutWidth = DensityUtil.dpToPx(context, 130f);
    int layoutHeight = DensityUtil.dpToPx(context, 46f);
    // 26 dp scaled by 1.5 in integer math; at density 2 that is 52 * 3 / 2 = 78 px.
    int iconSize = DensityUtil.dpToPx(context, 26f) * 3 / 2;
    iconView = MediaControlOverlay.createOverlayButton(context, 2130837516, "bn", null);
    addView(iconView, new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.START));
    // Centres the icon within the left half of the 130 dp width and vertically within the 46 dp
    // height.
    iconView.setX((layoutWidth / 2 - iconSize) / 2);
    iconView.setY((layoutHeight - iconSize) / 2);
    titleView = new TextView(context);
    addView(titleView, new FrameLayout.LayoutParams(
        (layoutWidth * 5) / 8, layoutHeight, Gravity.END));
    titleView.setPadding(0, 0, DensityUtil.dpToPx(context, 6f), 0);
    titleView.setSingleLine(true);
    titleView.setGravity(Gravity.CENTER);
    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dpToPx(context, 18f));
    titleView.setTextColor(0xffffffff);
  }

  /* package */ final void loadIcon(String path) {
    iconView.setImageBitmap(DrawableLoader.loadBitmap(getContext(), path));
  }
}
