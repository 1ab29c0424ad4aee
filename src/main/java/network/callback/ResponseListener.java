/*
 * Callback given a ResponseInfo and an opaque context; extends DataCleaner.
 */
package network.callback;

public interface ResponseListener
  extends DataCleaner
{
  void onResponse(ResponseInfo info, Object context);
}
