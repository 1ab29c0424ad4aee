/*
 * Lets the export-package controller drive playback through a MediaToken, which each method casts
 * to MediaControllerBridge. A token of any other type throws ClassCastException on every call.
 * execute returns the bridge's reply, notify calls handleNotify directly on the caller's thread,
 * and setSurface forwards the surface.
 */
package com.uc.media.glue;

import android.view.Surface;

import com.uc.media.MediaControllerBridge;
import com.uc.media.MediaToken;
import com.uc.webview.export.media.MediaController;

final class MediaPlayerControlAdapter implements MediaController.MediaPlayerControl {
    final MediaToken bridge;

    @Override // com.uc.webview.export.media.MediaController.MediaPlayerControl
    public final Object execute(String cmd, int arg1, int arg2, Object arg) {
        return ((MediaControllerBridge) this.bridge).execute(cmd, arg1, arg2, arg);
    }

    @Override // com.uc.webview.export.media.MediaController.MediaPlayerControl
    public final void notify(String name, long arg1, long arg2, Object payload) {
        ((MediaControllerBridge) this.bridge).handleNotify(name, arg1, arg2, payload);
    }

    @Override // com.uc.webview.export.media.MediaController.MediaPlayerControl
    public final void setSurface(Surface surface) {
        ((MediaControllerBridge) this.bridge).setSurface(surface);
    }

    MediaPlayerControlAdapter(MediaToken mediaToken) {
        this.bridge = mediaToken;
    }
}
