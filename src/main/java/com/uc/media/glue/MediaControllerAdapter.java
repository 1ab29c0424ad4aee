/*
 * Presents an export-package MediaController as a MediaControllerView, passing view access,
 * messages and extend-view creation through one to one. setMediaListener is the one call that
 * wraps its argument: the MediaToken goes into a MediaPlayerControlAdapter so the controller can
 * drive playback back through it.
 */
package com.uc.media.glue;

import android.os.Bundle;
import android.view.View;

import com.uc.media.MediaControllerView;
import com.uc.media.MediaToken;
import com.uc.webview.export.media.MediaController;

final class MediaControllerAdapter implements MediaControllerView {
    private MediaController controller;

    @Override // com.uc.media.MediaControllerView
    public final View asView() {
        return this.controller.asView();
    }

    @Override // com.uc.media.MediaControllerView
    public final View getSuperToolbar() {
        return this.controller.getSuperToolbar();
    }

    @Override // com.uc.media.MediaControllerView
    public final void onMessage(String name, long arg1, long arg2, Object payload) {
        this.controller.onMessage(name, arg1, arg2, payload);
    }

    @Override // com.uc.media.MediaControllerView
    public final void setMediaListener(MediaToken mediaToken) {
        this.controller.setMediaPlayerControl(new MediaPlayerControlAdapter(mediaToken));
    }

    @Override // com.uc.media.MediaControllerView
    public final View createView(int i, Bundle bundle) {
        // createView maps onto getExtendView with the same id and bundle.
        return this.controller.getExtendView(i, bundle);
    }

    MediaControllerAdapter(MediaController mediaController) {
        this.controller = mediaController;
    }
}
