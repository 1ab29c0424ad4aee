/*
 * Exposes an export-package MediaPlayerFactory as a PlayerFactory: validity, initialization and
 * option calls are forwarded, and created players and controllers are wrapped in GlueMediaPlayer
 * and MediaControllerAdapter. initFactory wraps the settings in SettingsAdapter so the factory
 * reads them through its own interface. When the wrapped factory returns null, null is returned
 * instead of a wrapper.
 */
package com.uc.media.glue;

import android.content.Context;
import android.os.Bundle;

import com.uc.media.MediaControllerView;
import com.uc.media.MediaPlayer;
import com.uc.media.PlayerFactory;
import com.uc.media.Settings;
import com.uc.webview.export.media.MediaController;
import com.uc.webview.export.media.MediaPlayerFactory;

public final class GlueMediaPlayerFactory extends PlayerFactory {
    private MediaPlayerFactory factory;

    @Override // com.uc.media.PlayerFactory
    public final boolean isValid() {
        return this.factory.valid();
    }

    public GlueMediaPlayerFactory(MediaPlayerFactory mediaPlayerFactory) {
        this.factory = mediaPlayerFactory;
    }

    @Override // com.uc.media.PlayerFactory
    public final void initFactory(Context context, Settings settings, String config) {
        this.factory.init(context, new SettingsAdapter(settings), config);
    }

    @Override // com.uc.media.PlayerFactory
    public final MediaPlayer createPlayer(int id, Context context, String url, boolean surfaceless, boolean sync, String referer) {
        // The surfaceless flag also becomes the GlueMediaPlayer's noSurface, which makes it ignore
        // setSurface and start without a surface.
        com.uc.webview.export.media.MediaPlayer player = this.factory.create(id, context, url, surfaceless, sync, referer);
        if (player != null) {
            return new GlueMediaPlayer(player, id, surfaceless);
        }
        return null;
    }

    @Override // com.uc.media.PlayerFactory
    public final MediaControllerView createPluginPlayer(int instanceId, Context context, Bundle bundle) {
        MediaController controller = this.factory.createMediaController(instanceId, context, bundle);
        if (controller != null) {
            return new MediaControllerAdapter(controller);
        }
        return null;
    }

    @Override // com.uc.media.PlayerFactory
    public final void setOption(String key, String value) {
        MediaPlayerFactory mediaPlayerFactory = this.factory;
        // Options are forwarded as onUploadStatistics calls and dropped while factory is null.
        if (mediaPlayerFactory != null) {
            mediaPlayerFactory.onUploadStatistics(key, value);
        }
    }

    public final String toString() {
        // Yields "null" when no factory is held.
        return "" + this.factory;
    }
}
