/*
 * Callback that gets each DataChunk with an opaque context; extends DataCleaner.
 */
package network.callback;

public interface DataListener
  extends DataCleaner
{
  void onData(DataChunk chunk, Object context);
}
