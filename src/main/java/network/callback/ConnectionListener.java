/*
 * Callback that gets a ParcelableInputStream and an opaque context; extends DataCleaner.
 */
package network.callback;

public interface ConnectionListener
  extends DataCleaner
{
  void onConnected(anetwork.channel.aidl.ParcelableInputStream connection, Object context);
}
