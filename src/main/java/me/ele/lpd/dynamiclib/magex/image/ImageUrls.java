/*
 * Turns image paths into loadable URLs: buildUrl and buildWebpUrl wrap their arguments in
 * ImageUrlParams for resolveUrl, which sends remote http(s) URLs through CdnStrategy.rewriteUrl
 * and returns anything else unchanged; toLocalPath maps non-remote names to a nested relative
 * path.
 */
package me.ele.lpd.dynamiclib.magex.image;

import android.text.TextUtils;

import androidx.annotation.NonNull;

public class ImageUrls {

  /**
   * Build image url
   */
  public static String buildUrl(String url, int width, int height, String format) {
    return resolveUrl(new ImageUrlParams()
        .setScene("Default")
        .setUrl(url)
        .setWidth(width)
        .setHeight(height)
        .setFormat(format));
  }

  /**
   * Build webp image url
   */
  public static String buildWebpUrl(String url, int width, int height) {
    return buildUrl(url, width, height, "webp");
  }

  /**
   * Resolve image url with given parameters.
   */
  public static String resolveUrl(@NonNull ImageUrlParams params) {
    String scene = params.getScene();
    String url = params.getUrl();
    int width = params.getWidth();
    int height = params.getHeight();
    float quality = params.getQuality();

    // The literal text "null" is returned as it is, before the empty check, so it never reaches
    // the CDN rewrite.
    if ("null".equals(url)) {
      return url;
    }

    if (TextUtils.isEmpty(url)) {
      return "";
    }

    if (isRemoteUrl(url)) {
      return CdnStrategy.rewriteUrl(params);
    }

    return url;
  }

  /**
   * Convert a non-remote image path to a relative path
   */
  public static String toLocalPath(String url) {
    if (TextUtils.isEmpty(url) || isRemoteUrl(url)) {
      return "";
    }
    if (url.charAt(0) == '/') {
      url = url.substring(1);
    }
    // Needs at least 32 characters once the slash is stripped, or substring throws. A 35-character
    // name s becomes s[0]/s[1..2]/s[3..].s[32..], so its last three characters become the
    // extension.
    return url.substring(0, 1) + "/" + url.substring(1, 3) + "/" + url.substring(3) + "." + url.substring(32);
  }

  private static boolean isRemoteUrl(String url) {
    return url.startsWith("http://") || url.startsWith("https://");
  }
}
