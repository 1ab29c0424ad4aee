/*
 * Configures TLS on Android sockets through platform APIs: turns on session tickets where
 * supported, sets ALPN protocol names and reads back the protocol the handshake chose.
 * buildIfSupported returns an instance only on Android at API 29 or above when the Conscrypt
 * SSLParametersImpl class loads, and returns null otherwise.
 */
package net.ralmero.android;

import android.annotation.SuppressLint;
import android.net.ssl.SSLSockets;

import java.io.IOException;
import java.util.List;

import javax.annotation.Nullable;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

import okhttp3.Protocol;

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement;

@SuppressLint("NewApi")
class AndroidPlatform extends Platform2 {
  @Nullable public static AlpnSupport buildIfSupported() {
    if (!AlpnSupport.isAndroid()) {
      return null;
    }

    try {
      // Requires API 29 and the platform's Conscrypt SSLParametersImpl class.
      if (getSdkInt() >= 29) {
        Class<?> sslParametersClass = Class.forName("com.android.org.conscrypt.SSLParametersImpl");
        return new AndroidPlatform(sslParametersClass);
      }
    } catch (ReflectiveOperationException ignored) {
    }

    // Reached below API 29 or when the class lookup throws.
    return null;
  }

  private void enableSessionTickets(SSLSocket sslSocket) {
    // Sockets that SSLSockets does not accept are left with their session-ticket setting
    // unchanged.
    if (SSLSockets.isSupportedSocket(sslSocket)) {
      SSLSockets.setUseSessionTickets(sslSocket, true);
    }
  }

  @SuppressLint("NewApi")
  @IgnoreJRERequirement
  @Override public void configureTlsExtensions(SSLSocket socket, String hostname, List<Protocol> protocols)
      throws IOException {
    try {
      enableSessionTickets(socket);


      SSLParameters sslParameters = socket.getSSLParameters();
      // The parameters are changed and then passed back through setSSLParameters so the ALPN list
      // takes effect on the socket.
      List<String> names = AlpnSupport.protocolNames(protocols);

      sslParameters.setApplicationProtocols(names.toArray(new String[0]));
      socket.setSSLParameters(sslParameters);

    } catch (IllegalArgumentException e) {
      // A platform IllegalArgumentException is rethrown as the IOException this method declares.
      throw new IOException("Android internal error", e);
    }
  }


  @Override public @Nullable @IgnoreJRERequirement String getSelectedProtocol(SSLSocket socket) {
    String alpnResult = socket.getApplicationProtocol();
    // Both null and an empty string mean no protocol was agreed, and both are reported as null.
    return (alpnResult == null || alpnResult.isEmpty()) ? null : alpnResult;
  }

  AndroidPlatform(Class<?> sslParametersClass) {
    // Only the parameters class is passed to Platform2; each of the other five arguments is null.
    super(sslParametersClass, null, null, null, null, null);
  }
}
