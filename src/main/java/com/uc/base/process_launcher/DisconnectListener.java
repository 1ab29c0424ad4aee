/*
 * Monitor callback tied to one connection; each event forces that connection's one-time teardown.
 */
package com.uc.base.process_launcher;

final class DisconnectListener implements com.uc.proc.ProcEventCallback {
  final ChildProcessConnection owner;

  private DisconnectListener(ChildProcessConnection owner) {
    this.owner = owner;
  }

  DisconnectListener(ChildProcessConnection owner, int disconnectType) {
    this(owner);
  }

  @Override
  public final void onEvent() {
    ChildProcessConnection.forceDisconnect(this.owner);
  }
}
