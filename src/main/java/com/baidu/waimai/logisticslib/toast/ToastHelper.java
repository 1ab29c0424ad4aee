/*
 * Shows short or long toasts through one shared instance. It uses a system toast when
 * notifications are enabled for the activity and a custom toast otherwise. Each request is posted
 * to a main-looper Handler, so the toast is built and shown on the main thread. Only the latest
 * system toast is kept, so a new one cancels the previous one, and cancel can dismiss it.
 */
package com.baidu.waimai.logisticslib.toast;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.baidu.waimai.logisticslib.utils.PhoneInfoUtil;

public class ToastHelper {

  private Handler mHandler;
  private ToastInterface mToast;

  public ToastHelper() {
    mHandler = new Handler(Looper.getMainLooper());
  }

  private static class SingletonHolder {
    private static final ToastHelper INSTANCE = new ToastHelper();
  }

  public static ToastHelper getInstance() {
    return SingletonHolder.INSTANCE;
  }

  public void showLongToast(Activity activity, String msg) {
    showToast(activity, msg, Toast.LENGTH_LONG);
  }

  public void showShortToast(Activity activity, String msg) {
    showToast(activity, msg, Toast.LENGTH_SHORT);
  }

  public void showDelayToast(Runnable runnable, int delay) {
    mHandler.postDelayed(runnable, delay);
  }

  /**
   * 取消正在展示的 Toast
   */
  public void cancel() {
    if (mToast != null) {
      mToast.cancel();
    }
  }

  /**
   * 通知权限开启时使用系统 Toast，否则使用自定义 Toast
   */
  public void showToast(Activity activity, String msg, int duration) {
    showDelayToast(new Runnable() {
      @Override
      public void run() {
        if (PhoneInfoUtil.getInstance().isNotificationEnabled(activity)) {
          if (mToast != null) {
            mToast.cancel();
          }
          // Custom toasts are not stored in mToast, so cancel never reaches them.
          mToast = SystemToast.makeText(activity, msg, duration);
          mToast.show();
        } else {
          WMCustomToast.makeText(activity, msg, duration).show();
        }
      }
    }, 0);
  }
}
