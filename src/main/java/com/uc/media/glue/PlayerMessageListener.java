/*
 * Turns named messages from the wrapped player into the GlueMediaPlayer's callbacks and fields,
 * passing unknown names to onInfo unchanged. "onPrepared" is handled two ways. The first one moves
 * state to 4, sets prepared and records the duration; later ones only update the duration and
 * report "onDurationChanged".
 */
package com.uc.media.glue;

import com.uc.media.MediaPlayer;
import com.uc.media.util.Log2;
import com.uc.webview.export.media.MediaPlayerListener;

final class PlayerMessageListener implements MediaPlayerListener {
    final GlueMediaPlayer owner;

    @Override // com.uc.webview.export.media.MediaPlayerListener
    public final void onMessage(String name, int arg1, int arg2, Object payload) {
        switch (name) {
            case "onCompletion":
                this.owner.onCompletion((MediaPlayer) this.owner);
                return;
            case "onError":
                this.owner.onError(this.owner, arg1, arg2);
                return;
            case "onVideoSizeChanged":
                // The size is stored before the callback so listeners reading videoWidth and
                // videoHeight see the new values.
                this.owner.videoWidth = arg1;
                this.owner.videoHeight = arg2;
                this.owner.onVideoSizeChanged(this.owner, arg1, arg2);
                return;
            case "onSeekComplete":
                // Seek completion is reported to listeners through onStop.
                this.owner.onStop(this.owner);
                return;
            case "onBufferingUpdate":
                this.owner.onBufferingUpdate(this.owner, arg1);
                return;
            case "onPrepared":
                Log2.trace("mediaperf", "MediaPlayerGlue::onPrepared");
                // A state of 4 or more means a prepare was already handled, so only the duration
                // can change.
                if (this.owner.state >= 4) {
                    Log2.log(4, "MediaPlayerBasic", "onMessage -- repeat onPrepared");
                    // An arg1 equal to the stored duration returns without any report.
                    if (this.owner.duration == arg1) {
                        return;
                    }
                    this.owner.duration = arg1;
                    // Non-positive durations are stored as -1; for example, an arg1 of 0 leaves
                    // duration at -1.
                    if (this.owner.duration <= 0) {
                        this.owner.duration = -1;
                    }
                    this.owner.onInfo(this.owner, "onDurationChanged", arg1, arg2, payload);
                    return;
                }
                this.owner.state = 4;
                this.owner.prepared = true;
                this.owner.duration = arg1;
                if (this.owner.duration <= 0) {
                    this.owner.duration = -1;
                }
                Log2.log(4, "MediaPlayerBasic", "onPrepared - width/height/duration = " + this.owner.videoWidth + "/" + this.owner.videoHeight + "/" + this.owner.duration);
                this.owner.onPrepared((MediaPlayer) this.owner);
                return;
            default:
                this.owner.onInfo(this.owner, name, arg1, arg2, payload);
                return;
        }
    }

    PlayerMessageListener(GlueMediaPlayer glueMediaPlayer) {
        this.owner = glueMediaPlayer;
    }
}
