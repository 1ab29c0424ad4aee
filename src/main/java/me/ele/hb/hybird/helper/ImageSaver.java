/*
 * Saves an image named by the "url" field of a JSON message and reports the outcome through a
 * bridge callback. Http and https URLs go to downloadAndSaveImage, which fetches them through
 * ImageLoader and hands the bitmap to g_2.d inside a c_2.b task. Data: URLs are Base64-decoded in
 * place and passed to g_2.d directly, and any other or empty URL is rejected. Outcomes carry
 * errCode values: 2001 for a download failure, 2002 for a bad URL, 2003 for a save failure, and
 * 3001 for anything else thrown while handling the message.
 */
package me.ele.hb.hybird.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.taobao.windvane.util.g_2;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.URLUtil;

import app.config4.AppContext2;
import app.util.HybridLog;

import com.taobao.android.task.c_2;

import imageloader.ImageLoader;

import org.json.JSONObject;

public class ImageSaver {
  private static final String logTag = "r";

  /**
   * Returns no value, so the outcome reaches the caller only through callback, either here or
   * later from the loader listeners; malformed JSON in msg throws inside the outer try and ends as
   * errCode 3001.
   */
  public static void saveImage(
      final Context context, String msg, final WVCallBackContext callback) {
    try {
      JSONObject jsonObject = new JSONObject(msg);
      // A missing "url" key yields the empty default, which takes the errCode 2002 branch at the
      // bottom.
      String url = jsonObject.optString("url", "");
      if (!TextUtils.isEmpty(url)) {
        if (!URLUtil.isHttpUrl(url) && !URLUtil.isHttpsUrl(url)) {
          if (url.startsWith("data:")) {
            // Keeps only the payload after the first comma, e.g. "data:image/png;base64,XYZ"
            // becomes "XYZ"; with no comma indexOf gives -1 and substring(0) keeps the whole
            // string.
            url = url.substring(url.indexOf(",") + 1);
            try {
              // Base64.decode throws IllegalArgumentException on malformed input; the inner catch
              // turns that, and any failure while saving, into errCode 2003 instead of the outer
              // 3001.
              byte[] raw = Base64.decode(url.getBytes(), Base64.DEFAULT);
              Bitmap b = BitmapFactory.decodeByteArray(raw, 0, raw.length);
              if (g_2.d(context, b)) {
                if (callback != null) {
                  callback.t();
                }
              } else if (callback != null) {
                WVResult errResult = new WVResult();
                errResult.b("message", "图片保存失败");
                errResult.a("errCode", 2003);
                callback.e(errResult);
              }
            } catch (Throwable e) {
              if (callback != null) {
                WVResult errResult = new WVResult();
                errResult.b("message", "图片保存失败");
                errResult.a("errCode", 2003);
                callback.e(errResult);
              }
            }
          } else if (callback != null) {
            // Schemes other than http, https and data, such as file: or content:, are answered
            // with errCode 2002.
            WVResult errResult = new WVResult();
            errResult.b("message", "图片url格式错误");
            errResult.a("errCode", 2002);
            callback.e(errResult);
          }
        } else {
          // The listeners set up in downloadAndSaveImage answer the callback, not this method.
          downloadAndSaveImage(url, callback);
        }
      } else {
        WVResult errResult = new WVResult();
        errResult.a("errCode", 2002);
        errResult.b("message", "图片url格式错误");
        callback.e(errResult);
      }
    } catch (Exception e) {
      // Reached for JSON parse errors on msg and for anything thrown outside the inner data: try
      // block; the exception is also logged under logTag.
      if (callback != null) {
        WVResult errResult = new WVResult();
        errResult.a("errCode", 3001);
        errResult.b("message", "其它错误");
        callback.e(errResult);
      }
      HybridLog.logThrowable(logTag, e);
    }
  }

  private static void downloadAndSaveImage(String url, WVCallBackContext callback) {
    ImageLoader.instance()
        .with(AppContext2.getApplication())
        .load(url)
        .setReleasable(false)
        .failListener(
            response -> {
              // The log line joins the URL and result code with no space before "failed", so it
              // reads as one run-on string.
              HybridLog.logError(
                  logTag,
                  "download image: "
                      + response.getUrl()
                      + "failed, resultCode: "
                      + response.getResultCode());
              WVResult errResult = new WVResult();
              errResult.b("message", "图片下载失败");
              errResult.a("errCode", 2001);
              callback.e(errResult);
              return true;
            })
        .succListener(
            task -> {
              // The drawable is taken here and its bitmap read inside the runnable; a save that
              // returns false and one that throws both map to errCode 2003.
              BitmapDrawable drawable = task.getDrawable();
              // the bitmap is saved off the callback thread
              c_2.b(
                  () -> {
                    try {
                      if (g_2.d(
                          AppContext2.getApplication(),
                          drawable.getBitmap())) {
                        callback.t();
                      } else {
                        WVResult errResult = new WVResult();
                        errResult.b("message", "图片保存失败");
                        errResult.a("errCode", 2003);
                        callback.e(errResult);
                      }
                    } catch (Exception e) {
                      WVResult errResult = new WVResult();
                      errResult.b("message", "图片保存失败");
                      errResult.a("errCode", 2003);
                      callback.e(errResult);
                    }
                  });
              return true;
            })
        .fetch();
  }
}
