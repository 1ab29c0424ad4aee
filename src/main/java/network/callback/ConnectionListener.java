package network.callback;

public interface ConnectionListener
  extends DataCleaner
{
  /**
   * Receives the connection object along with the context object for the request.
   */
  void onConnected(anetwork.channel.aidl.d_2 connection, Object context);
}
