package com.uc.media.glue;

import android.view.Surface;

import com.uc.media.MediaControllerBridge;
import com.uc.media.MediaToken;
import com.uc.webview.export.media.MediaController;

/**
 * Adapts calls from the exported controller to the bridge. The token must be a
 * MediaControllerBridge, or every call throws ClassCastException.
 */
final class MediaPlayerControlAdapter implements MediaController.MediaPlayerControl {
    final MediaToken bridge;

    @Override // com.uc.webview.export.media.MediaController.MediaPlayerControl
    public final Object execute(String str, int i, int i2, Object obj) {
        return ((MediaControllerBridge) this.bridge).execute(str, i, i2, obj);
    }

    @Override // com.uc.webview.export.media.MediaController.MediaPlayerControl
    public final void notify(String str, long j, long j2, Object obj) {
        ((MediaControllerBridge) this.bridge).handleNotify(str, j, j2, obj);
    }

    @Override // com.uc.webview.export.media.MediaController.MediaPlayerControl
    public final void setSurface(Surface surface) {
        ((MediaControllerBridge) this.bridge).setSurface(surface);
    }

    MediaPlayerControlAdapter(MediaToken mediaToken) {
        this.bridge = mediaToken;
    }
}
