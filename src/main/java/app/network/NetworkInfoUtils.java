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

  @Nullable
  public static String getSessionTimeString() {
    return String.valueOf(SessionManager.getInstance().getSessionTime());
  }

  @Nullable
  public static String getProviderName() {
    NetworkContext context2 = NetworkInitializer.getConfig().getMonitor();
    if (context2 != null) {
      return context2.getProviderName();
    }
    return null;
  }

  @Nullable
  public static String getRequestToken(Request request) {
    NetworkContext context2 = NetworkInitializer.getConfig().getMonitor();
    if (context2 != null) {
      return context2.getRequestToken(request);
    }
    return null;
  }

  @Nullable
  public static String getProviderToken() {
    NetworkContext context2 = NetworkInitializer.getConfig().getMonitor();
    if (context2 != null) {
      return context2.getProviderToken();
    }
    return null;
  }

  @Nullable
  public static String getProviderSecret() {
    NetworkContext context2 = NetworkInitializer.getConfig().getMonitor();
    if (context2 != null) {
      return context2.getProviderSecret();
    }
    return null;
  }

  @Nullable
  public static KeyValuePair getLocation() {
    NetworkContext context2 = NetworkInitializer.getConfig().getMonitor();
    if (context2 != null) {
      return context2.getLocation();
    }
    return null;
  }
}
