/*
 * Decides whether a navigation from a whitelisted page should be handed to the app's
 * PageNavigator. loadWhitelist caches the on/off switch and the prefix list from OnlineConfig.
 * shouldHandleUrl then checks fromUrl against those prefixes and, on a match, passes toUrl to the
 * navigator, reporting whether it did.
 */
package me.ele.hb.hybird.helper;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import app.hybird.router.HyBirdGlobalConfig;
import app.util.OnlineConfig;
import app.util10.ActivityFinder;
import app.util10.ToastUtil;

import com.uc.webview.export.WebView;

import hybrid.PageNavigator;

import java.util.Collections;
import java.util.List;

/**
 * 白名单自动登录
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class UrlWhitelistHandler {

  private static boolean enabled = false;
  /**
   * Stays empty while the feature is off or the configured list is null, so isInWhitelist then
   * returns false for every URL.
   */
  private static List<String> prefixWhitelist = Collections.emptyList();

  private static boolean isInWhitelist(String url) {
    for (String p : prefixWhitelist) {
      if (url.startsWith(p)) {
        return true;
      }
    }
    return false;
  }

  public static boolean shouldHandleUrl(WebView view, String fromUrl, String toUrl) {
    if (enabled) {
      if (isInWhitelist(fromUrl)) {
        // Returns true only when the navigator accepts toUrl and the view's Context yields an
        // Activity; otherwise false.
        return tryInstallPlugin(view, toUrl);
      }
    }
    return false;
  }

  private static boolean tryInstallPlugin(WebView view, String url) {
    PageNavigator navigator = HyBirdGlobalConfig.getGlobalConfig().getPageNavigator();
    Activity activity = ActivityFinder.getActivity(view.getContext());
    if (navigator.canHandle(url) && activity != null) {
      navigator.start(
          activity,
          new PageNavigator.FailureCallback() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
              // On failure the user sees the configured toast text, or nothing when that config
              // value is empty.
              String msg = OnlineConfig.getUccTrustLoginFailedToast();
              if (!TextUtils.isEmpty(msg)) {
                ToastUtil.showToast(msg);
              }
            }
          });
      return true;
    }
    return false;
  }

  public static void loadWhitelist() {
    enabled = OnlineConfig.isUccAutoLoginEnabled();
    if (!enabled) {
      prefixWhitelist = Collections.emptyList();
      return;
    }
    List<String> config = OnlineConfig.getUccAutoLoginUrls();
    if (config != null) {
      prefixWhitelist = config;
    } else {
      prefixWhitelist = Collections.emptyList();
    }
  }
}
