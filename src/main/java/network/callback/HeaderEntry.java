/*
 * Read-only pair of a string key and a string value.
 */
package network.callback;

public interface HeaderEntry
{
  String getKey();

  String getValue();
}
