/*
 * Read-only view of a byte chunk: its bytes, size and total.
 */
package network.callback;

public interface DataChunk
{
  int getTotal();

  int getSize();

  byte[] getBytedata();
}
