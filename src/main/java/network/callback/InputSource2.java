/*
 * Reads into a caller's buffer and returns an int; isReadable reports availability.
 */
package network.callback;

public interface InputSource2 {
  boolean isReadable();
  int read(byte[] buffer);
}
