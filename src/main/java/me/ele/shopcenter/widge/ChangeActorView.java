/*
 * Inflates a layout holding a merchant button, a person button and a logo image into this
 * FrameLayout, and lets callers attach click handlers through three setters. The logo handler
 * fires only on every third tap, using a counter kept on the view.
 */
package me.ele.shopcenter.widge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public class ChangeActorView extends FrameLayout {

  private Button merchantButton;
  private Button personButton;
  private ImageView logoImage;

  /**
   * Counts logo taps since the handler last fired; it cycles through 0, 1 and 2.
   */
  private int clickCount = 0;

  public ChangeActorView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  private void initView(Context context) {
    // Inflating with this view as root attaches the layout children to it, so the returned view is
    // this view and the lookups below search those children.
    View view = View.inflate(context, LayoutIds.layout_change_actor, this);
    merchantButton = view.findViewById(ViewIds.bt_go_merchant);
    personButton = view.findViewById(ViewIds.bt_go_person);
    logoImage = view.findViewById(ViewIds.iv_logo);
  }

  //设置图片连续点击3次事件
  public void setLogoClickListener(OnClickListener onClickListener) {
    if (logoImage != null && onClickListener != null) {
      logoImage.setTag("NoIgnore");
      logoImage.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          // Example: taps one and two raise the count to 1 and 2; tap three sees 2, resets it to 0
          // and calls the handler with the logo view. No time limit applies, so slow taps still
          // add up.
          if (clickCount == 2) {
            clickCount = 0;
            onClickListener.onClick(logoImage);
          } else {
            clickCount++;
          }
        }
      });
    }
  }

  //设置切换商家按钮的点击事件
  public void setOnMerchantClickListener(OnClickListener onClickListener) {
    // A null listener is ignored rather than clearing the current one, so this setter cannot
    // remove a handler.
    if (merchantButton != null && onClickListener != null) {
      merchantButton.setOnClickListener(onClickListener);
    }
  }

  //设置切换个人端按钮的点击事件
  public void setOnPersonClickListener(OnClickListener onClickListener) {
    if (personButton != null && onClickListener != null) {
      personButton.setOnClickListener(onClickListener);
    }
  }
}
