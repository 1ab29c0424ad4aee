/*
 * Runnable that reports playback completion by calling the player's onCompletion with the player
 * itself as source.
 */
package com.uc.media.impl;

final class CompletionRunnable implements Runnable {
    private final PlayerImpl player;

    CompletionRunnable(PlayerImpl playerImpl) {
        this.player = playerImpl;
    }

    @Override
    public final void run() {
        PlayerImpl playerImpl = this.player;
        playerImpl.onCompletion(playerImpl);
    }
}
