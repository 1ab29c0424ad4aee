/*
 * Sends an anetwork Request with a context object, either as a Connection, synchronously, or
 * asynchronously as a Future of SyncResponse.
 */
package network.callback;

import android.os.Handler;

import anetwork.channel.Request;

import java.util.concurrent.Future;

public interface NetworkSender
{
  anetwork.channel.aidl.Connection getConnection(Request req, Object ctx);

  SyncResponse syncSend(Request req, Object ctx);

  Future<SyncResponse> asyncSend(Request req, Object ctx, Handler handler, DataCleaner dataCleaner);
}
