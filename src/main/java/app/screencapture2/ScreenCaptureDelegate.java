/*
 * Connects the screenshot-capture manager to the app through a single shared instance. init gates
 * setup on the remote open_screenshot switch, the login flag and read-storage permission. Only
 * when all three pass does it start capture, register a feedback callback, install a provider of
 * extra header and footer data, and add a foreground listener. That listener stops capture on
 * background and, on foreground, rechecks the same three gates before restarting. If init fails a
 * gate nothing is registered, so a later login or grant takes effect only on another init call.
 */
package app.screencapture2;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import app.env.AppConfig;
import app.lifecycle2.LoginConfig;
import app.resources.DrawableIds;
import app.util10.ActivityStack;
import app.config4.AppInfo2;
import app.config4.AppContext2;
import app.hybird.router.HyBirdRouter;
import storage.UserPreferences;

import compat.ContextColors;

import config.ConfigReader;

import lifecycle.ActivityLifecycleTracker;
import lifecycle.ForegroundListener;

import me.ele.screencapture.model.SCExtendBottomModel;
import me.ele.screencapture.model.SCExtendTopModel;

import screencapture.ScreenCaptureManager;

import screencapture.listener.CaptureListener;
import screencapture.listener.FeedbackListener;

import merchant.account.AccountCache;
import me.ele.shopcenter.base.utils.DeviceUtil2;

/**
 * 委托代理
 */

public class ScreenCaptureDelegate {

  /**
   * Reads the grant through the application context, so no activity is needed; returns false
   * whenever READ_EXTERNAL_STORAGE is not granted.
   */
  private boolean hasStoragePermission() {
    return ContextColors.checkSelfPermission(AppContext2.getApplication(), Manifest.permission.READ_EXTERNAL_STORAGE)
        == PackageManager.PERMISSION_GRANTED;
  }

  private ScreenCaptureDelegate() {
  }

  public static ScreenCaptureDelegate getInstance() {
    return SingletonHolder.INSTANCE;
  }

  /**
   * The holder class is initialized only on the first getInstance call, and class initialization
   * runs once, so every caller gets the same instance without explicit locking.
   */
  private static class SingletonHolder {
    static ScreenCaptureDelegate INSTANCE = new ScreenCaptureDelegate();
  }

  public void init(Application application) {
    Log.d("ScreenCaptureDelegate", "init");
    // A missing key yields the default true, so capture setup proceeds unless the
    // hb_screen_capture_config group explicitly turns it off.
    boolean responsecode = getBooleanConfig("open_screenshot", true);
    if(!responsecode){
      Log.d("ScreenCaptureDelegate", "open_screenshot false，退出1，不进行初始化");
      return;
    }
    if (LoginConfig.isLoginFlag()) {
      Log.d("ScreenCaptureDelegate", "已登录1");
      if (hasStoragePermission()) {
        Log.d("ScreenCaptureDelegate", "已授权，开始监听1");
        // Both calls go through init with the same application; the foreground path below calls
        // start and resume without init, relying on this first setup.
        ScreenCaptureManager.getInstance().init(application).startCapture();
        ScreenCaptureManager.getInstance().init(application).resumeCapture();

        //监听截屏图片回调
        ScreenCaptureManager.getInstance().setScreenCaptureCallback(new FeedbackListener() {
          @Override
          public boolean isLoggedIn() {
            // The feedback flow treats a non-empty merchant token as logged in, which is a
            // different check from the LoginConfig flag that gates init.
            return !TextUtils.isEmpty(UserPreferences.getInstance().getMerchantToken());
          }

          @Override
          public void onFeedback() {
            Log.d("ScreenCaptureDelegate", "feedback");
            //问题反馈
            Activity activity = ActivityStack.getInstance().getTopActivity();
            if (activity != null) {
              // If no activity is on the stack, the feedback request is dropped without any
              // message.
              HyBirdRouter.openUrl(activity, AppConfig.getInstance().getFeedbackUrl());
            }
          }
        });
        //额外数据
        ScreenCaptureManager.getInstance().setCaptureListener(new ExtendInfoProvider());

        //监听app切换到前台和后台
        ActivityLifecycleTracker.getInstance().addListener(new ForegroundListener() {
          @Override
          public void onBackground() {
            Log.d("ScreenCaptureDelegate", "onSwitchToBack");
            // Background always pauses and then stops capture, whatever the gates; onForeground
            // restarts in the reverse order, start then resume.
            ScreenCaptureManager.getInstance().pauseCapture();
            ScreenCaptureManager.getInstance().stopCapture();
          }

          @Override
          public void onForeground() {
            Log.d("ScreenCaptureDelegate", "onSwitchToForeground");
            // The switch is reread on every foreground event, so turning it off remotely keeps
            // capture stopped from the next background switch onward.
            boolean responsecode = getBooleanConfig("open_screenshot", true);
            if(!responsecode){
              Log.d("ScreenCaptureDelegate", "open_screenshot false，退出2");
              return;
            }
            if (LoginConfig.isLoginFlag()) {
              Log.d("ScreenCaptureDelegate", "已登录2");
              if (hasStoragePermission()) {
                Log.d("ScreenCaptureDelegate", "已授权，开始监听2");
                ScreenCaptureManager.getInstance().startCapture();
                ScreenCaptureManager.getInstance().resumeCapture();
              }else{
                Log.d("ScreenCaptureDelegate", "未授权，不操作2");
              }
            }else{
              Log.d("ScreenCaptureDelegate", "未登录，不操作2");
            }

          }
        });
      } else {
        Log.d("ScreenCaptureDelegate", "未授权，不操作1，不进行初始化");
      }
    }else{
      Log.d("ScreenCaptureDelegate", "未登录，不操作1，不进行初始化");
    }
  }

  /**
   * Supplies the app icon and name for the top of a capture, and account, version and Mist page
   * data for the bottom; the private constructor leaves creation to the outer class.
   */
  public static class ExtendInfoProvider implements CaptureListener {

    private ExtendInfoProvider() {
    }

    @Override
    public SCExtendTopModel getTopModel() {
      SCExtendTopModel model = new SCExtendTopModel();
      model.setAppIco(DrawableIds.base_app_pt_luncher);
      model.setAppName(AppInfo2.getAppName());
      return model;
    }

    @Override
    public SCExtendBottomModel getBottomModel() {
      SCExtendBottomModel model = new SCExtendBottomModel();
      // Account fields are filled only when a merchant token exists; otherwise the bottom model
      // carries just the version and the two Mist values.
      if (!TextUtils.isEmpty(UserPreferences.getInstance().getMerchantToken())) {
        model.setId(String.valueOf(AccountCache.getInstance().getAccountId()));
        model.setCityName(AccountCache.getInstance().getCityName());
        model.setMerchantId(String.valueOf(AccountCache.getInstance().getMerchantId()));
        model.setChainStoreId(AccountCache.getInstance().getChainstoreId());
      }
      // The version label is a fixed prefix followed by the app channel.
      model.setVersion("示例应用 Android " + DeviceUtil2.getAppChannel());
      // Both Mist values are read from the hb_oblevel store on every call, so they reflect the
      // state at capture time.
      String MistCurrentPageOrdersForScreenshot = app.util10.ConfigReader
          .getString(AppContext2.getApplication(), "hb_oblevel", "HBMistCurrentPageOrdersForScreenshot");
      model.setHbMistCurrentPageOrdersForScreenshot(MistCurrentPageOrdersForScreenshot);
      String MistShowOptionForScreenshot = app.util10.ConfigReader
          .getString(AppContext2.getApplication(), "hb_oblevel", "HBMistShowOptionForScreenshot");
      model.setHbMistShowOptionForScreenshot(MistShowOptionForScreenshot);
      return model;
    }
  }

  /**
   * Reads from the hb_screen_capture_config group; init and onForeground both call it with key
   * open_screenshot and default true.
   */
  public boolean getBooleanConfig(String key, boolean defaultValue) {
   return ConfigReader.getBoolean("hb_screen_capture_config", key, defaultValue);
  }
}
