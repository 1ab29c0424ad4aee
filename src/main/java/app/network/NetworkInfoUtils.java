/*
 * Gives network code one place to read identity values. Session values come from the
 * SessionManager singleton, and provider values come from the NetworkContext that
 * NetworkInitializer's config returns from getMonitor. Each provider getter checks that context
 * and returns null when it is absent. The session getters return whatever SessionManager gives,
 * which is an empty string when it has no delegate.
 */
package app.network;

import androidx.annotation.Nullable;

import app.envparams.NetworkInitializer;
import app.keyvalue.KeyValuePair;
import me.ele.android.network.entity.Request;
import app.network.extension.NetworkContext;
import app.session3.SessionManager;

public class NetworkInfoUtils {
  @Nullable
  public static String getSessionToken() {
    return SessionManager.getInstance().getSessionToken();
  }

  @Nullable
  public static String getUserIdString() {
    return SessionManager.getInstance().getUserId();
  }

  /**
   * String.valueOf on a long never yields null despite the annotation. With no session delegate
   * the time is 0, so this returns "0".
   */
  @Nullable
  public static String getSessionTimeString() {
    return String.valueOf(SessionManager.getInstance().getSessionTime());
  }

  @Nullable
  public static String getProviderName() {
    NetworkContext networkContext = NetworkInitializer.getConfig().getMonitor();
    if (networkContext != null) {
      return networkContext.getProviderName();
    }
    return null;
  }

  /**
   * The request is passed through so the context can compute a token for that specific request.
   */
  @Nullable
  public static String getRequestToken(Request request) {
    NetworkContext networkContext = NetworkInitializer.getConfig().getMonitor();
    if (networkContext != null) {
      return networkContext.getRequestToken(request);
    }
    return null;
  }

  @Nullable
  public static String getProviderToken() {
    NetworkContext networkContext = NetworkInitializer.getConfig().getMonitor();
    if (networkContext != null) {
      return networkContext.getProviderToken();
    }
    return null;
  }

  @Nullable
  public static String getProviderSecret() {
    NetworkContext networkContext = NetworkInitializer.getConfig().getMonitor();
    if (networkContext != null) {
      return networkContext.getProviderSecret();
    }
    return null;
  }

  /**
   * The location comes back as a KeyValuePair from the context, or null when no context is
   * configured.
   */
  @Nullable
  public static KeyValuePair getLocation() {
    NetworkContext networkContext = NetworkInitializer.getConfig().getMonitor();
    if (networkContext != null) {
      return networkContext.getLocation();
    }
    return null;
  }
}
