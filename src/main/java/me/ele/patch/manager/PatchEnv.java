/*
 * Patch server environments, each holding a mutable update URL. setUpdatePatchUrl changes the
 * constant for the whole process and rejects null or empty values.
 */
package me.ele.patch.manager;

import android.text.TextUtils;

import okhttp3.HttpUrl;

public enum PatchEnv {
  BETA("http://beta.patchserver.internal.example/patch"),
  PRODUCTION("https://patchserver.example/patch"),
  ALPHA("http://patchserver.alpha.internal.example/patch");

  private String mUrl;

  PatchEnv(String url) {
    mUrl = url;
  }

  public void setUpdatePatchUrl(String url) {
    if (TextUtils.isEmpty(url)) {
      throw new IllegalArgumentException("Url is empty.");
    }
    mUrl = url;
  }

  public String getUpdatePatchUrl() {
    return mUrl;
  }

  public static boolean match(HttpUrl url) {
    // Exact string comparison against the current values, so ALPHA never matches and a changed URL
    // matches only in its new form.
    return url.toString().equals(BETA.mUrl) || url.toString().equals(PRODUCTION.mUrl);
  }
}
