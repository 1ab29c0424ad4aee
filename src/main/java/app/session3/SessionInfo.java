/*
 * Contract that SessionManager forwards to for session time, tokens, device id and user id, with
 * every string allowed to be null.
 */
package app.session3;

import androidx.annotation.Nullable;

public interface SessionInfo {
  long getSessionTime();

  @Nullable
  String getAccessToken();

  @Nullable
  String getSessionToken();

  @Nullable
  String getDeviceId();

  @Nullable
  String getUserId();
}
