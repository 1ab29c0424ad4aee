/*
 * Callback given a status code and a multi-valued header map; returns a boolean.
 */
package network.callback;

import java.util.List;
import java.util.Map;

public interface HeaderListener
  extends DataCleaner
{
  boolean onHeaders(int code, Map<String, List<String>> headers, Object context);
}
