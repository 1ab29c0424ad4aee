/*
 * Adapts the platform Toast to ToastInterface. Each setter forwards to the one Toast built in the
 * constructor and returns this so calls can be chained, as makeText chains text and then duration.
 */
package com.baidu.waimai.logisticslib.toast;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

public class SystemToast implements ToastInterface {

  private Toast mToast;
  private Context mContext;

  public static ToastInterface makeText(Context context, String text, long duration) {
    return new SystemToast(context)
        .setText(text)
        .setDuration(duration);
  }

  public SystemToast(Context context) {
    mContext = context;
    // The Toast is created up front with empty text so every setter has an object to act on.
    // setText later replaces the text.
    mToast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
  }

  @Override
  public ToastInterface setGravity(int gravity, int xOffset, int yOffset) {
    mToast.setGravity(gravity, xOffset, yOffset);
    return this;
  }

  @Override
  public ToastInterface setDuration(long duration) {
    // The long is narrowed to int, and Toast reads it as its own LENGTH_SHORT or LENGTH_LONG
    // value.
    mToast.setDuration((int) duration);
    return this;
  }

  @Override
  public ToastInterface setView(View view) {
    mToast.setView(view);
    return this;
  }

  @Override
  public ToastInterface setMargin(float horizontalMargin, float verticalMargin) {
    mToast.setMargin(horizontalMargin, verticalMargin);
    return this;
  }

  @Override
  public ToastInterface setText(String text) {
    mToast.setText(text);
    return this;
  }

  @Override
  public void show() {
    if (mToast != null) {
      mToast.show();
    }
  }

  @Override
  public void cancel() {
    if (mToast != null) {
      mToast.cancel();
    }
  }
}
