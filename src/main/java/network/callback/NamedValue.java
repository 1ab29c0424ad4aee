/*
 * Read-only pair of a string name and a string value.
 */
package network.callback;

public interface NamedValue {
  String getName();
  String getValue();
}
