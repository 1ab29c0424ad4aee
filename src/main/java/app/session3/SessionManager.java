/*
 * Holds one process-wide SessionManager that forwards each session query to the SessionInfo set
 * with setDelegate. Until a delegate is set, time reads 0 and every string reads "". Callers can
 * call getInstance at any time, but real values appear only after setDelegate.
 */
package app.session3;

import androidx.annotation.Nullable;

public class SessionManager {
  private SessionInfo delegate;

  private SessionManager() {
  }

  public static SessionManager getInstance() {
    return SingletonHolder.instance;
  }

  /**
   * Replaces any earlier delegate. Passing null brings back the defaults of 0 and empty strings.
   */
  public void setDelegate(SessionInfo delegate) {
    this.delegate = delegate;
  }

  public long getSessionTime() {
    if (delegate != null) {
      return delegate.getSessionTime();
    } else {
      return 0;
    }
  }

  /**
   * With a delegate set, its result, which may be null, is returned as is; the empty-string
   * default applies only when no delegate is set.
   */
  @Nullable
  public String getSessionToken() {
    if (delegate != null) {
      return delegate.getSessionToken();
    } else {
      return "";
    }
  }

  @Nullable
  public String getDeviceId() {
    if (delegate != null) {
      return delegate.getDeviceId();
    } else {
      return "";
    }
  }

  @Nullable
  public String getUserId() {
    if (delegate != null) {
      return delegate.getUserId();
    } else {
      return "";
    }
  }

  @Nullable
  public String getAccessToken() {
    if (delegate != null) {
      return delegate.getAccessToken();
    } else {
      return "";
    }
  }

  /**
   * The instance is created once, when SingletonHolder is first loaded on the first getInstance
   * call.
   */
  private static class SingletonHolder {
    static SessionManager instance = new SessionManager();
  }
}
