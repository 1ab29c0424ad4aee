/*
 * Callbacks a connection's owner receives on start and on close.
 */
package com.uc.base.process_launcher;

public interface ConnectionListener {
  void onConnectionStarted();

  void onConnectionClosed(ChildProcessConnection connection);
}
