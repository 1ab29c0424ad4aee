/*
 * Relays a MediaPlayer's events to a MediaControllerBridge: buffering percent, errors and
 * media-info changes go to the bridge's access methods. onInfo messages either toggle
 * inLittleWindow or are posted through postNotify. Completion, pause, prepare, start, stop and
 * video-size events do nothing here.
 */
package com.uc.media;

final class PlayerEventListener2 implements PlayerEventCallback {
    final MediaControllerBridge owner;

    PlayerEventListener2(MediaControllerBridge mediaControllerBridge) {
        this.owner = mediaControllerBridge;
    }

    @Override // com.uc.media.PlayerEventCallback
    public final void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        // The percent reaches access$7500 unchanged, with no range check here.
        MediaControllerBridge.access$7500(this.owner, percent);
    }

    @Override // com.uc.media.PlayerEventCallback
    public final void onCompletion(MediaPlayer mediaPlayer) {
    }

    @Override // com.uc.media.PlayerEventCallback
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // Always returns true after handing what and extra to access$7900; the result does not
        // depend on that call.
        MediaControllerBridge.access$7900(this.owner, what, extra);
        return true;
    }

    @Override // com.uc.media.PlayerEventCallback
    public final void onPause(MediaPlayer mediaPlayer) {
    }

    @Override // com.uc.media.PlayerEventCallback
    public final void onPrepared(MediaPlayer mediaPlayer) {
    }

    @Override // com.uc.media.PlayerEventCallback
    public final void onStart(MediaPlayer mediaPlayer) {
    }

    @Override // com.uc.media.PlayerEventCallback
    public final void onStop(MediaPlayer mediaPlayer) {
    }

    @Override // com.uc.media.PlayerEventCallback
    public final void onMediaInfoChanged(MediaPlayer mediaPlayer, MediaSource mediaSource) {
        // The new MediaSource reaches access$7600 as is; the player argument is not used.
        MediaControllerBridge.access$7600(this.owner, mediaSource);
    }

    @Override // com.uc.media.PlayerEventCallback
    public final void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
    }

    @Override // com.uc.media.PlayerEventCallback
    public final void onInfo(MediaPlayer mediaPlayer, String name, int arg1, int arg2, Object payload) {
        // name must be non-null. Little-window enter and exit only set inLittleWindow and are not
        // forwarded. Any other message is posted with its ints widened to long.
        if (name.equals("onEnterLittleWin")) {
            this.owner.inLittleWindow = true;
        } else if (name.equals("onExitLittleWin")) {
            this.owner.inLittleWindow = false;
        } else {
            // Widening keeps the sign, so an arg1 of -1 arrives as -1L.
            this.owner.postNotify(name, (long) arg1, (long) arg2, payload);
        }
    }
}
