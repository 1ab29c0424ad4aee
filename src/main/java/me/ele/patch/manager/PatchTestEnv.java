/*
 * Test environments holding mutable URLs that end in a patchId parameter. setUpdatePatchUrl
 * changes a constant for the whole process, and match compares the full string with both entries.
 */
package me.ele.patch.manager;

import android.text.TextUtils;

import okhttp3.HttpUrl;

public enum PatchTestEnv {
  BETA("https://gateway.internal.example/mt.release.service-inte/getPatchById?patchId="),
  PRODUCTION("http://patchserver-api.internal.example/release-inter/getPatchById?patchId=");

  private String mUrl;

  PatchTestEnv(String url) {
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
    return url.toString().equals(BETA.mUrl) || url.toString().equals(PRODUCTION.mUrl);
  }
}
