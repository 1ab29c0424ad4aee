/*
 * Opens sources that carry both User-Agent and Referer headers. It folds the Referer into the
 * User-Agent value as an extra CRLF-separated header line and drops the separate Referer entry
 * before handing the map to the player. The instance field starts null and fallbackFor returns
 * null, so SystemMediaPlayerImpl's reopen attempt receives no opener from here.
 */
package com.uc.media.impl;

import android.content.Context;
import android.media.MediaPlayer;

import com.uc.media.MediaSource;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

final class HeaderDataSourceOpener implements DataSourceOpener {
  static HeaderDataSourceOpener instance = null;

  private HeaderDataSourceOpener() {
  }

  static HeaderDataSourceOpener fallbackFor(MediaSource source) {
    return null;
  }

  @Override
  public final boolean accepts(MediaSource source) {
    // Needs a URI and a non-empty header map that holds both keys; any other source is declined.
    return source != null && source.uri != null && source.headers != null &&
        !source.headers.isEmpty() && source.headers.containsKey("User-Agent") &&
        source.headers.containsKey("Referer");
  }

  @Override
  public final void open(MediaPlayer player, Context context, MediaSource source)
      throws IOException {
    Map headers = source.headers;
    if (headers.containsKey("Referer") && headers.containsKey("User-Agent")) {
      // The headers are copied, so the caller's MediaSource map is left untouched.
      HashMap map = new HashMap();
      map.putAll(headers);
      String ua = (String) map.get("User-Agent");
      StringBuffer sb = new StringBuffer(ua);
      // Example: User-Agent "A" with Referer "B" becomes a single User-Agent value "A\r\nReferer:
      // B".
      sb.append("\r\n").append("Referer").append(": ").append((String) map.get("Referer"));
      map.put("User-Agent", sb.toString());
      map.remove("Referer");
      headers = map;
    }
    player.setDataSource(context, source.uri, headers);
  }
}
