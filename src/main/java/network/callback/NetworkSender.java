package network.callback;

import android.os.Handler;

import anetwork.channel.Request;

import java.util.concurrent.Future;

public interface NetworkSender
{
  anetwork.channel.aidl.a_2 getConnection(Request req, Object ctx);

  LogRecord syncSend(Request req, Object ctx);

  /**
   * Future-based variant; the handler and dataCleaner are passed along with the request.
   */
  Future<LogRecord> asyncSend(Request req, Object ctx, Handler handler, DataCleaner dataCleaner);
}
