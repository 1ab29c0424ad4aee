/*
 * Turns network failures into text for users, falling back to localized generic strings unless a
 * debug build has the network debug switch on. filterSensitiveMessage swaps a message for the
 * generic server exception text when a configurable regex matches it. The two NetworkException
 * methods return the raw exception message only when shouldShowRawMessage allows it. The three
 * text getters load string resources lazily into static fields and reuse them.
 */
package app.network;

import android.text.TextUtils;

import com.socks.library.KLog;

import app.config4.AppInfo2;
import app.network.config.NetworkFlags;
import app.resources.StringIds;
import app.util10.ResourceHelper;

import java.util.regex.Pattern;

import me.ele.android.network.exception.NetworkException;

public class ErrorMessages {
  private static String cachedServerException;
  private static String cachedServerError;
  private static String cachedNetError;

  /**
   * 现网开启Debug日志的情况下，内部串过滤,返回原始值
   */
  public static String filterSensitiveMessage(String message) {
    if (TextUtils.isEmpty(message)) {
      return getServerExceptionText();
    }
    if (!NetworkFlags.isOpenErrorMsgFilter()) {
      KLog.d("HBNetwork", "");
      return message;
    }
    if (isDebugLogEnabled(message)) {
      KLog.d("HBNetwork", "debug环境开启原始日志");
      return message;
    }
    try {
      // The pattern comes from NetworkFlags and is compiled on every call. A bad pattern or any
      // other throwable is logged, and the message is returned unchanged.
      String strRegex = NetworkFlags.getExceptionPattern();
      Pattern pattern = Pattern.compile(strRegex);
      java.util.regex.Matcher matcher = pattern.matcher(message);
      boolean find = matcher.find();
      if (find) {
        KLog.d("HBNetwork", "" + message);
        return getServerExceptionText();
      }
    } catch (Throwable e) {
      KLog.e("HBNetwork", "" + e);
    }
    return message;
  }

  /**
   * @param networkException NetworkException
   * @return networkException.getMessage or net error text
   */
  public static String getNetErrorMessage(NetworkException networkException) {
    // A null exception or an empty message makes shouldShowRawMessage false, so the cached net
    // error text is returned and nothing is dereferenced.
    String cachedNetError = getNetErrorText();
    return shouldShowRawMessage(networkException) ? networkException.getMessage() : cachedNetError;

  }

  /**
   * @param networkException NetworkException
   * @return networkException.getMessage or server error text
   */
  public static String getServerErrorMessage(NetworkException networkException) {
    String cachedNetError = getServerErrorText();
    return shouldShowRawMessage(networkException) ? networkException.getMessage() : cachedNetError;
  }

  /**
   * Each text getter reloads its resource while its field is empty, so an empty resource string is
   * fetched again on every call.
   */
  public static String getNetErrorText() {
    if (TextUtils.isEmpty(cachedNetError)) {
      cachedNetError = ResourceHelper.getString(StringIds.hb_network_net_error);
    }
    return cachedNetError;
  }

  public static String getServerErrorText() {
    if (TextUtils.isEmpty(cachedServerException)) {
      cachedServerException = ResourceHelper.getString(StringIds.hb_network_server_error);
    }
    return cachedServerException;
  }

  public static String getServerExceptionText() {
    if (TextUtils.isEmpty(cachedServerError)) {
      cachedServerError = ResourceHelper.getString(StringIds.hb_network_server_exception);
    }
    return cachedServerError;
  }

  private static boolean isDebugLogEnabled(String message) {
    if (!AppInfo2.isDebug()) {
      return false;
    }
    if (TextUtils.isEmpty(message)) {
      return false;
    }
    if (!DebugFlags.isNetworkDebugEnabled()) {
      return false;
    }
    return true;
  }

  /**
   * Raw text needs three things: a debug build, a non-empty exception message and the network
   * debug preference switched on.
   */
  private static boolean shouldShowRawMessage(NetworkException networkException) {
    if (!AppInfo2.isDebug()) {
      return false;
    }
    if (networkException == null || TextUtils.isEmpty(networkException.getMessage())) {
      return false;
    }
    if (!DebugFlags.isNetworkDebugEnabled()) {
      return false;
    }
    return true;
  }
}
