/*
 * Opens URLs in other apps through an ACTION_VIEW intent, gated by OnlineConfig switches and by
 * two lists cached by loadConfig. open serves bridge calls and answers a WVCallBackContext with
 * numbered errorCode results, while openSilently runs the same steps under its own switches and
 * returns a boolean instead. Both look up the URL's scheme in schemeConfigs and decide from
 * sourceUrl and allowedPrefixes whether a confirmation dialog is needed. They then start the
 * intent directly or go through showOpenConfirmDialog, falling back to showDownloadDialog when no
 * activity handles it. Until loadConfig runs, both lists are empty.
 */
package me.ele.hb.hybird.helper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.taobao.windvane.util.k_2;
import android.taobao.windvane.util.m_2;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.config4.AppInfo2;
import app.dialog.MessageDialog;
import app.dialog.WebHostCallback;
import app.util.HybridLog;
import app.util.OnlineConfig;
import app.util10.ToastUtil;

import me.ele.hb.hybird.model.OpenSchemeRule;

import app.text.StringUtils2;

import java.util.Collections;
import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class UrlJumpHelper {
  private static final String logTag = "l";
  /**
   * Source-page URL prefixes that skip the confirmation dialog; replaced as a whole by loadConfig
   * and read on every open and openSilently call.
   */
  private static List<String> allowedPrefixes = Collections.emptyList();
  /**
   * Per-scheme rules; the first rule whose scheme equals the URL's scheme is used for the
   * whitelist check and supplies the app name, package and download URL shown in dialogs.
   */
  private static List<OpenSchemeRule> schemeConfigs = Collections.emptyList();

  /**
   * Builds the failure result passed to callback.e; the codes used in this class are 1 not
   * whitelisted, 2 not installed with no download info, 3 user cancelled opening, 4 user cancelled
   * download, 5 user chose download, 6 feature switched off.
   */
  private static WVResult buildErrorResult(String err, int code, String message) {
    WVResult result = new WVResult(err);
    result.a("errorCode", code);
    result.b("errorMessage", message);
    return result;
  }

  public static void open(
      Context context, String sourceUrl, String url, final WVCallBackContext callback) {
    // Checked first, so a disabled feature answers with code 6 before the URL is even looked at.
    if (!OnlineConfig.isJSBridgeOpenSchemeEnabled()) {
      callback.e(buildErrorResult("HY_CLOSED", 6, "未开启"));
      return;
    }
    if (StringUtils2.isEmpty(url)) {
      // An empty or null url is answered with the shared WVResult.f value rather than a numbered
      // code.
      callback.e(WVResult.f);
      return;
    }

    Uri parsed;
    try {
      parsed = Uri.parse(url);
    } catch (Exception e) {
      HybridLog.logThrowable(logTag, e);
      callback.e(WVResult.f);
      return;
    }

    // A URL without a scheme gives null, which TextUtils.equals matches only against a rule whose
    // scheme is also null.
    String sc = parsed.getScheme();
    OpenSchemeRule whiteItem = null;
    for (OpenSchemeRule c : schemeConfigs) {
      if (TextUtils.equals(c.getScheme(), sc)) {
        whiteItem = c;
        break;
      }
    }
    // When the whitelist switch is off, an unmatched scheme still proceeds with whiteItem null, so
    // later dialogs have no rule to draw the app name, package or download URL from.
    if (OnlineConfig.isJSBridgeOpenSchemeWhiteListEnabled() && whiteItem == null) {
      // 白名单开启状态 & scheme不在白名单, 跳过
      if (AppInfo2.isDebug()) { // just for debug test
        ToastUtil.showToast("scheme: " + url + " 不在白名单内");
      }
      callback.e(buildErrorResult("HY_FAILED", 1, "scheme不在白名单中"));
      return;
    }
    // A dialog is needed when the switch is on and sourceUrl is empty or matches no prefix; e.g.
    // with allowedPrefixes holding "P", a sourceUrl of "Pabc" opens directly while "Qabc" gets the
    // dialog.
    boolean shouldShowConfirmDialog = false;
    if (!OnlineConfig.isJSBridgeOpenSchemeConfirmDialogEnabled()) {

    } else if (TextUtils.isEmpty(sourceUrl)) {
      shouldShowConfirmDialog = true;
    } else {
      shouldShowConfirmDialog = true;
      for (String p : allowedPrefixes) {
        if (sourceUrl.startsWith(p)) {
          shouldShowConfirmDialog = false;
          break;
        }
      }
    }
    // FLAG_ACTIVITY_NEW_TASK lets the intent start from a Context that is not an Activity.
    final Intent intent = new Intent(Intent.ACTION_VIEW, parsed).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    if (shouldShowConfirmDialog) {
      // The intent is resolved before asking, so the user is never asked to confirm opening an app
      // that cannot handle it; the download dialog is offered instead.
      if (context.getPackageManager().resolveActivity(intent, 0) != null) {
        showOpenConfirmDialog(context, intent, whiteItem, callback);
      } else {
        showDownloadDialog(context, whiteItem, callback);
      }
    } else {
      try {
        // Without a dialog, a missing handler shows up only as ActivityNotFoundException, which
        // leads to the download dialog.
        context.startActivity(intent);
        callback.t();
      } catch (ActivityNotFoundException ex) {
        showDownloadDialog(context, whiteItem, callback);
      }
    }
  }

  /**
   * Returns true once this method has taken over the URL by starting an activity or requesting a
   * dialog, and false when it declines; dialogs get a null callback, so the user's choice is not
   * reported back.
   */
  public static boolean openSilently(
      final Context context, String sourceUrl, String url) {
    if (!OnlineConfig.isOverrideUrlLoadingOpenSchemeEnabled()) {
      return false;
    }
    if (StringUtils2.isEmpty(url)) {
      return false;
    }

    if (m_2.i(url)) {
      return false;
    }

    Uri parsed;
    try {
      parsed = Uri.parse(url);
    } catch (Exception e) {
      HybridLog.logThrowable(logTag, e);
      return false;
    }

    String sc = parsed.getScheme();
    OpenSchemeRule whiteItem = null;
    for (OpenSchemeRule c : schemeConfigs) {
      if (TextUtils.equals(sc, c.getScheme())) {
        whiteItem = c;
        break;
      }
    }
    if (OnlineConfig.isOverrideUrlLoadingOpenSchemeWhiteListEnabled() && whiteItem == null) {
      // 白名单开启状态 & scheme不在白名单, 跳过
      if (AppInfo2.isDebug()) { // just for debug test
        ToastUtil.showToast("scheme: " + url + " 不在白名单内");
      }
      // Nothing is opened here; the config value decides whether the URL is reported as taken
      // over.
      return OnlineConfig.shouldBlockSchemeWhenNotInWhiteList();
    }
    boolean shouldShowConfirmDialog = false;
    if (!OnlineConfig.isOverrideUrlLoadingOpenSchemeConfirmDialogEnabled()) {

    } else if (TextUtils.isEmpty(sourceUrl)) {
      shouldShowConfirmDialog = true;
    } else {
      shouldShowConfirmDialog = true;
      for (String p : allowedPrefixes) {
        if (sourceUrl.startsWith(p)) {
          shouldShowConfirmDialog = false;
          break;
        }
      }
    }
    final Intent intent = new Intent(Intent.ACTION_VIEW, parsed).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    if (shouldShowConfirmDialog) {
      if (context.getPackageManager().resolveActivity(intent, 0) != null) {
        showOpenConfirmDialog(context, intent, whiteItem, null);
      } else {
        showDownloadDialog(context, whiteItem, null);
      }
      // True is returned as soon as a dialog is requested, before the user has answered it.
      return true;
    } else {
      try {
        context.startActivity(intent);
        return true;
      } catch (ActivityNotFoundException ex) {
        showDownloadDialog(context, whiteItem, null);
        return true;
      }
    }
  }

  /**
   * Offers a download only when the rule has a package name or a URL, otherwise reporting code 2
   * with no dialog; the FragmentManager comes from the Context returned by k_2.a, a
   * WebHostCallback host taking precedence over a FragmentActivity, and with neither it logs and
   * returns.
   */
  private static void showDownloadDialog(
      Context context, @Nullable OpenSchemeRule schemeRule, @Nullable WVCallBackContext callback) {
    HybridLog.logDebug(logTag, "showDownloadDialog start. " + schemeRule);
    if (schemeRule == null
        || (StringUtils2.isEmpty(schemeRule.getPackageName())
            && StringUtils2.isEmpty(schemeRule.getUrl()))) {
      HybridLog.logDebug(logTag, "showDownloadDialog no packageName. " + schemeRule);
      if (callback != null) {
        callback.e(buildErrorResult("HY_FAILED", 2, "应用未安装"));
      }
      return;
    }
    FragmentManager fm = null;
    Context activeContext = k_2.a(context);
    if (activeContext instanceof WebHostCallback) {
      fm = ((WebHostCallback) activeContext).getHostFragmentManager();
    } else if (activeContext instanceof FragmentActivity) {
      fm = ((FragmentActivity) activeContext).getSupportFragmentManager();
    }
    if (fm == null) {
      HybridLog.logDebug(
          logTag,
          "showDownloadDialog cannot get fragmentManager with "
              + activeContext.getClass().getName()
              + ". "
              + schemeRule);
      return;
    }
    new MessageDialog.Builder()
        .setContent(
            "尚未安装"
                + (StringUtils2.isEmpty(schemeRule.getAppName())
                    ? "第三方应用"
                    : schemeRule.getAppName())
                + "，是否去下载？")
        .setPositiveButton(
            "去下载",
            (dialog, button) -> {
              HybridLog.logDebug(logTag, "showDownloadDialog positive clicked" + schemeRule);
              Uri uri = null;
              if (StringUtils2.isNotEmpty(schemeRule.getUrl())) {
                try {
                  uri = Uri.parse(schemeRule.getUrl());
                } catch (Exception e) {
                  HybridLog.logThrowable(logTag, e);
                }
              }
              if (uri == null) {
                uri = Uri.parse("market://details?id=" + schemeRule.getPackageName());
              }
              final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
              try {
                // The store intent is started from the button's context and a failure is only
                // logged, so code 5 is still reported when nothing opened.
                button.getContext().startActivity(intent);
              } catch (Exception e) {
                HybridLog.logThrowable(logTag, e);
              }
              if (callback != null) {
                callback.e(buildErrorResult("HY_FAILED", 5, "用户去下载"));
              }
            })
        .setNegativeButton(
            "取消",
            (dialog, button) -> {
              if (callback != null) {
                callback.e(buildErrorResult("HY_FAILED", 4, "用户取消下载"));
              }
              HybridLog.logDebug(logTag, "showDownloadDialog negative clicked");
            })
        .show(fm);
  }

  /**
   * Unlike showDownloadDialog, this takes the FragmentManager from context itself rather than
   * through k_2.a, and without one it answers with WVResult.f.
   */
  private static void showOpenConfirmDialog(
      Context context,
      Intent intent,
      @Nullable OpenSchemeRule schemeRule,
      @Nullable WVCallBackContext callback) {
    HybridLog.logDebug(logTag, "showOpenConfirmDialog start. " + schemeRule);
    FragmentManager fm = null;
    if (context instanceof WebHostCallback) {
      fm = ((WebHostCallback) context).getHostFragmentManager();
    } else if (context instanceof FragmentActivity) {
      fm = ((FragmentActivity) context).getSupportFragmentManager();
    }
    if (fm == null) {
      HybridLog.logDebug(
          logTag,
          "showOpenConfirmDialog cannot get fragmentManager with "
              + context.getClass().getName()
              + ". "
              + schemeRule);
      if (callback != null) {
        callback.e(WVResult.f);
      }
      return;
    }
    // The app name comes from the rule, then from the label of the app that resolves the intent,
    // then from the generic fallback text.
    String appName = schemeRule != null ? schemeRule.getAppName() : null;
    if (StringUtils2.isEmpty(appName)) {
      ActivityInfo ai = intent.resolveActivityInfo(context.getPackageManager(), 0);
      appName = context.getPackageManager().getApplicationLabel(ai.applicationInfo).toString();
    }
    if (StringUtils2.isEmpty(appName)) {
      appName = "第三方应用";
    }
    new MessageDialog.Builder()
        .setContent(
            "即将离开"
                + AppInfo2.getAppName()
                + "\n"
                + "打开\""
                + appName
                + "\"")
        .setPositiveButton(
            "允许",
            (dialog, button) -> {
              HybridLog.logDebug(logTag, "showOpenConfirmDialog positive clicked");
              context.startActivity(intent);
              if (callback != null) {
                callback.t();
              }
            })
        .setNegativeButton(
            "取消",
            (dialog, button) -> {
              HybridLog.logDebug(logTag, "showOpenConfirmDialog negative clicked");
              if (callback != null) {
                callback.e(buildErrorResult("HY_FAILED", 3, "用户取消跳转"));
              }
            })
        .setCancelable(false)
        .setCanceledOnTouchOutside(false)
        .show(fm);
  }

  /**
   * Copies the current OnlineConfig lists into the static fields; open and openSilently read only
   * these cached copies, so this must be called again after the config changes.
   */
  public static void loadConfig() {
    // openScheme 配置
    schemeConfigs = OnlineConfig.getOpenSchemeWhiteList();
    // openScheme免确认页面前缀列表
    allowedPrefixes = OnlineConfig.getOpenSchemeNoDialogList();
  }
}
