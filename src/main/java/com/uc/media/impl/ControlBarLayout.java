/*
 * Builds the top bar of the media control overlay. It paints a dark gradient that fades from top
 * to bottom, puts a back button on the left and gives the rest of the width to a title label.
 * Button clicks go to the overlay's shared click listener, and updateTitle() copies the overlay's
 * current media title into the label.
 */
package com.uc.media.impl;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.uc.media.util.DensityUtil;
import com.uc.media.widget.MarqueeTextView;

import me.ele.shopcenter.R;

final class ControlBarLayout extends RelativeLayout {
  final MediaControlOverlay controller;
  private ImageView iconView;
  private MarqueeTextView label;

  public ControlBarLayout(MediaControlOverlay controller, Context context) {
    super(context);
    this.controller = controller;
    // 28 dp converted to pixels, used as both the width and the height of the back button.
    int defaultSize = DensityUtil.dpToPx(controller.context, 28f);
    {
      GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
          new int[]{0xe0000000, 0x00000000});
      setBackgroundDrawable(gd);
    }
    iconView = MediaControlOverlay.createOverlayButton(context, R.animator.mtrl_chip_state_list_anim, "back",
        controller.clickListener);
    label = MediaControlOverlay.createTitleText(context, R.animator.mtrl_fab_hide_motion_spec, null);
    addView(iconView, MediaControlOverlay.createCenteredLayoutParams(defaultSize, defaultSize, new int[]{RelativeLayout.ALIGN_PARENT_LEFT}));
    // -1 and -2 match RelativeLayout's MATCH_PARENT and WRAP_CONTENT values.
    RelativeLayout.LayoutParams lp = MediaControlOverlay.createCenteredLayoutParams(-1, -2, new int[]{RelativeLayout.ALIGN_PARENT_RIGHT});
    // RIGHT_OF takes a view id; this is the same constant passed when the back button is created,
    // so the label starts after it.
    lp.addRule(RelativeLayout.RIGHT_OF, R.animator.mtrl_chip_state_list_anim);
    addView(label, lp);
  }

  final void updateTitle() {
    // Reads controller.mediaTitle at call time, so it must be called again after the title
    // changes.
    label.setText(controller.mediaTitle);
  }
}
