/*
 * Chainable toast contract: setters return a ToastInterface for further calls, while show and
 * cancel display and dismiss it.
 */
package com.baidu.waimai.logisticslib.toast;

import android.view.View;

public interface ToastInterface {

  ToastInterface setGravity(int gravity, int xOffset, int yOffset);

  ToastInterface setDuration(long duration);

  ToastInterface setView(View view);

  ToastInterface setMargin(float horizontalMargin, float verticalMargin);

  ToastInterface setText(String text);

  void show();

  void cancel();
}
