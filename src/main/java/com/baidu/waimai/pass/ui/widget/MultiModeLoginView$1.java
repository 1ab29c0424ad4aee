/*
 * A click listener bound to one MultiModeLoginView. It routes each click through
 * MultiModeLoginView$1$_lancet to owner.selectTab with the clicked view and rethrows any failure
 * unchanged.
 */
package com.baidu.waimai.pass.ui.widget;

import android.view.View;

class MultiModeLoginView$1 implements View.OnClickListener {
  final MultiModeLoginView owner;

  MultiModeLoginView$1(MultiModeLoginView owner) {
    this.owner = owner;
  }

  final void handleClick(View view) {
     owner.selectTab(view);
  }

  @Override
  public void onClick(View view) {
    try {
      MultiModeLoginView$1$_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, view);
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  // Rethrows any throwable, checked or not, without wrapping it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast is unchecked, so checked exceptions pass out of onClick without wrapping.
    throw (T) thrown;
  }
}
