/*
 * Runnable that finishes preparation: marks the player prepared with size 1920x1024, duration
 * 120000 ms and state 4, then reports the size change and onPrepared, so listeners see a prepared
 * player.
 */
package com.uc.media.impl;

final class PrepareSetupRunnable implements Runnable {
    private final PlayerImpl player;

    PrepareSetupRunnable(PlayerImpl playerImpl) {
        this.player = playerImpl;
    }

    @Override
    public final void run() {
        this.player.prepared = true;
        PlayerImpl playerImpl = this.player;
        playerImpl.videoWidth = 1920;
        playerImpl.videoHeight = 1024;
        playerImpl.duration = 120000;
        playerImpl.state = 4;
        playerImpl.onVideoSizeChanged(playerImpl, 1920, 1024);
        PlayerImpl playerImpl2 = this.player;
        playerImpl2.onPrepared(playerImpl2);
    }
}
