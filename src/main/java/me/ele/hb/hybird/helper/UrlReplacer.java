/*
 * Rewrites http and https URLs whose start matches a configured UrlMapping prefix, using the first
 * match from OnlineConfig; null, empty and other URLs are returned unchanged.
 */
package me.ele.hb.hybird.helper;

import androidx.annotation.RestrictTo;

import app.util.OnlineConfig;

import me.ele.hb.hybird.model.UrlMapping;

import app.text.StringUtils2;

import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class UrlReplacer {

  public String replaceUrlPrefix(String url) {
    if (StringUtils2.isEmpty(url)) {
      return url;
    }
    if (!url.startsWith("https://") && !url.startsWith("http://")) {
      return url;
    }
    List<UrlMapping> list = OnlineConfig.getUrlMappings();
    if (list.isEmpty()) {
      return url;
    }
    // The first matching mapping wins, e.g. prefix "A" with replacement "B" turns "Ax" into "Bx".
    for (UrlMapping i : list) {
      if (url.startsWith(i.getPrefix())) {
        url = url.replace(i.getPrefix(), i.getReplacement());
        break;
      }
    }
    return url;
  }
}
