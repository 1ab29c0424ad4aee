/*
 * Runnable that calls the player's onStop with the player itself as the source of the event.
 */
package com.uc.media.impl;

final class SeekCompleteRunnable implements Runnable {
    private final PlayerImpl player;

    SeekCompleteRunnable(PlayerImpl playerImpl) {
        this.player = playerImpl;
    }

    @Override
    public final void run() {
        PlayerImpl playerImpl = this.player;
        playerImpl.onStop(playerImpl);
    }
}
